package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Filters specific to contact lists; paging and other shared filters come from QueryFilters and
 * take part in equals through super.equals.
 */
@ApiModel(description = "Search filters for an user's contact list")

public class ContactListQueryFilters extends QueryFilters implements RestModel {
  

  private String keywords = null;
  /**
   * Each element is one field:value entry. For example "tradeType:offer|search" gives two
   * alternative values, and "extraDate:|2001-12-31" gives a range with only an upper bound.
   */
  private List<String> customFields = new ArrayList<String>();
  /**
   * Null leaves the order unset; the serialized form of each constant is its lowercase camel-case
   * value.
   */
  private ContactOrderByEnum orderBy = null;

  public static final String KEYWORDS = "keywords";
  public static final String CUSTOM_FIELDS = "customFields";
  public static final String ORDER_BY = "orderBy";

  /**
   * Textual search keywords. Sometimes, like in user search, the fields\nmatched depends on what is configured on the products.\n
   **/
  @ApiModelProperty(value = "Textual search keywords. Sometimes, like in user search, the fields\nmatched depends on what is configured on the products.\n")
  @JsonProperty(KEYWORDS)
  public String getKeywords() {
    return keywords;
  }
  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }

  /**
   * Concat custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=tradeType:offer|search,extraDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `tradeType` is either `offer` or `search`, and whose `extraDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customValues=extraDate:|2001-12-31`.      \n
   **/
  @ApiModelProperty(value = "Concat custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=tradeType:offer|search,extraDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `tradeType` is either `offer` or `search`, and whose `extraDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customValues=extraDate:|2001-12-31`.      \n")
  @JsonProperty(CUSTOM_FIELDS)
  public List<String> getCustomFields() {
    return customFields;
  }
  /**
   * The list is stored by reference and starts empty; passing null makes the getter return null.
   */
  public void setCustomFields(List<String> customFields) {
    this.customFields = customFields;
  }

  /**
   * Possible options for ordering the results of a contact list. Possible values are:\n* alphabeticallyAsc: Users are ordered by name (or whatever field is set to format users) in ascending order.\n* alphabeticallyDesc: Users are ordered by name (or whatever field is set to format users) in descending order.\n* relevance: This is the default if keywords are used. Best matching users come first.\n
   **/
  @ApiModelProperty(value = "Possible options for ordering the results of a contact list. Possible values are:\n* alphabeticallyAsc: Users are ordered by name (or whatever field is set to format users) in ascending order.\n* alphabeticallyDesc: Users are ordered by name (or whatever field is set to format users) in descending order.\n* relevance: This is the default if keywords are used. Best matching users come first.\n")
  @JsonProperty(ORDER_BY)
  public ContactOrderByEnum getOrderBy() {
    return orderBy;
  }
  public void setOrderBy(ContactOrderByEnum orderBy) {
    this.orderBy = orderBy;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if ((o == null) || !(o instanceof ContactListQueryFilters)) {
      return false;
    }
    
    // Two filters with the same keywords but different inherited filters are unequal.
    if (!super.equals(o)) {
      return false;
    }
    ContactListQueryFilters contactListQueryFilters = (ContactListQueryFilters)o;
    return Objects.equals(this.keywords, contactListQueryFilters.keywords) &&
        Objects.equals(this.customFields, contactListQueryFilters.customFields) &&
        Objects.equals(this.orderBy, contactListQueryFilters.orderBy);
  }

  @Override
  public int hashCode() {
    // The hash leaves out inherited filter state, so filters that differ only in shared fields
    // share a hash; equals still tells them apart.
    return Objects.hash(keywords, customFields, orderBy);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ContactListQueryFilters {\n");
    
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    keywords: ").append(toIndentedString(keywords)).append("\n");
    sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
    sb.append("    orderBy: ").append(toIndentedString(orderBy)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}
