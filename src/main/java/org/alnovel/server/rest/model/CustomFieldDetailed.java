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
 * Contains all information needed to render a widget for a custom field value\n
 */
@ApiModel(description = "Contains all information needed to render a widget for a custom field value\n")

public class CustomFieldDetailed  extends CustomField implements RestModel {
  
	
  private String informationText = null;
  private CustomFieldSizeEnum size = null;
  private String pattern = null;
  /**
   * This field hides CustomField's decimalDigits, so the parent's private copy stays null and only
   * this one holds the value.
   */
  private Integer decimalDigits = null;
  private Boolean required = null;
  private String allSelectedLabel = null;
  private String defaultValue = null;
  /**
   * Every list starts empty rather than null, so an unset list serializes as an empty array. A
   * setter can still store null, though, and callers must not assume it is non-null afterwards.
   */
  private List<EntityReference> possibleValueCategories = new ArrayList<EntityReference>();
  /**
   * Boxed Boolean, so it has three states: true, false, and null when unset.
   */
  private Boolean hasValuesList = null;
  private List<CustomFieldPossibleValue> possibleValues = new ArrayList<CustomFieldPossibleValue>();
  private List<CustomFieldDynamicValue> dynamicValues = new ArrayList<CustomFieldDynamicValue>();
  /**
   * Only the values list matching type, or linkedEntityType for linked entities, is expected to be
   * filled when hasValuesList is true; the rest stay empty.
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
  private Integer maxFiles = null;
  private List<FileMimeTypeEnum> allowedMimeTypes = new ArrayList<FileMimeTypeEnum>();
  private List<String> otherMimeTypes = new ArrayList<String>();

  /**
 * Additional text that can be shown to the user as a hint of this field\n
   **/
  public static final String INFORMATION_TEXT = "informationText";

  @ApiModelProperty(value = "Additional text that can be shown to the user as a hint of this field\n")
  @JsonProperty(INFORMATION_TEXT)
  public String getInformationText() {
    return informationText;
  }
  public void setInformationText(String informationText) {
    this.informationText = informationText;
  }

  /**
 * The size of the widget that should be rendered Possible values are:\n* full: The widget should occupy 100% of the available area\n* large: A large widget\n* medium: A medium widget\n* small: A small widget\n* tiny: A very small widget\n
   **/
  public static final String SIZE = "size";

  @ApiModelProperty(value = "The size of the widget that should be rendered Possible values are:\n* full: The widget should occupy 100% of the available area\n* large: A large widget\n* medium: A medium widget\n* small: A small widget\n* tiny: A very small widget\n")
  @JsonProperty(SIZE)
  public CustomFieldSizeEnum getSize() {
    return size;
  }
  public void setSize(CustomFieldSizeEnum size) {
    this.size = size;
  }

  /**
 * The (optional) mask to be applied to string values
   **/
  public static final String PATTERN = "pattern";

  @ApiModelProperty(value = "The (optional) mask to be applied to string values")
  @JsonProperty(PATTERN)
  public String getPattern() {
    return pattern;
  }
  public void setPattern(String pattern) {
    this.pattern = pattern;
  }

  /**
 * The number of decimal digits that should be used when type is decimal\n
   **/
  public static final String DECIMAL_DIGITS = "decimalDigits";

  /**
   * This override reads the hiding field, so Jackson emits decimalDigits exactly once, from this
   * class.
   */
  @Override
  @ApiModelProperty(value = "The number of decimal digits that should be used when type is decimal\n")
  @JsonProperty(DECIMAL_DIGITS)
  public Integer getDecimalDigits() {
    return decimalDigits;
  }
  /**
   * This writes only the field declared here, never the parent's.
   */
  @Override
  public void setDecimalDigits(Integer decimalDigits) {
    this.decimalDigits = decimalDigits;
  }

  /**
 * Indicates whether this field is required
   **/
  public static final String REQUIRED = "required";

  @ApiModelProperty(value = "Indicates whether this field is required")
  @JsonProperty(REQUIRED)
  public Boolean getRequired() {
    return required;
  }
  public void setRequired(Boolean required) {
    this.required = required;
  }

  /**
 * The label to be shown when all values are selected for a \nmulti selection field.\n
   **/
  public static final String ALL_SELECTED_LABEL = "allSelectedLabel";

  @ApiModelProperty(value = "The label to be shown when all values are selected for a \nmulti selection field.\n")
  @JsonProperty(ALL_SELECTED_LABEL)
  public String getAllSelectedLabel() {
    return allSelectedLabel;
  }
  /**
   * Applies to multi-selection fields only; the class itself does not enforce that.
   */
  public void setAllSelectedLabel(String allSelectedLabel) {
    this.allSelectedLabel = allSelectedLabel;
  }

  /**
 * The value that should be suggested as default. For multi selection\nwill be a comma-separated string with possible values ids or internal\nnames.\n
   **/
  public static final String DEFAULT_VALUE = "defaultValue";

  @ApiModelProperty(value = "The value that should be suggested as default. For multi selection\nwill be a comma-separated string with possible values ids or internal\nnames.\n")
  @JsonProperty(DEFAULT_VALUE)
  public String getDefaultValue() {
    return defaultValue;
  }
  /**
   * For multi-selection fields this is one comma-separated string of ids or internal names, not a
   * list. For example, "red,blue" would name two possible values.
   */
  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  /**
 * Only applicable when the custom field is enumerated (single or multi\nselect). Contains the possible value categories.\n
   **/
  public static final String POSSIBLE_VALUE_CATEGORIES = "possibleValueCategories";

  @ApiModelProperty(value = "Only applicable when the custom field is enumerated (single or multi\nselect). Contains the possible value categories.\n")
  @JsonProperty(POSSIBLE_VALUE_CATEGORIES)
  public List<EntityReference> getPossibleValueCategories() {
    // The live list is returned, not a copy, so changes made by callers alter this object and its
    // hash.
    return possibleValueCategories;
  }
  public void setPossibleValueCategories(List<EntityReference> possibleValueCategories) {
    this.possibleValueCategories = possibleValueCategories;
  }

  /**
 * Returns whether this custom field has a list of possible values,\naccording to its type.\n
   **/
  public static final String HAS_VALUES_LIST = "hasValuesList";

  @ApiModelProperty(value = "Returns whether this custom field has a list of possible values,\naccording to its type.\n")
  @JsonProperty(HAS_VALUES_LIST)
  public Boolean getHasValuesList() {
    return hasValuesList;
  }
  public void setHasValuesList(Boolean hasValuesList) {
    this.hasValuesList = hasValuesList;
  }

  /**
 * Only applicable when the custom field is enumerated (single or multi\nselection). Contains the possible values for selection.\nEach value may or may not have a category.\nWhen they have, it will be a string pointing to the internal name\n(if available) or id of the possible value category,\nwhich can be looked up in the categories property.\n
   **/
  public static final String POSSIBLE_VALUES = "possibleValues";

  @ApiModelProperty(value = "Only applicable when the custom field is enumerated (single or multi\nselection). Contains the possible values for selection.\nEach value may or may not have a category.\nWhen they have, it will be a string pointing to the internal name\n(if available) or id of the possible value category,\nwhich can be looked up in the categories property.\n")
  @JsonProperty(POSSIBLE_VALUES)
  public List<CustomFieldPossibleValue> getPossibleValues() {
    return possibleValues;
  }
  /**
   * Each value's category string must match an internal name or id present in
   * possibleValueCategories. Nothing here checks that link.
   */
  public void setPossibleValues(List<CustomFieldPossibleValue> possibleValues) {
    this.possibleValues = possibleValues;
  }

  /**
 * Only applicable when the custom field is dynamic selection.\nContains the script-generated possible values.\n
   **/
  public static final String DYNAMIC_VALUES = "dynamicValues";

  @ApiModelProperty(value = "Only applicable when the custom field is dynamic selection.\nContains the script-generated possible values.\n")
  @JsonProperty(DYNAMIC_VALUES)
  public List<CustomFieldDynamicValue> getDynamicValues() {
    return dynamicValues;
  }
  public void setDynamicValues(List<CustomFieldDynamicValue> dynamicValues) {
    this.dynamicValues = dynamicValues;
  }

  /**
 * Only applicable when the custom field type is `string` and `hasValuesList` is `true`. Contains the possible string values.\n
   **/
  public static final String STRING_VALUES = "stringValues";

  @ApiModelProperty(value = "Only applicable when the custom field type is `string` and `hasValuesList` is `true`. Contains the possible string values.\n")
  @JsonProperty(STRING_VALUES)
  public List<String> getStringValues() {
    return stringValues;
  }
  public void setStringValues(List<String> stringValues) {
    this.stringValues = stringValues;
  }

  /**
 * Only applicable when the custom field type is `date` and `hasValuesList` is `true`. Contains the possible date values.\n
   **/
  public static final String DATE_VALUES = "dateValues";

  @ApiModelProperty(value = "Only applicable when the custom field type is `date` and `hasValuesList` is `true`. Contains the possible date values.\n")
  @JsonProperty(DATE_VALUES)
  public List<DateTime> getDateValues() {
    return dateValues;
  }
  public void setDateValues(List<DateTime> dateValues) {
    this.dateValues = dateValues;
  }

  /**
 * Only applicable when the custom field type is `integer` and `hasValuesList` is `true`. Contains the possible integer values.\n
   **/
  public static final String INTEGER_VALUES = "integerValues";

  @ApiModelProperty(value = "Only applicable when the custom field type is `integer` and `hasValuesList` is `true`. Contains the possible integer values.\n")
  @JsonProperty(INTEGER_VALUES)
  public List<Integer> getIntegerValues() {
    return integerValues;
  }
  public void setIntegerValues(List<Integer> integerValues) {
    this.integerValues = integerValues;
  }

  /**
 * Only applicable when the custom field type is `decimal` and `hasValuesList` is `true`. Contains the possible decimal values.\n
   **/
  public static final String DECIMAL_VALUES = "decimalValues";

  @ApiModelProperty(value = "Only applicable when the custom field type is `decimal` and `hasValuesList` is `true`. Contains the possible decimal values.\n")
  @JsonProperty(DECIMAL_VALUES)
  public List<BigDecimal> getDecimalValues() {
    return decimalValues;
  }
  public void setDecimalValues(List<BigDecimal> decimalValues) {
    this.decimalValues = decimalValues;
  }

  /**
 * Only applicable when the custom field is linked entity of type `advertisement` and `hasValuesList` is `true`. Contains the possible advertisements.\n
   **/
  public static final String AD_VALUES = "adValues";

  @ApiModelProperty(value = "Only applicable when the custom field is linked entity of type `advertisement` and `hasValuesList` is `true`. Contains the possible advertisements.\n")
  @JsonProperty(AD_VALUES)
  public List<Ad> getAdValues() {
    return adValues;
  }
  public void setAdValues(List<Ad> adValues) {
    this.adValues = adValues;
  }

  /**
 * Only applicable when the custom field is linked entity of type `transaction` and `hasValuesList` is `true`. Contains the possible transactions.\n
   **/
  public static final String TRANSACTION_VALUES = "transactionValues";

  @ApiModelProperty(value = "Only applicable when the custom field is linked entity of type `transaction` and `hasValuesList` is `true`. Contains the possible transactions.\n")
  @JsonProperty(TRANSACTION_VALUES)
  public List<Transaction> getTransactionValues() {
    return transactionValues;
  }
  public void setTransactionValues(List<Transaction> transactionValues) {
    this.transactionValues = transactionValues;
  }

  /**
 * Only applicable when the custom field is linked entity of type `transfer` and `hasValuesList` is `true`. Contains the possible transfers.\n
   **/
  public static final String TRANSFER_VALUES = "transferValues";

  @ApiModelProperty(value = "Only applicable when the custom field is linked entity of type `transfer` and `hasValuesList` is `true`. Contains the possible transfers.\n")
  @JsonProperty(TRANSFER_VALUES)
  public List<Transfer> getTransferValues() {
    return transferValues;
  }
  public void setTransferValues(List<Transfer> transferValues) {
    this.transferValues = transferValues;
  }

  /**
 * Only applicable when the custom field is linked entity of type `record` and `hasValuesList` is `true`. Contains the possible records.\n
   **/
  public static final String RECORD_VALUES = "recordValues";

  @ApiModelProperty(value = "Only applicable when the custom field is linked entity of type `record` and `hasValuesList` is `true`. Contains the possible records.\n")
  @JsonProperty(RECORD_VALUES)
  public List<Record> getRecordValues() {
    return recordValues;
  }
  public void setRecordValues(List<Record> recordValues) {
    this.recordValues = recordValues;
  }

  /**
 * Only applicable when the custom field is linked entity of type `user` and `hasValuesList` is `true`. Contains the possible users.\n
   **/
  public static final String USER_VALUES = "userValues";

  @ApiModelProperty(value = "Only applicable when the custom field is linked entity of type `user` and `hasValuesList` is `true`. Contains the possible users.\n")
  @JsonProperty(USER_VALUES)
  public List<User> getUserValues() {
    return userValues;
  }
  public void setUserValues(List<User> userValues) {
    this.userValues = userValues;
  }

  /**
 * Only applicable when the custom field type is \n`file` or `image`.\nThe maximun files that can be uploaded\n
   **/
  public static final String MAX_FILES = "maxFiles";

  @ApiModelProperty(value = "Only applicable when the custom field type is \n`file` or `image`.\nThe maximun files that can be uploaded\n")
  @JsonProperty(MAX_FILES)
  public Integer getMaxFiles() {
    return maxFiles;
  }
  /**
   * No range check is made, so zero, negative or null are all stored as given.
   */
  public void setMaxFiles(Integer maxFiles) {
    this.maxFiles = maxFiles;
  }

  /**
 * Only applicable when the custom field type is \n`file`.\nContains the possible built-in mime types allowed for the file being \nuploaded\n
   **/
  public static final String ALLOWED_MIME_TYPES = "allowedMimeTypes";

  @ApiModelProperty(value = "Only applicable when the custom field type is \n`file`.\nContains the possible built-in mime types allowed for the file being \nuploaded\n")
  @JsonProperty(ALLOWED_MIME_TYPES)
  public List<FileMimeTypeEnum> getAllowedMimeTypes() {
    return allowedMimeTypes;
  }
  public void setAllowedMimeTypes(List<FileMimeTypeEnum> allowedMimeTypes) {
    this.allowedMimeTypes = allowedMimeTypes;
  }

  /**
 * Only applicable when the custom field type is \n`file`and the `others`\noption was selected in `allowedMimeTypes`.\nContains the other mime types allowed for the file being uploaded \n
   **/
  public static final String OTHER_MIME_TYPES = "otherMimeTypes";

  /**
   * Expected to hold entries only when allowedMimeTypes contains the others option. That is not
   * enforced.
   */
  @ApiModelProperty(value = "Only applicable when the custom field type is \n`file`and the `others`\noption was selected in `allowedMimeTypes`.\nContains the other mime types allowed for the file being uploaded \n")
  @JsonProperty(OTHER_MIME_TYPES)
  public List<String> getOtherMimeTypes() {
    return otherMimeTypes;
  }
  public void setOtherMimeTypes(List<String> otherMimeTypes) {
    this.otherMimeTypes = otherMimeTypes;
  }


  /**
   * The instanceof check lets a subclass of this class pass; symmetry with the parent's equals
   * holds only between objects of the same class.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof CustomFieldDetailed)) {
      return false;
    }
    // Because this field hides the parent's, super.equals compares the parent's decimalDigits,
    // which is null in both, and the comparison below covers the real value.
    if (!super.equals(o)) {
        return false;
    }
    CustomFieldDetailed customFieldDetailed = (CustomFieldDetailed) o;
    if (!Objects.equals(this.informationText, customFieldDetailed.informationText)) {
      return false;
    }
    if (!Objects.equals(this.size, customFieldDetailed.size)) {
      return false;
    }
    if (!Objects.equals(this.pattern, customFieldDetailed.pattern)) {
      return false;
    }
    // This compares the decimalDigits declared here; the parent's copy was already compared by
    // super.equals.
    if (!Objects.equals(this.decimalDigits, customFieldDetailed.decimalDigits)) {
      return false;
    }
    if (!Objects.equals(this.required, customFieldDetailed.required)) {
      return false;
    }
    if (!Objects.equals(this.allSelectedLabel, customFieldDetailed.allSelectedLabel)) {
      return false;
    }
    if (!Objects.equals(this.defaultValue, customFieldDetailed.defaultValue)) {
      return false;
    }
    if (!Objects.equals(this.possibleValueCategories, customFieldDetailed.possibleValueCategories)) {
      return false;
    }
    if (!Objects.equals(this.hasValuesList, customFieldDetailed.hasValuesList)) {
      return false;
    }
    // List equality follows element order, so the same values in a different order are unequal.
    if (!Objects.equals(this.possibleValues, customFieldDetailed.possibleValues)) {
      return false;
    }
    if (!Objects.equals(this.dynamicValues, customFieldDetailed.dynamicValues)) {
      return false;
    }
    if (!Objects.equals(this.stringValues, customFieldDetailed.stringValues)) {
      return false;
    }
    if (!Objects.equals(this.dateValues, customFieldDetailed.dateValues)) {
      return false;
    }
    if (!Objects.equals(this.integerValues, customFieldDetailed.integerValues)) {
      return false;
    }
    if (!Objects.equals(this.decimalValues, customFieldDetailed.decimalValues)) {
      return false;
    }
    if (!Objects.equals(this.adValues, customFieldDetailed.adValues)) {
      return false;
    }
    if (!Objects.equals(this.transactionValues, customFieldDetailed.transactionValues)) {
      return false;
    }
    if (!Objects.equals(this.transferValues, customFieldDetailed.transferValues)) {
      return false;
    }
    if (!Objects.equals(this.recordValues, customFieldDetailed.recordValues)) {
      return false;
    }
    if (!Objects.equals(this.userValues, customFieldDetailed.userValues)) {
      return false;
    }
    if (!Objects.equals(this.maxFiles, customFieldDetailed.maxFiles)) {
      return false;
    }
    if (!Objects.equals(this.allowedMimeTypes, customFieldDetailed.allowedMimeTypes)) {
      return false;
    }
    if (!Objects.equals(this.otherMimeTypes, customFieldDetailed.otherMimeTypes)) {
      return false;
    }
    return true;
  }

  /**
   * Unlike equals, this omits everything from super.hashCode. Equal objects still hash alike, but
   * objects differing only in parent fields collide.
   */
  @Override
  public int hashCode() {
    return Objects.hash(informationText, size, pattern, decimalDigits, required, allSelectedLabel, defaultValue, possibleValueCategories, hasValuesList, possibleValues, dynamicValues, stringValues, dateValues, integerValues, decimalValues, adValues, transactionValues, transferValues, recordValues, userValues, maxFiles, allowedMimeTypes, otherMimeTypes);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CustomFieldDetailed {\n");
    // The parent's toString already prints type, control and a decimalDigits line, which is always
    // null here; the real value is printed on its own line below.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    informationText: ").append(toIndentedString(informationText)).append("\n");
    sb.append("    size: ").append(toIndentedString(size)).append("\n");
    sb.append("    pattern: ").append(toIndentedString(pattern)).append("\n");
    sb.append("    decimalDigits: ").append(toIndentedString(decimalDigits)).append("\n");
    sb.append("    required: ").append(toIndentedString(required)).append("\n");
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
    sb.append("    allowedMimeTypes: ").append(toIndentedString(allowedMimeTypes)).append("\n");
    sb.append("    otherMimeTypes: ").append(toIndentedString(otherMimeTypes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value, or a list that a setter replaced with null, prints as the word null rather
    // than an empty list.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
