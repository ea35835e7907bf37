/*
 * Holds one custom field value of a record, with a separate slot for each kind of value: text,
 * date, boolean, integer, decimal, enumerated choices, a dynamic value, files, images and single
 * linked objects, plus the field definition itself. Jackson maps every slot through the
 * @JsonProperty getters, whose names match the string constants. Nothing here limits how many
 * slots are filled at once, and equals compares them all after the parent's equals passes.
 * hashCode mixes only this class's fields, and toString prints the parent's text and then each
 * slot, indenting nested text through toIndentedString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

public class RecordCustomFieldValue extends BaseCustomFieldValue implements RestModel {

    /**
     * Every scalar slot below is a boxed or object type, so null means no value of that kind, and
     * equals matches null only against null.
     */
    private java.lang.String id;

    private java.lang.String stringValue;

    /**
     * Uses the project's own DateTime type, compared and hashed through that type's equals and
     * hashCode.
     */
    private DateTime dateValue;

    private java.lang.Boolean booleanValue;

    private java.lang.Integer integerValue;

    /**
     * Compared with BigDecimal.equals, which counts scale, so 1.0 and 1.00 make two otherwise
     * equal values unequal; BigDecimal.hashCode also follows scale, which keeps the hashes
     * consistent with that.
     */
    private java.math.BigDecimal decimalValue;

    /**
     * The three list slots start empty so their getters return non-null by default; their setters
     * keep the caller's list reference, and List.equals compares elements in order.
     */
    private List<CustomFieldPossibleValue> enumeratedValues = new ArrayList<>();

    private CustomFieldDynamicValue dynamicValue = null;

    private List<StoredFile> fileValues = new ArrayList<>();

    private List<Image> imageValues = new ArrayList<>();

    /**
     * The ad, transaction, transfer, record and user slots all start as null and hold a single
     * linked object each.
     */
    private Ad adValue = null;

    private Transaction transactionValue = null;

    private Transfer transferValue = null;

    private Record recordValue = null;

    private User userValue = null;

    /**
     * The field definition this value belongs to; it starts as null and takes part in equals,
     * hashCode and toString like every other slot.
     */
    private RecordCustomField field = null;

    /**
     * Each constant repeats one JSON property name, so other code can refer to a slot without
     * writing the literal.
     */
    public static final String ID = "id";
    public static final String STRING_VALUE = "stringValue";
    public static final String DATE_VALUE = "dateValue";
    public static final String BOOLEAN_VALUE = "booleanValue";
    public static final String INTEGER_VALUE = "integerValue";
    public static final String DECIMAL_VALUE = "decimalValue";
    public static final String ENUMERATED_VALUES = "enumeratedValues";
    public static final String DYNAMIC_VALUE = "dynamicValue";
    public static final String FILE_VALUES = "fileValues";
    public static final String IMAGE_VALUES = "imageValues";
    public static final String AD_VALUE = "adValue";
    public static final String TRANSACTION_VALUE = "transactionValue";
    public static final String TRANSFER_VALUE = "transferValue";
    public static final String RECORD_VALUE = "recordValue";
    public static final String USER_VALUE = "userValue";
    public static final String FIELD = "field";

    @Override
    @JsonProperty("id")
    public java.lang.String getId() { return id; }

    @Override
    public void setId(java.lang.String id) { this.id = id; }

    @Override
    @JsonProperty("stringValue")
    public java.lang.String getStringValue() { return stringValue; }

    /**
     * Setters assign directly with no checks, so setting one slot leaves any other filled slot
     * untouched.
     */
    @Override
    public void setStringValue(java.lang.String stringValue) { this.stringValue = stringValue; }

    @Override
    @JsonProperty("dateValue")
    public DateTime getDateValue() { return dateValue; }

    @Override
    public void setDateValue(DateTime dateValue) { this.dateValue = dateValue; }

    @Override
    @JsonProperty("booleanValue")
    public java.lang.Boolean getBooleanValue() { return booleanValue; }

    @Override
    public void setBooleanValue(java.lang.Boolean booleanValue) { this.booleanValue = booleanValue; }

    @Override
    @JsonProperty("integerValue")
    public java.lang.Integer getIntegerValue() { return integerValue; }

    @Override
    public void setIntegerValue(java.lang.Integer integerValue) { this.integerValue = integerValue; }

    @Override
    @JsonProperty("decimalValue")
    public java.math.BigDecimal getDecimalValue() { return decimalValue; }

    @Override
    public void setDecimalValue(java.math.BigDecimal decimalValue) { this.decimalValue = decimalValue; }

    @Override
    @JsonProperty("enumeratedValues")
    public List<CustomFieldPossibleValue> getEnumeratedValues() { return enumeratedValues; }

    /**
     * Passing null replaces the empty default list, after which the getter returns null.
     */
    @Override
    public void setEnumeratedValues(List<CustomFieldPossibleValue> enumeratedValues) { this.enumeratedValues = enumeratedValues; }

    @Override
    @JsonProperty("dynamicValue")
    public CustomFieldDynamicValue getDynamicValue() { return dynamicValue; }

    @Override
    public void setDynamicValue(CustomFieldDynamicValue dynamicValue) { this.dynamicValue = dynamicValue; }

    @Override
    @JsonProperty("fileValues")
    public List<StoredFile> getFileValues() { return fileValues; }

    /**
     * Keeps the given list itself; later changes to it by the caller show up here and in equals.
     */
    @Override
    public void setFileValues(List<StoredFile> fileValues) { this.fileValues = fileValues; }

    @Override
    @JsonProperty("imageValues")
    public List<Image> getImageValues() { return imageValues; }

    @Override
    public void setImageValues(List<Image> imageValues) { this.imageValues = imageValues; }

    @Override
    @JsonProperty("adValue")
    public Ad getAdValue() { return adValue; }

    @Override
    public void setAdValue(Ad adValue) { this.adValue = adValue; }

    @Override
    @JsonProperty("transactionValue")
    public Transaction getTransactionValue() { return transactionValue; }

    @Override
    public void setTransactionValue(Transaction transactionValue) { this.transactionValue = transactionValue; }

    @Override
    @JsonProperty("transferValue")
    public Transfer getTransferValue() { return transferValue; }

    @Override
    public void setTransferValue(Transfer transferValue) { this.transferValue = transferValue; }

    @Override
    @JsonProperty("recordValue")
    public Record getRecordValue() { return recordValue; }

    @Override
    public void setRecordValue(Record recordValue) { this.recordValue = recordValue; }

    @Override
    @JsonProperty("userValue")
    public User getUserValue() { return userValue; }

    @Override
    public void setUserValue(User userValue) { this.userValue = userValue; }


    @JsonProperty("field")
    public RecordCustomField getField() { return field; }

    /**
     * Stores the definition reference as is; changing the definition object later also changes how
     * this value compares.
     */
    public void setField(RecordCustomField field) { this.field = field; }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Rejects null and anything that is not a RecordCustomFieldValue or a subclass before the
        // cast.
        if (o == null || !(o instanceof RecordCustomFieldValue)) {
            return false;
        }
        // Inherited state from BaseCustomFieldValue must match before any slot here is compared.
        if (!super.equals(o)) {
            return false;
        }
        RecordCustomFieldValue recordCustomFieldValue = (RecordCustomFieldValue) o;
        // All sixteen slots must match through Objects.equals, so two values with the same text
        // but different dateValue, or one with a null slot and one with an empty list, are
        // unequal.
        return Objects.equals(this.id, recordCustomFieldValue.id) &&
                Objects.equals(this.stringValue, recordCustomFieldValue.stringValue) &&
                Objects.equals(this.dateValue, recordCustomFieldValue.dateValue) &&
                Objects.equals(this.booleanValue, recordCustomFieldValue.booleanValue) &&
                Objects.equals(this.integerValue, recordCustomFieldValue.integerValue) &&
                Objects.equals(this.decimalValue, recordCustomFieldValue.decimalValue) &&
                Objects.equals(this.enumeratedValues, recordCustomFieldValue.enumeratedValues) &&
                Objects.equals(this.dynamicValue, recordCustomFieldValue.dynamicValue) &&
                Objects.equals(this.fileValues, recordCustomFieldValue.fileValues) &&
                Objects.equals(this.imageValues, recordCustomFieldValue.imageValues) &&
                Objects.equals(this.adValue, recordCustomFieldValue.adValue) &&
                Objects.equals(this.transactionValue, recordCustomFieldValue.transactionValue) &&
                Objects.equals(this.transferValue, recordCustomFieldValue.transferValue) &&
                Objects.equals(this.recordValue, recordCustomFieldValue.recordValue) &&
                Objects.equals(this.userValue, recordCustomFieldValue.userValue) &&
                Objects.equals(this.field, recordCustomFieldValue.field);
    }

    @Override
    public int hashCode() {
        // Mixes the same sixteen slots that equals compares; Objects.hash counts a null slot as
        // zero, and objects that pass equals get the same hash even though the parent's hash is
        // left out.
        return Objects.hash(id, stringValue, dateValue, booleanValue, integerValue, decimalValue, enumeratedValues,
                dynamicValue, fileValues, imageValues, adValue, transactionValue, transferValue, recordValue, userValue,
                field);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordCustomFieldValue {\n");
        // The parent's toString output comes first, with its inner lines indented four more
        // spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    stringValue: ").append(toIndentedString(stringValue)).append("\n");
        sb.append("    dateValue: ").append(toIndentedString(dateValue)).append("\n");
        sb.append("    booleanValue: ").append(toIndentedString(booleanValue)).append("\n");
        sb.append("    integerValue: ").append(toIndentedString(integerValue)).append("\n");
        sb.append("    decimalValue: ").append(toIndentedString(decimalValue)).append("\n");
        // List slots print through their own toString, so an empty list shows as [] and a null one
        // as null.
        sb.append("    enumeratedValues: ").append(toIndentedString(enumeratedValues)).append("\n");
        sb.append("    dynamicValue: ").append(toIndentedString(dynamicValue)).append("\n");
        sb.append("    fileValues: ").append(toIndentedString(fileValues)).append("\n");
        sb.append("    imageValues: ").append(toIndentedString(imageValues)).append("\n");
        sb.append("    adValue: ").append(toIndentedString(adValue)).append("\n");
        sb.append("    transactionValue: ").append(toIndentedString(transactionValue)).append("\n");
        sb.append("    transferValue: ").append(toIndentedString(transferValue)).append("\n");
        sb.append("    recordValue: ").append(toIndentedString(recordValue)).append("\n");
        sb.append("    userValue: ").append(toIndentedString(userValue)).append("\n");
        // The field definition prints last, and any line breaks in its text are indented by
        // toIndentedString.
        sb.append("    field: ").append(toIndentedString(field)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null slot prints as the word null, so toString works whatever slots are left unset.
        if (o == null) {
            return "null";
        }
        // Inserts four spaces after every newline, so "a\nb" becomes "a\n    b" and nested lines
        // sit under their label.
        return o.toString().replace("\n", "\n    ");
    }
}
