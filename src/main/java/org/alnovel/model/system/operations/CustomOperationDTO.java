/*
 * Describes one custom operation as a bag of bean properties, each descriptor naming a stored
 * value, its type and this class. Getters and setters only forward to the inherited get and set.
 * The values fall into groups. One group says where the operation appears: scope, channels, menus,
 * profile section, record and transfer types. Another says what it runs: the script and its
 * parameters. A third covers how the form behaves: texts, confirmation, submit label and file
 * upload. The last covers how a result is shown: result type, print, export and row settings.
 * Nothing in this class ties, say, the scope to the menu fields.
 */
package org.alnovel.model.system.operations;

import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.utils.AdminMainMenu;
import org.alnovel.model.utils.Location;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.UserMainMenu;

/**
 * Holds a custom operation: a script run by users or administrators, with its scope, form parameters and how its result is shown.
 */
public class CustomOperationDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * LABEL and ICON are plain strings, built without the trim or text mode arguments some texts
     * below use.
     */
    public static final BasicProperty<String, CustomOperationDTO> LABEL = new BasicProperty<String, CustomOperationDTO>(
            "label", String.class, CustomOperationDTO.class);
    public static final BasicProperty<String, CustomOperationDTO> ICON = new BasicProperty<String, CustomOperationDTO>(
            "icon", String.class, CustomOperationDTO.class);
    /**
     * The scope is a single CustomOperationScope value; the menu and section properties below are
     * separate and are not checked against it.
     */
    public static final BasicProperty<CustomOperationScope, CustomOperationDTO> SCOPE = new BasicProperty<CustomOperationScope, CustomOperationDTO>(
            "scope", CustomOperationScope.class, CustomOperationDTO.class);
    /**
     * Chosen channels are kept under a SetProperty, so they follow set rules: no duplicates by
     * equals, and order is not part of the contract. CustomOperationData offers the candidates as
     * lists under the same name.
     */
    public static final SetProperty<ChannelVO, CustomOperationDTO> CHANNELS = new SetProperty<ChannelVO, CustomOperationDTO>(
            "channels", ChannelVO.class, CustomOperationDTO.class);
    /**
     * ADMIN_MENU, USER_MENU and PROFILE_SECTION each hold one value of its own type. Setting one
     * does not clear the others, so an operation can carry any combination.
     */
    public static final BasicProperty<AdminMainMenu, CustomOperationDTO> ADMIN_MENU = new BasicProperty<AdminMainMenu, CustomOperationDTO>(
            "adminMenu", AdminMainMenu.class, CustomOperationDTO.class);
    public static final BasicProperty<UserMainMenu, CustomOperationDTO> USER_MENU = new BasicProperty<UserMainMenu, CustomOperationDTO>(
            "userMenu", UserMainMenu.class, CustomOperationDTO.class);
    public static final BasicProperty<ProfileManagementSection, CustomOperationDTO> PROFILE_SECTION = new BasicProperty<ProfileManagementSection, CustomOperationDTO>(
            "profileSection", ProfileManagementSection.class, CustomOperationDTO.class);
    /**
     * Record and transfer types are sets like CHANNELS, and the matching option lists sit in
     * CustomOperationData under the same property names.
     */
    public static final SetProperty<RecordTypeVO, CustomOperationDTO> RECORD_TYPES = new SetProperty<RecordTypeVO, CustomOperationDTO>(
            "recordTypes", RecordTypeVO.class, CustomOperationDTO.class);
    public static final SetProperty<TransferTypeVO, CustomOperationDTO> TRANSFER_TYPES = new SetProperty<TransferTypeVO, CustomOperationDTO>(
            "transferTypes", TransferTypeVO.class, CustomOperationDTO.class);
    /**
     * The script is a CustomScriptVO reference. SCRIPT_PARAMETERS beside it is one free-form
     * String that this class stores without parsing.
     */
    public static final BasicProperty<CustomScriptVO, CustomOperationDTO> SCRIPT = new BasicProperty<CustomScriptVO, CustomOperationDTO>(
            "script", CustomScriptVO.class, CustomOperationDTO.class);
    public static final BasicProperty<String, CustomOperationDTO> SCRIPT_PARAMETERS = new BasicProperty<String, CustomOperationDTO>(
            "scriptParameters", String.class, CustomOperationDTO.class);
    public static final BasicProperty<CustomOperationResultType, CustomOperationDTO> RESULT_TYPE = new BasicProperty<CustomOperationResultType, CustomOperationDTO>(
            "resultType", CustomOperationResultType.class, CustomOperationDTO.class);
    /**
     * INFORMATION_TEXT and RESULT_INFORMATION_TEXT are the only properties built with
     * TrimMode.BOTH and TextMode.RICH. To change how a text is treated, change its constructor
     * arguments here.
     */
    public static final BasicProperty<String, CustomOperationDTO> INFORMATION_TEXT = new BasicProperty<String, CustomOperationDTO>(
            "informationText", String.class, CustomOperationDTO.class, TrimMode.BOTH, TextMode.RICH);
    public static final BasicProperty<String, CustomOperationDTO> RESULT_INFORMATION_TEXT = new BasicProperty<String, CustomOperationDTO>(
            "resultInformationText", String.class, CustomOperationDTO.class, TrimMode.BOTH, TextMode.RICH);
    /**
     * CONFIRMATION_TEXT and CUSTOM_SUBMIT_LABEL are plain strings with no trim or text mode
     * arguments, unlike the two information texts above.
     */
    public static final BasicProperty<String, CustomOperationDTO> CONFIRMATION_TEXT = new BasicProperty<String, CustomOperationDTO>(
            "confirmationText", String.class, CustomOperationDTO.class);
    public static final BasicProperty<String, CustomOperationDTO> CUSTOM_SUBMIT_LABEL = new BasicProperty<String, CustomOperationDTO>(
            "customSubmitLabel", String.class, CustomOperationDTO.class);
    /**
     * The Boolean flags from here on have no trailing default argument, unlike the Boolean
     * properties in the network classes. Their getters return the Boolean wrapper rather than a
     * primitive, so no unboxing happens in this class.
     */
    public static final BasicProperty<Boolean, CustomOperationDTO> REQUIRE_CONFIRMATION_PASSWORD = new BasicProperty<Boolean, CustomOperationDTO>(
            "requireConfirmationPassword", Boolean.class, CustomOperationDTO.class);
    public static final BasicProperty<Boolean, CustomOperationDTO> SHOW_FORM_FOR_MISSING_PARAMETERS = new BasicProperty<Boolean, CustomOperationDTO>(
            "showFormForMissingParameters", Boolean.class, CustomOperationDTO.class);
    public static final BasicProperty<Boolean, CustomOperationDTO> SEARCH_AUTOMATICALLY = new BasicProperty<Boolean, CustomOperationDTO>(
            "searchAutomatically", Boolean.class, CustomOperationDTO.class);
    public static final BasicProperty<Boolean, CustomOperationDTO> ALLOW_PRINT = new BasicProperty<Boolean, CustomOperationDTO>(
            "allowPrint", Boolean.class, CustomOperationDTO.class);
    public static final BasicProperty<Boolean, CustomOperationDTO> ALLOW_EXPORT = new BasicProperty<Boolean, CustomOperationDTO>(
            "allowExport", Boolean.class, CustomOperationDTO.class);
    public static final BasicProperty<Boolean, CustomOperationDTO> HAS_FILE_UPLOAD = new BasicProperty<Boolean, CustomOperationDTO>(
            "hasFileUpload", Boolean.class, CustomOperationDTO.class);
    /**
     * ROW_ACTION, ROW_LOCATION, ROW_URL, ROW_OPERATION and ROW_PARAMETERS are independent
     * properties. Changing ROW_ACTION neither clears nor checks the others, so each may hold a
     * value whatever action is chosen.
     */
    public static final BasicProperty<CustomOperationResultPageRowAction, CustomOperationDTO> ROW_ACTION = new BasicProperty<CustomOperationResultPageRowAction, CustomOperationDTO>(
            "rowAction", CustomOperationResultPageRowAction.class, CustomOperationDTO.class);
    public static final BasicProperty<Location, CustomOperationDTO> ROW_LOCATION = new BasicProperty<Location, CustomOperationDTO>(
            "rowLocation", Location.class, CustomOperationDTO.class);
    public static final BasicProperty<String, CustomOperationDTO> ROW_URL = new BasicProperty<String, CustomOperationDTO>(
            "rowUrl", String.class, CustomOperationDTO.class);
    /**
     * ROW_OPERATION points at another custom operation through CustomOperationVO, the same type
     * CustomOperationActionDTO uses for its action operation.
     */
    public static final BasicProperty<CustomOperationVO, CustomOperationDTO> ROW_OPERATION = new BasicProperty<CustomOperationVO, CustomOperationDTO>(
            "rowOperation", CustomOperationVO.class, CustomOperationDTO.class);
    /**
     * Row parameters are a set of plain strings, not CustomFieldVO references like the action
     * parameter mappings.
     */
    public static final SetProperty<String, CustomOperationDTO> ROW_PARAMETERS = new SetProperty<String, CustomOperationDTO>(
            "rowParameters", String.class, CustomOperationDTO.class);
    public static final BasicProperty<Boolean, CustomOperationDTO> OPEN_DETAIL_IN_NEW_WINDOW = new BasicProperty<Boolean, CustomOperationDTO>(
            "openDetailInNewWindow", Boolean.class, CustomOperationDTO.class);

    /**
     * Getters follow in alphabetical order. Each returns get with its descriptor, typed by the
     * descriptor's value type, so no cast is needed.
     */
    public AdminMainMenu getAdminMenu() {
        return get(ADMIN_MENU);
    }

    /**
     * Named with the get prefix rather than is because the return type is the Boolean wrapper; the
     * JavaBeans is prefix applies only to primitive boolean.
     */
    public Boolean getAllowExport() {
        return get(ALLOW_EXPORT);
    }

    public Boolean getAllowPrint() {
        return get(ALLOW_PRINT);
    }

    public Set<ChannelVO> getChannels() {
        return get(CHANNELS);
    }

    public String getConfirmationText() {
        return get(CONFIRMATION_TEXT);
    }

    public String getCustomSubmitLabel() {
        return get(CUSTOM_SUBMIT_LABEL);
    }

    public Boolean getHasFileUpload() {
        return get(HAS_FILE_UPLOAD);
    }

    public String getIcon() {
        return get(ICON);
    }

    public String getInformationText() {
        return get(INFORMATION_TEXT);
    }

    public String getLabel() {
        return get(LABEL);
    }

    public Boolean getOpenDetailInNewWindow() {
        return get(OPEN_DETAIL_IN_NEW_WINDOW);
    }

    public ProfileManagementSection getProfileSection() {
        return get(PROFILE_SECTION);
    }

    public Set<RecordTypeVO> getRecordTypes() {
        return get(RECORD_TYPES);
    }

    public Boolean getRequireConfirmationPassword() {
        return get(REQUIRE_CONFIRMATION_PASSWORD);
    }

    public String getResultInformationText() {
        return get(RESULT_INFORMATION_TEXT);
    }

    public CustomOperationResultType getResultType() {
        return get(RESULT_TYPE);
    }

    public CustomOperationResultPageRowAction getRowAction() {
        return get(ROW_ACTION);
    }

    public Location getRowLocation() {
        return get(ROW_LOCATION);
    }

    public CustomOperationVO getRowOperation() {
        return get(ROW_OPERATION);
    }

    public Set<String> getRowParameters() {
        return get(ROW_PARAMETERS);
    }

    public String getRowUrl() {
        return get(ROW_URL);
    }

    public CustomOperationScope getScope() {
        return get(SCOPE);
    }

    public CustomScriptVO getScript() {
        return get(SCRIPT);
    }

    public String getScriptParameters() {
        return get(SCRIPT_PARAMETERS);
    }

    public Boolean getSearchAutomatically() {
        return get(SEARCH_AUTOMATICALLY);
    }

    public Boolean getShowFormForMissingParameters() {
        return get(SHOW_FORM_FOR_MISSING_PARAMETERS);
    }

    public Set<TransferTypeVO> getTransferTypes() {
        return get(TRANSFER_TYPES);
    }

    public UserMainMenu getUserMenu() {
        return get(USER_MENU);
    }

    /**
     * Setters follow in the same alphabetical order as the getters; each replaces the whole stored
     * value for its descriptor.
     */
    public void setAdminMenu(final AdminMainMenu adminMenu) {
        set(ADMIN_MENU, adminMenu);
    }

    public void setAllowExport(final Boolean allowExport) {
        set(ALLOW_EXPORT, allowExport);
    }

    public void setAllowPrint(final Boolean allowPrint) {
        set(ALLOW_PRINT, allowPrint);
    }

    public void setChannels(final Set<ChannelVO> channels) {
        set(CHANNELS, channels);
    }

    public void setConfirmationText(final String confirmationText) {
        set(CONFIRMATION_TEXT, confirmationText);
    }

    public void setCustomSubmitLabel(final String customSubmitLabel) {
        set(CUSTOM_SUBMIT_LABEL, customSubmitLabel);
    }

    public void setHasFileUpload(final Boolean hasFileUpload) {
        set(HAS_FILE_UPLOAD, hasFileUpload);
    }

    public void setIcon(final String icon) {
        set(ICON, icon);
    }

    /**
     * Stores the text under INFORMATION_TEXT, whose descriptor carries the trim and rich-text
     * modes; the setter itself does no trimming.
     */
    public void setInformationText(final String informationText) {
        set(INFORMATION_TEXT, informationText);
    }

    public void setLabel(final String label) {
        set(LABEL, label);
    }

    public void setOpenDetailInNewWindow(final Boolean openDetailInNewWindow) {
        set(OPEN_DETAIL_IN_NEW_WINDOW, openDetailInNewWindow);
    }

    public void setProfileSection(final ProfileManagementSection profileSection) {
        set(PROFILE_SECTION, profileSection);
    }

    public void setRecordTypes(final Set<RecordTypeVO> recordTypes) {
        set(RECORD_TYPES, recordTypes);
    }

    public void setRequireConfirmationPassword(final Boolean requireConfirmationPassword) {
        set(REQUIRE_CONFIRMATION_PASSWORD, requireConfirmationPassword);
    }

    public void setResultInformationText(final String resultInformationText) {
        set(RESULT_INFORMATION_TEXT, resultInformationText);
    }

    public void setResultType(final CustomOperationResultType resultType) {
        set(RESULT_TYPE, resultType);
    }

    public void setRowAction(final CustomOperationResultPageRowAction rowAction) {
        set(ROW_ACTION, rowAction);
    }

    public void setRowLocation(final Location rowLocation) {
        set(ROW_LOCATION, rowLocation);
    }

    public void setRowOperation(final CustomOperationVO rowOperation) {
        set(ROW_OPERATION, rowOperation);
    }

    /**
     * The given set replaces the previous row parameters as a whole; there is no method to add one
     * parameter.
     */
    public void setRowParameters(final Set<String> rowParameters) {
        set(ROW_PARAMETERS, rowParameters);
    }

    public void setRowUrl(final String rowUrl) {
        set(ROW_URL, rowUrl);
    }

    public void setScope(final CustomOperationScope scope) {
        set(SCOPE, scope);
    }

    public void setScript(final CustomScriptVO script) {
        set(SCRIPT, script);
    }

    /**
     * Stores the raw parameter text as given; nothing in this class parses it.
     */
    public void setScriptParameters(final String scriptParameters) {
        set(SCRIPT_PARAMETERS, scriptParameters);
    }

    public void setSearchAutomatically(final Boolean searchAutomatically) {
        set(SEARCH_AUTOMATICALLY, searchAutomatically);
    }

    public void setShowFormForMissingParameters(final Boolean showFormForMissingParameters) {
        set(SHOW_FORM_FOR_MISSING_PARAMETERS, showFormForMissingParameters);
    }

    public void setTransferTypes(final Set<TransferTypeVO> transferTypes) {
        set(TRANSFER_TYPES, transferTypes);
    }

    public void setUserMenu(final UserMainMenu userMenu) {
        set(USER_MENU, userMenu);
    }
}
