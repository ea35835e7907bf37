/*
 * Describes one custom field as a REST model: its settings (data type, control, kind, size,
 * pattern, whether it is required) and its current values, kept in one list per value kind
 * (strings, dates, integers, decimals, ads, transactions, transfers, records, users). Jackson
 * takes the JSON property names from the @JsonProperty annotations on the getters, and the public
 * string constants at the end repeat those same names. Getters hand out the stored references and
 * setters store the references they are given, so lists are shared with callers rather than
 * copied. The equals method asks the parent first and then compares every field declared here, and
 * hashCode hashes those same fields. The toString method nests the parent's text inside its own
 * indented layout. No call order is required, and the class does no synchronization of its own.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

public class RecordCustomFieldDetailed extends CustomFieldDetailed implements RestModel {

    /**
     * Scalar fields start as null so that an unset value can be told apart from a real one. For
     * example, required can be null, true or false. The getters return the boxed value unchanged,
     * so caller code that unboxes a null Integer or Boolean throws a NullPointerException.
     */
    private String id = null;
    private String name = null;
    private String internalName = null;
    private Integer decimalDigits = null;
    private CustomFieldTypeEnum type = null;
    private LinkedEntityTypeEnum linkedEntityType = null;
    private CustomFieldControlEnum control = null;
    private CustomFieldKind kind = null;
    private String informationText = null;
    private String pattern = null;
    private Boolean required = null;
    private CustomFieldSizeEnum size = null;
    private String allSelectedLabel = null;
    private String defaultValue = null;
    /**
     * Each list field starts as an empty ArrayList, so a newly built instance returns an empty
     * list rather than null from every list getter. A setter can still replace the list with null
     * or with another list, and equals and hashCode then see the replacement.
     */
    private List<EntityReference> possibleValueCategories = new ArrayList<EntityReference>();
    private Boolean hasValuesList = null;
    private List<CustomFieldPossibleValue> possibleValues = new ArrayList<CustomFieldPossibleValue>();
    private List<CustomFieldDynamicValue> dynamicValues = new ArrayList<CustomFieldDynamicValue>();
    /**
     * One list is kept per value kind. Nothing here ties the filled list to the type field or
     * checks that only one list is non-empty; that is left to the code that fills the object.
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
    /**
     * Stored as given, with no range check: null, zero or a negative count are all kept, and
     * nothing here compares the count with mimeTypes or with any file data.
     */
    private Integer maxFiles = null;
    private List<String> mimeTypes = new ArrayList<String>();
    /**
     * The section and colspan fields belong to this class alone. The parent is not asked about
     * them, but equals, hashCode and toString still cover them like every other field.
     */
    private EntityReference section = null;
    private Integer colspan = null;

    /**
     * The id of the field
     *
     * @return id
     **/
    @Override
    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }


    /**
     * The name of the field
     *
     * @return name
     **/
    @Override
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }


    /**
     * The internal name of the field
     *
     * @return internalName
     **/
    @Override
    @JsonProperty("internalName")
    public String getInternalName() {
        return internalName;
    }

    @Override
    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }


    /**
     * If the custom field has a decimal value, then only this many digits can appear after the dot.
     *
     * @return decimalDigits
     **/
    @Override
    @JsonProperty("decimalDigits")
    public Integer getDecimalDigits() {
        // The digit count is not enforced here. Any Integer, including null or a negative value,
        // is stored, and nothing compares it with the scale of the entries in decimalValues.
        return decimalDigits;
    }

    @Override
    public void setDecimalDigits(Integer decimalDigits) {
        this.decimalDigits = decimalDigits;
    }


    /**
     * The data type of the field
     *
     * @return type
     **/
    @Override
    @JsonProperty("type")
    public CustomFieldTypeEnum getType() {
        return type;
    }

    @Override
    public void setType(CustomFieldTypeEnum type) {
        this.type = type;
    }


    /**
     * The type of entity a linked entity field refers to
     *
     * @return linkedEntityType
     **/
    @Override
    @JsonProperty("linkedEntityType")
    public LinkedEntityTypeEnum getLinkedEntityType() {
        return linkedEntityType;
    }

    @Override
    public void setLinkedEntityType(LinkedEntityTypeEnum linkedEntityType) {
        this.linkedEntityType = linkedEntityType;
    }


    /**
     * The visible control type of the field.
     *
     * @return control
     **/
    @Override
    @JsonProperty("control")
    public CustomFieldControlEnum getControl() {
        return control;
    }

    @Override
    public void setControl(CustomFieldControlEnum control) {
        this.control = control;
    }


    /**
     * The kind of the field
     *
     * @return kind
     **/
    @Override
    @JsonProperty("kind")
    public CustomFieldKind getKind() {
        return kind;
    }

    @Override
    public void setKind(CustomFieldKind kind) {
        this.kind = kind;
    }


    /**
     * The instructions to input the field value
     *
     * @return informationText
     **/
    @Override
    @JsonProperty("informationText")
    public String getInformationText() {
        return informationText;
    }

    @Override
    public void setInformationText(String informationText) {
        this.informationText = informationText;
    }


    /**
     * If the custom field has a string value, then the typed value must match this pattern
     *
     * @return pattern
     **/
    @Override
    @JsonProperty("pattern")
    public String getPattern() {
        // The pattern is kept only as text. It is not compiled as a regular expression here and
        // not checked against stringValues, so an invalid pattern is stored without error.
        return pattern;
    }

    @Override
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }


    /**
     * Whether this field is required when typing a value
     *
     * @return required
     **/
    @Override
    @JsonProperty("required")
    public Boolean getRequired() {
        // The result is a Boolean, so callers must handle null (never set) separately from false.
        return required;
    }

    @Override
    public void setRequired(Boolean required) {
        this.required = required;
    }


    /**
     * The display size of the field
     *
     * @return size
     **/
    @Override
    @JsonProperty("size")
    public CustomFieldSizeEnum getSize() {
        return size;
    }

    @Override
    public void setSize(CustomFieldSizeEnum size) {
        this.size = size;
    }


    /**
     * * For multi-valued fields, this is the text displayed when all elements are selected.
     * * For MULTI_RECORD_TYPE fields, this is the text to be displayed as tooltip.
     * @return allSelectedLabel
     **/
    @Override
    @JsonProperty("allSelectedLabel")
    public String getAllSelectedLabel() {
        return allSelectedLabel;
    }

    @Override
    public void setAllSelectedLabel(String allSelectedLabel) {
        this.allSelectedLabel = allSelectedLabel;
    }


    /**
     * For a fixed field, this is the id of the predefined values that is being used as default value
     *
     * @return defaultValue
     **/
    @Override
    @JsonProperty("defaultValue")
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }


    /**
     * For a dynamic field: the value categories (in case of DYNAMIC fields)
     *
     * @return possibleValueCategories
     **/
    @Override
    @JsonProperty("possibleValueCategories")
    public List<EntityReference> getPossibleValueCategories() {
        // The getter returns the live list, not a copy. Adding to it changes this object's state
        // and its hashCode. If that happens while the object is a HashMap key or in a HashSet, the
        // object ends up in the wrong bucket.
        return possibleValueCategories;
    }

    @Override
    public void setPossibleValueCategories(List<EntityReference> possibleValueCategories) {
        // The caller's list reference is stored as is. Later changes the caller makes to that list
        // show through this object, and passing null replaces the default empty list with null.
        this.possibleValueCategories = possibleValueCategories;
    }


    /**
     * For strings only: whether this field has a values list. Note that in case of radio button controls, the possible values are used even if this attribute is false, or doesn't appear at all.
     *
     * @return hasValuesList
     **/
    @Override
    @JsonProperty("hasValuesList")
    public Boolean getHasValuesList() {
        return hasValuesList;
    }

    @Override
    public void setHasValuesList(Boolean hasValuesList) {
        this.hasValuesList = hasValuesList;
    }


    /**
     * For fixed fields: the possible predefined values (for LINKED_ENTITY fields, the linked entity values are in the respective attributes)
     *
     * @return possibleValues
     **/
    @Override
    @JsonProperty("possibleValues")
    public List<CustomFieldPossibleValue> getPossibleValues() {
        // This returns the same shared list reference as the other list getters, so the same rules
        // on mutation and hashing apply.
        return possibleValues;
    }

    @Override
    public void setPossibleValues(List<CustomFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }


    /**
     * For dynamic fields: the possible values for different value categories
     *
     * @return dynamicValues
     **/
    @Override
    @JsonProperty("dynamicValues")
    public List<CustomFieldDynamicValue> getDynamicValues() {
        return dynamicValues;
    }

    @Override
    public void setDynamicValues(List<CustomFieldDynamicValue> dynamicValues) {
        this.dynamicValues = dynamicValues;
    }


    /**
     * For STRING fields: the value
     *
     * @return stringValues
     **/
    @Override
    @JsonProperty("stringValues")
    public List<String> getStringValues() {
        return stringValues;
    }

    @Override
    public void setStringValues(List<String> stringValues) {
        this.stringValues = stringValues;
    }


    /**
     * For DATE fields: the value
     *
     * @return dateValues
     **/
    @Override
    @JsonProperty("dateValues")
    public List<DateTime> getDateValues() {
        return dateValues;
    }

    @Override
    public void setDateValues(List<DateTime> dateValues) {
        this.dateValues = dateValues;
    }


    /**
     * For NUMBER fields: the value
     *
     * @return integerValues
     **/
    @Override
    @JsonProperty("integerValues")
    public List<Integer> getIntegerValues() {
        return integerValues;
    }

    @Override
    public void setIntegerValues(List<Integer> integerValues) {
        this.integerValues = integerValues;
    }


    /**
     * For DECIMAL fields: the value
     *
     * @return decimalValues
     **/
    @Override
    @JsonProperty("decimalValues")
    public List<BigDecimal> getDecimalValues() {
        return decimalValues;
    }

    @Override
    public void setDecimalValues(List<BigDecimal> decimalValues) {
        this.decimalValues = decimalValues;
    }


    /**
     * For AD fields: the value
     *
     * @return adValues
     **/
    @Override
    @JsonProperty("adValues")
    public List<Ad> getAdValues() {
        return adValues;
    }

    @Override
    public void setAdValues(List<Ad> adValues) {
        this.adValues = adValues;
    }


    /**
     * For TRANSACTION fields: the value
     *
     * @return transactionValues
     **/
    @Override
    @JsonProperty("transactionValues")
    public List<Transaction> getTransactionValues() {
        return transactionValues;
    }

    @Override
    public void setTransactionValues(List<Transaction> transactionValues) {
        this.transactionValues = transactionValues;
    }


    /**
     * For TRANSFER fields: the value
     *
     * @return transferValues
     **/
    @Override
    @JsonProperty("transferValues")
    public List<Transfer> getTransferValues() {
        return transferValues;
    }

    @Override
    public void setTransferValues(List<Transfer> transferValues) {
        this.transferValues = transferValues;
    }


    /**
     * For RECORD fields: the value
     *
     * @return recordValues
     **/
    @Override
    @JsonProperty("recordValues")
    public List<Record> getRecordValues() {
        return recordValues;
    }

    @Override
    public void setRecordValues(List<Record> recordValues) {
        this.recordValues = recordValues;
    }


    /**
     * For USER fields: the value
     *
     * @return userValues
     **/
    @Override
    @JsonProperty("userValues")
    public List<User> getUserValues() {
        return userValues;
    }

    @Override
    public void setUserValues(List<User> userValues) {
        this.userValues = userValues;
    }


    /**
     * For FILE fields: the maximum number of accepted files
     *
     * @return maxFiles
     **/
    @Override
    @JsonProperty("maxFiles")
    public Integer getMaxFiles() {
        // A plain nullable Integer, returned without any default.
        return maxFiles;
    }

    @Override
    public void setMaxFiles(Integer maxFiles) {
        this.maxFiles = maxFiles;
    }


    /**
     * For FILE fields: the accepted mime types
     *
     * @return mimeTypes
     **/
    @Override
    @JsonProperty("mimeTypes")
    public List<String> getMimeTypes() {
        return mimeTypes;
    }

    @Override
    public void setMimeTypes(List<String> mimeTypes) {
        this.mimeTypes = mimeTypes;
    }


    /**
     * The section this custom field belongs to
     *
     * @return section
     **/
    @JsonProperty("section")
    public EntityReference getSection() {
        // Not marked @Override, so this property is reachable only through this class and not
        // through the parent type.
        return section;
    }

    public void setSection(EntityReference section) {
        this.section = section;
    }


    /**
     * The number of columns this custom field occupies
     *
     * @return colspan
     **/
    @JsonProperty("colspan")
    public Integer getColspan() {
        // Any Integer is accepted and returned, including null, zero or a negative value. Nothing
        // here limits the column count to a layout width.
        return colspan;
    }

    public void setColspan(Integer colspan) {
        this.colspan = colspan;
    }


    /**
     * Equality needs three things, in order: a compatible type, parent equality, then the fields
     * declared here. Both the parent and this class must agree.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
          return true;
        }
        // The instanceof test also accepts instances of subclasses, and it is false for null on
        // its own, so a null argument returns false here.
        if (o == null ||  !(o instanceof RecordCustomFieldDetailed)) {
          return false;
        }
        // The parent's equals decides whether the state it compares matches. If it does not, the
        // field comparison below is skipped.
        if (!super.equals(o)) {
          return false;
        }
        RecordCustomFieldDetailed recordCustomFieldDetailed = (RecordCustomFieldDetailed) o;
        // Objects.equals treats two nulls as equal and null against a value as unequal. Lists are
        // compared element by element and in order. For example, [a, b] does not equal [b, a], and
        // an empty list does not equal a null list.
        return Objects.equals(id, recordCustomFieldDetailed.id) &&
            Objects.equals(name, recordCustomFieldDetailed.name) &&
            Objects.equals(internalName, recordCustomFieldDetailed.internalName) &&
            Objects.equals(decimalDigits, recordCustomFieldDetailed.decimalDigits) &&
            Objects.equals(type, recordCustomFieldDetailed.type) &&
            Objects.equals(linkedEntityType, recordCustomFieldDetailed.linkedEntityType) &&
            Objects.equals(control, recordCustomFieldDetailed.control) &&
            Objects.equals(kind, recordCustomFieldDetailed.kind) &&
            Objects.equals(informationText, recordCustomFieldDetailed.informationText) &&
            Objects.equals(pattern, recordCustomFieldDetailed.pattern) &&
            Objects.equals(required, recordCustomFieldDetailed.required) &&
            Objects.equals(size, recordCustomFieldDetailed.size) &&
            Objects.equals(allSelectedLabel, recordCustomFieldDetailed.allSelectedLabel) &&
            Objects.equals(defaultValue, recordCustomFieldDetailed.defaultValue) &&
            Objects.equals(possibleValueCategories, recordCustomFieldDetailed.possibleValueCategories) &&
            Objects.equals(hasValuesList, recordCustomFieldDetailed.hasValuesList) &&
            Objects.equals(possibleValues, recordCustomFieldDetailed.possibleValues) &&
            Objects.equals(dynamicValues, recordCustomFieldDetailed.dynamicValues) &&
            Objects.equals(stringValues, recordCustomFieldDetailed.stringValues) &&
            Objects.equals(dateValues, recordCustomFieldDetailed.dateValues) &&
            Objects.equals(integerValues, recordCustomFieldDetailed.integerValues) &&
            Objects.equals(decimalValues, recordCustomFieldDetailed.decimalValues) &&
            Objects.equals(adValues, recordCustomFieldDetailed.adValues) &&
            Objects.equals(transactionValues, recordCustomFieldDetailed.transactionValues) &&
            Objects.equals(transferValues, recordCustomFieldDetailed.transferValues) &&
            Objects.equals(recordValues, recordCustomFieldDetailed.recordValues) &&
            Objects.equals(userValues, recordCustomFieldDetailed.userValues) &&
            Objects.equals(maxFiles, recordCustomFieldDetailed.maxFiles) &&
            Objects.equals(mimeTypes, recordCustomFieldDetailed.mimeTypes) &&
            Objects.equals(section, recordCustomFieldDetailed.section) &&
            Objects.equals(colspan, recordCustomFieldDetailed.colspan);
    }

    /**
     * The hash is built from the same 31 fields that equals compares here, so two objects that
     * equals accepts also get the same hash. The parent's hash is not mixed in, so objects that
     * differ only in parent state can share a hash code, which the hashCode rules allow.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, name, internalName, decimalDigits, type, linkedEntityType, control, kind, informationText, pattern, required, size, allSelectedLabel, defaultValue, possibleValueCategories, hasValuesList, possibleValues, dynamicValues, stringValues, dateValues, integerValues, decimalValues, adValues, transactionValues, transferValues, recordValues, userValues, maxFiles, mimeTypes, section, colspan);
    }

    /**
     * The output is a multi-line dump meant for logs and debugging. Each property goes on its own
     * line, prefixed by four spaces and its name, and nested objects are indented one further
     * level.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordCustomFieldDetailed {\n");
        // The parent's text goes first, on its own indented line with no label. Its inner lines
        // are indented too, so the parent's layout nests inside this one.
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
        // An unset Boolean prints as the word null, so an unset flag is visibly distinct from
        // false in the output.
        sb.append("    required: ").append(toIndentedString(required)).append("\n");
        sb.append("    size: ").append(toIndentedString(size)).append("\n");
        sb.append("    allSelectedLabel: ").append(toIndentedString(allSelectedLabel)).append("\n");
        sb.append("    defaultValue: ").append(toIndentedString(defaultValue)).append("\n");
        // Lists print through the list's own toString, such as [x, y]. Any line breaks inside the
        // elements' text are indented by toIndentedString.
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
        sb.append("    section: ").append(toIndentedString(section)).append("\n");
        sb.append("    colspan: ").append(toIndentedString(colspan)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null value prints as the literal text "null" instead of calling toString on null,
        // which would throw a NullPointerException. This is how unset scalars and lists replaced
        // with null are shown.
        if (o == null) {
            return "null";
        }
        // Each line break in the value's text gets four spaces after it. For example, "a\nb"
        // becomes "a\n    b". The first line is left alone because the caller has already written
        // the indent and label before it.
        return o.toString().replace("\n", "\n    ");
    }

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String INTERNAL_NAME = "internalName";
    public static final String DECIMAL_DIGITS = "decimalDigits";
    public static final String TYPE = "type";
    public static final String LINKED_ENTITY_TYPE = "linkedEntityType";
    public static final String CONTROL = "control";
    public static final String KIND = "kind";
    public static final String INFORMATION_TEXT = "informationText";
    public static final String PATTERN = "pattern";
    public static final String REQUIRED = "required";
    public static final String SIZE = "size";
    public static final String ALL_SELECTED_LABEL = "allSelectedLabel";
    public static final String DEFAULT_VALUE = "defaultValue";
    public static final String POSSIBLE_VALUE_CATEGORIES = "possibleValueCategories";
    public static final String HAS_VALUES_LIST = "hasValuesList";
    public static final String POSSIBLE_VALUES = "possibleValues";
    public static final String DYNAMIC_VALUES = "dynamicValues";
    public static final String STRING_VALUES = "stringValues";
    public static final String DATE_VALUES = "dateValues";
    public static final String INTEGER_VALUES = "integerValues";
    public static final String DECIMAL_VALUES = "decimalValues";
    public static final String AD_VALUES = "adValues";
    public static final String TRANSACTION_VALUES = "transactionValues";
    public static final String TRANSFER_VALUES = "transferValues";
    public static final String RECORD_VALUES = "recordValues";
    public static final String USER_VALUES = "userValues";
    public static final String MAX_FILES = "maxFiles";
    public static final String MIME_TYPES = "mimeTypes";
    /**
     * SECTION and COLSPAN are listed like the other names even though their accessors are not
     * overrides. There is one constant for each of the 31 fields.
     */
    public static final String SECTION = "section";
    public static final String COLSPAN = "colspan";

}
