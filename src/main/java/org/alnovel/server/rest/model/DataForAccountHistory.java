/*
 * Holds the data a client needs to search one account's history: the account itself, display and
 * filter flags, the custom fields offered as filters and as list columns, and the default query.
 * It is a mutable bean whose getters carry @JsonProperty names, so Jackson reads and writes it
 * through those accessors, and it inherits further search data from BaseTransferDataForSearch. The
 * equals and toString methods take in the parent's state before this class's eight fields, while
 * hashCode uses only the eight. The string constants at the end repeat those eight JSON property
 * names.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "Contains data used to search the history of a given account")
public class DataForAccountHistory extends BaseTransferDataForSearch implements RestModel {

  /**
   * Null until set; the objects here are stored and returned as given, with no copying.
   */
  private AccountWithCurrency account = null;
  private String transactionNumberMask = null;
  /**
   * The boxed Boolean flags have three states: null means the value was never set, and equals and
   * toString treat it as distinct from false.
   */
  private Boolean canFilterByDirection = null;
  private Boolean showDescriptionInFilters = null;
  private Boolean showDescriptionInList = null;
  /**
   * Both lists start empty rather than null, so a freshly built object serializes them as empty
   * arrays; a setter may still replace either with null.
   */
  private List<CustomFieldDetailed> customFieldsInSearch = new ArrayList<CustomFieldDetailed>();
  private List<CustomField> customFieldsInList = new ArrayList<CustomField>();
  private AccountHistoryQueryFilters query = null;


  /**
   * Information about this specific account
   *
   **/
  @ApiModelProperty(value = "Information about this specific account")
  @JsonProperty("account")
  public AccountWithCurrency getAccount() {
    return account;
  }
  public void setAccount(AccountWithCurrency account) {
    this.account = account;
  }

  /**
   * If a transaction number is used for this account, is a pattern that
   * represent it.
   *
   **/
  @ApiModelProperty(value = "If a transaction number is used for this account, is a pattern that\nrepresent it.\n")
  @JsonProperty("transactionNumberMask")
  public String getTransactionNumberMask() {
    return transactionNumberMask;
  }
  public void setTransactionNumberMask(String transactionNumberMask) {
    this.transactionNumberMask = transactionNumberMask;
  }

  /**
   * Whether the current user can use the direction filter by direction.
   * In some cases, such as restricted operators that can only see
   * incoming or outgoing payments, this flag will be `false`.
   *
   **/
  @ApiModelProperty(value = "Whether the current user can use the direction filter by direction.\nIn some cases, such as restricted operators that can only see\nincoming or outgoing payments, this flag will be `false`.\n")
  @JsonProperty("canFilterByDirection")
  public Boolean getCanFilterByDirection() {
    return canFilterByDirection;
  }
  public void setCanFilterByDirection(Boolean canFilterByDirection) {
    this.canFilterByDirection = canFilterByDirection;
  }

  /**
   * Whether to show the description as filter or not
   *
   **/
  @ApiModelProperty(value = "Whether to show the description as filter or not")
  @JsonProperty("showDescriptionInFilters")
  public Boolean getShowDescriptionInFilters() {
    return showDescriptionInFilters;
  }
  public void setShowDescriptionInFilters(Boolean showDescriptionInFilters) {
    this.showDescriptionInFilters = showDescriptionInFilters;
  }

  /**
   * Whether to show the description in the result list or not
   *
   **/
  @ApiModelProperty(value = "Whether to show the description in the result list or not")
  @JsonProperty("showDescriptionInList")
  public Boolean getShowDescriptionInList() {
    return showDescriptionInList;
  }
  public void setShowDescriptionInList(Boolean showDescriptionInList) {
    this.showDescriptionInList = showDescriptionInList;
  }

  /**
   * Detailed references for custom fields that are set to be used
   * as search filters 
   *
   **/
  @ApiModelProperty(value = "Detailed references for custom fields that are set to be used\nas search filters \n")
  @JsonProperty("customFieldsInSearch")
  public List<CustomFieldDetailed> getCustomFieldsInSearch() {
    // Returns the live list, so a caller adding to it changes this object's state and its hash.
    return customFieldsInSearch;
  }
  /**
   * Stores the caller's list itself, so later changes the caller makes show through this object.
   */
  public void setCustomFieldsInSearch(List<CustomFieldDetailed> customFieldsInSearch) {
    this.customFieldsInSearch = customFieldsInSearch;
  }

  /**
   * Simple references for custom fields that are set to be used
   * on the search result list 
   *
   **/
  @ApiModelProperty(value = "Simple references for custom fields that are set to be used\non the search result list \n")
  @JsonProperty("customFieldsInList")
  public List<CustomField> getCustomFieldsInList() {
    return customFieldsInList;
  }
  public void setCustomFieldsInList(List<CustomField> customFieldsInList) {
    this.customFieldsInList = customFieldsInList;
  }

  /**
   * Default query filters for the account history
   *
   **/
  @ApiModelProperty(value = "Default query filters for the account history\n")
  @JsonProperty("query")
  public AccountHistoryQueryFilters getQuery() {
    return query;
  }
  public void setQuery(AccountHistoryQueryFilters query) {
    this.query = query;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    // The same-reference shortcut skips comparing every field.
    if (this == o) {
      return true;
    }
    // Uses instanceof rather than an exact class check, so an instance of a subclass passes this
    // test.
    if (o == null || !(o instanceof DataForAccountHistory)) {
      return false;
    }
    // The parent compares the inherited search data first; if that differs, the fields below are
    // never looked at.
    if (!super.equals(o)) {
      return false;
    }
    DataForAccountHistory dataForAccountHistory = (DataForAccountHistory) o;
    // Objects.equals treats two nulls as equal, so an unset flag matches only another unset flag,
    // never false.
    return Objects.equals(this.account, dataForAccountHistory.account) &&
        Objects.equals(this.transactionNumberMask, dataForAccountHistory.transactionNumberMask) &&
        Objects.equals(this.canFilterByDirection, dataForAccountHistory.canFilterByDirection) &&
        Objects.equals(this.showDescriptionInFilters, dataForAccountHistory.showDescriptionInFilters) &&
        Objects.equals(this.showDescriptionInList, dataForAccountHistory.showDescriptionInList) &&
        Objects.equals(this.customFieldsInSearch, dataForAccountHistory.customFieldsInSearch) &&
        Objects.equals(this.customFieldsInList, dataForAccountHistory.customFieldsInList) &&
        Objects.equals(this.query, dataForAccountHistory.query);
  }

  @Override
  public int hashCode() {
    // Only this class's eight fields are hashed. Equal objects agree on all of them and so hash
    // alike, while two objects that differ only in inherited state may collide. Lists hash by
    // content, so two separate empty lists give the same value.
    return Objects.hash(account, transactionNumberMask, canFilterByDirection, showDescriptionInFilters, showDescriptionInList, customFieldsInSearch, customFieldsInList, query);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DataForAccountHistory {\n");
    
    // The parent's text goes first, with its inner lines shifted four spaces so the nesting stays
    // readable.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    account: ").append(toIndentedString(account)).append("\n");
    sb.append("    transactionNumberMask: ").append(toIndentedString(transactionNumberMask)).append("\n");
    sb.append("    canFilterByDirection: ").append(toIndentedString(canFilterByDirection)).append("\n");
    sb.append("    showDescriptionInFilters: ").append(toIndentedString(showDescriptionInFilters)).append("\n");
    sb.append("    showDescriptionInList: ").append(toIndentedString(showDescriptionInList)).append("\n");
    sb.append("    customFieldsInSearch: ").append(toIndentedString(customFieldsInSearch)).append("\n");
    sb.append("    customFieldsInList: ").append(toIndentedString(customFieldsInList)).append("\n");
    sb.append("    query: ").append(toIndentedString(query)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null is printed as the literal text "null" instead of calling toString on it.
    if (o == null) {
      return "null";
    }
    // Four spaces are added after every newline, so a value that prints as two lines "a" and "b"
    // becomes "a", newline, four spaces, "b". The first line is indented by the caller's prefix
    // instead.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Each constant equals the JSON property name on the matching getter; for example, QUERY is
   * "query". Keep the two in step when renaming either one.
   */
  public static final String ACCOUNT = "account";
  public static final String TRANSACTION_NUMBER_MASK = "transactionNumberMask";
  public static final String CAN_FILTER_BY_DIRECTION = "canFilterByDirection";
  public static final String SHOW_DESCRIPTION_IN_FILTERS = "showDescriptionInFilters";
  public static final String SHOW_DESCRIPTION_IN_LIST = "showDescriptionInList";
  public static final String CUSTOM_FIELDS_IN_SEARCH = "customFieldsInSearch";
  public static final String CUSTOM_FIELDS_IN_LIST = "customFieldsInList";
  public static final String QUERY = "query";
}
