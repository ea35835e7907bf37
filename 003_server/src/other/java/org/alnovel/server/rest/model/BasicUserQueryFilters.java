/*
 * Holds the shared filter set for user searches as a mutable bean that Jackson reads and writes
 * through the @JsonProperty getters. Each getter is keyed by one of the string constants at the
 * end of the class. The paging, keyword, profile-field and distance accessors override those of
 * FullTextWithDistanceQueryFilters, so their values live in this class's private fields. The
 * remaining accessors add user-specific criteria such as include and exclude lists, date periods,
 * groups, products, brokers, agreements and statuses. equals and toString consult the parent's
 * versions first and then cover every field declared here, while hashCode covers the same fields
 * alone.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Abstract, so only subclasses are instantiated; with no constructor declared, each instance
 * starts with null scalar fields and empty list fields.
 */
public abstract class BasicUserQueryFilters extends FullTextWithDistanceQueryFilters implements RestModel {

    /**
     * Scalar filters are boxed so that null, which Jackson leaves in place when a property is
     * absent from the input, stays distinct from zero or false.
     */
    private Integer page;
    private Integer pageSize;
    private Boolean skipTotalCount;
    private String keywords;
    /**
     * List filters start as empty ArrayLists, so their getters return an empty list rather than
     * null unless a setter was given null.
     */
    private List<String> profileFields = new ArrayList<>();
    private Double latitude;
    private Double longitude;
    private Double maxDistance;
    private Boolean ignoreProfileFieldsInList;
    private List<String> usersToExclude = new ArrayList<>();
    private List<String> usersToInclude = new ArrayList<>();
    /**
     * The three period lists are described as start and end dates, but nothing in this class
     * checks their size or order, so a list of one or three entries is stored as given.
     */
    private List<DateTime> activationPeriod = new ArrayList<>();
    private List<DateTime> creationPeriod = new ArrayList<>();
    private List<DateTime> lastLoginPeriod = new ArrayList<>();
    private List<String> groups = new ArrayList<>();
    private List<String> products = new ArrayList<>();
    private Boolean productsIndividuallyAssigned;
    private List<String> brokers = new ArrayList<>();
    private Boolean mainBrokerOnly;
    private List<String> acceptedAgreements = new ArrayList<>();
    private List<String> notAcceptedAgreements = new ArrayList<>();
    /**
     * includeGroup and includeGroupSet are separate boxed flags; nothing in this class links them
     * to the groups list or to each other.
     */
    private Boolean includeGroup;
    private Boolean includeGroupSet;
    /**
     * Unlike the lists, addressResult has no default and stays null until set.
     */
    private UserAddressResultEnum addressResult;
    private List<UserStatusEnum> statuses = new ArrayList<>();

    /**
     * Page number
     **/

    @Override
    @JsonProperty(PAGE)
    public Integer getPage() {
        return page;
    }

    /**
     * Because this overrides the parent's setter, code holding the object as a
     * FullTextWithDistanceQueryFilters writes into this class's page field, and the overriding
     * getPage reads it back from there.
     */
    @Override
    public void setPage(Integer page) {
        this.page = page;
    }

    /**
     * Page size
     **/

    @Override
    @JsonProperty(PAGE_SIZE)
    public Integer getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * If set, the total count will not be included in the result.
     **/

    @Override
    @JsonProperty(SKIP_TOTAL_COUNT)
    public Boolean getSkipTotalCount() {
        return skipTotalCount;
    }

    @Override
    public void setSkipTotalCount(Boolean skipTotalCount) {
        this.skipTotalCount = skipTotalCount;
    }

    /**
     * A string of keywords
     **/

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
     * Returns the live list rather than a copy, so adding to or removing from the result changes
     * this filter and its equals and hashCode results.
     */
    @Override
    @JsonProperty(PROFILE_FIELDS)
    public List<String> getProfileFields() {
        return profileFields;
    }

    /**
     * The argument is assigned directly, so the filter keeps the caller's list by reference, and
     * later changes the caller makes to that list show up here.
     */
    @Override
    public void setProfileFields(List<String> profileFields) {
        this.profileFields = profileFields;
    }

    /**
     * The latitude of a geographic point
     **/

    @Override
    @JsonProperty(LATITUDE)
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * The longitude of a geographic point
     **/

    @Override
    @JsonProperty(LONGITUDE)
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Only include results within a maximum distance from the point specified by latitude and longitude
     **/

    @Override
    @JsonProperty(MAX_DISTANCE)
    public Double getMaxDistance() {
        return maxDistance;
    }

    @Override
    public void setMaxDistance(Double maxDistance) {
        this.maxDistance = maxDistance;
    }

    @JsonProperty(IGNORE_PROFILE_FIELDS_IN_LIST)
    public Boolean getIgnoreProfileFieldsInList() {
        return ignoreProfileFieldsInList;
    }

    public void setIgnoreProfileFieldsInList(Boolean ignoreProfileFieldsInList) {
        this.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
    }

    @JsonProperty(USERS_TO_EXCLUDE)
    public List<String> getUsersToExclude() {
        return usersToExclude;
    }

    public void setUsersToExclude(List<String> usersToExclude) {
        this.usersToExclude = usersToExclude;
    }

    @JsonProperty(USERS_TO_INCLUDE)
    public List<String> getUsersToInclude() {
        return usersToInclude;
    }

    public void setUsersToInclude(List<String> usersToInclude) {
        this.usersToInclude = usersToInclude;
    }

    /**
     * Start and end dates
     **/

    @JsonProperty(ACTIVATION_PERIOD)
    public List<DateTime> getActivationPeriod() {
        return activationPeriod;
    }

    /**
     * A null argument replaces the empty default, after which getActivationPeriod returns null
     * instead of an empty list.
     */
    public void setActivationPeriod(List<DateTime> activationPeriod) {
        this.activationPeriod = activationPeriod;
    }

    /**
     * Start and end dates
     **/

    @JsonProperty(CREATION_PERIOD)
    public List<DateTime> getCreationPeriod() {
        return creationPeriod;
    }

    public void setCreationPeriod(List<DateTime> creationPeriod) {
        this.creationPeriod = creationPeriod;
    }

    /**
     * Start and end dates
     **/

    @JsonProperty(LAST_LOGIN_PERIOD)
    public List<DateTime> getLastLoginPeriod() {
        return lastLoginPeriod;
    }

    public void setLastLoginPeriod(List<DateTime> lastLoginPeriod) {
        this.lastLoginPeriod = lastLoginPeriod;
    }

    @JsonProperty(GROUPS)
    public List<String> getGroups() {
        return groups;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    @JsonProperty(PRODUCTS)
    public List<String> getProducts() {
        return products;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }

    /**
     * If set, includes only users in which individual products are assigned
     **/

    @JsonProperty(PRODUCTS_INDIVIDUALLY_ASSIGNED)
    public Boolean getProductsIndividuallyAssigned() {
        return productsIndividuallyAssigned;
    }

    public void setProductsIndividuallyAssigned(Boolean productsIndividuallyAssigned) {
        this.productsIndividuallyAssigned = productsIndividuallyAssigned;
    }

    @JsonProperty(BROKERS)
    public List<String> getBrokers() {
        return brokers;
    }

    public void setBrokers(List<String> brokers) {
        this.brokers = brokers;
    }

    /**
     * If set, includes only users in which the main broker is the given broker
     **/

    @JsonProperty(MAIN_BROKER_ONLY)
    public Boolean getMainBrokerOnly() {
        return mainBrokerOnly;
    }

    public void setMainBrokerOnly(Boolean mainBrokerOnly) {
        this.mainBrokerOnly = mainBrokerOnly;
    }

    @JsonProperty(ACCEPTED_AGREEMENTS)
    public List<String> getAcceptedAgreements() {
        return acceptedAgreements;
    }

    public void setAcceptedAgreements(List<String> acceptedAgreements) {
        this.acceptedAgreements = acceptedAgreements;
    }

    @JsonProperty(NOT_ACCEPTED_AGREEMENTS)
    public List<String> getNotAcceptedAgreements() {
        return notAcceptedAgreements;
    }

    public void setNotAcceptedAgreements(List<String> notAcceptedAgreements) {
        this.notAcceptedAgreements = notAcceptedAgreements;
    }

    /**
     * Whether to include or not the users of the given group parameter
     **/

    @JsonProperty(INCLUDE_GROUP)
    public Boolean getIncludeGroup() {
        return includeGroup;
    }

    public void setIncludeGroup(Boolean includeGroup) {
        this.includeGroup = includeGroup;
    }

    /**
     * Whether to include or not the users of the given group set parameter
     **/

    @JsonProperty(INCLUDE_GROUP_SET)
    public Boolean getIncludeGroupSet() {
        return includeGroupSet;
    }

    public void setIncludeGroupSet(Boolean includeGroupSet) {
        this.includeGroupSet = includeGroupSet;
    }

    /**
     * The address result style to use
     **/

    @JsonProperty(ADDRESS_RESULT)
    public UserAddressResultEnum getAddressResult() {
        return addressResult;
    }

    public void setAddressResult(UserAddressResultEnum addressResult) {
        this.addressResult = addressResult;
    }

    @JsonProperty(STATUSES)
    public List<UserStatusEnum> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<UserStatusEnum> statuses) {
        this.statuses = statuses;
    }

    /**
     * Two filters are equal when the parent's equals accepts them and all 25 fields declared here
     * match; list fields compare element by element in order, so [a, b] and [b, a] are not equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // The instanceof test accepts any subclass of this abstract type, so the concrete classes
        // of the two objects are not compared here; the cast below relies on this check.
        if (!(o instanceof BasicUserQueryFilters)) {
            return false;
        }
        // The parent's comparison runs before the field checks, so a mismatch in whatever the
        // parent compares rejects the pair without looking at the fields below.
        if (!super.equals(o)) {
            return false;
        }
        BasicUserQueryFilters basicUserQueryFilters = (BasicUserQueryFilters) o;
        // Objects.equals treats two nulls as equal, and the Double fields compare with
        // Double.equals, so a latitude of 0.0 differs from -0.0 while two NaN latitudes match.
        return Objects.equals(page, basicUserQueryFilters.page)
               && Objects.equals(pageSize, basicUserQueryFilters.pageSize)
               && Objects.equals(skipTotalCount, basicUserQueryFilters.skipTotalCount)
               && Objects.equals(keywords, basicUserQueryFilters.keywords)
               && Objects.equals(profileFields, basicUserQueryFilters.profileFields)
               && Objects.equals(latitude, basicUserQueryFilters.latitude)
               && Objects.equals(longitude, basicUserQueryFilters.longitude)
               && Objects.equals(maxDistance, basicUserQueryFilters.maxDistance)
               && Objects.equals(ignoreProfileFieldsInList, basicUserQueryFilters.ignoreProfileFieldsInList)
               && Objects.equals(usersToExclude, basicUserQueryFilters.usersToExclude)
               && Objects.equals(usersToInclude, basicUserQueryFilters.usersToInclude)
               && Objects.equals(activationPeriod, basicUserQueryFilters.activationPeriod)
               && Objects.equals(creationPeriod, basicUserQueryFilters.creationPeriod)
               && Objects.equals(lastLoginPeriod, basicUserQueryFilters.lastLoginPeriod)
               && Objects.equals(groups, basicUserQueryFilters.groups)
               && Objects.equals(products, basicUserQueryFilters.products)
               && Objects.equals(productsIndividuallyAssigned, basicUserQueryFilters.productsIndividuallyAssigned)
               && Objects.equals(brokers, basicUserQueryFilters.brokers)
               && Objects.equals(mainBrokerOnly, basicUserQueryFilters.mainBrokerOnly)
               && Objects.equals(acceptedAgreements, basicUserQueryFilters.acceptedAgreements)
               && Objects.equals(notAcceptedAgreements, basicUserQueryFilters.notAcceptedAgreements)
               && Objects.equals(includeGroup, basicUserQueryFilters.includeGroup)
               && Objects.equals(includeGroupSet, basicUserQueryFilters.includeGroupSet)
               && Objects.equals(addressResult, basicUserQueryFilters.addressResult)
               && Objects.equals(statuses, basicUserQueryFilters.statuses);
    }

    /**
     * Hashes the same 25 fields that equals compares, in declaration order, so filters equal on
     * these fields hash alike.
     */
    @Override
    public int hashCode() {
        // Objects.hash accepts null elements, so unset filters and null lists hash without error.
        return Objects.hash(
            page,
            pageSize,
            skipTotalCount,
            keywords,
            profileFields,
            latitude,
            longitude,
            maxDistance,
            ignoreProfileFieldsInList,
            usersToExclude,
            usersToInclude,
            activationPeriod,
            creationPeriod,
            lastLoginPeriod,
            groups,
            products,
            productsIndividuallyAssigned,
            brokers,
            mainBrokerOnly,
            acceptedAgreements,
            notAcceptedAgreements,
            includeGroup,
            includeGroupSet,
            addressResult,
            statuses); }

    /**
     * Builds a multi-line dump: the parent's text on its own indented line, then one "name: value"
     * line per field in declaration order, closed by a brace.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class BasicUserQueryFilters {\n");
        // The parent's output goes through toIndentedString so that its inner lines nest four
        // spaces deeper inside this block.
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
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(final Object o) {
        // A null value prints as the literal text null instead of throwing on the toString call
        // below.
        if (o == null) {
            return "null";
        }
        // Every newline gains four spaces after it, so "a\nb" becomes "a\n    b"; the first line
        // is left alone because the caller has already written the indent before it.
        return o.toString().replace("\n", "\n    ");
    }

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

}
