package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Detailed version of CustomField, adding various fields
 */
public class CustomFieldDetailed extends CustomField implements RestModel {

    /**
     * These fields shadow the inherited ones of the same name, and the getters and setters below
     * override the parent's, so the parent's own copies are never read through them.
     */
    private String id;
    private String name;
    private String internalName;
    private Integer decimalDigits;
    private CustomFieldTypeEnum type;
    private LinkedEntityTypeEnum linkedEntityType;
    private CustomFieldControlEnum control;
    private CustomFieldKind kind;
    private String informationText;
    private String pattern;
    private Boolean required;
    /**
     * Only meaningful for the INTEGER type, like the other type-specific fields below, which stay
     * null or empty for other types.
     */
    private CustomFieldSizeEnum size = null;
    private String allSelectedLabel;
    private String defaultValue;
    private List<EntityReference> possibleValueCategories = new ArrayList<EntityReference>();
    private Boolean hasValuesList;
    private List<CustomFieldPossibleValue> possibleValues = new ArrayList<CustomFieldPossibleValue>();
    private List<CustomFieldDynamicValue> dynamicValues = new ArrayList<CustomFieldDynamicValue>();
    /**
     * Only the list matching the field's type is expected to be filled; the others stay empty.
     */
    private List<String> stringValues = new ArrayList<String>();
    private List<DateTime> dateValues = new ArrayList<DateTime>();
    private List<Integer> integerValues = new ArrayList<Integer>();
    private List<BigDecimal> decimalValues = new ArrayList<BigDecimal>();
    private List<Ad> adValues = new ArrayList<Ad>();
    private List<Transaction> transactionValues = new ArrayList<Transaction>();
    private List<Transfer> transferValues = new ArrayList<Transfer>();
    private List<Record> recordValues = new ArrayList<Record>();
    private List<User> userValues = new ArrayList<User>();
    private Integer maxFiles;
    private List<String> mimeTypes = new ArrayList<String>();

    /**
     * Custom field id
     **/
    public static final String ID = "id";

    /**
     * Custom field name
     **/
    public static final String NAME = "name";

    /**
     * Custom field internal name (may be null)
     **/
    public static final String INTERNAL_NAME = "internalName";

    /**
     * The number of decimal digits allowed. Only for DECIMAL type!.
     **/
    public static final String DECIMAL_DIGITS = "decimalDigits";

    /**
     * Custom field type
     **/
    public static final String TYPE = "type";

    /**
     * The entity linked to this custom field. Only for LINKED_ENTITIES type!.
     **/
    public static final String LINKED_ENTITY_TYPE = "linkedEntityType";

    /**
     * Custom field control
     **/
    public static final String CONTROL = "control";

    /**
     * Custom field kind
     **/
    public static final String KIND = "kind";

    /**
     * An informative text, to be shown near custom field. Optional
     **/
    public static final String INFORMATION_TEXT = "informationText";

    /**
     * Expected pattern, when applicable. Only for STRING type!
     **/
    public static final String PATTERN = "pattern";

    /**
     * Tells if the custom field is required or not
     **/
    public static final String REQUIRED = "required";

    /**
     * Tells the integer input size. Only for INTEGER type!.
     **/
    public static final String SIZE = "size";

    /**
     * Tells the text to be shown on single dropdown when all options are selected. Only for ENUMERATION type!
     **/
    public static final String ALL_SELECTED_LABEL = "allSelectedLabel";

    /**
     * The default value for this custom field, only applicable to static enumerations
     **/
    public static final String DEFAULT_VALUE = "defaultValue";

    /**
     * The categories of the possible values for this custom field
     **/
    public static final String POSSIBLE_VALUE_CATEGORIES = "possibleValueCategories";

    /**
     * Tells if the custom field has values or not
     **/
    public static final String HAS_VALUES_LIST = "hasValuesList";

    /**
     * The possible values for this custom field. If the custom field may hold hierarchical values, this list is returned
     * flattened, and the nested levels have increased level property. Only for ENUMERATION type!
     **/
    public static final String POSSIBLE_VALUES = "possibleValues";

    /**
     * The dynamic values for this custom field
     **/
    public static final String DYNAMIC_VALUES = "dynamicValues";

    /**
     * The string values for this custom field.
     * Only for STRING type!
     **/
    public static final String STRING_VALUES = "stringValues";

    /**
     * The date values for this custom field.
     * Only for DATE type!
     **/
    public static final String DATE_VALUES = "dateValues";

    /**
     * The integer values for this custom field.
     * Only for INTEGER type!
     **/
    public static final String INTEGER_VALUES = "integerValues";

    /**
     * The decimal values for this custom field.
     * Only for DECIMAL type!
     **/
    public static final String DECIMAL_VALUES = "decimalValues";

    /**
     * The AD values
     **/
    public static final String AD_VALUES = "adValues";

    /**
     * The transaction values
     **/
    public static final String TRANSACTION_VALUES = "transactionValues";

    /**
     * The transfer values
     **/
    public static final String TRANSFER_VALUES = "transferValues";

    /**
     * The records values
     **/
    public static final String RECORD_VALUES = "recordValues";

    /**
     * The user values
     **/
    public static final String USER_VALUES = "userValues";

    /**
     * Maximum number of files allowed
     **/
    public static final String MAX_FILES = "maxFiles";

    /**
     * Allowed mime types for the uploaded file
     **/
    public static final String MIME_TYPES = "mimeTypes";

    /**
     * Custom field id *
     **/
    @Override
    @JsonProperty(ID)
    public String getId() {
        return id;
    }
    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Custom field name *
     **/
    @Override
    @JsonProperty(NAME)
    public String getName() {
        return name;
    }
    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Custom field internal name (may be null) *
     **/
    @Override
    @JsonProperty(INTERNAL_NAME)
    public String getInternalName() {
        return internalName;
    }
    @Override
    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    /**
     * The number of decimal digits allowed. Only for DECIMAL type!
     **/
    @Override
    @JsonProperty(DECIMAL_DIGITS)
    public Integer getDecimalDigits() {
        return decimalDigits;
    }
    @Override
    public void setDecimalDigits(Integer decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    /**
     * Custom field type *
     **/
    @Override
    @JsonProperty(TYPE)
    public CustomFieldTypeEnum getType() {
        return type;
    }
    @Override
    public void setType(CustomFieldTypeEnum type) {
        this.type = type;
    }

    /**
     * The entity linked to this custom field. Only for LINKED_ENTITIES type!
     **/
    @Override
    @JsonProperty(LINKED_ENTITY_TYPE)
    public LinkedEntityTypeEnum getLinkedEntityType() {
        return linkedEntityType;
    }
    @Override
    public void setLinkedEntityType(LinkedEntityTypeEnum linkedEntityType) {
        this.linkedEntityType = linkedEntityType;
    }

    /**
     * Custom field control *
     **/
    @Override
    @JsonProperty(CONTROL)
    public CustomFieldControlEnum getControl() {
        return control;
    }
    @Override
    public void setControl(CustomFieldControlEnum control) {
        this.control = control;
    }

    /**
     * Custom field kind *
     **/
    @Override
    @JsonProperty(KIND)
    public CustomFieldKind getKind() {
        return kind;
    }
    @Override
    public void setKind(CustomFieldKind kind) {
        this.kind = kind;
    }

    /**
     * An informative text, to be shown near custom field. Optional *
     **/
    @JsonProperty(INFORMATION_TEXT)
    public String getInformationText() {
        return informationText;
    }
    public void setInformationText(String informationText) {
        this.informationText = informationText;
    }

    /**
     * Expected pattern, when applicable. Only for STRING type!
     **/
    @JsonProperty(PATTERN)
    public String getPattern() {
        return pattern;
    }
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Tells if the custom field is required or not *
     **/
    @JsonProperty(REQUIRED)
    public Boolean getRequired() {
        return required;
    }
    public void setRequired(Boolean required) {
        this.required = required;
    }

    /**
     * Tells the integer input size. Only for INTEGER type!
     **/
    @JsonProperty(SIZE)
    public CustomFieldSizeEnum getSize() {
        return size;
    }
    public void setSize(CustomFieldSizeEnum size) {
        this.size = size;
    }

    /**
     * Tells the text to be shown on single dropdown when all options are selected. Only for ENUMERATION type!
     **/
    @JsonProperty(ALL_SELECTED_LABEL)
    public String getAllSelectedLabel() {
        return allSelectedLabel;
    }
    public void setAllSelectedLabel(String allSelectedLabel) {
        this.allSelectedLabel = allSelectedLabel;
    }

    /**
     * The default value for this custom field, only applicable to static enumerations
     **/
    @JsonProperty(DEFAULT_VALUE)
    public String getDefaultValue() {
        return defaultValue;
    }
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * The categories of the possible values for this custom field *
     **/
    @JsonProperty(POSSIBLE_VALUE_CATEGORIES)
    public List<EntityReference> getPossibleValueCategories() {
        return possibleValueCategories;
    }
    public void setPossibleValueCategories(List<EntityReference> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    /**
     * Tells if the custom field has values or not *
     **/
    @JsonProperty(HAS_VALUES_LIST)
    public Boolean getHasValuesList() {
        return hasValuesList;
    }
    public void setHasValuesList(Boolean hasValuesList) {
        this.hasValuesList = hasValuesList;
    }

    /**
     * The possible values for this custom field. If the custom field may hold hierarchical values, this list is returned
     * flattened, and the nested levels have increased level property. Only for ENUMERATION type!
     **/
    @JsonProperty(POSSIBLE_VALUES)
    public List<CustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }
    public void setPossibleValues(List<CustomFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    /**
     * The dynamic values for this custom field *
     **/
    @JsonProperty(DYNAMIC_VALUES)
    public List<CustomFieldDynamicValue> getDynamicValues() {
        return dynamicValues;
    }
    public void setDynamicValues(List<CustomFieldDynamicValue> dynamicValues) {
        this.dynamicValues = dynamicValues;
    }

    /**
     * The string values for this custom field.
     * Only for STRING type! *
     **/
    @JsonProperty(STRING_VALUES)
    public List<String> getStringValues() {
        return stringValues;
    }
    public void setStringValues(List<String> stringValues) {
        this.stringValues = stringValues;
    }

    /**
     * The date values for this custom field.
     * Only for DATE type! *
     **/
    @JsonProperty(DATE_VALUES)
    public List<DateTime> getDateValues() {
        return dateValues;
    }
    public void setDateValues(List<DateTime> dateValues) {
        this.dateValues = dateValues;
    }

    /**
     * The integer values for this custom field.
     * Only for INTEGER type! *
     **/
    @JsonProperty(INTEGER_VALUES)
    public List<Integer> getIntegerValues() {
        return integerValues;
    }
    public void setIntegerValues(List<Integer> integerValues) {
        this.integerValues = integerValues;
    }

    /**
     * The decimal values for this custom field.
     * Only for DECIMAL type! *
     **/
    @JsonProperty(DECIMAL_VALUES)
    public List<BigDecimal> getDecimalValues() {
        return decimalValues;
    }
    public void setDecimalValues(List<BigDecimal> decimalValues) {
        this.decimalValues = decimalValues;
    }

    /**
     * The AD values *
     **/
    @JsonProperty(AD_VALUES)
    public List<Ad> getAdValues() {
        return adValues;
    }
    public void setAdValues(List<Ad> adValues) {
        this.adValues = adValues;
    }

    /**
     * The transaction values *
     **/
    @JsonProperty(TRANSACTION_VALUES)
    public List<Transaction> getTransactionValues() {
        return transactionValues;
    }
    public void setTransactionValues(List<Transaction> transactionValues) {
        this.transactionValues = transactionValues;
    }

    /**
     * The transfer values *
     **/
    @JsonProperty(TRANSFER_VALUES)
    public List<Transfer> getTransferValues() {
        return transferValues;
    }
    public void setTransferValues(List<Transfer> transferValues) {
        this.transferValues = transferValues;
    }

    /**
     * The records values *
     **/
    @JsonProperty(RECORD_VALUES)
    public List<Record> getRecordValues() {
        return recordValues;
    }
    public void setRecordValues(List<Record> recordValues) {
        this.recordValues = recordValues;
    }

    /**
     * The user values *
     **/
    @JsonProperty(USER_VALUES)
    public List<User> getUserValues() {
        return userValues;
    }
    public void setUserValues(List<User> userValues) {
        this.userValues = userValues;
    }

    /**
     * Maximum number of files allowed *
     **/
    @JsonProperty(MAX_FILES)
    public Integer getMaxFiles() {
        return maxFiles;
    }
    public void setMaxFiles(Integer maxFiles) {
        this.maxFiles = maxFiles;
    }

    /**
     * Allowed mime types for the uploaded file *
     **/
    @JsonProperty(MIME_TYPES)
    public List<String> getMimeTypes() {
        return mimeTypes;
    }
    public void setMimeTypes(List<String> mimeTypes) {
        this.mimeTypes = mimeTypes;
    }



    /**
     * Both this class's fields and the parent's equals must agree for two instances to be equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof, so a subclass with the same fields can compare equal.
        if (o == null || (o instanceof CustomFieldDetailed == false)) {
            return false;
        }
        // Delegates to the parent first; because the accessors are overridden, the parent's fields
        // may hold different data from this class's fields.
        if (!super.equals(o)) {
            return false;
        }

        CustomFieldDetailed customFieldDetailed = (CustomFieldDetailed) o;
        return Objects.equals(this.id, customFieldDetailed.id) &&
                Objects.equals(this.name, customFieldDetailed.name) &&
                Objects.equals(this.internalName, customFieldDetailed.internalName) &&
                Objects.equals(this.decimalDigits, customFieldDetailed.decimalDigits) &&
                Objects.equals(this.type, customFieldDetailed.type) &&
                Objects.equals(this.linkedEntityType, customFieldDetailed.linkedEntityType) &&
                Objects.equals(this.control, customFieldDetailed.control) &&
                Objects.equals(this.kind, customFieldDetailed.kind) &&
                Objects.equals(this.informationText, customFieldDetailed.informationText) &&
                Objects.equals(this.pattern, customFieldDetailed.pattern) &&
                Objects.equals(this.required, customFieldDetailed.required) &&
                Objects.equals(this.size, customFieldDetailed.size) &&
                Objects.equals(this.allSelectedLabel, customFieldDetailed.allSelectedLabel) &&
                Objects.equals(this.defaultValue, customFieldDetailed.defaultValue) &&
                Objects.equals(this.possibleValueCategories, customFieldDetailed.possibleValueCategories) &&
                Objects.equals(this.hasValuesList, customFieldDetailed.hasValuesList) &&
                Objects.equals(this.possibleValues, customFieldDetailed.possibleValues) &&
                Objects.equals(this.dynamicValues, customFieldDetailed.dynamicValues) &&
                Objects.equals(this.stringValues, customFieldDetailed.stringValues) &&
                Objects.equals(this.dateValues, customFieldDetailed.dateValues) &&
                Objects.equals(this.integerValues, customFieldDetailed.integerValues) &&
                Objects.equals(this.decimalValues, customFieldDetailed.decimalValues) &&
                Objects.equals(this.adValues, customFieldDetailed.adValues) &&
                Objects.equals(this.transactionValues, customFieldDetailed.transactionValues) &&
                Objects.equals(this.transferValues, customFieldDetailed.transferValues) &&
                Objects.equals(this.recordValues, customFieldDetailed.recordValues) &&
                Objects.equals(this.userValues, customFieldDetailed.userValues) &&
                Objects.equals(this.maxFiles, customFieldDetailed.maxFiles) &&
                Objects.equals(this.mimeTypes, customFieldDetailed.mimeTypes);
    }

    @Override
    public int hashCode() {
        // The parent's hash is not mixed in, so objects differing only in parent-only fields hash
        // alike; this stays consistent because equal objects still hash alike.
        return Objects.hash(id, name, internalName, decimalDigits, type, linkedEntityType, control, kind, informationText, pattern, required, size, allSelectedLabel, defaultValue, possibleValueCategories, hasValuesList, possibleValues, dynamicValues, stringValues, dateValues, integerValues, decimalValues, adValues, transactionValues, transferValues, recordValues, userValues, maxFiles, mimeTypes);
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CustomFieldDetailed {\n");
        // The parent's own rendering is nested first, indented like the other entries.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    internalName: ").append(toIndentedString(internalName)).append("\n");
        sb.append("    decimalDigits: ").append(toIndentedString(decimalDigits)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    linkedEntityType: ").append(toIndentedString(linkedEntityType)).append("\n");
        sb.append("    control: ").append(toIndentedString(control)).append("\n");
        sb.append("    kind: ").append(toIndentedString(kind)).append("\n");
        sb.append("    informationText: ").append(toIndentedString(informationText)).append("\n");
        sb.append("    pattern: ").append(toIndentedString(pattern)).append("\n");
        sb.append("    required: ").append(toIndentedString(required)).append("\n");
        sb.append("    size: ").append(toIndentedString(size)).append("\n");
        sb.append("    allSelectedLabel: ").append(toIndentedString(allSelectedLabel)).append("\n");
        sb.append("    defaultValue: ").append(toIndentedString(defaultValue)).append("\n");
        sb.append("    possibleValueCategories: ").append(toIndentedString(possibleValueCategories)).append("\n");
        sb.append("    hasValuesList: ").append(toIndentedString(hasValuesList)).append("\n");
        sb.append("    possibleValues: ").append(toIndentedString(possibleValues)).append("\n");
        sb.append("    dynamicValues: ").append(toIndentedString(dynamicValues)).append("\n");
        sb.append("    stringValues: ").append(toIndentedString(stringValues)).append("\n");
        sb.append("    dateValues: ").append(toIndentedString(dateValues)).append("\n");
        sb.append("    integerValues: ").append(toIndentedString(integerValues)).append("\n");
        sb.append("    decimalValues: ").append(toIndentedString(decimalValues)).append("\n");
        sb.append("    adValues: ").append(toIndentedString(adValues)).append("\n");
        sb.append("    transactionValues: ").append(toIndentedString(transactionValues)).append("\n");
        sb.append("    transferValues: ").append(toIndentedString(transferValues)).append("\n");
        sb.append("    recordValues: ").append(toIndentedString(recordValues)).append("\n");
        sb.append("    userValues: ").append(toIndentedString(userValues)).append("\n");
        sb.append("    maxFiles: ").append(toIndentedString(maxFiles)).append("\n");
        sb.append("    mimeTypes: ").append(toIndentedString(mimeTypes)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private java.lang.String toIndentedString(java.lang.Object o) {
        // A null value prints as "null" instead of throwing.
        if (o == null) {
            return "null";
        }
        // Each line after the first is indented by 4 spaces, so nested objects line up under their
        // property name.
        return o.toString().replace("\n", "\n    ");
    }
}
