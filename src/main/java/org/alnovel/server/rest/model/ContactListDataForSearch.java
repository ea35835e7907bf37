package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Every list field starts empty, not null, so a freshly built instance serializes empty arrays. A
 * setter given null replaces that list, and the getter then returns null.
 */
@ApiModel(description = "Data for searching an user's contact list")

public class ContactListDataForSearch  implements RestModel{
  

  /**
   * Each custom field here is matched by internal name against fieldsInSearch and fieldsInList. A
   * field named in neither list is carried but used for nothing by this model.
   */
  private List<CustomFieldDetailed> customFields = new ArrayList<CustomFieldDetailed>();
  private List<String> fieldsInSearch = new ArrayList<String>();
  private List<AddressQueryFieldEnum> addressFieldsInSearch = new ArrayList<AddressQueryFieldEnum>();
  private List<String> fieldsInList = new ArrayList<String>();
  private ContactListQueryFilters query = null;
  /**
   * These Boolean flags have three states; null means unset and is distinct from false in equals
   * and in serialization.
   */
  private Boolean hasVisibleFields = null;
  private Boolean hasEditableFields = null;

  public static final String CUSTOM_FIELDS = "customFields";
  public static final String FIELDS_IN_SEARCH = "fieldsInSearch";
  public static final String ADDRESS_FIELDS_IN_SEARCH = "addressFieldsInSearch";
  public static final String FIELDS_IN_LIST = "fieldsInList";
  public static final String QUERY = "query";
  public static final String HAS_VISIBLE_FIELDS = "hasVisibleFields";
  public static final String HAS_EDITABLE_FIELDS = "hasEditableFields";

  /**
   * The list of contact custom fields that are either to be used as search filter (if its internal name is present on `fieldsInSearch`) and / or in the result list (if its internal name is present on `fieldsInList`) 
   **/
  @ApiModelProperty(value = "The list of contact custom fields that are either to be used as search filter (if its internal name is present on `fieldsInSearch`) and / or in the result list (if its internal name is present on `fieldsInList`) \n")
  @JsonProperty(CUSTOM_FIELDS)
  public List<CustomFieldDetailed> getCustomFields() {
    return customFields;
  }
  /**
   * The caller's list is stored by reference, so later changes to it show through this object and
   * alter equals and hashCode.
   */
  public void setCustomFields(List<CustomFieldDetailed> customFields) {
    this.customFields = customFields;
  }

  @ApiModelProperty(value = "The internal names of the contact custom fields that should be used as\nsearch filters (separated fields, not keywords)\n")
  @JsonProperty(FIELDS_IN_SEARCH)
  public List<String> getFieldsInSearch() {
    // The getter returns the live list, so callers can add or remove names in place.
    return fieldsInSearch;
  }
  public void setFieldsInSearch(List<String> fieldsInSearch) {
    this.fieldsInSearch = fieldsInSearch;
  }

  /**
   * Fields which can be used when filtering by user address, by using the `address.<addressField>` name Possibles values for each array element are:\n* address: Filters by any field in the street address: `addressLine1`, `addressLine2`, `street`, `buildingNumber` or `complement`  \n* city: Filters by city name\n* country: Filters by country, represented as 2-letter, uppercase, ISO 3166-1 code (exact match)\n* neighborhood: Filters by neighborhood name \n* poBox: Filters by post-office box (exact match)\n* region: Filters by region or state\n* zip: Filters by zip (postal) code (exact match)\n
   **/
  @ApiModelProperty(value = "Fields which can be used when filtering by user address, by using the `address.<addressField>` name Possibles values for each array element are:\n* address: Filters by any field in the street address: `addressLine1`, `addressLine2`, `street`, `buildingNumber` or `complement`  \n* city: Filters by city name\n* country: Filters by country, represented as 2-letter, uppercase, ISO 3166-1 code (exact match)\n* neighborhood: Filters by neighborhood name \n* poBox: Filters by post-office box (exact match)\n* region: Filters by region or state\n* zip: Filters by zip (postal) code (exact match)\n")
  @JsonProperty(ADDRESS_FIELDS_IN_SEARCH)
  public List<AddressQueryFieldEnum> getAddressFieldsInSearch() {
    return addressFieldsInSearch;
  }
  public void setAddressFieldsInSearch(List<AddressQueryFieldEnum> addressFieldsInSearch) {
    this.addressFieldsInSearch = addressFieldsInSearch;
  }

  @ApiModelProperty(value = "The internal names of the contact custom fields that will be returned\ntogether with each record, and should be shown in the result list\n")
  @JsonProperty(FIELDS_IN_LIST)
  public List<String> getFieldsInList() {
    return fieldsInList;
  }
  public void setFieldsInList(List<String> fieldsInList) {
    this.fieldsInList = fieldsInList;
  }

  @ApiModelProperty(value = "Default query filters for searching records\n")
  @JsonProperty(QUERY)
  public ContactListQueryFilters getQuery() {
    return query;
  }
  public void setQuery(ContactListQueryFilters query) {
    this.query = query;
  }

  /**
   * This flag can be used to know whether selecting a contact in the \ncontact list should show direclty the user profile or a contact details\npage to show additional custom fields.\n
   **/
  @ApiModelProperty(value = "This flag can be used to know whether selecting a contact in the \ncontact list should show direclty the user profile or a contact details\npage to show additional custom fields.\n")
  @JsonProperty(HAS_VISIBLE_FIELDS)
  public Boolean getHasVisibleFields() {
    return hasVisibleFields;
  }
  public void setHasVisibleFields(Boolean hasVisibleFields) {
    this.hasVisibleFields = hasVisibleFields;
  }

  /**
   * This flag can be used to know whether the contact should be added\ndirectly to the user's contact list or a page should be shown\nfor the user to fill in the contact custom fields.\n
   **/
  @ApiModelProperty(value = "This flag can be used to know whether the contact should be added\ndirectly to the user's contact list or a page should be shown\nfor the user to fill in the contact custom fields.\n")
  @JsonProperty(HAS_EDITABLE_FIELDS)
  public Boolean getHasEditableFields() {
    return hasEditableFields;
  }
  public void setHasEditableFields(Boolean hasEditableFields) {
    this.hasEditableFields = hasEditableFields;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // This class has no superclass state, so unlike the other models equals checks only its own
    // fields.
    if ((o == null) || !(o instanceof ContactListDataForSearch)) {
      return false;
    }
    
    ContactListDataForSearch contactListDataForSearch = (ContactListDataForSearch)o;
    // List equality is ordered, so the same field names in a different order make two instances
    // unequal.
    return Objects.equals(this.customFields, contactListDataForSearch.customFields) &&
        Objects.equals(this.fieldsInSearch, contactListDataForSearch.fieldsInSearch) &&
        Objects.equals(this.addressFieldsInSearch, contactListDataForSearch.addressFieldsInSearch) &&
        Objects.equals(this.fieldsInList, contactListDataForSearch.fieldsInList) &&
        Objects.equals(this.query, contactListDataForSearch.query) &&
        Objects.equals(this.hasVisibleFields, contactListDataForSearch.hasVisibleFields) &&
        Objects.equals(this.hasEditableFields, contactListDataForSearch.hasEditableFields);
  }

  @Override
  public int hashCode() {
    // The hash covers every field compared in equals, so mutating a list after putting the object
    // in a hashed collection will lose it there.
    return Objects.hash(customFields, fieldsInSearch, addressFieldsInSearch, fieldsInList, query, hasVisibleFields, hasEditableFields);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ContactListDataForSearch {\n");
    
    sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
    sb.append("    fieldsInSearch: ").append(toIndentedString(fieldsInSearch)).append("\n");
    sb.append("    addressFieldsInSearch: ").append(toIndentedString(addressFieldsInSearch)).append("\n");
    sb.append("    fieldsInList: ").append(toIndentedString(fieldsInList)).append("\n");
    sb.append("    query: ").append(toIndentedString(query)).append("\n");
    sb.append("    hasVisibleFields: ").append(toIndentedString(hasVisibleFields)).append("\n");
    sb.append("    hasEditableFields: ").append(toIndentedString(hasEditableFields)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Nested output such as the query filters is shifted by four spaces per line to stay readable
    // inside this block.
    return o.toString().replace("\n", "\n    ");
  }
}
