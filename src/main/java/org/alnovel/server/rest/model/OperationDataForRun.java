/*
 * Extends the custom operation data with the extra values a client needs to present and run the
 * operation. These cover the texts named before and after running, a confirmation input, form
 * parameters, result-display flags, and what to do when a result row is clicked. Every property is
 * a plain getter and setter pair mapped to a fixed JSON name, and nothing checks one property
 * against another. equals, hashCode and toString first delegate to Operation, which in turn
 * delegates to its own superclass, and then add the sixteen fields declared here. Two objects are
 * therefore equal only when the whole inheritance chain agrees.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains the data needed to run a custom operation
 */
@ApiModel(description = "Contains the data needed to run a custom operation")
public class OperationDataForRun extends Operation implements RestModel {

    public static final String HAS_FILE_UPLOAD = "hasFileUpload";
    public static final String INFORMATION_TEXT = "informationText";
    public static final String CONFIRMATION_TEXT = "confirmationText";
    public static final String CONFIRMATION_PASSWORD_INPUT = "confirmationPasswordInput";
    public static final String CUSTOM_SUBMIT_LABEL = "customSubmitLabel";
    public static final String SHOW_FORM_FOR_MISSING_PARAMETERS = "showFormForMissingParameters";
    public static final String FORM_PARAMETERS = "formParameters";
    public static final String ALLOW_PRINT = "allowPrint";
    public static final String SEARCH_AUTOMATICALLY = "searchAutomatically";
    public static final String ALLOW_EXPORT = "allowExport";
    public static final String ROW_ACTION = "rowAction";
    public static final String ROW_OPERATION = "rowOperation";
    public static final String ROW_PARAMETERS = "rowParameters";
    public static final String ROW_LOCATION = "rowLocation";
    public static final String ROW_URL = "rowUrl";
    public static final String RESULT_INFORMATION_TEXT = "resultInformationText";

    /**
     * Scalar fields start as null, so an unset Boolean such as hasFileUpload is null rather than
     * false. Callers must handle that null before unboxing, or they get a NullPointerException.
     */
    private Boolean hasFileUpload = null;
    private String informationText = null;
    private String confirmationText = null;
    /**
     * Null when no confirmation input is set. Compared and hashed through PasswordInput's own
     * equals and hashCode.
     */
    private PasswordInput confirmationPasswordInput = null;
    private String customSubmitLabel = null;
    private Boolean showFormForMissingParameters = null;
    /**
     * Starts as an empty list, not null, so by default a fresh object serializes formParameters as
     * an empty array. setFormParameters can still replace it with null.
     */
    private List<CustomFieldDetailed> formParameters = new ArrayList<>();
    /**
     * allowPrint, searchAutomatically and allowExport likewise stay null until set, which is
     * distinct from false.
     */
    private Boolean allowPrint = null;
    private Boolean searchAutomatically = null;
    private Boolean allowExport = null;
    /**
     * Enum value, null when not set. Nothing in this class ties rowOperation, rowParameters,
     * rowLocation or rowUrl to any particular rowAction value.
     */
    private OperationRowActionEnum rowAction = null;
    /**
     * A full nested Operation, not an id. equals, hashCode and toString recurse into it through
     * Operation's own methods.
     */
    private Operation rowOperation = null;
    /**
     * Also starts empty rather than null, like formParameters.
     */
    private List<String> rowParameters = new ArrayList<>();
    private String rowLocation = null;
    private String rowUrl = null;
    private String resultInformationText = null;

    /**
     * Does the operation accept a file upload?
     **/
    @ApiModelProperty(value = "Does the operation accept a file upload?")
    @JsonProperty(HAS_FILE_UPLOAD)
    public Boolean getHasFileUpload() {
        return hasFileUpload;
    }

    public void setHasFileUpload(Boolean hasFileUpload) {
        this.hasFileUpload = hasFileUpload;
    }

    /**
     * A text shown before running the operation
     **/
    @ApiModelProperty(value = "A text shown before running the operation")
    @JsonProperty(INFORMATION_TEXT)
    public String getInformationText() {
        return informationText;
    }

    public void setInformationText(String informationText) {
        this.informationText = informationText;
    }

    /**
     * A text to be confirmed before running the operation
     **/
    @ApiModelProperty(value = "A text to be confirmed before running the operation")
    @JsonProperty(CONFIRMATION_TEXT)
    public String getConfirmationText() {
        return confirmationText;
    }

    public void setConfirmationText(String confirmationText) {
        this.confirmationText = confirmationText;
    }

    /**
     * The confirmation password input, if needed
     **/
    @ApiModelProperty(value = "The confirmation password input, if needed")
    @JsonProperty(CONFIRMATION_PASSWORD_INPUT)
    public PasswordInput getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public void setConfirmationPasswordInput(PasswordInput confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    /**
     * The label of the submit button, if customized
     **/
    @ApiModelProperty(value = "The label of the submit button, if customized")
    @JsonProperty(CUSTOM_SUBMIT_LABEL)
    public String getCustomSubmitLabel() {
        return customSubmitLabel;
    }

    public void setCustomSubmitLabel(String customSubmitLabel) {
        this.customSubmitLabel = customSubmitLabel;
    }

    /**
     * Should a form be shown when required parameters are missing?
     **/
    @ApiModelProperty(value = "Should a form be shown when required parameters are missing?")
    @JsonProperty(SHOW_FORM_FOR_MISSING_PARAMETERS)
    public Boolean getShowFormForMissingParameters() {
        return showFormForMissingParameters;
    }

    public void setShowFormForMissingParameters(Boolean showFormForMissingParameters) {
        this.showFormForMissingParameters = showFormForMissingParameters;
    }

    /**
     * The operation form parameters
     **/
    @ApiModelProperty(value = "The operation form parameters")
    @JsonProperty(FORM_PARAMETERS)
    public List<CustomFieldDetailed> getFormParameters() {
        // Returns the stored list itself, not a copy, so adding to the result changes this object
        // and its hash code.
        return formParameters;
    }

    public void setFormParameters(List<CustomFieldDetailed> formParameters) {
        // Keeps the caller's list reference, so later changes the caller makes to that list also
        // appear here.
        this.formParameters = formParameters;
    }

    /**
     * Can the result be printed?
     **/
    @ApiModelProperty(value = "Can the result be printed?")
    @JsonProperty(ALLOW_PRINT)
    public Boolean getAllowPrint() {
        return allowPrint;
    }

    public void setAllowPrint(Boolean allowPrint) {
        this.allowPrint = allowPrint;
    }

    /**
     * Should the search run as soon as the form is shown?
     **/
    @ApiModelProperty(value = "Should the search run as soon as the form is shown?")
    @JsonProperty(SEARCH_AUTOMATICALLY)
    public Boolean getSearchAutomatically() {
        return searchAutomatically;
    }

    public void setSearchAutomatically(Boolean searchAutomatically) {
        this.searchAutomatically = searchAutomatically;
    }

    /**
     * Can the result be exported?
     **/
    @ApiModelProperty(value = "Can the result be exported?")
    @JsonProperty(ALLOW_EXPORT)
    public Boolean getAllowExport() {
        return allowExport;
    }

    public void setAllowExport(Boolean allowExport) {
        this.allowExport = allowExport;
    }

    /**
     * The action performed when a result row is clicked
     **/
    @ApiModelProperty(value = "The action performed when a result row is clicked")
    @JsonProperty(ROW_ACTION)
    public OperationRowActionEnum getRowAction() {
        return rowAction;
    }

    public void setRowAction(OperationRowActionEnum rowAction) {
        this.rowAction = rowAction;
    }

    /**
     * The operation run when a result row is clicked
     **/
    @ApiModelProperty(value = "The operation run when a result row is clicked")
    @JsonProperty(ROW_OPERATION)
    public Operation getRowOperation() {
        return rowOperation;
    }

    public void setRowOperation(Operation rowOperation) {
        this.rowOperation = rowOperation;
    }

    /**
     * The row values passed to the row operation
     **/
    @ApiModelProperty(value = "The row values passed to the row operation")
    @JsonProperty(ROW_PARAMETERS)
    public List<String> getRowParameters() {
        // Returns the live list, as getFormParameters does.
        return rowParameters;
    }

    public void setRowParameters(List<String> rowParameters) {
        this.rowParameters = rowParameters;
    }

    /**
     * The location opened when a result row is clicked
     **/
    @ApiModelProperty(value = "The location opened when a result row is clicked")
    @JsonProperty(ROW_LOCATION)
    public String getRowLocation() {
        return rowLocation;
    }

    public void setRowLocation(String rowLocation) {
        this.rowLocation = rowLocation;
    }

    /**
     * The URL opened when a result row is clicked
     **/
    @ApiModelProperty(value = "The URL opened when a result row is clicked")
    @JsonProperty(ROW_URL)
    public String getRowUrl() {
        return rowUrl;
    }

    public void setRowUrl(String rowUrl) {
        this.rowUrl = rowUrl;
    }

    /**
     * A text shown together with the result
     **/
    @ApiModelProperty(value = "A text shown together with the result")
    @JsonProperty(RESULT_INFORMATION_TEXT)
    public String getResultInformationText() {
        return resultInformationText;
    }

    public void setResultInformationText(String resultInformationText) {
        this.resultInformationText = resultInformationText;
    }

    @Override
    public boolean equals(Object o) {
        // When both references are the same object, the method returns true before any field or
        // superclass comparison.
        if (this == o) {
            return true;
        }
        // Only OperationDataForRun instances and their subclasses pass this check. A plain
        // Operation with matching inherited fields is still unequal here.
        if (o == null || !(o instanceof OperationDataForRun)) {
            return false;
        }
        // Delegates to Operation.equals, which compares the superclass state and the Operation
        // fields before any field here is checked.
        if (!super.equals(o)) {
            return false;
        }
        OperationDataForRun operationDataForRun = (OperationDataForRun) o;
        // List fields compare element by element and in order, so [a, b] and [b, a] differ. An
        // empty list is not equal to null: a fresh object with empty formParameters differs from
        // one after setFormParameters(null).
        return Objects.equals(this.hasFileUpload, operationDataForRun.hasFileUpload) &&
                Objects.equals(this.informationText, operationDataForRun.informationText) &&
                Objects.equals(this.confirmationText, operationDataForRun.confirmationText) &&
                Objects.equals(this.confirmationPasswordInput, operationDataForRun.confirmationPasswordInput) &&
                Objects.equals(this.customSubmitLabel, operationDataForRun.customSubmitLabel) &&
                Objects.equals(this.showFormForMissingParameters, operationDataForRun.showFormForMissingParameters) &&
                Objects.equals(this.formParameters, operationDataForRun.formParameters) &&
                Objects.equals(this.allowPrint, operationDataForRun.allowPrint) &&
                Objects.equals(this.searchAutomatically, operationDataForRun.searchAutomatically) &&
                Objects.equals(this.allowExport, operationDataForRun.allowExport) &&
                Objects.equals(this.rowAction, operationDataForRun.rowAction) &&
                Objects.equals(this.rowOperation, operationDataForRun.rowOperation) &&
                Objects.equals(this.rowParameters, operationDataForRun.rowParameters) &&
                Objects.equals(this.rowLocation, operationDataForRun.rowLocation) &&
                Objects.equals(this.rowUrl, operationDataForRun.rowUrl) &&
                Objects.equals(this.resultInformationText, operationDataForRun.resultInformationText);
    }

    @Override
    public int hashCode() {
        // Hashes the same sixteen fields that equals compares, plus super.hashCode(). Lists hash
        // by content, so changing a returned list while the object is in a HashSet or is a HashMap
        // key leaves it under a stale hash.
        return Objects.hash(super.hashCode(), hasFileUpload, informationText, confirmationText, confirmationPasswordInput, customSubmitLabel, showFormForMissingParameters, formParameters, allowPrint, searchAutomatically, allowExport, rowAction, rowOperation, rowParameters, rowLocation, rowUrl, resultInformationText);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class OperationDataForRun {\n");
        // super.toString() returns the whole Operation block, which already holds its superclass
        // text. toIndentedString pushes every nested line four spaces further in, so each level
        // stays visible.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    hasFileUpload: ").append(toIndentedString(hasFileUpload)).append("\n");
        sb.append("    informationText: ").append(toIndentedString(informationText)).append("\n");
        sb.append("    confirmationText: ").append(toIndentedString(confirmationText)).append("\n");
        sb.append("    confirmationPasswordInput: ").append(toIndentedString(confirmationPasswordInput)).append("\n");
        sb.append("    customSubmitLabel: ").append(toIndentedString(customSubmitLabel)).append("\n");
        sb.append("    showFormForMissingParameters: ").append(toIndentedString(showFormForMissingParameters)).append("\n");
        sb.append("    formParameters: ").append(toIndentedString(formParameters)).append("\n");
        sb.append("    allowPrint: ").append(toIndentedString(allowPrint)).append("\n");
        sb.append("    searchAutomatically: ").append(toIndentedString(searchAutomatically)).append("\n");
        sb.append("    allowExport: ").append(toIndentedString(allowExport)).append("\n");
        sb.append("    rowAction: ").append(toIndentedString(rowAction)).append("\n");
        // rowOperation prints through Operation.toString, which gives a nested block one level
        // deeper than the scalar lines.
        sb.append("    rowOperation: ").append(toIndentedString(rowOperation)).append("\n");
        sb.append("    rowParameters: ").append(toIndentedString(rowParameters)).append("\n");
        sb.append("    rowLocation: ").append(toIndentedString(rowLocation)).append("\n");
        sb.append("    rowUrl: ").append(toIndentedString(rowUrl)).append("\n");
        sb.append("    resultInformationText: ").append(toIndentedString(resultInformationText)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // null prints as the text null. A list prints through its own toString, for example [x,
        // y], and any newlines inside its elements are indented.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
