package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains basic data used to search users in distinct contexts
 *
 */
@ApiModel(description = "Contains basic data used to search users in distinct contexts\n")
public abstract class BaseUserDataForSearch   implements RestModel   {

	
  
	/**
	 * Null means the setting was not sent, not that keywords are disallowed.
	 */
	private Boolean allowKeywords = null;
	private List<String> fieldsInSearch = new ArrayList<>();
	/**
	 * Each element is an AddressQueryFieldEnum constant. A client filters with the name
	 * address.<field>, for example address.city.
	 */
	private List<AddressQueryFieldEnum> addressFieldsInSearch = new ArrayList<>();
	private List<BasicProfileFieldInput> basicFields = new ArrayList<>();
	private List<CustomFieldDetailed> customFields = new ArrayList<>();
	private List<Group> groups = new ArrayList<>();
	/**
	 * Null means no distance-search data is given.
	 */
	private SearchByDistanceData searchByDistanceData = null;
	 

	/**
	 * Indicates whether using keywords is allowed
	 */
	@ApiModelProperty(value = "Indicates whether using keywords is allowed")
	@JsonProperty(value = ALLOW_KEYWORDS)
	public Boolean getAllowKeywords() {
		return allowKeywords;
	}

	public void setAllowKeywords(Boolean allowKeywords) {
		this.allowKeywords = allowKeywords;
	}
	 

	/**
	 * The internal names of either basic or custom profile fields which can be used as search filters (separated fields, not keywords)       
	 */
	@ApiModelProperty(value = "The internal names of either basic or custom profile fields which \ncan be used as search filters (separated fields, not keywords) \n")
	@JsonProperty(value = FIELDS_IN_SEARCH)
	public List<String> getFieldsInSearch() {
		return fieldsInSearch;
	}

	/**
	 * The list is stored by reference. Setting null replaces the empty default, and equals then
	 * sees this as differing from an empty list.
	 */
	public void setFieldsInSearch(List<String> fieldsInSearch) {
		this.fieldsInSearch = fieldsInSearch;
	}
	 

	/**
	 * Fields which can be used when filtering by user address, by using the `address.<addressField>` name Possibles values for each array element are:  * address: Filters by any field in the street address: `addressLine1`, `addressLine2`, `street`, `buildingNumber` or `complement`   * city: Filters by city name * country: Filters by country, represented as 2-letter, uppercase, ISO 3166-1 code (exact match) * neighborhood: Filters by neighborhood name  * poBox: Filters by post-office box (exact match) * region: Filters by region or state * zip: Filters by zip (postal) code (exact match) 
	 */
	@ApiModelProperty(value = "Fields which can be used when filtering by user address, by using the `address.<addressField>` name Possibles values for each array element are:\n* address: Filters by any field in the street address: `addressLine1`, `addressLine2`, `street`, `buildingNumber` or `complement`  \n* city: Filters by city name\n* country: Filters by country, represented as 2-letter, uppercase, ISO 3166-1 code (exact match)\n* neighborhood: Filters by neighborhood name \n* poBox: Filters by post-office box (exact match)\n* region: Filters by region or state\n* zip: Filters by zip (postal) code (exact match)\n")
	@JsonProperty(value = ADDRESS_FIELDS_IN_SEARCH)
	public List<AddressQueryFieldEnum> getAddressFieldsInSearch() {
		return addressFieldsInSearch;
	}

	public void setAddressFieldsInSearch(List<AddressQueryFieldEnum> addressFieldsInSearch) {
		this.addressFieldsInSearch = addressFieldsInSearch;
	}
	 

	/**
	 * The list of basic profile fields that can be used either as search filters (if the internal names are present in the `fieldsInSearch` property) or on the result list (if the internal names are present in the `fieldsInList` property)
	 */
	@ApiModelProperty(value = "The list of basic profile fields that can be used either as search filters (if the internal names are present in the `fieldsInSearch` property) or on the result list (if the internal names are present in the `fieldsInList` property)\n")
	@JsonProperty(value = BASIC_FIELDS)
	public List<BasicProfileFieldInput> getBasicFields() {
		return basicFields;
	}

	public void setBasicFields(List<BasicProfileFieldInput> basicFields) {
		this.basicFields = basicFields;
	}
	 

	/**
	 * The list of custom profile fields that can be used either as search filters (if the internal names are present in the `fieldsInSearch` property) or on the result list (if the internal names are present in the `fieldsInList` property)
	 */
	@ApiModelProperty(value = "The list of custom profile fields that can be used either as search filters (if the internal names are present in the `fieldsInSearch` property) or on the result list (if the internal names are present in the `fieldsInList` property)\n")
	@JsonProperty(value = CUSTOM_FIELDS)
	public List<CustomFieldDetailed> getCustomFields() {
		return customFields;
	}

	public void setCustomFields(List<CustomFieldDetailed> customFields) {
		this.customFields = customFields;
	}
	 

	/**
	 * The groups the authenticated user can use to filter users. Admins can always filter by groups, while users depend on a permission, which can be to only view group sets, only groups or none.
	 */
	@ApiModelProperty(value = "The groups the authenticated user can use to filter users. Admins\ncan always filter by groups, while users depend on a permission,\nwhich can be to only view group sets, only groups or none.\n")
	@JsonProperty(value = GROUPS)
	public List<Group> getGroups() {
		return groups;
	}

	public void setGroups(List<Group> groups) {
		this.groups = groups;
	}
	 

	/**
	 * Data for searching users by distance
	 */
	@ApiModelProperty(value = "Data for searching users by distance")
	@JsonProperty(value = SEARCH_BY_DISTANCE_DATA)
	public SearchByDistanceData getSearchByDistanceData() {
		return searchByDistanceData;
	}

	public void setSearchByDistanceData(SearchByDistanceData searchByDistanceData) {
		this.searchByDistanceData = searchByDistanceData;
	}
	 
	/**
	 * These constants are the JSON property names used by the getters' annotations. Changing one
	 * breaks clients that read the existing names.
	 */
	public static final String ALLOW_KEYWORDS = "allowKeywords";
	public static final String FIELDS_IN_SEARCH = "fieldsInSearch";
	public static final String ADDRESS_FIELDS_IN_SEARCH = "addressFieldsInSearch";
	public static final String BASIC_FIELDS = "basicFields";
	public static final String CUSTOM_FIELDS = "customFields";
	public static final String GROUPS = "groups";
	public static final String SEARCH_BY_DISTANCE_DATA = "searchByDistanceData";
	
	

  
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// The instanceof test lets any subclass instance compare equal to another. There is no
		// superclass equals here, so only these seven fields decide equality.
		if (o == null || o instanceof BaseUserDataForSearch == false) {
			return false;
		} 
		
		BaseUserDataForSearch baseUserDataForSearch = (BaseUserDataForSearch)o;
		// List fields compare by element and by order. For example, groups in a different order
		// make two objects unequal.
		if ( Objects.equals(allowKeywords, baseUserDataForSearch.allowKeywords) && 
			 Objects.equals(fieldsInSearch, baseUserDataForSearch.fieldsInSearch) && 
			 Objects.equals(addressFieldsInSearch, baseUserDataForSearch.addressFieldsInSearch) && 
			 Objects.equals(basicFields, baseUserDataForSearch.basicFields) && 
			 Objects.equals(customFields, baseUserDataForSearch.customFields) && 
			 Objects.equals(groups, baseUserDataForSearch.groups) && 
			 Objects.equals(searchByDistanceData, baseUserDataForSearch.searchByDistanceData) ) {
			return true;
		}
		return false;
	}

	 /* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return Objects.hash(allowKeywords, fieldsInSearch, addressFieldsInSearch, basicFields, customFields, groups, searchByDistanceData);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class BaseUserDataForSearch {\n");
		
		sb.append("    allowKeywords: ").append(toIndentedString(allowKeywords)).append("\n");
		sb.append("    fieldsInSearch: ").append(toIndentedString(fieldsInSearch)).append("\n");
		sb.append("    addressFieldsInSearch: ").append(toIndentedString(addressFieldsInSearch)).append("\n");
		sb.append("    basicFields: ").append(toIndentedString(basicFields)).append("\n");
		sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
		sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
		sb.append("    searchByDistanceData: ").append(toIndentedString(searchByDistanceData)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		// Newlines inside the value are indented by four spaces so nested objects print inside
		// this class's block.
		return o.toString().replace("\n", "\n    ");
	}

}
