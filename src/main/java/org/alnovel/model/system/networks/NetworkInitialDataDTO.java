/*
 * Gathers the choices made when a network is created with initial data, on top of the inherited
 * localization settings. These cover language and theme cloning, a default region and city, a
 * currency, four account settings held as strings, and the initial credit and default credit
 * limit. They also cover the administrator to create, with its name, username, email and password;
 * configuration access for account administrators; brokers and references; the sets of profile
 * fields, records, message categories and ad fields; and the ad category and sample content flags.
 * Each value sits in the bean's property store under a static key that its getter and setter
 * share.
 */
package org.alnovel.model.system.networks;

import java.math.BigDecimal;
import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.products.SpecificConfigurationAccess;
import org.alnovel.model.users.references.ReferenceNature;

/**
 * The initial data created with a new network: localization, currency, accounts, administrator, users, records and content.
 */
public class NetworkInitialDataDTO extends BasicNetworkInitialDataDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Both clone flags are plain booleans; this class does not tie either of them to the inherited
     * customizeLocalization value.
     */
    public static final BasicProperty<Boolean, NetworkInitialDataDTO> CLONE_LANGUAGE = new BasicProperty<Boolean, NetworkInitialDataDTO>(
            "cloneLanguage", Boolean.class, NetworkInitialDataDTO.class, false);
    public static final BasicProperty<Boolean, NetworkInitialDataDTO> CLONE_THEMES = new BasicProperty<Boolean, NetworkInitialDataDTO>(
            "cloneThemes", Boolean.class, NetworkInitialDataDTO.class, false);
    /**
     * Region and city are free strings. This class adds no country key of its own and inherits
     * COUNTRY from BasicNetworkInitialDataDTO.
     */
    public static final BasicProperty<String, NetworkInitialDataDTO> DEFAULT_REGION = new BasicProperty<String, NetworkInitialDataDTO>(
            "defaultRegion", String.class, NetworkInitialDataDTO.class);
    public static final BasicProperty<String, NetworkInitialDataDTO> DEFAULT_CITY = new BasicProperty<String, NetworkInitialDataDTO>(
            "defaultCity", String.class, NetworkInitialDataDTO.class);
    /**
     * The currency is held as a name string and a symbol string, with a separate flag for where
     * the symbol goes; no currency object is built here.
     */
    public static final BasicProperty<String, NetworkInitialDataDTO> CURRENCY_NAME = new BasicProperty<String, NetworkInitialDataDTO>(
            "currencyName", String.class, NetworkInitialDataDTO.class);
    public static final BasicProperty<String, NetworkInitialDataDTO> CURRENCY_SYMBOL = new BasicProperty<String, NetworkInitialDataDTO>(
            "currencySymbol", String.class, NetworkInitialDataDTO.class);
    public static final BasicProperty<Boolean, NetworkInitialDataDTO> CURRENCY_SYMBOL_BEFORE = new BasicProperty<Boolean, NetworkInitialDataDTO>(
            "currencySymbolBefore", Boolean.class, NetworkInitialDataDTO.class, false);
    /**
     * The four account properties hold plain strings, not account objects, so nothing here checks
     * that they are filled in or distinct.
     */
    public static final BasicProperty<String, NetworkInitialDataDTO> SYSTEM_ACCOUNT = new BasicProperty<String, NetworkInitialDataDTO>(
            "systemAccount", String.class, NetworkInitialDataDTO.class);
    public static final BasicProperty<String, NetworkInitialDataDTO> UNLIMITED_ACCOUNT = new BasicProperty<String, NetworkInitialDataDTO>(
            "unlimitedAccount", String.class, NetworkInitialDataDTO.class);
    public static final BasicProperty<String, NetworkInitialDataDTO> ADDITIONAL_SYSTEM_ACCOUNT = new BasicProperty<String, NetworkInitialDataDTO>(
            "additionalSystemAccount", String.class, NetworkInitialDataDTO.class);
    public static final BasicProperty<String, NetworkInitialDataDTO> USER_ACCOUNT = new BasicProperty<String, NetworkInitialDataDTO>(
            "userAccount", String.class, NetworkInitialDataDTO.class);
    /**
     * Credit values are BigDecimal, which keeps decimal amounts exact with no binary
     * floating-point rounding. The getters return the object as is, so callers must handle an
     * unset value themselves.
     */
    public static final BasicProperty<BigDecimal, NetworkInitialDataDTO> INITIAL_CREDIT = new BasicProperty<BigDecimal, NetworkInitialDataDTO>(
            "initialCredit", BigDecimal.class, NetworkInitialDataDTO.class);
    public static final BasicProperty<BigDecimal, NetworkInitialDataDTO> DEFAULT_CREDIT_LIMIT = new BasicProperty<BigDecimal, NetworkInitialDataDTO>(
            "defaultCreditLimit", BigDecimal.class, NetworkInitialDataDTO.class);
    /**
     * Selects between NETWORK and ACCOUNT, the two NetworkInitialAdministrator constants. The
     * name, username, email, password and password-change keys that follow describe that one
     * administrator.
     */
    public static final BasicProperty<NetworkInitialAdministrator, NetworkInitialDataDTO> ADMINISTRATOR = new BasicProperty<NetworkInitialAdministrator, NetworkInitialDataDTO>(
            "administrator", NetworkInitialAdministrator.class, NetworkInitialDataDTO.class);
    public static final BasicProperty<String, NetworkInitialDataDTO> ADMIN_NAME = new BasicProperty<String, NetworkInitialDataDTO>(
            "adminName", String.class, NetworkInitialDataDTO.class);
    public static final BasicProperty<String, NetworkInitialDataDTO> ADMIN_USERNAME = new BasicProperty<String, NetworkInitialDataDTO>(
            "adminUsername", String.class, NetworkInitialDataDTO.class);
    public static final BasicProperty<String, NetworkInitialDataDTO> ADMIN_EMAIL = new BasicProperty<String, NetworkInitialDataDTO>(
            "adminEmail", String.class, NetworkInitialDataDTO.class);
    /**
     * The password and its confirmation are stored as two separate strings. This class never
     * compares them, so any match check must be done by the code that reads them.
     */
    public static final BasicProperty<String, NetworkInitialDataDTO> ADMIN_PASSWORD = new BasicProperty<String, NetworkInitialDataDTO>(
            "adminPassword", String.class, NetworkInitialDataDTO.class);
    public static final BasicProperty<String, NetworkInitialDataDTO> ADMIN_CONFIRM_PASSWORD = new BasicProperty<String, NetworkInitialDataDTO>(
            "adminConfirmPassword", String.class, NetworkInitialDataDTO.class);
    public static final BasicProperty<Boolean, NetworkInitialDataDTO> ADMIN_FORCE_PASSWORD_CHANGE = new BasicProperty<Boolean, NetworkInitialDataDTO>(
            "adminForcePasswordChange", Boolean.class, NetworkInitialDataDTO.class, false);
    /**
     * Holds a single SpecificConfigurationAccess value, not a set, for account administrators.
     */
    public static final BasicProperty<SpecificConfigurationAccess, NetworkInitialDataDTO> ACCOUNT_ADMINS_SPECIFIC_CONFIGURATION_ACCESS = new BasicProperty<SpecificConfigurationAccess, NetworkInitialDataDTO>(
            "accountAdminsSpecificConfigurationAccess", SpecificConfigurationAccess.class, NetworkInitialDataDTO.class);
    public static final BasicProperty<Boolean, NetworkInitialDataDTO> SETUP_BROKERS = new BasicProperty<Boolean, NetworkInitialDataDTO>(
            "setupBrokers", Boolean.class, NetworkInitialDataDTO.class, false);
    /**
     * Unlike SETUP_BROKERS, which is a flag, SETUP_REFERENCES holds a ReferenceNature value rather
     * than a boolean.
     */
    public static final BasicProperty<ReferenceNature, NetworkInitialDataDTO> SETUP_REFERENCES = new BasicProperty<ReferenceNature, NetworkInitialDataDTO>(
            "setupReferences", ReferenceNature.class, NetworkInitialDataDTO.class);
    /**
     * As Sets, these hold each choice at most once under its equals. The element types for profile
     * fields and ad fields are enums implementing InitialCustomField.
     */
    public static final SetProperty<NetworkInitialProfileField, NetworkInitialDataDTO> PROFILE_FIELDS = new SetProperty<NetworkInitialProfileField, NetworkInitialDataDTO>(
            "profileFields", NetworkInitialProfileField.class, NetworkInitialDataDTO.class);
    public static final SetProperty<NetworkInitialRecord, NetworkInitialDataDTO> RECORDS = new SetProperty<NetworkInitialRecord, NetworkInitialDataDTO>(
            "records", NetworkInitialRecord.class, NetworkInitialDataDTO.class);
    /**
     * Message categories are a set of strings rather than NetworkInitialMessageCategory constants,
     * so the entries are not limited to that enum.
     */
    public static final SetProperty<String, NetworkInitialDataDTO> MESSAGE_CATEGORIES = new SetProperty<String, NetworkInitialDataDTO>(
            "messageCategories", String.class, NetworkInitialDataDTO.class);
    /**
     * Ad categories are a single on-or-off choice, while the ad fields below are chosen one by
     * one.
     */
    public static final BasicProperty<Boolean, NetworkInitialDataDTO> CREATE_AD_CATEGORIES = new BasicProperty<Boolean, NetworkInitialDataDTO>(
            "createAdCategories", Boolean.class, NetworkInitialDataDTO.class, false);
    public static final SetProperty<NetworkInitialAdField, NetworkInitialDataDTO> AD_FIELDS = new SetProperty<NetworkInitialAdField, NetworkInitialDataDTO>(
            "adFields", NetworkInitialAdField.class, NetworkInitialDataDTO.class);
    /**
     * Static content and content pages are separate flags, each chosen on its own.
     */
    public static final BasicProperty<Boolean, NetworkInitialDataDTO> CREATE_SAMPLE_STATIC_CONTENT = new BasicProperty<Boolean, NetworkInitialDataDTO>(
            "createSampleStaticContent", Boolean.class, NetworkInitialDataDTO.class, false);
    public static final BasicProperty<Boolean, NetworkInitialDataDTO> CREATE_SAMPLE_CONTENT_PAGES = new BasicProperty<Boolean, NetworkInitialDataDTO>(
            "createSampleContentPages", Boolean.class, NetworkInitialDataDTO.class, false);

    public SpecificConfigurationAccess getAccountAdminsSpecificConfigurationAccess() {
        return get(ACCOUNT_ADMINS_SPECIFIC_CONFIGURATION_ACCESS);
    }

    /**
     * The set getters return whatever get yields for their SetProperty key. The key fixes the
     * element type, so through these typed accessors AD_FIELDS holds only NetworkInitialAdField
     * constants.
     */
    public Set<NetworkInitialAdField> getAdFields() {
        return get(AD_FIELDS);
    }

    public String getAdditionalSystemAccount() {
        return get(ADDITIONAL_SYSTEM_ACCOUNT);
    }

    public String getAdminConfirmPassword() {
        return get(ADMIN_CONFIRM_PASSWORD);
    }

    public String getAdminEmail() {
        return get(ADMIN_EMAIL);
    }

    public String getAdminName() {
        return get(ADMIN_NAME);
    }

    public String getAdminPassword() {
        return get(ADMIN_PASSWORD);
    }

    public String getAdminUsername() {
        return get(ADMIN_USERNAME);
    }

    /**
     * Returns the enum object, so a switch over it throws NullPointerException when the property
     * is unset and get yields null.
     */
    public NetworkInitialAdministrator getAdministrator() {
        return get(ADMINISTRATOR);
    }

    public String getCurrencyName() {
        return get(CURRENCY_NAME);
    }

    public String getCurrencySymbol() {
        return get(CURRENCY_SYMBOL);
    }

    public String getDefaultCity() {
        return get(DEFAULT_CITY);
    }

    public BigDecimal getDefaultCreditLimit() {
        return get(DEFAULT_CREDIT_LIMIT);
    }

    public String getDefaultRegion() {
        return get(DEFAULT_REGION);
    }

    /**
     * Returned as the stored BigDecimal. Compare credit values with compareTo rather than equals,
     * because equals also compares scale, so 10 and 10.00 differ.
     */
    public BigDecimal getInitialCredit() {
        return get(INITIAL_CREDIT);
    }

    public Set<String> getMessageCategories() {
        return get(MESSAGE_CATEGORIES);
    }

    public Set<NetworkInitialProfileField> getProfileFields() {
        return get(PROFILE_FIELDS);
    }

    public Set<NetworkInitialRecord> getRecords() {
        return get(RECORDS);
    }

    public ReferenceNature getSetupReferences() {
        return get(SETUP_REFERENCES);
    }

    public String getSystemAccount() {
        return get(SYSTEM_ACCOUNT);
    }

    public String getUnlimitedAccount() {
        return get(UNLIMITED_ACCOUNT);
    }

    public String getUserAccount() {
        return get(USER_ACCOUNT);
    }

    /**
     * Every boolean getter here unboxes the stored Boolean, so a null in the property store would
     * throw NullPointerException instead of reading as false.
     */
    public boolean isAdminForcePasswordChange() {
        return get(ADMIN_FORCE_PASSWORD_CHANGE);
    }

    public boolean isCloneLanguage() {
        return get(CLONE_LANGUAGE);
    }

    public boolean isCloneThemes() {
        return get(CLONE_THEMES);
    }

    public boolean isCreateAdCategories() {
        return get(CREATE_AD_CATEGORIES);
    }

    public boolean isCreateSampleContentPages() {
        return get(CREATE_SAMPLE_CONTENT_PAGES);
    }

    public boolean isCreateSampleStaticContent() {
        return get(CREATE_SAMPLE_STATIC_CONTENT);
    }

    public boolean isCurrencySymbolBefore() {
        return get(CURRENCY_SYMBOL_BEFORE);
    }

    public boolean isSetupBrokers() {
        return get(SETUP_BROKERS);
    }

    /**
     * Object-typed setters such as this one pass null on to set as given, while the boolean
     * setters below can only store true or false.
     */
    public void setAccountAdminsSpecificConfigurationAccess(final SpecificConfigurationAccess accountAdminsSpecificConfigurationAccess) {
        set(ACCOUNT_ADMINS_SPECIFIC_CONFIGURATION_ACCESS, accountAdminsSpecificConfigurationAccess);
    }

    /**
     * Replaces the whole set under AD_FIELDS; this class has no method to add or remove a single
     * field.
     */
    public void setAdFields(final Set<NetworkInitialAdField> adFields) {
        set(AD_FIELDS, adFields);
    }

    public void setAdditionalSystemAccount(final String additionalSystemAccount) {
        set(ADDITIONAL_SYSTEM_ACCOUNT, additionalSystemAccount);
    }

    /**
     * Sets the confirmation independently of setAdminPassword, so the two may hold different
     * values until something checks them.
     */
    public void setAdminConfirmPassword(final String adminConfirmPassword) {
        set(ADMIN_CONFIRM_PASSWORD, adminConfirmPassword);
    }

    public void setAdminEmail(final String adminEmail) {
        set(ADMIN_EMAIL, adminEmail);
    }

    public void setAdminForcePasswordChange(final boolean adminForcePasswordChange) {
        set(ADMIN_FORCE_PASSWORD_CHANGE, adminForcePasswordChange);
    }

    public void setAdminName(final String adminName) {
        set(ADMIN_NAME, adminName);
    }

    public void setAdminPassword(final String adminPassword) {
        set(ADMIN_PASSWORD, adminPassword);
    }

    public void setAdminUsername(final String adminUsername) {
        set(ADMIN_USERNAME, adminUsername);
    }

    /**
     * Only the administrator choice changes here. The admin name, username, email and password
     * stay as they were and are not cleared when the choice changes.
     */
    public void setAdministrator(final NetworkInitialAdministrator administrator) {
        set(ADMINISTRATOR, administrator);
    }

    /**
     * copyPropertiesTo in the parent copies only the four localization values, so cloneLanguage
     * and cloneThemes are not carried over by it.
     */
    public void setCloneLanguage(final boolean cloneLanguage) {
        set(CLONE_LANGUAGE, cloneLanguage);
    }

    public void setCloneThemes(final boolean cloneThemes) {
        set(CLONE_THEMES, cloneThemes);
    }

    public void setCreateAdCategories(final boolean createAdCategories) {
        set(CREATE_AD_CATEGORIES, createAdCategories);
    }

    public void setCreateSampleContentPages(final boolean createSampleContentPages) {
        set(CREATE_SAMPLE_CONTENT_PAGES, createSampleContentPages);
    }

    public void setCreateSampleStaticContent(final boolean createSampleStaticContent) {
        set(CREATE_SAMPLE_STATIC_CONTENT, createSampleStaticContent);
    }

    public void setCurrencyName(final String currencyName) {
        set(CURRENCY_NAME, currencyName);
    }

    public void setCurrencySymbol(final String currencySymbol) {
        set(CURRENCY_SYMBOL, currencySymbol);
    }

    public void setCurrencySymbolBefore(final boolean currencySymbolBefore) {
        set(CURRENCY_SYMBOL_BEFORE, currencySymbolBefore);
    }

    public void setDefaultCity(final String defaultCity) {
        set(DEFAULT_CITY, defaultCity);
    }

    /**
     * Stores the BigDecimal as passed, so its scale is kept: 100 and 100.00 stay distinct under
     * equals.
     */
    public void setDefaultCreditLimit(final BigDecimal defaultCreditLimit) {
        set(DEFAULT_CREDIT_LIMIT, defaultCreditLimit);
    }

    public void setDefaultRegion(final String defaultRegion) {
        set(DEFAULT_REGION, defaultRegion);
    }

    public void setInitialCredit(final BigDecimal initialCredit) {
        set(INITIAL_CREDIT, initialCredit);
    }

    /**
     * Strings in this set are compared by equals, so Sales and sales would count as two separate
     * categories.
     */
    public void setMessageCategories(final Set<String> messageCategories) {
        set(MESSAGE_CATEGORIES, messageCategories);
    }

    public void setProfileFields(final Set<NetworkInitialProfileField> profileFields) {
        set(PROFILE_FIELDS, profileFields);
    }

    /**
     * Replaces the whole record set at once, like the other set setters.
     */
    public void setRecords(final Set<NetworkInitialRecord> records) {
        set(RECORDS, records);
    }

    public void setSetupBrokers(final boolean setupBrokers) {
        set(SETUP_BROKERS, setupBrokers);
    }

    /**
     * Accepts any ReferenceNature value, or null, independently of setSetupBrokers.
     */
    public void setSetupReferences(final ReferenceNature setupReferences) {
        set(SETUP_REFERENCES, setupReferences);
    }

    public void setSystemAccount(final String systemAccount) {
        set(SYSTEM_ACCOUNT, systemAccount);
    }

    public void setUnlimitedAccount(final String unlimitedAccount) {
        set(UNLIMITED_ACCOUNT, unlimitedAccount);
    }

    /**
     * The last of the four account strings. Each has its own setter, and setting one leaves the
     * others unchanged.
     */
    public void setUserAccount(final String userAccount) {
        set(USER_ACCOUNT, userAccount);
    }
}
