/*
 * Describes how to present a custom operation and run it. On top of the reference fields of
 * CustomOperationVO, it carries the form parameter fields, the information and confirmation texts,
 * a custom submit label and the confirmation password input. It also holds flags for the form,
 * automatic search, printing, export and file upload, plus what happens when a result row is
 * clicked. Every value is a typed property on the bean, read and written only through the property
 * constants. Subclasses in this package add the entity the operation runs for.
 */
package org.alnovel.model.system.operations;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.utils.Location;

/**
 * Data for running a custom operation: its settings and form parameters.
 */
public class RunCustomOperationData extends CustomOperationVO {

    private static final long serialVersionUID = 1L;

    /**
     * Elements are CustomFieldDetailedVO. RunCustomOperationDTO sends CustomFieldValueDTO elements
     * under the same name, formParameters.
     */
    public static final ListProperty<CustomFieldDetailedVO, RunCustomOperationData> FORM_PARAMETERS = new ListProperty<CustomFieldDetailedVO, RunCustomOperationData>(
            "formParameters", CustomFieldDetailedVO.class, RunCustomOperationData.class);
    /**
     * Both information texts are declared with TrimMode.BOTH and TextMode.RICH. CONFIRMATION_TEXT
     * and CUSTOM_SUBMIT_LABEL are declared with neither, so any trimming or rich-text handling
     * tied to these modes reaches only these two.
     */
    public static final BasicProperty<String, RunCustomOperationData> INFORMATION_TEXT = new BasicProperty<String, RunCustomOperationData>(
            "informationText", String.class, RunCustomOperationData.class, TrimMode.BOTH, TextMode.RICH);
    public static final BasicProperty<String, RunCustomOperationData> RESULT_INFORMATION_TEXT = new BasicProperty<String, RunCustomOperationData>(
            "resultInformationText", String.class, RunCustomOperationData.class, TrimMode.BOTH, TextMode.RICH);
    public static final BasicProperty<String, RunCustomOperationData> CONFIRMATION_TEXT = new BasicProperty<String, RunCustomOperationData>(
            "confirmationText", String.class, RunCustomOperationData.class);
    public static final BasicProperty<String, RunCustomOperationData> CUSTOM_SUBMIT_LABEL = new BasicProperty<String, RunCustomOperationData>(
            "customSubmitLabel", String.class, RunCustomOperationData.class);
    /**
     * Holds a PasswordInputDTO. The run parameters carry a separate plain string property,
     * CONFIRMATION_PASSWORD, in RunCustomOperationDTO.
     */
    public static final BasicProperty<PasswordInputDTO, RunCustomOperationData> CONFIRMATION_PASSWORD_INPUT = new BasicProperty<PasswordInputDTO, RunCustomOperationData>(
            "confirmationPasswordInput", PasswordInputDTO.class, RunCustomOperationData.class);
    /**
     * Each Boolean flag from here to HAS_FILE_UPLOAD, and also OPEN_DETAIL_IN_NEW_WINDOW, is
     * declared with false as an extra argument.
     */
    public static final BasicProperty<Boolean, RunCustomOperationData> SHOW_FORM_FOR_MISSING_PARAMETERS = new BasicProperty<Boolean, RunCustomOperationData>(
            "showFormForMissingParameters", Boolean.class, RunCustomOperationData.class, false);
    public static final BasicProperty<Boolean, RunCustomOperationData> SEARCH_AUTOMATICALLY = new BasicProperty<Boolean, RunCustomOperationData>(
            "searchAutomatically", Boolean.class, RunCustomOperationData.class, false);
    public static final BasicProperty<Boolean, RunCustomOperationData> ALLOW_PRINT = new BasicProperty<Boolean, RunCustomOperationData>(
            "allowPrint", Boolean.class, RunCustomOperationData.class, false);
    public static final BasicProperty<Boolean, RunCustomOperationData> ALLOW_EXPORT = new BasicProperty<Boolean, RunCustomOperationData>(
            "allowExport", Boolean.class, RunCustomOperationData.class, false);
    /**
     * RunCustomOperationDTO has a FILE_UPLOAD property of its own, which holds a FileInfo.
     */
    public static final BasicProperty<Boolean, RunCustomOperationData> HAS_FILE_UPLOAD = new BasicProperty<Boolean, RunCustomOperationData>(
            "hasFileUpload", Boolean.class, RunCustomOperationData.class, false);
    /**
     * The three constants of CustomOperationResultPageRowAction line up by name with ROW_LOCATION,
     * ROW_URL and ROW_OPERATION. Nothing in this class makes sure that only the matching one is
     * set.
     */
    public static final BasicProperty<CustomOperationResultPageRowAction, RunCustomOperationData> ROW_ACTION = new BasicProperty<CustomOperationResultPageRowAction, RunCustomOperationData>(
            "rowAction", CustomOperationResultPageRowAction.class, RunCustomOperationData.class);
    /**
     * Held as a Location object, unlike ROW_URL, which is plain text.
     */
    public static final BasicProperty<Location, RunCustomOperationData> ROW_LOCATION = new BasicProperty<Location, RunCustomOperationData>(
            "rowLocation", Location.class, RunCustomOperationData.class);
    public static final BasicProperty<String, RunCustomOperationData> ROW_URL = new BasicProperty<String, RunCustomOperationData>(
            "rowUrl", String.class, RunCustomOperationData.class);
    /**
     * Holds a CustomOperationVO, the same reference type that RunCustomOperationAction.ACTION
     * holds.
     */
    public static final BasicProperty<CustomOperationVO, RunCustomOperationData> ROW_OPERATION = new BasicProperty<CustomOperationVO, RunCustomOperationData>(
            "rowOperation", CustomOperationVO.class, RunCustomOperationData.class);
    /**
     * A list of strings rather than a map, so unlike RunCustomOperationAction.PARAMETERS it
     * carries no name for each value.
     */
    public static final ListProperty<String, RunCustomOperationData> ROW_PARAMETERS = new ListProperty<String, RunCustomOperationData>(
            "rowParameters", String.class, RunCustomOperationData.class);
    public static final BasicProperty<Boolean, RunCustomOperationData> OPEN_DETAIL_IN_NEW_WINDOW = new BasicProperty<Boolean, RunCustomOperationData>(
            "openDetailInNewWindow", Boolean.class, RunCustomOperationData.class, false);

    public PasswordInputDTO getConfirmationPasswordInput() {
        return get(CONFIRMATION_PASSWORD_INPUT);
    }

    public String getConfirmationText() {
        return get(CONFIRMATION_TEXT);
    }

    public String getCustomSubmitLabel() {
        return get(CUSTOM_SUBMIT_LABEL);
    }

    public List<CustomFieldDetailedVO> getFormParameters() {
        return get(FORM_PARAMETERS);
    }

    public String getInformationText() {
        return get(INFORMATION_TEXT);
    }

    public String getResultInformationText() {
        return get(RESULT_INFORMATION_TEXT);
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

    public List<String> getRowParameters() {
        return get(ROW_PARAMETERS);
    }

    public String getRowUrl() {
        return get(ROW_URL);
    }

    /**
     * The setters for these flags take a primitive boolean, so they never store null through this
     * class. Each is getter unboxes whatever get returns.
     */
    public boolean isAllowExport() {
        return get(ALLOW_EXPORT);
    }

    public boolean isAllowPrint() {
        return get(ALLOW_PRINT);
    }

    public boolean isHasFileUpload() {
        return get(HAS_FILE_UPLOAD);
    }

    public boolean isOpenDetailInNewWindow() {
        return get(OPEN_DETAIL_IN_NEW_WINDOW);
    }

    public boolean isSearchAutomatically() {
        return get(SEARCH_AUTOMATICALLY);
    }

    public boolean isShowFormForMissingParameters() {
        return get(SHOW_FORM_FOR_MISSING_PARAMETERS);
    }

    public void setAllowExport(final boolean allowExport) {
        set(ALLOW_EXPORT, allowExport);
    }

    public void setAllowPrint(final boolean allowPrint) {
        set(ALLOW_PRINT, allowPrint);
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        set(CONFIRMATION_PASSWORD_INPUT, confirmationPasswordInput);
    }

    public void setConfirmationText(final String confirmationText) {
        set(CONFIRMATION_TEXT, confirmationText);
    }

    public void setCustomSubmitLabel(final String customSubmitLabel) {
        set(CUSTOM_SUBMIT_LABEL, customSubmitLabel);
    }

    public void setFormParameters(final List<CustomFieldDetailedVO> formParameters) {
        set(FORM_PARAMETERS, formParameters);
    }

    public void setHasFileUpload(final boolean hasFileUpload) {
        set(HAS_FILE_UPLOAD, hasFileUpload);
    }

    public void setInformationText(final String informationText) {
        set(INFORMATION_TEXT, informationText);
    }

    public void setOpenDetailInNewWindow(final boolean openDetailInNewWindow) {
        set(OPEN_DETAIL_IN_NEW_WINDOW, openDetailInNewWindow);
    }

    public void setResultInformationText(final String resultInformationText) {
        set(RESULT_INFORMATION_TEXT, resultInformationText);
    }

    /**
     * Setting the action leaves ROW_LOCATION, ROW_URL and ROW_OPERATION unchanged. A value from an
     * earlier action stays until it is set again.
     */
    public void setRowAction(final CustomOperationResultPageRowAction rowAction) {
        set(ROW_ACTION, rowAction);
    }

    public void setRowLocation(final Location rowLocation) {
        set(ROW_LOCATION, rowLocation);
    }

    public void setRowOperation(final CustomOperationVO rowOperation) {
        set(ROW_OPERATION, rowOperation);
    }

    public void setRowParameters(final List<String> rowParameters) {
        set(ROW_PARAMETERS, rowParameters);
    }

    public void setRowUrl(final String rowUrl) {
        set(ROW_URL, rowUrl);
    }

    public void setSearchAutomatically(final boolean searchAutomatically) {
        set(SEARCH_AUTOMATICALLY, searchAutomatically);
    }

    public void setShowFormForMissingParameters(final boolean showFormForMissingParameters) {
        set(SHOW_FORM_FOR_MISSING_PARAMETERS, showFormForMissingParameters);
    }
}
