/*
 * Holds the full description of a custom field as a REST model: thirty properties, each read
 * through a getter that carries a Jackson @JsonProperty key and written through a plain setter
 * with no checks. All accessors except the hiddenByDefault pair are marked as overriding the
 * parent CustomFieldDetailed's, so code typed against the parent reads and writes the fields
 * declared here. equals, hashCode and toString cover all thirty fields, and equals and toString
 * also fold in the parent's own state through super calls. A list getter returns the stored list
 * itself, so callers that change it change this object and its hash.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Extends CustomFieldDetailed and implements RestModel. Each property is stored once, in a private
 * field of this class, and dynamic dispatch routes the parent's accessor calls to it.
 */
public class UserCustomFieldDetailed extends CustomFieldDetailed implements RestModel {


  /**
   * The seventeen non-list properties start as null, meaning "not set". Because decimalDigits,
   * maxFiles, required, hasValuesList and hiddenByDefault are boxed Integer or Boolean, null stays
   * distinct from 0 or false, and a caller that unboxes them must check for null first or get a
   * NullPointerException.
   */
  private  String id = null;
  private  String name = null;
  private  String internalName = null;
  private  Integer decimalDigits = null;
  private  CustomFieldTypeEnum type = null;
  private  LinkedEntityTypeEnum linkedEntityType = null;
  private  CustomFieldControlEnum control = null;
  private  CustomFieldKind kind = null;
  private  String informationText = null;
  private  String pattern = null;
  private  Boolean required = null;
  private CustomFieldSizeEnum size = null;
  private  String allSelectedLabel = null;
  private  String defaultValue = null;
  /**
   * The thirteen list properties start as empty ArrayLists, so on a freshly built object a caller
   * can add to the list its getter returns without a null check. That lasts only until a setter is
   * called with null.
   */
  private List<EntityReference> possibleValueCategories = new ArrayList<>();
  private  Boolean hasValuesList = null;
  private List<CustomFieldPossibleValue>  possibleValues = new ArrayList<>();
  private List<CustomFieldDynamicValue>  dynamicValues = new ArrayList<>();
  private List<String>  stringValues = new ArrayList<>();
  private List<DateTime>  dateValues = new ArrayList<>();
  private List<Integer>  integerValues = new ArrayList<>();
  private List<BigDecimal>  decimalValues = new ArrayList<>();
  private List<Ad>  adValues = new ArrayList<>();
  private List<Transaction>  transactionValues = new ArrayList<>();
  private List<Transfer>  transferValues = new ArrayList<>();
  private List<Record>  recordValues = new ArrayList<>();
  private List<User>  userValues = new ArrayList<>();
  private  Integer maxFiles = null;
  private List<String>  mimeTypes = new ArrayList<>();
  /**
   * Boxed like the other flags, so an unset value reads as null rather than false.
   */
  private  Boolean hiddenByDefault = null;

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
  public static final String HIDDEN_BY_DEFAULT = "hiddenByDefault";
  
   /**
   * The field id.
   **/
  
  @Override
  @JsonProperty("id")
  public String getId() {
    return id;
  }
  /**
   * Like every setter here, it stores the argument as given, null included, with no validation or
   * copying.
   */
  @Override
  public void setId(String id) {
    this.id = id;
  }
  

   /**
   * The field name.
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
   * The field internal name.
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
  

  @Override
  @JsonProperty("decimalDigits")
  public Integer getDecimalDigits() {
    return decimalDigits;
  }
  @Override
  public void setDecimalDigits(Integer decimalDigits) {
    this.decimalDigits = decimalDigits;
  }
  

  /**
   * The type, linkedEntityType, control, kind and size properties are enums, so Jackson maps each
   * one to and from a JSON string. A value that matches no constant fails deserialization rather
   * than arriving as null.
   */
  @Override
  @JsonProperty("type")
  public CustomFieldTypeEnum getType() {
    return type;
  }
  @Override
  public void setType(CustomFieldTypeEnum type) {
    this.type = type;
  }
  

  @Override
  @JsonProperty("linkedEntityType")
  public LinkedEntityTypeEnum getLinkedEntityType() {
    return linkedEntityType;
  }
  @Override
  public void setLinkedEntityType(LinkedEntityTypeEnum linkedEntityType) {
    this.linkedEntityType = linkedEntityType;
  }
  

  @Override
  @JsonProperty("control")
  public CustomFieldControlEnum getControl() {
    return control;
  }
  @Override
  public void setControl(CustomFieldControlEnum control) {
    this.control = control;
  }
  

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
   * The text to be displayed alongside this field in form pages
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
  

  @Override
  @JsonProperty("pattern")
  public String getPattern() {
    return pattern;
  }
  @Override
  public void setPattern(String pattern) {
    this.pattern = pattern;
  }
  

  @Override
  @JsonProperty("required")
  public Boolean getRequired() {
    return required;
  }
  @Override
  public void setRequired(Boolean required) {
    this.required = required;
  }
  

  @Override
  @JsonProperty("size")
  public CustomFieldSizeEnum getSize() {
    return size;
  }
  @Override
  public void setSize(CustomFieldSizeEnum size) {
    this.size = size;
  }
  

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
   * The default value used when adding the custom field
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
   * Returns the stored list itself, not a copy. Adding or removing elements through the returned
   * reference changes this object, and with it the results of equals and hashCode.
   */
  @Override
  @JsonProperty("possibleValueCategories")
  public List<EntityReference> getPossibleValueCategories() {
    return possibleValueCategories;
  }
  /**
   * Keeps the caller's list reference, so later changes the caller makes to that list show through
   * this object. Passing null replaces the empty default, and a later getter call then returns
   * null.
   */
  @Override
  public void setPossibleValueCategories(List<EntityReference> possibleValueCategories) {
    this.possibleValueCategories = possibleValueCategories;
  }
  

   /**
   * Indicates whether the custom field has a list of possible values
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
  

  @Override
  @JsonProperty("possibleValues")
  public List<CustomFieldPossibleValue> getPossibleValues() {
    return possibleValues;
  }
  @Override
  public void setPossibleValues(List<CustomFieldPossibleValue> possibleValues) {
    this.possibleValues = possibleValues;
  }
  

  @Override
  @JsonProperty("dynamicValues")
  public List<CustomFieldDynamicValue> getDynamicValues() {
    return dynamicValues;
  }
  @Override
  public void setDynamicValues(List<CustomFieldDynamicValue> dynamicValues) {
    this.dynamicValues = dynamicValues;
  }
  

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
   * Elements are org.alnovel.utils.DateTime values, and equals relies on that type's own equals
   * when comparing two dateValues lists.
   */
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
   * integerValues and decimalValues hold Integer and BigDecimal elements. BigDecimal equality also
   * compares scale, so lists holding 1.0 and 1.00 are not equal.
   */
  @Override
  @JsonProperty("integerValues")
  public List<Integer> getIntegerValues() {
    return integerValues;
  }
  @Override
  public void setIntegerValues(List<Integer> integerValues) {
    this.integerValues = integerValues;
  }
  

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
   * The adValues, transactionValues, transferValues, recordValues and userValues lists hold model
   * objects. List equality and hashing therefore call those classes' equals and hashCode on each
   * element.
   */
  @Override
  @JsonProperty("adValues")
  public List<Ad> getAdValues() {
    return adValues;
  }
  @Override
  public void setAdValues(List<Ad> adValues) {
    this.adValues = adValues;
  }
  

  @Override
  @JsonProperty("transactionValues")
  public List<Transaction> getTransactionValues() {
    return transactionValues;
  }
  @Override
  public void setTransactionValues(List<Transaction> transactionValues) {
    this.transactionValues = transactionValues;
  }
  

  @Override
  @JsonProperty("transferValues")
  public List<Transfer> getTransferValues() {
    return transferValues;
  }
  @Override
  public void setTransferValues(List<Transfer> transferValues) {
    this.transferValues = transferValues;
  }
  

  @Override
  @JsonProperty("recordValues")
  public List<Record> getRecordValues() {
    return recordValues;
  }
  @Override
  public void setRecordValues(List<Record> recordValues) {
    this.recordValues = recordValues;
  }
  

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
   * Indicates the number of files allowed.
   **/
  
  @Override
  @JsonProperty("maxFiles")
  public Integer getMaxFiles() {
    return maxFiles;
  }
  /**
   * Accepts any Integer, including null, zero or negative values; nothing here enforces a range.
   */
  @Override
  public void setMaxFiles(Integer maxFiles) {
    this.maxFiles = maxFiles;
  }
  

   /**
   * MIME types for files.
   **/
  
  @Override
  @JsonProperty("mimeTypes")
  public List<String> getMimeTypes() {
    return mimeTypes;
  }
  /**
   * Stores the list as given. Duplicate or empty entries are kept, and the order is preserved into
   * JSON and into equality checks.
   */
  @Override
  public void setMimeTypes(List<String> mimeTypes) {
    this.mimeTypes = mimeTypes;
  }
  

   /**
   * Indicates whether this custom field is hidden by default
   **/
  
  @JsonProperty("hiddenByDefault")
  public Boolean getHiddenByDefault() {
    return hiddenByDefault;
  }
  public void setHiddenByDefault(Boolean hiddenByDefault) {
    this.hiddenByDefault = hiddenByDefault;
  }
  

  
  /**
   * Two objects are equal only if the parent's equals accepts them and all thirty fields declared
   * here match.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // Identity short-cut: an object always equals itself, without comparing thirty fields.
    if (this == o) {
      return true;
    }
    // instanceof also accepts subclasses of UserCustomFieldDetailed. It is false for null, so a
    // null argument always returns false here.
    if (o == null || !(o instanceof UserCustomFieldDetailed)) {
      return false;
    }
    // The parent's state is checked before any local field. If super.equals rejects the pair, the
    // result is false even when every field below matches.
    if (!super.equals(o)) {
      return false;
    }
    UserCustomFieldDetailed userCustomFieldDetailed = (UserCustomFieldDetailed) o;
    // Objects.equals treats two nulls as equal and never calls a method on null. Lists match only
    // with equal elements in the same order, so [a, b] and [b, a] differ. Two fresh objects
    // compare equal because each list is empty and each scalar is null.
    return Objects.equals(this.id, userCustomFieldDetailed.id) &&
        Objects.equals(this.name, userCustomFieldDetailed.name) &&
        Objects.equals(this.internalName, userCustomFieldDetailed.internalName) &&
        Objects.equals(this.decimalDigits, userCustomFieldDetailed.decimalDigits) &&
        Objects.equals(this.type, userCustomFieldDetailed.type) &&
        Objects.equals(this.linkedEntityType, userCustomFieldDetailed.linkedEntityType) &&
        Objects.equals(this.control, userCustomFieldDetailed.control) &&
        Objects.equals(this.kind, userCustomFieldDetailed.kind) &&
        Objects.equals(this.informationText, userCustomFieldDetailed.informationText) &&
        Objects.equals(this.pattern, userCustomFieldDetailed.pattern) &&
        Objects.equals(this.required, userCustomFieldDetailed.required) &&
        Objects.equals(this.size, userCustomFieldDetailed.size) &&
        Objects.equals(this.allSelectedLabel, userCustomFieldDetailed.allSelectedLabel) &&
        Objects.equals(this.defaultValue, userCustomFieldDetailed.defaultValue) &&
        Objects.equals(this.possibleValueCategories, userCustomFieldDetailed.possibleValueCategories) &&
        Objects.equals(this.hasValuesList, userCustomFieldDetailed.hasValuesList) &&
        Objects.equals(this.possibleValues, userCustomFieldDetailed.possibleValues) &&
        Objects.equals(this.dynamicValues, userCustomFieldDetailed.dynamicValues) &&
        Objects.equals(this.stringValues, userCustomFieldDetailed.stringValues) &&
        Objects.equals(this.dateValues, userCustomFieldDetailed.dateValues) &&
        Objects.equals(this.integerValues, userCustomFieldDetailed.integerValues) &&
        Objects.equals(this.decimalValues, userCustomFieldDetailed.decimalValues) &&
        Objects.equals(this.adValues, userCustomFieldDetailed.adValues) &&
        Objects.equals(this.transactionValues, userCustomFieldDetailed.transactionValues) &&
        Objects.equals(this.transferValues, userCustomFieldDetailed.transferValues) &&
        Objects.equals(this.recordValues, userCustomFieldDetailed.recordValues) &&
        Objects.equals(this.userValues, userCustomFieldDetailed.userValues) &&
        Objects.equals(this.maxFiles, userCustomFieldDetailed.maxFiles) &&
        Objects.equals(this.mimeTypes, userCustomFieldDetailed.mimeTypes) &&
        Objects.equals(this.hiddenByDefault, userCustomFieldDetailed.hiddenByDefault);
  }

  /**
   * Hashes the same thirty fields that equals compares, through Objects.hash, so equal objects
   * always get equal hashes. super.hashCode is not mixed in, so objects that differ only in parent
   * state collide, which the equals/hashCode contract allows.
   */
  @Override
  public int hashCode() {
    // Objects.hash feeds the fields to Arrays.hashCode, which starts at 1 and computes result = 31
    // * result + elementHash for each field. A null field adds 0, and an empty list adds 1.
    // Mutating a field or a returned list after the object is placed in a HashSet or HashMap key
    // changes this value and strands the entry.
    return Objects.hash(id, name, internalName, decimalDigits, type, linkedEntityType, control, kind, informationText, pattern, required, size, allSelectedLabel, defaultValue, possibleValueCategories, hasValuesList, possibleValues, dynamicValues, stringValues, dateValues, integerValues, decimalValues, adValues, transactionValues, transferValues, recordValues, userValues, maxFiles, mimeTypes, hiddenByDefault);
  }


  /**
   * Builds a multi-line dump: a header, the parent's toString, then one "name: value" line per
   * field in declaration order, closed by a brace.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
      sb.append("class UserCustomFieldDetailed {\n");
    
    // The parent's text is nested as the first indented block. Any line breaks inside it are
    // indented too, so the dump stays readable.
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
    sb.append("    hiddenByDefault: ").append(toIndentedString(hiddenByDefault)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Turns any value into text for toString: null becomes "null", and every line break gains four
   * spaces after it. This keeps a nested multi-line value lined up under its field label.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Worked example: a value whose toString is "class X {\n  a: 1\n}" becomes "class X {\n
    // a: 1\n    }". Its inner lines then sit four columns deeper than the field label.
    return o.toString().replace("\n", "\n    ");
  }
}
