package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base model for the data needed to search records. Subclasses inherit the record permissions from
 * the parent type and add the field definitions used to build filters and result columns.
 */
@ApiModel(description="Common definitions for searching records")
public abstract class BaseRecordDataForSearch extends RecordBasePermissions implements RestModel {
  
  /**
   * The list of record fields that are either to be used as search filter
   * and / or in the result list
   **/
  private List<CustomFieldDetailed> customFields  = new ArrayList<CustomFieldDetailed>();
  
  /**
   * The internal names of the record fields that should be used as
   * search filters (separated fields, not keywords)
   **/
  private List<String> fieldsInSearch  = new ArrayList<String>();
  
  /**
   * Fields which can be used when filtering by user address, by using the `address.<addressField>` name 
   * Possibles values for each array element are:
   * * address: Filters by any field in the street address: `addressLine1`, `addressLine2`, `street`, `buildingNumber` or `complement`  
   * * city: Filters by city name
   * * country: Filters by country, represented as 2-letter, uppercase, ISO 3166-1 code (exact match)
   * * neighborhood: Filters by neighborhood name 
   * * poBox: Filters by post-office box (exact match)
   * * region: Filters by region or state
   * * zip: Filters by zip (postal) code (exact match)
   **/
  private List<AddressQueryFieldEnum> addressFieldsInSearch  = new ArrayList<AddressQueryFieldEnum>();
  
  /**
   * The internal names of the record fields that will be returned
   * together with each record, and should be shown in the result list
   **/
  private List<String> fieldsInList  = new ArrayList<String>();
  
  /**
   * The list of basic user profile fields that can be used as search filters. Only returned if searching user records.
   **/
  private List<BasicProfileFieldInput> basicProfileFields  = new ArrayList<BasicProfileFieldInput>();
  
  /**
   * The list of custom user profile fields that can be used as search filters. Only returned if searching user records.
   **/
  private List<CustomFieldDetailed> customProfileFields  = new ArrayList<CustomFieldDetailed>();
  
  /**
   * Property names used for JSON serialization. Renaming any of these changes the wire format, so
   * clients must be updated together with the constant.
   */
  public static final String CUSTOM_FIELDS = "customFields";
  public static final String FIELDS_IN_SEARCH = "fieldsInSearch";
  public static final String ADDRESS_FIELDS_IN_SEARCH = "addressFieldsInSearch";
  public static final String FIELDS_IN_LIST = "fieldsInList";
  public static final String BASIC_PROFILE_FIELDS = "basicProfileFields";
  public static final String CUSTOM_PROFILE_FIELDS = "customProfileFields";

 /**
   * The list of record fields that are either to be used as search filter (if its internal name is present on `fieldsInSearch`) and / or in the result list (if its internal name is present on `fieldsInList`) 
   **/
  @ApiModelProperty(value = "The list of record fields that are either to be used as search filter (if its internal name is present on `fieldsInSearch`) and / or in the result list (if its internal name is present on `fieldsInList`) \n")
@JsonProperty(CUSTOM_FIELDS)
  public List<CustomFieldDetailed> getCustomFields() {
    // The getter returns the live list, so a caller's changes go straight into this model and into
    // its equality and hash code.
    return customFields;
  }
  /**
   * The setter stores the list as given and does not copy it. A null argument replaces the empty
   * default, so later readers of the getter must handle null.
   */
  public void setCustomFields(List<CustomFieldDetailed> customFields) {
    this.customFields = customFields;
  }

 /**
   * The internal names of the record fields that should be used as
   * search filters (separated fields, not keywords)
   **/
  @ApiModelProperty(value = "The internal names of the record fields that should be used as\nsearch filters (separated fields, not keywords)\n")
@JsonProperty(FIELDS_IN_SEARCH)
  public List<String> getFieldsInSearch() {
    return fieldsInSearch;
  }
  /**
   * Entries are expected to match internal names of fields in customFields. The setter does not
   * check this.
   */
  public void setFieldsInSearch(List<String> fieldsInSearch) {
    this.fieldsInSearch = fieldsInSearch;
  }

 /**
   * Fields which can be used when filtering by user address, by using the `address.<addressField>` name  Possibles values for each array element are: * address: Filters by any field in the street address: `addressLine1`, `addressLine2`, `street`, `buildingNumber` or `complement`  * city: Filters by city name * country: Filters by country, represented as 2-letter, uppercase, ISO 3166-1 code (exact match) * neighborhood: Filters by neighborhood name  * poBox: Filters by post-office box (exact match) * region: Filters by region or state * zip: Filters by zip (postal) code (exact match) 
   **/
  @ApiModelProperty(value = "Fields which can be used when filtering by user address, by using the `address.<addressField>` name Possibles values for each array element are:\n* address: Filters by any field in the street address: `addressLine1`, `addressLine2`, `street`, `buildingNumber` or `complement`  \n* city: Filters by city name\n* country: Filters by country, represented as 2-letter, uppercase, ISO 3166-1 code (exact match)\n* neighborhood: Filters by neighborhood name \n* poBox: Filters by post-office box (exact match)\n* region: Filters by region or state\n* zip: Filters by zip (postal) code (exact match)\n")
@JsonProperty(ADDRESS_FIELDS_IN_SEARCH)
  public List<AddressQueryFieldEnum> getAddressFieldsInSearch() {
    return addressFieldsInSearch;
  }
  public void setAddressFieldsInSearch(List<AddressQueryFieldEnum> addressFieldsInSearch) {
    this.addressFieldsInSearch = addressFieldsInSearch;
  }

 /**
   * The internal names of the record fields that will be returned
   * together with each record, and should be shown in the result list
   **/
  @ApiModelProperty(value = "The internal names of the record fields that will be returned\ntogether with each record, and should be shown in the result list\n")
@JsonProperty(FIELDS_IN_LIST)
  public List<String> getFieldsInList() {
    return fieldsInList;
  }
  /**
   * As with fieldsInSearch, names here should refer to entries of customFields. A name may appear
   * in both lists when a field is both a filter and a result column.
   */
  public void setFieldsInList(List<String> fieldsInList) {
    this.fieldsInList = fieldsInList;
  }

 /**
   * The list of basic user profile fields that can be used as search filters. Only returned if searching user records.
   **/
  @ApiModelProperty(value = "The list of basic user profile fields that can be used as search filters. Only returned if searching user records.\n")
@JsonProperty(BASIC_PROFILE_FIELDS)
  public List<BasicProfileFieldInput> getBasicProfileFields() {
    return basicProfileFields;
  }
  public void setBasicProfileFields(List<BasicProfileFieldInput> basicProfileFields) {
    this.basicProfileFields = basicProfileFields;
  }

 /**
   * The list of custom user profile fields that can be used as search filters. Only returned if searching user records.
   **/
  @ApiModelProperty(value = "The list of custom user profile fields that can be used as search filters. Only returned if searching user records.\n")
@JsonProperty(CUSTOM_PROFILE_FIELDS)
  public List<CustomFieldDetailed> getCustomProfileFields() {
    return customProfileFields;
  }
  public void setCustomProfileFields(List<CustomFieldDetailed> customProfileFields) {
    this.customProfileFields = customProfileFields;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The instanceof test lets any subclass compare equal to another subclass or to this type when
    // the fields match, so subclasses that add state should override equals.
    if (o == null || !(o instanceof BaseRecordDataForSearch)) {
      return false;
    }
    // Parent state (the record permissions) must also match before the fields here are compared.
    if (!super.equals(o)) {
        return false;
    }
    BaseRecordDataForSearch baseRecordDataForSearch = (BaseRecordDataForSearch) o;
    // Lists are compared by content and order through List.equals, so the same fields in a
    // different order make two instances unequal.
    if (Objects.equals(customFields, baseRecordDataForSearch.customFields) &&
        Objects.equals(fieldsInSearch, baseRecordDataForSearch.fieldsInSearch) &&
        Objects.equals(addressFieldsInSearch, baseRecordDataForSearch.addressFieldsInSearch) &&
        Objects.equals(fieldsInList, baseRecordDataForSearch.fieldsInList) &&
        Objects.equals(basicProfileFields, baseRecordDataForSearch.basicProfileFields) &&
        Objects.equals(customProfileFields, baseRecordDataForSearch.customProfileFields)) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The parent hash is not mixed in even though equals checks parent state. This still keeps the
    // contract, because equal objects have equal fields here and so produce equal hashes.
    return Objects.hash(customFields, fieldsInSearch, addressFieldsInSearch, fieldsInList, basicProfileFields, customProfileFields);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BaseRecordDataForSearch {\n");
    
    // The parent's string form is nested on its own indented line so that its multi-line output
    // stays aligned inside this block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
    sb.append("    fieldsInSearch: ").append(toIndentedString(fieldsInSearch)).append("\n");
    sb.append("    addressFieldsInSearch: ").append(toIndentedString(addressFieldsInSearch)).append("\n");
    sb.append("    fieldsInList: ").append(toIndentedString(fieldsInList)).append("\n");
    sb.append("    basicProfileFields: ").append(toIndentedString(basicProfileFields)).append("\n");
    sb.append("    customProfileFields: ").append(toIndentedString(customProfileFields)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Fields can become null through the setters, and this check keeps toString from throwing in
    // that case.
    if (o == null) {
      return "null";
    }
    // Only line breaks after the first are indented, because the first line follows a label that
    // is already indented. For example, "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
