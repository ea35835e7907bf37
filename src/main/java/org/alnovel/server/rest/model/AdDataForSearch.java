/*
 * Carries what a client needs to build an ad search form and show its results: categories, custom
 * and profile fields, field id lists, currencies, distance data, visible ad kinds, address fields,
 * groups and display flags. Jackson reads and writes it as JSON. Each getter is tagged with
 * @JsonProperty using one of the public name constants. Getters marked @Override implement
 * accessors declared by a supertype, and the rest are declared here. Setters store the reference
 * they receive and getters hand it back, so lists are shared with callers. equals and toString
 * first defer to the superclass, and toString indents nested text through toIndentedString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Information needed to perform and display results of an ads search.
 */

public class AdDataForSearch extends BaseAdDataForSearch implements RestModel 
{

  /**
   * Starts as an empty ArrayList, so the getter returns an empty list rather than null until a
   * setter replaces it; the same holds for each list field initialised this way.
   */
  private List<AdCategoryWithChildren> categories = new ArrayList<AdCategoryWithChildren>();
  
  /**
   * Detailed definitions of custom fields; the three id lists below hold plain strings, and
   * nothing in this class checks those ids against any other field.
   */
  private List<CustomFieldDetailed> customFields = new ArrayList<CustomFieldDetailed>();
  
  private List<String> fieldsInBasicSearch = new ArrayList<String>();
  
  private List<String> fieldsInAdvancedSearch = new ArrayList<String>();
  
  private List<String> fieldsInList = new ArrayList<String>();
  
  /**
   * The element type is BasicProfileFieldInput, while customProfileFields reuses
   * CustomFieldDetailed, the same type as customFields.
   */
  private List<BasicProfileFieldInput> basicProfileFields = new ArrayList<BasicProfileFieldInput>();
  
  private List<CustomFieldDetailed> customProfileFields = new ArrayList<CustomFieldDetailed>();
  
  private List<Currency> currencies = new ArrayList<Currency>();
  
  /**
   * Has no initializer, so it is null on a new instance, which is the state the getter describes
   * as the feature being unavailable.
   */
  private SearchByDistanceData searchByDistanceData;
  
  /**
   * The explicit null matches the default for an object field; null here means no display mode has
   * been set.
   */
  private AdCategoriesDisplayEnum categoriesDisplay = null;
  
  private List<AdKind> visibleKinds = new ArrayList<AdKind>();
  
  private List<AddressQueryFieldEnum> addressFieldsInSearch = new ArrayList<AddressQueryFieldEnum>();
  
  private List<Group> groups = new ArrayList<Group>();
  
  /**
   * Holds plain strings rather than Group objects, and nothing here checks that an entry matches
   * one of groups.
   */
  private List<String> defaultGroups = new ArrayList<String>();
  
  /**
   * Boxed Boolean with no initializer: it reads null until set, so callers must test for null
   * before unboxing to avoid a NullPointerException.
   */
  private Boolean hidePrice;
  
  private Boolean hideOwner;
  
  private AdQueryFilters query = null;

  public final static String CATEGORIES = "categories";
  public final static String CUSTOM_FIELDS = "customFields";
  public final static String FIELDS_IN_BASIC_SEARCH = "fieldsInBasicSearch";
  public final static String FIELDS_IN_ADVANCED_SEARCH = "fieldsInAdvancedSearch";
  public final static String FIELDS_IN_LIST = "fieldsInList";
  public final static String BASIC_PROFILE_FIELDS = "basicProfileFields";
  public final static String CUSTOM_PROFILE_FIELDS = "customProfileFields";
  public final static String CURRENCIES = "currencies";
  public final static String SEARCH_BY_DISTANCE_DATA = "searchByDistanceData";
  public final static String CATEGORIES_DISPLAY = "categoriesDisplay";
  public final static String VISIBLE_KINDS = "visibleKinds";
  public final static String ADDRESS_FIELDS_IN_SEARCH = "addressFieldsInSearch";
  public final static String GROUPS = "groups";
  public final static String DEFAULT_GROUPS = "defaultGroups";
  public final static String HIDE_PRICE = "hidePrice";
  public final static String HIDE_OWNER = "hideOwner";
  public final static String QUERY = "query";
  
  /**
  * Advertisement categories hierarchy linked to the advertisement.
  **/
  @Override
  @JsonProperty(CATEGORIES)
  public List<AdCategoryWithChildren> getCategories() {
    // Returns the stored list itself, not a copy, so a caller adding to it changes this object and
    // its equals and hashCode results.
    return categories;
  }
  @Override
  public void setCategories(List<AdCategoryWithChildren> categories) {
    // Stores the given reference as is; null is accepted, and the getter then returns null instead
    // of an empty list.
    this.categories = categories;
  }
  
  /**
  * The custom fields available for the ad.
  **/
  @Override
  @JsonProperty(CUSTOM_FIELDS)
  public List<CustomFieldDetailed> getCustomFields() {
    return customFields;
  }
  @Override
  public void setCustomFields(List<CustomFieldDetailed> customFields) {
    this.customFields = customFields;
  }
  
  /**
  * The field ids related to the basic operations.
  **/
  @Override
  @JsonProperty(FIELDS_IN_BASIC_SEARCH)
  public List<String> getFieldsInBasicSearch() {
    return fieldsInBasicSearch;
  }
  @Override
  public void setFieldsInBasicSearch(List<String> fieldsInBasicSearch) {
    this.fieldsInBasicSearch = fieldsInBasicSearch;
  }
  
  /**
  * The field ids related to the advanced operations.
  **/
  @Override
  @JsonProperty(FIELDS_IN_ADVANCED_SEARCH)
  public List<String> getFieldsInAdvancedSearch() {
    return fieldsInAdvancedSearch;
  }
  @Override
  public void setFieldsInAdvancedSearch(List<String> fieldsInAdvancedSearch) {
    this.fieldsInAdvancedSearch = fieldsInAdvancedSearch;
  }
  
  /**
  * The field ids related to the basic information shown in the results list.
  **/
  @Override
  @JsonProperty(FIELDS_IN_LIST)
  public List<String> getFieldsInList() {
    return fieldsInList;
  }
  @Override
  public void setFieldsInList(List<String> fieldsInList) {
    this.fieldsInList = fieldsInList;
  }
  
  /**
  * The basic profile fields available for the ad.
  **/
  @Override
  @JsonProperty(BASIC_PROFILE_FIELDS)
  public List<BasicProfileFieldInput> getBasicProfileFields() {
    return basicProfileFields;
  }
  @Override
  public void setBasicProfileFields(List<BasicProfileFieldInput> basicProfileFields) {
    this.basicProfileFields = basicProfileFields;
  }
  
  /**
  * The custom profile fields available for the ad.
  **/
  @Override
  @JsonProperty(CUSTOM_PROFILE_FIELDS)
  public List<CustomFieldDetailed> getCustomProfileFields() {
    return customProfileFields;
  }
  @Override
  public void setCustomProfileFields(List<CustomFieldDetailed> customProfileFields) {
    this.customProfileFields = customProfileFields;
  }
  
  /**
  * The currencies available for publication (if the ad has price).
  **/
  @Override
  @JsonProperty(CURRENCIES)
  public List<Currency> getCurrencies() {
    return currencies;
  }
  @Override
  public void setCurrencies(List<Currency> currencies) {
    this.currencies = currencies;
  }
  
  /**
  * The data needed in order to filter and order by distance. Will be null if the feature not available.
  **/
  @Override
  @JsonProperty(SEARCH_BY_DISTANCE_DATA)
  public SearchByDistanceData getSearchByDistanceData() {
    return searchByDistanceData;
  }
  @Override
  public void setSearchByDistanceData(SearchByDistanceData searchByDistanceData) {
    this.searchByDistanceData = searchByDistanceData;
  }
  
  /**
  * How should the categories be displayed, if at all
  **/
  @Override
  @JsonProperty(CATEGORIES_DISPLAY)
  public AdCategoriesDisplayEnum getCategoriesDisplay() {
    return categoriesDisplay;
  }
  @Override
  public void setCategoriesDisplay(AdCategoriesDisplayEnum categoriesDisplay) {
    this.categoriesDisplay = categoriesDisplay;
  }
  
  /**
  * The kinds of ads that are visible by this user
  **/
  @Override
  @JsonProperty(VISIBLE_KINDS)
  public List<AdKind> getVisibleKinds() {
    return visibleKinds;
  }
  @Override
  public void setVisibleKinds(List<AdKind> visibleKinds) {
    this.visibleKinds = visibleKinds;
  }
  
  /**
  * Which address fields should be enabled in the search
  **/
  @Override
  @JsonProperty(ADDRESS_FIELDS_IN_SEARCH)
  public List<AddressQueryFieldEnum> getAddressFieldsInSearch() {
    return addressFieldsInSearch;
  }
  @Override
  public void setAddressFieldsInSearch(List<AddressQueryFieldEnum> addressFieldsInSearch) {
    this.addressFieldsInSearch = addressFieldsInSearch;
  }
  
  /**
  * Allowed groups when publishing to multiple recipients group
  **/
  @JsonProperty(GROUPS)
  public List<Group> getGroups() {
    // Unlike the accessors above, this one has no @Override, so it is declared by this class
    // rather than by a supertype.
    return groups;
  }
  public void setGroups(List<Group> groups) {
    this.groups = groups;
  }
  
  /**
  * Either ids or internal names of the groups selected by default on the search
  **/
  @JsonProperty(DEFAULT_GROUPS)
  public List<String> getDefaultGroups() {
    // Entries may be ids or internal names, so a consumer must accept both forms when matching
    // them to groups.
    return defaultGroups;
  }
  public void setDefaultGroups(List<String> defaultGroups) {
    this.defaultGroups = defaultGroups;
  }
  
  /**
  * Should hide the price for the current logged user in the ads view / search operations
  **/
  @JsonProperty(HIDE_PRICE)
  public Boolean getHidePrice() {
    // Three possible results: true, false, or null when never set.
    return hidePrice;
  }
  public void setHidePrice(Boolean hidePrice) {
    this.hidePrice = hidePrice;
  }
  
  /**
  * Should hide the owner information for the current logged user in the ads view / search operations
  **/
  @JsonProperty(HIDE_OWNER)
  public Boolean getHideOwner() {
    return hideOwner;
  }
  public void setHideOwner(Boolean hideOwner) {
    this.hideOwner = hideOwner;
  }
  
  /**
  * The saved filter the user last executed on list ads, null if none.
  **/
  @JsonProperty(QUERY)
  public AdQueryFilters getQuery() {
    return query;
  }
  public void setQuery(AdQueryFilters query) {
    this.query = query;
  }
  
  
  /**
   * Two objects are equal when obj is an AdDataForSearch or a subclass, super.equals agrees, and
   * each listed field matches by Objects.equals.
   */
  @Override
  public boolean equals(java.lang.Object obj) {
    if (this == obj) {
      return true;
    }
    // instanceof also accepts subclasses, so the comparison is not limited to the exact class.
    if (obj == null || !(obj instanceof AdDataForSearch)) {
      return false;
    }
    // Inherited fields are checked first; a mismatch there ends the comparison before any field
    // below is read.
    if (!super.equals(obj)) {
      return false;
    }
    // The cast cannot fail because the instanceof test above passed.
    AdDataForSearch adDataForSearch = (AdDataForSearch) obj;
    // Objects.equals is null-safe: two null lists are equal, but a null list and an empty list are
    // not. Lists compare element by element in order, so [a, b] differs from [b, a].
    return Objects.equals(categories, adDataForSearch.categories) &&
        Objects.equals(customFields, adDataForSearch.customFields) &&
        Objects.equals(fieldsInBasicSearch, adDataForSearch.fieldsInBasicSearch) &&
        Objects.equals(fieldsInAdvancedSearch, adDataForSearch.fieldsInAdvancedSearch) &&
        Objects.equals(fieldsInList, adDataForSearch.fieldsInList) &&
        Objects.equals(basicProfileFields, adDataForSearch.basicProfileFields) &&
        Objects.equals(customProfileFields, adDataForSearch.customProfileFields) &&
        Objects.equals(currencies, adDataForSearch.currencies) &&
        Objects.equals(searchByDistanceData, adDataForSearch.searchByDistanceData) &&
        Objects.equals(categoriesDisplay, adDataForSearch.categoriesDisplay) &&
        Objects.equals(visibleKinds, adDataForSearch.visibleKinds) &&
        Objects.equals(addressFieldsInSearch, adDataForSearch.addressFieldsInSearch) &&
        Objects.equals(groups, adDataForSearch.groups) &&
        Objects.equals(hidePrice, adDataForSearch.hidePrice) &&
        Objects.equals(hideOwner, adDataForSearch.hideOwner) &&
        Objects.equals(query, adDataForSearch.query);
  }
  @Override
  public int hashCode() {
    // Each value hashed here is also compared in equals, so objects that equals accepts get the
    // same hash; a null value contributes 0 to the combination.
    return Objects.hash(categories, customFields, fieldsInBasicSearch, fieldsInAdvancedSearch, fieldsInList, basicProfileFields, customProfileFields, currencies, searchByDistanceData, categoriesDisplay, visibleKinds, addressFieldsInSearch, groups, hidePrice, hideOwner, query);
  }
  @Override
  public String toString() {
    // Builds one line per field, for example "    hidePrice: true", wrapped between "class
    // AdDataForSearch {" and "}".
    StringBuilder sb = new StringBuilder();
    sb.append("class AdDataForSearch {\n");
    // The superclass text comes first, with its inner line breaks indented, so its block stays
    // nested under this one.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    categories: ").append(toIndentedString(categories)).append("\n");
    sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
    sb.append("    fieldsInBasicSearch: ").append(toIndentedString(fieldsInBasicSearch)).append("\n");
    sb.append("    fieldsInAdvancedSearch: ").append(toIndentedString(fieldsInAdvancedSearch)).append("\n");
    sb.append("    fieldsInList: ").append(toIndentedString(fieldsInList)).append("\n");
    sb.append("    basicProfileFields: ").append(toIndentedString(basicProfileFields)).append("\n");
    sb.append("    customProfileFields: ").append(toIndentedString(customProfileFields)).append("\n");
    sb.append("    currencies: ").append(toIndentedString(currencies)).append("\n");
    sb.append("    searchByDistanceData: ").append(toIndentedString(searchByDistanceData)).append("\n");
    sb.append("    categoriesDisplay: ").append(toIndentedString(categoriesDisplay)).append("\n");
    sb.append("    visibleKinds: ").append(toIndentedString(visibleKinds)).append("\n");
    sb.append("    addressFieldsInSearch: ").append(toIndentedString(addressFieldsInSearch)).append("\n");
    sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
    sb.append("    hidePrice: ").append(toIndentedString(hidePrice)).append("\n");
    sb.append("    hideOwner: ").append(toIndentedString(hideOwner)).append("\n");
    sb.append("    query: ").append(toIndentedString(query)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null value prints as the text null instead of causing a NullPointerException on toString.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each line break, so a value printing as x on one line and y on the
    // next ends up with y indented four spaces, aligned under its label.
    return o.toString().replace("\n", "\n    ");
  }
}
