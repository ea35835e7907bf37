/*
 * Holds the criteria for querying users (paging, keywords, location, date periods, memberships,
 * statuses, roles and ordering) as a Jackson JSON model, on top of the fields it inherits from
 * BasicUserQueryFilters. Jackson reads each property name from the @JsonProperty on its getter,
 * and the String constant with the matching name holds the same text. Scalar criteria are boxed,
 * so null means the criterion was not given, while every list starts out empty rather than null.
 * equals and toString check or print the superclass first and then each field declared here;
 * hashCode uses only the fields declared here.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

public class UserQueryFilters extends BasicUserQueryFilters implements RestModel {
	/**
	 * Boxed so null means "not given"; the setter takes any value, including zero or a negative
	 * number, with no range check in this class.
	 */
	private Integer page;
	private Integer pageSize;
	/**
	 * Boolean rather than boolean, so it has three states: true, false, or null when nothing was
	 * set.
	 */
	private Boolean skipTotalCount;
	/**
	 * Kept as one string and not split here; null and the empty string stay distinct values.
	 */
	private String keywords;
	/**
	 * Starts as an empty list, so a new instance, or one Jackson reads from JSON that lacks this
	 * key, yields an empty list rather than null; calling the setter with null still stores null.
	 */
	private List<String> profileFields = new ArrayList<>();
	/**
	 * Latitude, longitude and maxDistance are separate nullable values; nothing here checks that
	 * they are set together or that they fall in any range.
	 */
	private Double latitude;
	private Double longitude;
	private Double maxDistance;
	private Boolean ignoreProfileFieldsInList;
	private List<String> usersToExclude = new ArrayList<>();
	private List<String> usersToInclude = new ArrayList<>();
	/**
	 * Each period is a plain list of DateTime values; this class enforces no length or ordering on
	 * it.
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
	 * includeGroup and includeGroupSet are stored and compared independently; neither setter
	 * touches the other.
	 */
	private Boolean includeGroup;
	private Boolean includeGroupSet;
	private UserAddressResultEnum addressResult;
	/**
	 * Elements serialize through UserStatusEnum.toString, so the JSON holds strings such as
	 * "active" rather than the constant names.
	 */
	private List<UserStatusEnum> statuses = new ArrayList<>();
    private String contactsOwner;
    private Boolean excludeContacts;
    private Boolean fromMenu;
    private List<RoleEnum> roles = new ArrayList<RoleEnum>();
    private UserOrderByEnum orderBy;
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
	public static final String CONTACTS_OWNER = "contactsOwner";
	public static final String EXCLUDE_CONTACTS = "excludeContacts";
	public static final String FROM_MENU = "fromMenu";
	public static final String ROLES = "roles";
	public static final String ORDER_BY = "orderBy";
	
	/**
	 * The annotation sits on the getter, so Jackson writes and reads this field as "page"; the
	 * unannotated setter is matched to the same property by its name.
	 */
	@Override
    @JsonProperty("page")
	public Integer getPage() {
		return page;
	}
	
	@Override
	public void setPage(Integer page) {
		this.page = page;
	}
	
	@Override
    @JsonProperty("pageSize")
	public Integer getPageSize() {
		return pageSize;
	}
	
	@Override
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	
	@Override
    @JsonProperty("skipTotalCount")
	public Boolean getSkipTotalCount() {
		return skipTotalCount;
	}
	
	@Override
	public void setSkipTotalCount(Boolean skipTotalCount) {
		this.skipTotalCount = skipTotalCount;
	}
	
	@Override
    @JsonProperty("keywords")
	public String getKeywords() {
		return keywords;
	}
	
	@Override
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so a caller that adds to it changes this filter
	 * and its equals and hashCode results.
	 */
	@Override
    @JsonProperty("profileFields")
	public List<String> getProfileFields() {
		return profileFields;
	}
	
	/**
	 * Keeps a reference to the caller's list, so later changes to that list show through this
	 * object.
	 */
	@Override
	public void setProfileFields(List<String> profileFields) {
		this.profileFields = profileFields;
	}
	
	@Override
    @JsonProperty("latitude")
	public Double getLatitude() {
		return latitude;
	}
	
	@Override
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	
	@Override
    @JsonProperty("longitude")
	public Double getLongitude() {
		return longitude;
	}
	
	@Override
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	
	@Override
    @JsonProperty("maxDistance")
	public Double getMaxDistance() {
		return maxDistance;
	}

	@Override
	public void setMaxDistance(Double maxDistance) {
		this.maxDistance = maxDistance;
	}

	@Override
    @JsonProperty("ignoreProfileFieldsInList")
	public Boolean getIgnoreProfileFieldsInList() {
		return ignoreProfileFieldsInList;
	}
	
	@Override
	public void setIgnoreProfileFieldsInList(Boolean ignoreProfileFieldsInList) {
		this.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
	}
	
	@Override
    @JsonProperty("usersToExclude")
	public List<String> getUsersToExclude() {
		return usersToExclude;
	}
	
	@Override
	public void setUsersToExclude(List<String> usersToExclude) {
		this.usersToExclude = usersToExclude;
	}
	
	@Override
    @JsonProperty("usersToInclude")
	public List<String> getUsersToInclude() {
		return usersToInclude;
	}
	
	@Override
	public void setUsersToInclude(List<String> usersToInclude) {
		this.usersToInclude = usersToInclude;
	}
	
	@Override
    @JsonProperty("activationPeriod")
	public List<DateTime> getActivationPeriod() {
		return activationPeriod;
	}
	
	@Override
	public void setActivationPeriod(List<DateTime> activationPeriod) {
		this.activationPeriod = activationPeriod;
	}
	
	@Override
    @JsonProperty("creationPeriod")
	public List<DateTime> getCreationPeriod() {
		return creationPeriod;
	}
	
	@Override
	public void setCreationPeriod(List<DateTime> creationPeriod) {
		this.creationPeriod = creationPeriod;
	}
	
	@Override
    @JsonProperty("lastLoginPeriod")
	public List<DateTime> getLastLoginPeriod() {
		return lastLoginPeriod;
	}
	
	@Override
	public void setLastLoginPeriod(List<DateTime> lastLoginPeriod) {
		this.lastLoginPeriod = lastLoginPeriod;
	}
	
	@Override
    @JsonProperty("groups")
	public List<String> getGroups() {
		return groups;
	}
	
	@Override
	public void setGroups(List<String> groups) {
		this.groups = groups;
	}
	
	@Override
    @JsonProperty("products")
	public List<String> getProducts() {
		return products;
	}
	
	@Override
	public void setProducts(List<String> products) {
		this.products = products;
	}
	
	@Override
    @JsonProperty("productsIndividuallyAssigned")
	public Boolean getProductsIndividuallyAssigned() {
		return productsIndividuallyAssigned;
	}
	
	@Override
	public void setProductsIndividuallyAssigned(Boolean productsIndividuallyAssigned) {
		this.productsIndividuallyAssigned = productsIndividuallyAssigned;
	}
	
	@Override
    @JsonProperty("brokers")
	public List<String> getBrokers() {
		return brokers;
	}
	
	@Override
	public void setBrokers(List<String> brokers) {
		this.brokers = brokers;
	}
	
	@Override
    @JsonProperty("mainBrokerOnly")
	public Boolean getMainBrokerOnly() {
		return mainBrokerOnly;
	}
	
	@Override
	public void setMainBrokerOnly(Boolean mainBrokerOnly) {
		this.mainBrokerOnly = mainBrokerOnly;
	}
	
	@Override
    @JsonProperty("acceptedAgreements")
	public List<String> getAcceptedAgreements() {
		return acceptedAgreements;
	}
	
	@Override
	public void setAcceptedAgreements(List<String> acceptedAgreements) {
		this.acceptedAgreements = acceptedAgreements;
	}
	
	@Override
    @JsonProperty("notAcceptedAgreements")
	public List<String> getNotAcceptedAgreements() {
		return notAcceptedAgreements;
	}
	
	@Override
	public void setNotAcceptedAgreements(List<String> notAcceptedAgreements) {
		this.notAcceptedAgreements = notAcceptedAgreements;
	}
	
	@Override
    @JsonProperty("includeGroup")
	public Boolean getIncludeGroup() {
		return includeGroup;
	}
	
	@Override
	public void setIncludeGroup(Boolean includeGroup) {
		this.includeGroup = includeGroup;
	}
	
	@Override
    @JsonProperty("includeGroupSet")
	public Boolean getIncludeGroupSet() {
		return includeGroupSet;
	}
	
	@Override
	public void setIncludeGroupSet(Boolean includeGroupSet) {
		this.includeGroupSet = includeGroupSet;
	}
	
	@Override
    @JsonProperty("addressResult")
	public UserAddressResultEnum getAddressResult() {
		return addressResult;
	}
	
	@Override
	public void setAddressResult(UserAddressResultEnum addressResult) {
		this.addressResult = addressResult;
	}
	
	@Override
    @JsonProperty("statuses")
	public List<UserStatusEnum> getStatuses() {
		return statuses;
	}
	
	@Override
	public void setStatuses(List<UserStatusEnum> statuses) {
		this.statuses = statuses;
	}

	  @JsonProperty("contactsOwner")
	public String getContactsOwner() {
		return contactsOwner;
	}

	/**
	 * Accepts any string, including null or empty; no check happens here.
	 */
	public void setContactsOwner(String contactsOwner) {
		this.contactsOwner = contactsOwner;
	}

	  @JsonProperty("excludeContacts")
	public Boolean getExcludeContacts() {
		return excludeContacts;
	}

	public void setExcludeContacts(Boolean excludeContacts) {
		this.excludeContacts = excludeContacts;
	}

	 @JsonProperty("fromMenu")
	public Boolean getFromMenu() {
		return fromMenu;
	}

	public void setFromMenu(Boolean fromMenu) {
		this.fromMenu = fromMenu;
	}

	  @JsonProperty("roles")
	public List<RoleEnum> getRoles() {
		return roles;
	}

	  public void setRoles(List<RoleEnum> roles) {
	   this.roles = roles;
	  }
	
	/**
	 * Stays null unless set, because the field has no default.
	 */
	@JsonProperty("orderBy")
	public UserOrderByEnum getOrderBy() {
		return orderBy;
	}
	
	public void setOrderBy(UserOrderByEnum orderBy) {
		this.orderBy = orderBy;
	}
	
	/**
	 * Checks identity first, then the type, then the superclass fields, and only then each field
	 * declared here with null-safe Objects.equals. Lists compare element by element in order, so
	 * ["a","b"] and ["b","a"] differ, and a null list is not equal to an empty one.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Uses instanceof rather than comparing classes, so an instance of a subclass passes this
		// test.
		if (o == null || !(o instanceof UserQueryFilters))
			return false;
		// Runs before the cast and the field checks, so the fields owned by the superclass must
		// also match.
		if (!super.equals(o))
			return false;
		UserQueryFilters userQueryFilters = (UserQueryFilters) o;
		// The && chain stops at the first field that differs.
		return Objects.equals(page, userQueryFilters.page) && Objects.equals(pageSize, userQueryFilters.pageSize)
				&& Objects.equals(skipTotalCount, userQueryFilters.skipTotalCount)
				&& Objects.equals(keywords, userQueryFilters.keywords)
				&& Objects.equals(profileFields, userQueryFilters.profileFields)
				&& Objects.equals(latitude, userQueryFilters.latitude)
				&& Objects.equals(longitude, userQueryFilters.longitude)
				&& Objects.equals(maxDistance, userQueryFilters.maxDistance)
				&& Objects.equals(ignoreProfileFieldsInList, userQueryFilters.ignoreProfileFieldsInList)
				&& Objects.equals(usersToExclude, userQueryFilters.usersToExclude)
				&& Objects.equals(usersToInclude, userQueryFilters.usersToInclude)
				&& Objects.equals(activationPeriod, userQueryFilters.activationPeriod)
				&& Objects.equals(creationPeriod, userQueryFilters.creationPeriod)
				&& Objects.equals(lastLoginPeriod, userQueryFilters.lastLoginPeriod)
				&& Objects.equals(groups, userQueryFilters.groups)
				&& Objects.equals(products, userQueryFilters.products)
				&& Objects.equals(productsIndividuallyAssigned, userQueryFilters.productsIndividuallyAssigned)
				&& Objects.equals(brokers, userQueryFilters.brokers)
				&& Objects.equals(mainBrokerOnly, userQueryFilters.mainBrokerOnly)
				&& Objects.equals(acceptedAgreements, userQueryFilters.acceptedAgreements)
				&& Objects.equals(notAcceptedAgreements, userQueryFilters.notAcceptedAgreements)
				&& Objects.equals(includeGroup, userQueryFilters.includeGroup)
				&& Objects.equals(includeGroupSet, userQueryFilters.includeGroupSet)
				&& Objects.equals(addressResult, userQueryFilters.addressResult)
				&& Objects.equals(statuses, userQueryFilters.statuses)
                && Objects.equals(contactsOwner, userQueryFilters.contactsOwner)
                && Objects.equals(excludeContacts, userQueryFilters.excludeContacts)
                && Objects.equals(fromMenu, userQueryFilters.fromMenu)
                && Objects.equals(roles, userQueryFilters.roles)
                && Objects.equals(orderBy, userQueryFilters.orderBy);
	}
	
	/**
	 * Combines the fields declared here through Objects.hash, which accepts nulls and depends on
	 * argument order. Two filters that are equal under equals have equal values in all of these
	 * fields, so they get the same hash.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(page, pageSize, skipTotalCount, keywords, profileFields, latitude, longitude, maxDistance,
				ignoreProfileFieldsInList, usersToExclude, usersToInclude, activationPeriod, creationPeriod,
				lastLoginPeriod, groups, products, productsIndividuallyAssigned, brokers, mainBrokerOnly,
				acceptedAgreements, notAcceptedAgreements, includeGroup, includeGroupSet, addressResult, statuses,
                contactsOwner, excludeContacts, fromMenu, roles, orderBy);
	}
	
	/**
	 * Builds a multi-line block with the superclass text first and then one "name: value" line per
	 * field; each value goes through toIndentedString so that nested multi-line text keeps the
	 * four-space indent.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class UserQueryFilters {\n");
		// super.toString() may span several lines; indenting it nests that text inside this block.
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
		sb.append("    productsIndividuallyAssigned: ").append(toIndentedString(productsIndividuallyAssigned))
				.append("\n");
		sb.append("    brokers: ").append(toIndentedString(brokers)).append("\n");
		sb.append("    mainBrokerOnly: ").append(toIndentedString(mainBrokerOnly)).append("\n");
		sb.append("    acceptedAgreements: ").append(toIndentedString(acceptedAgreements)).append("\n");
		sb.append("    notAcceptedAgreements: ").append(toIndentedString(notAcceptedAgreements)).append("\n");
		sb.append("    includeGroup: ").append(toIndentedString(includeGroup)).append("\n");
		sb.append("    includeGroupSet: ").append(toIndentedString(includeGroupSet)).append("\n");
		sb.append("    addressResult: ").append(toIndentedString(addressResult)).append("\n");
		sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
        sb.append("    contactsOwner: ").append(toIndentedString(contactsOwner)).append("\n");
        sb.append("    excludeContacts: ").append(toIndentedString(excludeContacts)).append("\n");
        sb.append("    fromMenu: ").append(toIndentedString(fromMenu)).append("\n");
        sb.append("    roles: ").append(toIndentedString(roles)).append("\n");
        sb.append("    orderBy: ").append(toIndentedString(orderBy)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Returns "null" for a missing value; otherwise returns the value's text with four spaces
	 * after every line break. For example, "x", a line break, then "y" becomes "x", a line break,
	 * four spaces, "y", so the continuation line lines up with the field lines.
	 */
	private String toIndentedString(Object o) {
		if (o == null)
			return "null";
		return o.toString().replace("\n", "\n    ");
	}

}
