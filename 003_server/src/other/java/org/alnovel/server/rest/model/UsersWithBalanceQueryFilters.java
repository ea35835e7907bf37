/*
 * Holds the criteria for a paged query over users and their balances, as a mutable bean that
 * Jackson reads and writes through the annotated getters and setters. The getters marked @Override
 * replace accessors declared in a supertype, but every value lives in a field of this class.
 * Balance criteria (account type, balance ranges, negative-since period and ordering) sit
 * alongside the general user criteria. equals defers to the parent first and then compares the
 * local fields, and hashCode hashes the local fields. toString nests the parent's text inside its
 * own indented block.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Filters for querying users with balance
 */
public class UsersWithBalanceQueryFilters extends BasicUserQueryFilters  implements RestModel {

  /**
   * Boxed types, so each option stays null until it is set; this class gives none of them a
   * default and leaves any defaulting to whoever reads the filter.
   */
  private Integer page;
  private Integer pageSize;
  private Boolean skipTotalCount;
  private String keywords;
  /**
   * Starts as an empty list, so a filter built without this key returns an empty list rather than
   * null. A setter call, including one made by Jackson for an explicit JSON null, can still
   * replace it with null.
   */
  private List<String> profileFields = new ArrayList<String>();
  /**
   * Latitude, longitude and maxDistance are independent nullable values; nothing here checks that
   * they arrive together or fall in any range.
   */
  private Double latitude;
  private Double longitude;
  private Double maxDistance;
  private Boolean ignoreProfileFieldsInList;
  /**
   * Both lists are kept exactly as given; this class does not check one against the other, so an
   * id may appear in both.
   */
  private List<String> usersToExclude = new ArrayList<String>();
  private List<String> usersToInclude = new ArrayList<String>();
  /**
   * Each period is a list of DateTime values with no length or order check here; the starting
   * state is an empty list.
   */
  private List<DateTime> activationPeriod = new ArrayList<DateTime>();
  private List<DateTime> creationPeriod = new ArrayList<DateTime>();
  private List<DateTime> lastLoginPeriod = new ArrayList<DateTime>();
  private List<String> groups = new ArrayList<String>();
  private List<String> products = new ArrayList<String>();
  private Boolean productsIndividuallyAssigned;
  private List<String> brokers = new ArrayList<String>();
  private Boolean mainBrokerOnly;
  private List<String> acceptedAgreements = new ArrayList<String>();
  private List<String> notAcceptedAgreements = new ArrayList<String>();
  /**
   * includeGroup and includeGroupSet are stored and compared as two separate flags; neither one
   * changes the other here.
   */
  private Boolean includeGroup;
  private Boolean includeGroupSet;
  private UserAddressResultEnum addressResult;
  private List<UserStatusEnum> statuses = new ArrayList<UserStatusEnum>();
  private String accountType;
  /**
   * Balance ranges are plain Integer lists with no size check. equals compares them element by
   * element in order, so [0, 100] and [100, 0] are different filters.
   */
  private List<Integer> balanceRange = new ArrayList<Integer>();
  private List<DateTime> negativeSincePeriod = new ArrayList<DateTime>();
  private List<Integer> mediumBalanceRange = new ArrayList<Integer>();
  private UsersWithBalanceOrderByEnum orderBy;

  public static final String PAGE = "page";
  public static final String PAGE_SIZE = "pageSize";
  public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
  public static final String KEYWORDS = "keywords";
  public static final String PROFILE_FIELDS = "profileFields";
  public static final String LATITUDE = "latitude";
  public static final String LONGITUDE = "longitude";
  public static final String MAX_DISTANCE = "maxDistance";
  public static final String IGNORE_PROFILE_FIELDS_IN_LIST = "ignoreProfileFieldsInList";
  public static final String USERS_TO_EXCLUDE = "usersToExclude";
  public static final String USERS_TO_INCLUDE = "usersToInclude";
  public static final String ACTIVATION_PERIOD = "activationPeriod";
  public static final String CREATION_PERIOD = "creationPeriod";
  public static final String LAST_LOGIN_PERIOD = "lastLoginPeriod";
  public static final String GROUPS = "groups";
  public static final String PRODUCTS = "products";
  public static final String PRODUCTS_INDIVIDUALLY_ASSIGNED = "productsIndividuallyAssigned";
  public static final String BROKERS = "brokers";
  public static final String MAIN_BROKER_ONLY = "mainBrokerOnly";
  public static final String ACCEPTED_AGREEMENTS = "acceptedAgreements";
  public static final String NOT_ACCEPTED_AGREEMENTS = "notAcceptedAgreements";
  public static final String INCLUDE_GROUP = "includeGroup";
  public static final String INCLUDE_GROUP_SET = "includeGroupSet";
  public static final String ADDRESS_RESULT = "addressResult";
  public static final String STATUSES = "statuses";
  public static final String ACCOUNT_TYPE = "accountType";
  public static final String BALANCE_RANGE = "balanceRange";
  public static final String NEGATIVE_SINCE_PERIOD = "negativeSincePeriod";
  public static final String MEDIUM_BALANCE_RANGE = "mediumBalanceRange";
  public static final String ORDER_BY = "orderBy";

  @Override
  @JsonProperty(PAGE)
  public Integer getPage() {
    return page;
  }
  /**
   * Stores the value unchecked; zero, negative or null page numbers pass through unchanged.
   */
  @Override
  public void setPage(Integer page) {
    this.page = page;
  }

  @Override
  @JsonProperty(PAGE_SIZE)
  public Integer getPageSize() {
    return pageSize;
  }
  @Override
  public void setPageSize(Integer pageSize) {
    this.pageSize = pageSize;
  }

  @Override
  @JsonProperty(SKIP_TOTAL_COUNT)
  public Boolean getSkipTotalCount() {
    return skipTotalCount;
  }
  @Override
  public void setSkipTotalCount(Boolean skipTotalCount) {
    this.skipTotalCount = skipTotalCount;
  }

  @Override
  @JsonProperty(KEYWORDS)
  public String getKeywords() {
    return keywords;
  }
  @Override
  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }

  /**
   * Returns the stored list itself, so adding to or clearing the returned list changes this filter
   * and its equals and hashCode results.
   */
  @Override
  @JsonProperty(PROFILE_FIELDS)
  public List<String> getProfileFields() {
    return profileFields;
  }
  /**
   * Keeps a reference to the caller's list rather than a copy, so later changes the caller makes
   * to that list also change this filter.
   */
  @Override
  public void setProfileFields(List<String> profileFields) {
    this.profileFields = profileFields;
  }

  @Override
  @JsonProperty(LATITUDE)
  public Double getLatitude() {
    return latitude;
  }
  @Override
  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  @Override
  @JsonProperty(LONGITUDE)
  public Double getLongitude() {
    return longitude;
  }
  @Override
  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  @Override
  @JsonProperty(MAX_DISTANCE)
  public Double getMaxDistance() {
    return maxDistance;
  }
  @Override
  public void setMaxDistance(Double maxDistance) {
    this.maxDistance = maxDistance;
  }

  @Override
  @JsonProperty(IGNORE_PROFILE_FIELDS_IN_LIST)
  public Boolean getIgnoreProfileFieldsInList() {
    return ignoreProfileFieldsInList;
  }
  @Override
  public void setIgnoreProfileFieldsInList(Boolean ignoreProfileFieldsInList) {
    this.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
  }

  @Override
  @JsonProperty(USERS_TO_EXCLUDE)
  public List<String> getUsersToExclude() {
    return usersToExclude;
  }
  @Override
  public void setUsersToExclude(List<String> usersToExclude) {
    this.usersToExclude = usersToExclude;
  }

  @Override
  @JsonProperty(USERS_TO_INCLUDE)
  public List<String> getUsersToInclude() {
    return usersToInclude;
  }
  @Override
  public void setUsersToInclude(List<String> usersToInclude) {
    this.usersToInclude = usersToInclude;
  }

  /**
   * Like the other list getters, this hands out the live list, so changes made through it alter
   * the stored period.
   */
  @Override
  @JsonProperty(ACTIVATION_PERIOD)
  public List<DateTime> getActivationPeriod() {
    return activationPeriod;
  }
  @Override
  public void setActivationPeriod(List<DateTime> activationPeriod) {
    this.activationPeriod = activationPeriod;
  }

  @Override
  @JsonProperty(CREATION_PERIOD)
  public List<DateTime> getCreationPeriod() {
    return creationPeriod;
  }
  @Override
  public void setCreationPeriod(List<DateTime> creationPeriod) {
    this.creationPeriod = creationPeriod;
  }

  @Override
  @JsonProperty(LAST_LOGIN_PERIOD)
  public List<DateTime> getLastLoginPeriod() {
    return lastLoginPeriod;
  }
  @Override
  public void setLastLoginPeriod(List<DateTime> lastLoginPeriod) {
    this.lastLoginPeriod = lastLoginPeriod;
  }

  @Override
  @JsonProperty(GROUPS)
  public List<String> getGroups() {
    return groups;
  }
  @Override
  public void setGroups(List<String> groups) {
    this.groups = groups;
  }

  @Override
  @JsonProperty(PRODUCTS)
  public List<String> getProducts() {
    return products;
  }
  @Override
  public void setProducts(List<String> products) {
    this.products = products;
  }

  @Override
  @JsonProperty(PRODUCTS_INDIVIDUALLY_ASSIGNED)
  public Boolean getProductsIndividuallyAssigned() {
    return productsIndividuallyAssigned;
  }
  @Override
  public void setProductsIndividuallyAssigned(Boolean productsIndividuallyAssigned) {
    this.productsIndividuallyAssigned = productsIndividuallyAssigned;
  }

  @Override
  @JsonProperty(BROKERS)
  public List<String> getBrokers() {
    return brokers;
  }
  @Override
  public void setBrokers(List<String> brokers) {
    this.brokers = brokers;
  }

  @Override
  @JsonProperty(MAIN_BROKER_ONLY)
  public Boolean getMainBrokerOnly() {
    return mainBrokerOnly;
  }
  @Override
  public void setMainBrokerOnly(Boolean mainBrokerOnly) {
    this.mainBrokerOnly = mainBrokerOnly;
  }

  @Override
  @JsonProperty(ACCEPTED_AGREEMENTS)
  public List<String> getAcceptedAgreements() {
    return acceptedAgreements;
  }
  @Override
  public void setAcceptedAgreements(List<String> acceptedAgreements) {
    this.acceptedAgreements = acceptedAgreements;
  }

  @Override
  @JsonProperty(NOT_ACCEPTED_AGREEMENTS)
  public List<String> getNotAcceptedAgreements() {
    return notAcceptedAgreements;
  }
  @Override
  public void setNotAcceptedAgreements(List<String> notAcceptedAgreements) {
    this.notAcceptedAgreements = notAcceptedAgreements;
  }

  @Override
  @JsonProperty(INCLUDE_GROUP)
  public Boolean getIncludeGroup() {
    return includeGroup;
  }
  @Override
  public void setIncludeGroup(Boolean includeGroup) {
    this.includeGroup = includeGroup;
  }

  @Override
  @JsonProperty(INCLUDE_GROUP_SET)
  public Boolean getIncludeGroupSet() {
    return includeGroupSet;
  }
  @Override
  public void setIncludeGroupSet(Boolean includeGroupSet) {
    this.includeGroupSet = includeGroupSet;
  }

  @Override
  @JsonProperty(ADDRESS_RESULT)
  public UserAddressResultEnum getAddressResult() {
    return addressResult;
  }
  @Override
  public void setAddressResult(UserAddressResultEnum addressResult) {
    this.addressResult = addressResult;
  }

  @Override
  @JsonProperty(STATUSES)
  public List<UserStatusEnum> getStatuses() {
    return statuses;
  }
  @Override
  public void setStatuses(List<UserStatusEnum> statuses) {
    this.statuses = statuses;
  }

  @JsonProperty(ACCOUNT_TYPE)
  public String getAccountType() {
    return accountType;
  }
  public void setAccountType(String accountType) {
    this.accountType = accountType;
  }

  /**
   * Returns the live list, so a caller can add bounds to it in place.
   */
  @JsonProperty(BALANCE_RANGE)
  public List<Integer> getBalanceRange() {
    return balanceRange;
  }
  public void setBalanceRange(List<Integer> balanceRange) {
    this.balanceRange = balanceRange;
  }

  /**
   * Returns the live list of DateTime values, so a caller can add to it in place.
   */
  @JsonProperty(NEGATIVE_SINCE_PERIOD)
  public List<DateTime> getNegativeSincePeriod() {
    return negativeSincePeriod;
  }
  public void setNegativeSincePeriod(List<DateTime> negativeSincePeriod) {
    this.negativeSincePeriod = negativeSincePeriod;
  }

  @JsonProperty(MEDIUM_BALANCE_RANGE)
  public List<Integer> getMediumBalanceRange() {
    return mediumBalanceRange;
  }
  public void setMediumBalanceRange(List<Integer> mediumBalanceRange) {
    this.mediumBalanceRange = mediumBalanceRange;
  }

  @JsonProperty(ORDER_BY)
  public UsersWithBalanceOrderByEnum getOrderBy() {
    return orderBy;
  }
  public void setOrderBy(UsersWithBalanceOrderByEnum orderBy) {
    this.orderBy = orderBy;
  }

  /**
   * Two filters are equal only when the parent's equals accepts them and every field declared here
   * matches.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The null test and the instanceof test both reject a null argument, because instanceof is
    // false for null. An instance of any subclass passes this check.
    if (o == null || !(o instanceof UsersWithBalanceQueryFilters)) {
      return false;
    }
    // The parent's comparison runs first, so a difference in inherited state returns false before
    // any local field is compared.
    if (!super.equals(o)) {
      return false;
    }
    UsersWithBalanceQueryFilters usersWithBalanceQueryFilters = (UsersWithBalanceQueryFilters) o;
    // Objects.equals treats two nulls as equal. Lists compare in order, enums by identity, and
    // Double uses Double.equals, where NaN equals NaN but 0.0 and -0.0 differ.
    return Objects.equals(page, usersWithBalanceQueryFilters.page) &&
        Objects.equals(pageSize, usersWithBalanceQueryFilters.pageSize) &&
        Objects.equals(skipTotalCount, usersWithBalanceQueryFilters.skipTotalCount) &&
        Objects.equals(keywords, usersWithBalanceQueryFilters.keywords) &&
        Objects.equals(profileFields, usersWithBalanceQueryFilters.profileFields) &&
        Objects.equals(latitude, usersWithBalanceQueryFilters.latitude) &&
        Objects.equals(longitude, usersWithBalanceQueryFilters.longitude) &&
        Objects.equals(maxDistance, usersWithBalanceQueryFilters.maxDistance) &&
        Objects.equals(ignoreProfileFieldsInList, usersWithBalanceQueryFilters.ignoreProfileFieldsInList) &&
        Objects.equals(usersToExclude, usersWithBalanceQueryFilters.usersToExclude) &&
        Objects.equals(usersToInclude, usersWithBalanceQueryFilters.usersToInclude) &&
        Objects.equals(activationPeriod, usersWithBalanceQueryFilters.activationPeriod) &&
        Objects.equals(creationPeriod, usersWithBalanceQueryFilters.creationPeriod) &&
        Objects.equals(lastLoginPeriod, usersWithBalanceQueryFilters.lastLoginPeriod) &&
        Objects.equals(groups, usersWithBalanceQueryFilters.groups) &&
        Objects.equals(products, usersWithBalanceQueryFilters.products) &&
        Objects.equals(productsIndividuallyAssigned, usersWithBalanceQueryFilters.productsIndividuallyAssigned) &&
        Objects.equals(brokers, usersWithBalanceQueryFilters.brokers) &&
        Objects.equals(mainBrokerOnly, usersWithBalanceQueryFilters.mainBrokerOnly) &&
        Objects.equals(acceptedAgreements, usersWithBalanceQueryFilters.acceptedAgreements) &&
        Objects.equals(notAcceptedAgreements, usersWithBalanceQueryFilters.notAcceptedAgreements) &&
        Objects.equals(includeGroup, usersWithBalanceQueryFilters.includeGroup) &&
        Objects.equals(includeGroupSet, usersWithBalanceQueryFilters.includeGroupSet) &&
        Objects.equals(addressResult, usersWithBalanceQueryFilters.addressResult) &&
        Objects.equals(statuses, usersWithBalanceQueryFilters.statuses) &&
        Objects.equals(accountType, usersWithBalanceQueryFilters.accountType) &&
        Objects.equals(balanceRange, usersWithBalanceQueryFilters.balanceRange) &&
        Objects.equals(negativeSincePeriod, usersWithBalanceQueryFilters.negativeSincePeriod) &&
        Objects.equals(mediumBalanceRange, usersWithBalanceQueryFilters.mediumBalanceRange) &&
        Objects.equals(orderBy, usersWithBalanceQueryFilters.orderBy);
  }

  /**
   * Hashes only the fields declared in this class, in the same set equals compares after
   * super.equals. So filters that are equal always share a hash, and changing any listed field or
   * list content changes the result.
   */
  @Override
  public int hashCode() {
    return Objects.hash(page, pageSize, skipTotalCount, keywords, profileFields, latitude, longitude, maxDistance, ignoreProfileFieldsInList, usersToExclude, usersToInclude, activationPeriod, creationPeriod, lastLoginPeriod, groups, products, productsIndividuallyAssigned, brokers, mainBrokerOnly, acceptedAgreements, notAcceptedAgreements, includeGroup, includeGroupSet, addressResult, statuses, accountType, balanceRange, negativeSincePeriod, mediumBalanceRange, orderBy);
  }

  /**
   * Builds a multi-line dump that starts with the class name. Each field goes on its own line,
   * indented four spaces, and a closing brace ends it.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class UsersWithBalanceQueryFilters {\n");
    // The parent's own text goes first as an unlabelled line. It passes through toIndentedString,
    // so its inner lines shift right and stay under this block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    page: ").append(toIndentedString(page)).append("\n");
    sb.append("    pageSize: ").append(toIndentedString(pageSize)).append("\n");
    sb.append("    skipTotalCount: ").append(toIndentedString(skipTotalCount)).append("\n");
    sb.append("    keywords: ").append(toIndentedString(keywords)).append("\n");
    sb.append("    profileFields: ").append(toIndentedString(profileFields)).append("\n");
    sb.append("    latitude: ").append(toIndentedString(latitude)).append("\n");
    sb.append("    longitude: ").append(toIndentedString(longitude)).append("\n");
    sb.append("    maxDistance: ").append(toIndentedString(maxDistance)).append("\n");
    sb.append("    ignoreProfileFieldsInList: ").append(toIndentedString(ignoreProfileFieldsInList)).append("\n");
    sb.append("    usersToExclude: ").append(toIndentedString(usersToExclude)).append("\n");
    sb.append("    usersToInclude: ").append(toIndentedString(usersToInclude)).append("\n");
    sb.append("    activationPeriod: ").append(toIndentedString(activationPeriod)).append("\n");
    sb.append("    creationPeriod: ").append(toIndentedString(creationPeriod)).append("\n");
    sb.append("    lastLoginPeriod: ").append(toIndentedString(lastLoginPeriod)).append("\n");
    sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
    sb.append("    products: ").append(toIndentedString(products)).append("\n");
    sb.append("    productsIndividuallyAssigned: ").append(toIndentedString(productsIndividuallyAssigned)).append("\n");
    sb.append("    brokers: ").append(toIndentedString(brokers)).append("\n");
    sb.append("    mainBrokerOnly: ").append(toIndentedString(mainBrokerOnly)).append("\n");
    sb.append("    acceptedAgreements: ").append(toIndentedString(acceptedAgreements)).append("\n");
    sb.append("    notAcceptedAgreements: ").append(toIndentedString(notAcceptedAgreements)).append("\n");
    sb.append("    includeGroup: ").append(toIndentedString(includeGroup)).append("\n");
    sb.append("    includeGroupSet: ").append(toIndentedString(includeGroupSet)).append("\n");
    sb.append("    addressResult: ").append(toIndentedString(addressResult)).append("\n");
    sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
    sb.append("    accountType: ").append(toIndentedString(accountType)).append("\n");
    sb.append("    balanceRange: ").append(toIndentedString(balanceRange)).append("\n");
    sb.append("    negativeSincePeriod: ").append(toIndentedString(negativeSincePeriod)).append("\n");
    sb.append("    mediumBalanceRange: ").append(toIndentedString(mediumBalanceRange)).append("\n");
    sb.append("    orderBy: ").append(toIndentedString(orderBy)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returns the text null for a missing field instead of throwing, so toString works on a filter
    // where nothing is set.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline so nested output lines up. For example, a value
    // printing as "a\nb" becomes "a\n    b", and a value with no newline is returned unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
