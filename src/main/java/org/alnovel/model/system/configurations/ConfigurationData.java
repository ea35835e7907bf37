/*
 * Holds the data a configuration edit needs: the configuration's own inherited settings, the
 * configuration it inherits from, and the lists of groups, languages, fields, dictionaries and
 * scripts that can be chosen. Each value is keyed by a static typed property constant that pairs a
 * string name, a value class and this class as owner. Every getter and setter only delegates to
 * the get and set methods inherited from EntityData, so all values live in the store EntityData
 * keeps. No call order is enforced, but a getter returns only what was set earlier under the same
 * key.
 */
package org.alnovel.model.system.configurations;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.utils.LocalizationData;

/**
 * Data for editing a configuration: its settings, those it inherits and the options to choose from.
 */
public class ConfigurationData extends EntityData<ConfigurationDTO> {

    /**
     * Fixed serial version for Java serialization; changing it makes instances serialized earlier
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Holds a whole ConfigurationDTO, the same type EntityData is parameterised with. It is kept
     * under its own key, so it stays apart from the entity's own data.
     */
    public static final BasicProperty<ConfigurationDTO, ConfigurationData> INHERITED_DTO = new BasicProperty<ConfigurationDTO, ConfigurationData>(
            "inheritedDTO", ConfigurationDTO.class, ConfigurationData.class);
    /**
     * Each key's string name matches its accessor's bean name, here getInheritedRootUrl and
     * setInheritedRootUrl. Keep both in step when renaming.
     */
    public static final BasicProperty<String, ConfigurationData> INHERITED_ROOT_URL = new BasicProperty<String, ConfigurationData>(
            "inheritedRootUrl", String.class, ConfigurationData.class);
    /**
     * The Boolean keys, this one and those down to FIXED_LOG_DIR, pass false as a fourth
     * constructor argument. The list and object keys pass only three arguments.
     */
    public static final BasicProperty<Boolean, ConfigurationData> GLOBAL_DEFAULT = new BasicProperty<Boolean, ConfigurationData>(
            "globalDefault", Boolean.class, ConfigurationData.class, false);
    public static final BasicProperty<Boolean, ConfigurationData> NETWORK_DEFAULT = new BasicProperty<Boolean, ConfigurationData>(
            "networkDefault", Boolean.class, ConfigurationData.class, false);
    public static final BasicProperty<Boolean, ConfigurationData> FOR_GUESTS = new BasicProperty<Boolean, ConfigurationData>(
            "forGuests", Boolean.class, ConfigurationData.class, false);
    public static final BasicProperty<Boolean, ConfigurationData> SHOW_LOGGING_FIELDS = new BasicProperty<Boolean, ConfigurationData>(
            "showLoggingFields", Boolean.class, ConfigurationData.class, false);
    /**
     * Other configurations, as ConfigurationVO summaries, listed under the name parents.
     */
    public static final ListProperty<ConfigurationVO, ConfigurationData> PARENTS = new ListProperty<ConfigurationVO, ConfigurationData>(
            "parents", ConfigurationVO.class, ConfigurationData.class);
    public static final ListProperty<ProfileField, ConfigurationData> PROFILE_FIELDS = new ListProperty<ProfileField, ConfigurationData>(
            "profileFields", ProfileField.class, ConfigurationData.class);
    public static final ListProperty<CustomFieldVO, ConfigurationData> AD_FIELDS_VISIBLE_TO_GUESTS = new ListProperty<CustomFieldVO, ConfigurationData>(
            "adFieldsVisibleToGuests", CustomFieldVO.class, ConfigurationData.class);
    /**
     * VISIBLE_GROUPS and USED_BY_GROUPS hold BasicGroupVO items, while POSSIBLE_INITIAL_GROUPS
     * below holds the GroupVO type. Code that fills these lists must supply the matching element
     * type.
     */
    public static final ListProperty<BasicGroupVO, ConfigurationData> VISIBLE_GROUPS = new ListProperty<BasicGroupVO, ConfigurationData>(
            "visibleGroups", BasicGroupVO.class, ConfigurationData.class);
    public static final ListProperty<GroupVO, ConfigurationData> POSSIBLE_INITIAL_GROUPS = new ListProperty<GroupVO, ConfigurationData>(
            "possibleInitialGroups", GroupVO.class, ConfigurationData.class);
    public static final ListProperty<LanguageVO, ConfigurationData> LANGUAGES = new ListProperty<LanguageVO, ConfigurationData>(
            "languages", LanguageVO.class, ConfigurationData.class);
    /**
     * Holds the same LanguageVO type as LANGUAGES. The two lists are told apart only by their key,
     * so setting one never changes the other.
     */
    public static final ListProperty<LanguageVO, ConfigurationData> NETWORK_LANGUAGES = new ListProperty<LanguageVO, ConfigurationData>(
            "networkLanguages", LanguageVO.class, ConfigurationData.class);
    public static final ListProperty<DictionaryVO, ConfigurationData> DICTIONARIES = new ListProperty<DictionaryVO, ConfigurationData>(
            "dictionaries", DictionaryVO.class, ConfigurationData.class);
    /**
     * A single LocalizationData object rather than a list, so it is read and written whole.
     */
    public static final BasicProperty<LocalizationData, ConfigurationData> LOCALIZATION_DATA = new BasicProperty<LocalizationData, ConfigurationData>(
            "localizationData", LocalizationData.class, ConfigurationData.class);
    /**
     * Four script lists, this one and the three that follow, share the CustomScriptVO element type
     * and differ only in their key. A script list passed to the wrong setter will compile but be
     * stored under the wrong name.
     */
    public static final ListProperty<CustomScriptVO, ConfigurationData> SMS_SCRIPTS = new ListProperty<CustomScriptVO, ConfigurationData>(
            "smsScripts", CustomScriptVO.class, ConfigurationData.class);
    public static final ListProperty<CustomScriptVO, ConfigurationData> LINK_GENERATION_SCRIPTS = new ListProperty<CustomScriptVO, ConfigurationData>(
            "linkGenerationScripts", CustomScriptVO.class, ConfigurationData.class);
    public static final ListProperty<CustomScriptVO, ConfigurationData> ACCOUNT_NUMBER_SCRIPTS = new ListProperty<CustomScriptVO, ConfigurationData>(
            "accountNumberScripts", CustomScriptVO.class, ConfigurationData.class);
    public static final ListProperty<CustomScriptVO, ConfigurationData> CUSTOM_SESSION_SCRIPTS = new ListProperty<CustomScriptVO, ConfigurationData>(
            "customSessionScripts", CustomScriptVO.class, ConfigurationData.class);
    public static final ListProperty<BasicGroupVO, ConfigurationData> USED_BY_GROUPS = new ListProperty<BasicGroupVO, ConfigurationData>(
            "usedByGroups", BasicGroupVO.class, ConfigurationData.class);
    /**
     * Custom fields listed under mapDirectoryFields, a separate key from
     * AD_FIELDS_VISIBLE_TO_GUESTS even though both hold CustomFieldVO.
     */
    public static final ListProperty<CustomFieldVO, ConfigurationData> MAP_DIRECTORY_FIELDS = new ListProperty<CustomFieldVO, ConfigurationData>(
            "mapDirectoryFields", CustomFieldVO.class, ConfigurationData.class);
    public static final BasicProperty<Boolean, ConfigurationData> FIXED_LOG_DIR = new BasicProperty<Boolean, ConfigurationData>(
            "fixedLogDir", Boolean.class, ConfigurationData.class, false);

    /**
     * List getters return exactly what get yields for the key. The key's generic type gives the
     * List element type, so no cast is needed here.
     */
    public List<CustomScriptVO> getAccountNumberScripts() {
        return get(ACCOUNT_NUMBER_SCRIPTS);
    }

    public List<CustomFieldVO> getAdFieldsVisibleToGuests() {
        return get(AD_FIELDS_VISIBLE_TO_GUESTS);
    }

    public List<CustomScriptVO> getCustomSessionScripts() {
        return get(CUSTOM_SESSION_SCRIPTS);
    }

    public List<DictionaryVO> getDictionaries() {
        return get(DICTIONARIES);
    }

    /**
     * Returns the inherited ConfigurationDTO stored under INHERITED_DTO, or whatever get yields if
     * it was never set.
     */
    public ConfigurationDTO getInheritedDTO() {
        return get(INHERITED_DTO);
    }

    public String getInheritedRootUrl() {
        return get(INHERITED_ROOT_URL);
    }

    public List<LanguageVO> getLanguages() {
        return get(LANGUAGES);
    }

    public List<CustomScriptVO> getLinkGenerationScripts() {
        return get(LINK_GENERATION_SCRIPTS);
    }

    public LocalizationData getLocalizationData() {
        return get(LOCALIZATION_DATA);
    }

    public List<CustomFieldVO> getMapDirectoryFields() {
        return get(MAP_DIRECTORY_FIELDS);
    }

    public List<LanguageVO> getNetworkLanguages() {
        return get(NETWORK_LANGUAGES);
    }

    /**
     * Returns the parent configurations in the order their list was stored.
     */
    public List<ConfigurationVO> getParents() {
        return get(PARENTS);
    }

    public List<GroupVO> getPossibleInitialGroups() {
        return get(POSSIBLE_INITIAL_GROUPS);
    }

    public List<ProfileField> getProfileFields() {
        return get(PROFILE_FIELDS);
    }

    public List<CustomScriptVO> getSmsScripts() {
        return get(SMS_SCRIPTS);
    }

    public List<BasicGroupVO> getUsedByGroups() {
        return get(USED_BY_GROUPS);
    }

    public List<BasicGroupVO> getVisibleGroups() {
        return get(VISIBLE_GROUPS);
    }

    /**
     * The boolean getters unbox the Boolean that get returns, so a null stored or returned for the
     * key would throw NullPointerException here.
     */
    public boolean isFixedLogDir() {
        return get(FIXED_LOG_DIR);
    }

    public boolean isForGuests() {
        return get(FOR_GUESTS);
    }

    /**
     * Reads GLOBAL_DEFAULT; like the other flags it is unboxed into a primitive boolean.
     */
    public boolean isGlobalDefault() {
        return get(GLOBAL_DEFAULT);
    }

    public boolean isNetworkDefault() {
        return get(NETWORK_DEFAULT);
    }

    public boolean isShowLoggingFields() {
        return get(SHOW_LOGGING_FIELDS);
    }

    /**
     * Setters store the argument under the key by calling set, replacing any earlier value for
     * that key.
     */
    public void setAccountNumberScripts(final List<CustomScriptVO> accountNumberScripts) {
        set(ACCOUNT_NUMBER_SCRIPTS, accountNumberScripts);
    }

    public void setAdFieldsVisibleToGuests(final List<CustomFieldVO> adFieldsVisibleToGuests) {
        set(AD_FIELDS_VISIBLE_TO_GUESTS, adFieldsVisibleToGuests);
    }

    public void setCustomSessionScripts(final List<CustomScriptVO> customSessionScripts) {
        set(CUSTOM_SESSION_SCRIPTS, customSessionScripts);
    }

    public void setDictionaries(final List<DictionaryVO> dictionaries) {
        set(DICTIONARIES, dictionaries);
    }

    /**
     * The boolean setters autobox the primitive into a Boolean before storing, so these setters
     * can never store null.
     */
    public void setFixedLogDir(final boolean fixedLogDir) {
        set(FIXED_LOG_DIR, fixedLogDir);
    }

    public void setForGuests(final boolean forGuests) {
        set(FOR_GUESTS, forGuests);
    }

    public void setGlobalDefault(final boolean globalDefault) {
        set(GLOBAL_DEFAULT, globalDefault);
    }

    /**
     * Stores the inherited ConfigurationDTO under its own key, leaving the entity's own
     * ConfigurationDTO untouched.
     */
    public void setInheritedDTO(final ConfigurationDTO inheritedDTO) {
        set(INHERITED_DTO, inheritedDTO);
    }

    public void setInheritedRootUrl(final String inheritedRootUrl) {
        set(INHERITED_ROOT_URL, inheritedRootUrl);
    }

    public void setLanguages(final List<LanguageVO> languages) {
        set(LANGUAGES, languages);
    }

    public void setLinkGenerationScripts(final List<CustomScriptVO> linkGenerationScripts) {
        set(LINK_GENERATION_SCRIPTS, linkGenerationScripts);
    }

    /**
     * Replaces the whole LocalizationData object; a partial update needs the caller to fetch,
     * change and pass it back.
     */
    public void setLocalizationData(final LocalizationData localizationData) {
        set(LOCALIZATION_DATA, localizationData);
    }

    public void setMapDirectoryFields(final List<CustomFieldVO> mapDirectoryFields) {
        set(MAP_DIRECTORY_FIELDS, mapDirectoryFields);
    }

    public void setNetworkDefault(final boolean networkDefault) {
        set(NETWORK_DEFAULT, networkDefault);
    }

    public void setNetworkLanguages(final List<LanguageVO> networkLanguages) {
        set(NETWORK_LANGUAGES, networkLanguages);
    }

    /**
     * Replaces the parents list; getParents afterwards returns what was passed here.
     */
    public void setParents(final List<ConfigurationVO> parents) {
        set(PARENTS, parents);
    }

    /**
     * Takes GroupVO items, unlike setVisibleGroups and setUsedByGroups, which take BasicGroupVO.
     */
    public void setPossibleInitialGroups(final List<GroupVO> possibleInitialGroups) {
        set(POSSIBLE_INITIAL_GROUPS, possibleInitialGroups);
    }

    public void setProfileFields(final List<ProfileField> profileFields) {
        set(PROFILE_FIELDS, profileFields);
    }

    public void setShowLoggingFields(final boolean showLoggingFields) {
        set(SHOW_LOGGING_FIELDS, showLoggingFields);
    }

    /**
     * The SMS, link generation, account number and custom session script setters each write only
     * their own key.
     */
    public void setSmsScripts(final List<CustomScriptVO> smsScripts) {
        set(SMS_SCRIPTS, smsScripts);
    }

    public void setUsedByGroups(final List<BasicGroupVO> usedByGroups) {
        set(USED_BY_GROUPS, usedByGroups);
    }

    /**
     * The last setter, for VISIBLE_GROUPS. Like every setter here, it adds no checks beyond the
     * typing of set.
     */
    public void setVisibleGroups(final List<BasicGroupVO> visibleGroups) {
        set(VISIBLE_GROUPS, visibleGroups);
    }
}
