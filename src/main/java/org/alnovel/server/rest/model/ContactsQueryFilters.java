package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * These filters describe the users who are contacts; the full-text and paging filters come from
 * FullTextQueryFilters.
 */
@ApiModel(description = "Search filters for users that are contacts, not contacts themselves\n")

public class ContactsQueryFilters extends FullTextQueryFilters implements RestModel{
  

  /**
   * All three options are nullable Booleans; null and false compare as different values in equals.
   */
  private Boolean ignoreProfileFieldsInList = null;
  private Boolean includeGroup = null;
  private Boolean includeGroupSet = null;

  public static final String IGNORE_PROFILE_FIELDS_IN_LIST = "ignoreProfileFieldsInList";
  public static final String INCLUDE_GROUP = "includeGroup";
  public static final String INCLUDE_GROUP_SET = "includeGroupSet";

  /**
   * When set to `true`, instead of returning users with corresponding profile fields set on list, will return them with `display` and `shortDisplay`. \n
   **/
  @ApiModelProperty(value = "When set to `true`, instead of returning users with corresponding profile fields set on list, will return them with `display` and `shortDisplay`. \n")
  @JsonProperty(IGNORE_PROFILE_FIELDS_IN_LIST)
  public Boolean getIgnoreProfileFieldsInList() {
    return ignoreProfileFieldsInList;
  }
  public void setIgnoreProfileFieldsInList(Boolean ignoreProfileFieldsInList) {
    this.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
  }

  /**
   * When set to `true` and the logged user has permission to view user groups, will return the `group` property on users. \n
   **/
  @ApiModelProperty(value = "When set to `true` and the logged user has permission to view user groups, will return the `group` property on users. \n")
  @JsonProperty(INCLUDE_GROUP)
  public Boolean getIncludeGroup() {
    return includeGroup;
  }
  public void setIncludeGroup(Boolean includeGroup) {
    this.includeGroup = includeGroup;
  }

  /**
   * When set to `true` and the logged user has permission to view user group sets, will return the `groupSet` property on users. \n
   **/
  @ApiModelProperty(value = "When set to `true` and the logged user has permission to view user group sets, will return the `groupSet` property on users. \n")
  @JsonProperty(INCLUDE_GROUP_SET)
  public Boolean getIncludeGroupSet() {
    return includeGroupSet;
  }
  public void setIncludeGroupSet(Boolean includeGroupSet) {
    this.includeGroupSet = includeGroupSet;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if ((o == null) || !(o instanceof ContactsQueryFilters)) {
      return false;
    }
    
    // Inherited full-text filters must match before the three local options are compared.
    if (!super.equals(o)) {
      return false;
    }
    ContactsQueryFilters contactsQueryFilters = (ContactsQueryFilters)o;
    return Objects.equals(this.ignoreProfileFieldsInList, contactsQueryFilters.ignoreProfileFieldsInList) &&
        Objects.equals(this.includeGroup, contactsQueryFilters.includeGroup) &&
        Objects.equals(this.includeGroupSet, contactsQueryFilters.includeGroupSet);
  }

  @Override
  public int hashCode() {
    // The hash covers only the local options, so instances that differ only in inherited filters
    // collide while staying unequal.
    return Objects.hash(ignoreProfileFieldsInList, includeGroup, includeGroupSet);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ContactsQueryFilters {\n");
    
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    ignoreProfileFieldsInList: ").append(toIndentedString(ignoreProfileFieldsInList)).append("\n");
    sb.append("    includeGroup: ").append(toIndentedString(includeGroup)).append("\n");
    sb.append("    includeGroupSet: ").append(toIndentedString(includeGroupSet)).append("\n");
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
    // Each line of nested superclass output is indented four spaces to sit under this object's
    // header.
    return o.toString().replace("\n", "\n    ");
  }
}
