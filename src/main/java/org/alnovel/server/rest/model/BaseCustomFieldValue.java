/*
 * Carries the value of one custom field in whichever typed slot suits the field's kind: plain
 * scalars for text, date, boolean, integer and decimal fields; lists for selected options, files
 * and images; and linked objects for entities, ads, transactions, transfers, records and users.
 * Nothing in the class ties a slot to a field type or stops several slots from being filled at
 * once, so readers must know which slot to consult. It extends Entity, and equality, hashing and
 * the debug text combine the parent's result with all fifteen slots in the same order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Holds detailed information about a custom field value
 */
@ApiModel(description = "Holds detailed information about a custom field value")
public class BaseCustomFieldValue extends Entity implements RestModel {

    /**
     * JSON property names for the fifteen value slots; each constant is bound to its getter, so
     * changing one changes the serialized name.
     */
    public static final String STRING_VALUE = "stringValue";
    public static final String DATE_VALUE = "dateValue";
    public static final String BOOLEAN_VALUE = "booleanValue";
    public static final String INTEGER_VALUE = "integerValue";
    public static final String DECIMAL_VALUE = "decimalValue";
    public static final String ENUMERATED_VALUES = "enumeratedValues";
    public static final String DYNAMIC_VALUE = "dynamicValue";
    public static final String FILE_VALUES = "fileValues";
    public static final String IMAGE_VALUES = "imageValues";
    public static final String LINKED_ENTITY_VALUE = "linkedEntityValue";
    public static final String AD_VALUE = "adValue";
    public static final String TRANSACTION_VALUE = "transactionValue";
    public static final String TRANSFER_VALUE = "transferValue";
    public static final String RECORD_VALUE = "recordValue";
    public static final String USER_VALUE = "userValue";

    /**
     * Scalar slots start null, meaning not set for this field.
     */
    private String stringValue = null;
    private DateTime dateValue = null;
    /**
     * The boolean slot has three states; null means no value and is distinct from false.
     */
    private Boolean booleanValue = null;
    /**
     * The integer slot accepts any Integer or null; no range applies here.
     */
    private Integer integerValue = null;
    /**
     * Decimal values are BigDecimal, whose equality checks scale: 1.5 and 1.50 make two values
     * unequal and hash differently.
     */
    private BigDecimal decimalValue = null;
    /**
     * The three list slots start as empty ArrayLists rather than null, so their getters return an
     * empty list when nothing was selected or uploaded, until a setter replaces the list.
     */
    private List<CustomFieldPossibleValue> enumeratedValues = new ArrayList<>();
    /**
     * Dynamic selection uses a single value object, unlike the list used for single and multi
     * selection.
     */
    private CustomFieldDynamicValue dynamicValue = null;
    private List<StoredFile> fileValues = new ArrayList<>();
    private List<Image> imageValues = new ArrayList<>();
    /**
     * The linked slots hold full objects for ads, transactions, transfers, records and users,
     * while linkedEntityValue holds only a reference; the class does not keep them in step.
     */
    private EntityReference linkedEntityValue = null;
    private Ad adValue = null;
    private Transaction transactionValue = null;
    private Transfer transferValue = null;
    private Record recordValue = null;
    private User userValue = null;

    /**
     * The value of string, text, rich text and url fields
     **/
    @ApiModelProperty(value = "The value of string, text, rich text and url fields")
    @JsonProperty(STRING_VALUE)
    public String getStringValue() {
        return stringValue;
    }

    /**
     * Setters only store their own slot; none clears the others, so setting stringValue leaves an
     * earlier dateValue in place.
     */
    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    /**
     * The value of date fields
     **/
    @ApiModelProperty(value = "The value of date fields")
    @JsonProperty(DATE_VALUE)
    public DateTime getDateValue() {
        return dateValue;
    }

    public void setDateValue(DateTime dateValue) {
        this.dateValue = dateValue;
    }

    /**
     * The value of boolean fields
     **/
    @ApiModelProperty(value = "The value of boolean fields")
    @JsonProperty(BOOLEAN_VALUE)
    public Boolean getBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(Boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    /**
     * The value of integer fields
     **/
    @ApiModelProperty(value = "The value of integer fields")
    @JsonProperty(INTEGER_VALUE)
    public Integer getIntegerValue() {
        return integerValue;
    }

    public void setIntegerValue(Integer integerValue) {
        this.integerValue = integerValue;
    }

    /**
     * The value of decimal fields
     **/
    @ApiModelProperty(value = "The value of decimal fields")
    @JsonProperty(DECIMAL_VALUE)
    public BigDecimal getDecimalValue() {
        return decimalValue;
    }

    public void setDecimalValue(BigDecimal decimalValue) {
        this.decimalValue = decimalValue;
    }

    /**
     * The selected values of single and multi selection fields
     **/
    @ApiModelProperty(value = "The selected values of single and multi selection fields")
    @JsonProperty(ENUMERATED_VALUES)
    public List<CustomFieldPossibleValue> getEnumeratedValues() {
        // The live list is returned, not a copy, so adding to it changes this object and its
        // equality and hash.
        return enumeratedValues;
    }

    /**
     * Passing null replaces the empty default with null, after which getEnumeratedValues returns
     * null.
     */
    public void setEnumeratedValues(List<CustomFieldPossibleValue> enumeratedValues) {
        this.enumeratedValues = enumeratedValues;
    }

    /**
     * The selected value of dynamic selection fields
     **/
    @ApiModelProperty(value = "The selected value of dynamic selection fields")
    @JsonProperty(DYNAMIC_VALUE)
    public CustomFieldDynamicValue getDynamicValue() {
        return dynamicValue;
    }

    public void setDynamicValue(CustomFieldDynamicValue dynamicValue) {
        this.dynamicValue = dynamicValue;
    }

    /**
     * The files of file fields
     **/
    @ApiModelProperty(value = "The files of file fields")
    @JsonProperty(FILE_VALUES)
    public List<StoredFile> getFileValues() {
        return fileValues;
    }

    public void setFileValues(List<StoredFile> fileValues) {
        // The list is stored as passed, so later changes made by the caller show through here.
        this.fileValues = fileValues;
    }

    /**
     * The images of image fields
     **/
    @ApiModelProperty(value = "The images of image fields")
    @JsonProperty(IMAGE_VALUES)
    public List<Image> getImageValues() {
        return imageValues;
    }

    public void setImageValues(List<Image> imageValues) {
        this.imageValues = imageValues;
    }

    /**
     * The entity referenced by linked entity fields
     **/
    @ApiModelProperty(value = "The entity referenced by linked entity fields")
    @JsonProperty(LINKED_ENTITY_VALUE)
    public EntityReference getLinkedEntityValue() {
        return linkedEntityValue;
    }

    public void setLinkedEntityValue(EntityReference linkedEntityValue) {
        this.linkedEntityValue = linkedEntityValue;
    }

    /**
     * The advertisement referenced by linked entity fields
     **/
    @ApiModelProperty(value = "The advertisement referenced by linked entity fields")
    @JsonProperty(AD_VALUE)
    public Ad getAdValue() {
        // Returned as stored; the ad is not checked against linkedEntityValue.
        return adValue;
    }

    public void setAdValue(Ad adValue) {
        this.adValue = adValue;
    }

    /**
     * The transaction referenced by linked entity fields
     **/
    @ApiModelProperty(value = "The transaction referenced by linked entity fields")
    @JsonProperty(TRANSACTION_VALUE)
    public Transaction getTransactionValue() {
        return transactionValue;
    }

    public void setTransactionValue(Transaction transactionValue) {
        this.transactionValue = transactionValue;
    }

    /**
     * The transfer referenced by linked entity fields
     **/
    @ApiModelProperty(value = "The transfer referenced by linked entity fields")
    @JsonProperty(TRANSFER_VALUE)
    public Transfer getTransferValue() {
        return transferValue;
    }

    public void setTransferValue(Transfer transferValue) {
        this.transferValue = transferValue;
    }

    /**
     * The record referenced by linked entity fields
     **/
    @ApiModelProperty(value = "The record referenced by linked entity fields")
    @JsonProperty(RECORD_VALUE)
    public Record getRecordValue() {
        return recordValue;
    }

    public void setRecordValue(Record recordValue) {
        this.recordValue = recordValue;
    }

    /**
     * The user referenced by linked entity fields
     **/
    @ApiModelProperty(value = "The user referenced by linked entity fields")
    @JsonProperty(USER_VALUE)
    public User getUserValue() {
        return userValue;
    }

    public void setUserValue(User userValue) {
        this.userValue = userValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof BaseCustomFieldValue)) {
            return false;
        }
        // The parent comparison runs first, so two values with the same slots are still unequal
        // when the parent's equals says they differ.
        if (!super.equals(o)) {
            return false;
        }
        BaseCustomFieldValue baseCustomFieldValue = (BaseCustomFieldValue) o;
        // List slots compare element by element in order, so the same options in another order are
        // unequal, and an empty list and null are also unequal.
        return Objects.equals(this.stringValue, baseCustomFieldValue.stringValue) &&
                Objects.equals(this.dateValue, baseCustomFieldValue.dateValue) &&
                Objects.equals(this.booleanValue, baseCustomFieldValue.booleanValue) &&
                Objects.equals(this.integerValue, baseCustomFieldValue.integerValue) &&
                Objects.equals(this.decimalValue, baseCustomFieldValue.decimalValue) &&
                Objects.equals(this.enumeratedValues, baseCustomFieldValue.enumeratedValues) &&
                Objects.equals(this.dynamicValue, baseCustomFieldValue.dynamicValue) &&
                Objects.equals(this.fileValues, baseCustomFieldValue.fileValues) &&
                Objects.equals(this.imageValues, baseCustomFieldValue.imageValues) &&
                Objects.equals(this.linkedEntityValue, baseCustomFieldValue.linkedEntityValue) &&
                Objects.equals(this.adValue, baseCustomFieldValue.adValue) &&
                Objects.equals(this.transactionValue, baseCustomFieldValue.transactionValue) &&
                Objects.equals(this.transferValue, baseCustomFieldValue.transferValue) &&
                Objects.equals(this.recordValue, baseCustomFieldValue.recordValue) &&
                Objects.equals(this.userValue, baseCustomFieldValue.userValue);
    }

    @Override
    public int hashCode() {
        // Fields are passed in the same order as in equals; list slots hash from their elements,
        // so changing a list after this object is used as a map key changes its hash.
        return Objects.hash(super.hashCode(), stringValue, dateValue, booleanValue, integerValue, decimalValue, enumeratedValues, dynamicValue, fileValues, imageValues, linkedEntityValue, adValue, transactionValue, transferValue, recordValue, userValue);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class BaseCustomFieldValue {\n");
        // The parent's text comes first, indented one level, then one line per slot in declaration
        // order.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    stringValue: ").append(toIndentedString(stringValue)).append("\n");
        sb.append("    dateValue: ").append(toIndentedString(dateValue)).append("\n");
        sb.append("    booleanValue: ").append(toIndentedString(booleanValue)).append("\n");
        sb.append("    integerValue: ").append(toIndentedString(integerValue)).append("\n");
        sb.append("    decimalValue: ").append(toIndentedString(decimalValue)).append("\n");
        // Lists print through their own toString, bracketed and comma separated, and any line
        // breaks in element text are re-indented.
        sb.append("    enumeratedValues: ").append(toIndentedString(enumeratedValues)).append("\n");
        sb.append("    dynamicValue: ").append(toIndentedString(dynamicValue)).append("\n");
        sb.append("    fileValues: ").append(toIndentedString(fileValues)).append("\n");
        sb.append("    imageValues: ").append(toIndentedString(imageValues)).append("\n");
        sb.append("    linkedEntityValue: ").append(toIndentedString(linkedEntityValue)).append("\n");
        sb.append("    adValue: ").append(toIndentedString(adValue)).append("\n");
        sb.append("    transactionValue: ").append(toIndentedString(transactionValue)).append("\n");
        sb.append("    transferValue: ").append(toIndentedString(transferValue)).append("\n");
        sb.append("    recordValue: ").append(toIndentedString(recordValue)).append("\n");
        sb.append("    userValue: ").append(toIndentedString(userValue)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Unset scalar slots print as null; an empty list prints as [].
        if (o == null) {
            return "null";
        }
        // Each line break gains four spaces after it, so the text a, newline, b becomes a,
        // newline, four spaces, b.
        return o.toString().replace("\n", "\n    ");
    }
}
