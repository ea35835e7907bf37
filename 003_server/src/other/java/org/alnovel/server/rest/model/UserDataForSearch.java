/*
 * Holds what a client needs to build a user search form: allowed fields, filter choices such as
 * groups, products and agreements, export formats, default query values and result statuses.
 * Jackson serializes each value through the @JsonProperty getters, using the string constants as
 * keys. The getters hand back the stored objects themselves, so callers share them. equals and
 * toString also consult the superclass, while hashCode uses only the fields declared here.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Data that allow searching users
 */
public class UserDataForSearch extends BaseUserDataForSearch implements RestModel{

	/**
	 * Left null by default, so a read before any set returns null, and unboxing that null throws
	 * NullPointerException.
	 */
	private Boolean allowKeywords
  ;
	/**
	 * List fields here and below start as empty ArrayLists, so a new object iterates as empty
	 * rather than null.
	 */
	private List<String> fieldsInSearch
   = new ArrayList<String>();
	private List<BasicProfileFieldInput> basicFields
   = new ArrayList<BasicProfileFieldInput>();
	private List<CustomFieldDetailed> customFields
   = new ArrayList<CustomFieldDetailed>();
	private List<EntityReference> products
   = new ArrayList<EntityReference>();
	private List<Agreement> agreements
   = new ArrayList<Agreement>();
	private List<Group> groups
   = new ArrayList<Group>();
	/**
	 * Has no initializer, so it is null by default until a setter or deserialization fills it.
	 */
	private SearchByDistanceData searchByDistanceData
  ;
	private List<AddressQueryFieldEnum> addressFieldsInSearch
   = new ArrayList<AddressQueryFieldEnum>();
	private List<ExportFormat> exportFormats
   = new ArrayList<ExportFormat>();
	private User broker
   = null;
	private List<String> fieldsInList
   = new ArrayList<String>();
	private List<Group> groupsForRegistration
   = new ArrayList<Group>();
	/**
	 * The default filter values for the form. It is explicitly null until assigned.
	 */
	private UserQueryFilters query
   = null;
	private List<UserStatusEnum> statuses
   = new ArrayList<UserStatusEnum>();
	
	public static final String ALLOW_KEYWORDS = "allowKeywords";
	public static final String FIELDS_IN_SEARCH = "fieldsInSearch";
	public static final String BASIC_FIELDS = "basicFields";
	public static final String CUSTOM_FIELDS = "customFields";
	public static final String PRODUCTS = "products";
	public static final String AGREEMENTS = "agreements";
	public static final String GROUPS = "groups";
	public static final String SEARCH_BY_DISTANCE_DATA = "searchByDistanceData";
	public static final String ADDRESS_FIELDS_IN_SEARCH = "addressFieldsInSearch";
	public static final String EXPORT_FORMATS = "exportFormats";
	public static final String BROKER = "broker";
	public static final String FIELDS_IN_LIST = "fieldsInList";
	public static final String GROUPS_FOR_REGISTRATION = "groupsForRegistration";
	public static final String QUERY = "query";
	public static final String STATUSES = "statuses";

	/**
	 * Whether the keywords search is allowed
	 */
	@Override
	@JsonProperty(ALLOW_KEYWORDS)
	public Boolean getAllowKeywords(){
		return allowKeywords;
	}
	@Override
	public void setAllowKeywords(Boolean allowKeywords){
		this.allowKeywords=allowKeywords;
	}

	/**
	 * Fields that are present in the search form.
	 */
	@Override
	@JsonProperty(FIELDS_IN_SEARCH)
	public List<String> getFieldsInSearch(){
		// Returns the stored list itself, so a caller's additions change this object and its
		// equality.
		return fieldsInSearch;
	}
	@Override
	public void setFieldsInSearch(List<String> fieldsInSearch){
		// Stores the caller's list reference without copying. Passing null replaces the empty
		// default.
		this.fieldsInSearch=fieldsInSearch;
	}

	/**
	 * The basic profile fields than can be used by the administrator on search.
	 */
	@Override
	@JsonProperty(BASIC_FIELDS)
	public List<BasicProfileFieldInput> getBasicFields(){
		return basicFields;
	}
	@Override
	public void setBasicFields(List<BasicProfileFieldInput> basicFields){
		this.basicFields=basicFields;
	}

	/**
	 * The custom fields that can be used by the administrator on search.
	 */
	@Override
	@JsonProperty(CUSTOM_FIELDS)
	public List<CustomFieldDetailed> getCustomFields(){
		return customFields;
	}
	@Override
	public void setCustomFields(List<CustomFieldDetailed> customFields){
		// The list kept here is the one the caller passed in. Its element order counts for equals
		// and hashCode.
		this.customFields=customFields;
	}

	/**
	 * Data available for searching users by products (for marketplace)
	 */
	@Override
	@JsonProperty(PRODUCTS)
	public List<EntityReference> getProducts(){
		return products;
	}
	@Override
	public void setProducts(List<EntityReference> products){
		this.products=products;
	}

	/**
	 * Data available for searching users by agreements
	 */
	@Override
	@JsonProperty(AGREEMENTS)
	public List<Agreement> getAgreements(){
		return agreements;
	}
	@Override
	public void setAgreements(List<Agreement> agreements){
		this.agreements=agreements;
	}

	/**
	 * Data available for searching users by groups
	 */
	@Override
	@JsonProperty(GROUPS)
	public List<Group> getGroups(){
		return groups;
	}
	@Override
	public void setGroups(List<Group> groups){
		// Holds whatever list is given, with no filtering or deduplication, so repeated groups
		// stay repeated.
		this.groups=groups;
	}

	/**
	 * Data available for searching users by distance
	 */
	@Override
	@JsonProperty(SEARCH_BY_DISTANCE_DATA)
	public SearchByDistanceData getSearchByDistanceData(){
		return searchByDistanceData;
	}
	@Override
	public void setSearchByDistanceData(SearchByDistanceData searchByDistanceData){
		this.searchByDistanceData=searchByDistanceData;
	}

	/**
	 * The address fields available for the user query.
	 */
	@Override
	@JsonProperty(ADDRESS_FIELDS_IN_SEARCH)
	public List<AddressQueryFieldEnum> getAddressFieldsInSearch(){
		return addressFieldsInSearch;
	}
	@Override
	public void setAddressFieldsInSearch(List<AddressQueryFieldEnum> addressFieldsInSearch){
		this.addressFieldsInSearch=addressFieldsInSearch;
	}

	/**
	 * The formats the user can use for exporting the result
	 */
	@Override
	@JsonProperty(EXPORT_FORMATS)
	public List<ExportFormat> getExportFormats(){
		return exportFormats;
	}
	@Override
	public void setExportFormats(List<ExportFormat> exportFormats){
		this.exportFormats=exportFormats;
	}

	/**
	 * The broker
	 */
	@JsonProperty(BROKER)
	public User getBroker(){
		return broker;
	}
	public void setBroker(User broker){
		this.broker=broker;
	}

	/**
	 * Fields listed in the result list of the search form.
	 */
	@JsonProperty(FIELDS_IN_LIST)
	public List<String> getFieldsInList(){
		return fieldsInList;
	}
	public void setFieldsInList(List<String> fieldsInList){
		this.fieldsInList=fieldsInList;
	}

	/**
	 * The groups allowed for registering.
	 */
	@JsonProperty(GROUPS_FOR_REGISTRATION)
	public List<Group> getGroupsForRegistration(){
		return groupsForRegistration;
	}
	public void setGroupsForRegistration(List<Group> groupsForRegistration){
		this.groupsForRegistration=groupsForRegistration;
	}

	/**
	 * Default search values associated with this query
	 */
	@JsonProperty(QUERY)
	public UserQueryFilters getQuery(){
		return query;
	}
	public void setQuery(UserQueryFilters query){
		this.query=query;
	}

	/**
	 * The possible status of the users to be returned by the search
	 */
	@JsonProperty(STATUSES)
	public List<UserStatusEnum> getStatuses(){
		return statuses;
	}
	public void setStatuses(List<UserStatusEnum> statuses){
		// Keeps the caller's list as is. Null is allowed and then prints as "null" in toString.
		this.statuses=statuses;
	}

	/**
	 * Tests identity, type and the superclass's equals in that order, then compares the fields
	 * here with Objects.equals, which treats two nulls as equal.
	 */
	@Override
	public boolean equals(Object o){
		if (this == o) {
      return true;
    }

    if (o == null || !(o instanceof UserDataForSearch)) {
      return false;
    }

    if(!super.equals(o)) {
      return false;
    }

    UserDataForSearch other = (UserDataForSearch) o;
    // All 15 fields must match. List fields compare by element and in order, so [A, B] and [B, A]
    // differ.
    return 
			Objects.equals(allowKeywords, other.allowKeywords)&&
			Objects.equals(fieldsInSearch, other.fieldsInSearch)&&
			Objects.equals(basicFields, other.basicFields)&&
			Objects.equals(customFields, other.customFields)&&
			Objects.equals(products, other.products)&&
			Objects.equals(agreements, other.agreements)&&
			Objects.equals(groups, other.groups)&&
			Objects.equals(searchByDistanceData, other.searchByDistanceData)&&
			Objects.equals(addressFieldsInSearch, other.addressFieldsInSearch)&&
			Objects.equals(exportFormats, other.exportFormats)&&
			Objects.equals(broker, other.broker)&&
			Objects.equals(fieldsInList, other.fieldsInList)&&
			Objects.equals(groupsForRegistration, other.groupsForRegistration)&&
			Objects.equals(query, other.query)&&
			Objects.equals(statuses, other.statuses);
	}

	/**
	 * Combines the fields declared here in a fixed order. Equal objects match on all of them, so
	 * their hashes agree without any inherited state.
	 */
	@Override
	public int hashCode(){
		return Objects.hash(allowKeywords,fieldsInSearch,basicFields,customFields,products,agreements,groups,searchByDistanceData,addressFieldsInSearch,exportFormats,broker,fieldsInList,groupsForRegistration,query,statuses);
	}

	/**
	 * Builds a multi-line dump with one indented "name: value" line per field, starting with the
	 * superclass's text, inside "class UserDataForSearch {" and "}".
	 */
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("class UserDataForSearch {\n");
		
		// The nested superclass output is re-indented so its inner lines line up with the fields
		// below.
		sb.append("    ").append(toIndentedString(super.toString())).append("\n");
		sb.append("    allowKeywords: ").append(toIndentedString(allowKeywords)).append("\n");
		sb.append("    fieldsInSearch: ").append(toIndentedString(fieldsInSearch)).append("\n");
		sb.append("    basicFields: ").append(toIndentedString(basicFields)).append("\n");
		sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
		sb.append("    products: ").append(toIndentedString(products)).append("\n");
		sb.append("    agreements: ").append(toIndentedString(agreements)).append("\n");
		sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
		sb.append("    searchByDistanceData: ").append(toIndentedString(searchByDistanceData)).append("\n");
		sb.append("    addressFieldsInSearch: ").append(toIndentedString(addressFieldsInSearch)).append("\n");
		sb.append("    exportFormats: ").append(toIndentedString(exportFormats)).append("\n");
		sb.append("    broker: ").append(toIndentedString(broker)).append("\n");
		sb.append("    fieldsInList: ").append(toIndentedString(fieldsInList)).append("\n");
		sb.append("    groupsForRegistration: ").append(toIndentedString(groupsForRegistration)).append("\n");
		sb.append("    query: ").append(toIndentedString(query)).append("\n");
		sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(Object o){
		// A null field prints as the text "null" instead of throwing.
		if (o == null) {
      return "null";
    }
		// Adds four spaces after each newline. For example, "x\ny" becomes "x\n    y", which keeps
		// nested toString output indented.
		return o.toString().replace("\n", "\n    ");
	}
}
