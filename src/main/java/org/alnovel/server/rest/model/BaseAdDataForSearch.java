package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Common definitions for searching advertisements
 **/
@ApiModel(description = "Common definitions for searching advertisements")

public abstract class BaseAdDataForSearch implements RestModel {

	/**
	 * All list fields start empty rather than null, so an unset list reports no entries; setters
	 * can still store null.
	 */
	private List<AdKind> visibleKinds = new ArrayList<>();
	private List<AdCategoryWithChildren> categories = new ArrayList<>();
	private List<CustomFieldDetailed> customFields = new ArrayList<>();
	private List<String> fieldsInBasicSearch = new ArrayList<>();
	private List<String> fieldsInAdvancedSearch = new ArrayList<>();
	private List<String> fieldsInList = new ArrayList<>();
	private List<BasicProfileFieldInput> basicProfileFields = new ArrayList<>();
	/**
	 * Each entry names a filter addressed as "address." plus the field, so city is queried as
	 * "address.city".
	 */
	private List<AddressQueryFieldEnum> addressFieldsInSearch = new ArrayList<>();
	private List<CustomFieldDetailed> customProfileFields = new ArrayList<>();
	private List<Currency> currencies = new ArrayList<>();
	/**
	 * These two fields start as null rather than holding a default value.
	 */
	private SearchByDistanceData searchByDistanceData = null;
	private AdCategoriesDisplayEnum categoriesDisplay = null;

	public static final String VISIBLE_KINDS = "visibleKinds";
	public static final String CATEGORIES = "categories";
	public static final String CUSTOM_FIELDS = "customFields";
	public static final String FIELDS_IN_BASIC_SEARCH = "fieldsInBasicSearch";
	public static final String FIELDS_IN_ADVANCED_SEARCH = "fieldsInAdvancedSearch";
	public static final String FIELDS_IN_LIST = "fieldsInList";
	public static final String BASIC_PROFILE_FIELDS = "basicProfileFields";
	public static final String ADDRESS_FIELDS_IN_SEARCH = "addressFieldsInSearch";
	public static final String CUSTOM_PROFILE_FIELDS = "customProfileFields";
	public static final String CURRENCIES = "currencies";
	public static final String SEARCH_BY_DISTANCE_DATA = "searchByDistanceData";
	public static final String CATEGORIES_DISPLAY = "categoriesDisplay";

	/**
	 * The advertisement kinds that can be searched by the authenticated user Possibles values for each array element are: * simple: A simple advertisement that can be viewed, but not directly bought * webshop: An advertisement that is part of an webshop. Can be bought, there is stock management, etc. 
	 **/
	@ApiModelProperty(value = "The advertisement kinds that can be searched by the authenticated user Possibles values for each array element are:\n"
			+ "* simple: A simple advertisement that can be viewed, but not directly bought\n"
			+ "* webshop: An advertisement that is part of an webshop. Can be bought, there is stock management, etc.\n")
			@JsonProperty("visibleKinds")
			public List<AdKind> getVisibleKinds() {
		return visibleKinds;
	}
	public void setVisibleKinds(List<AdKind> visibleKinds) {
		this.visibleKinds = visibleKinds;
	}

	/**
	 * The advertisement categories each with its children, forming a tree 
	 **/
	@ApiModelProperty(value = "The advertisement categories each with its children, forming a tree\n")
	@JsonProperty("categories")
	public List<AdCategoryWithChildren> getCategories() {
		return categories;
	}
	public void setCategories(List<AdCategoryWithChildren> categories) {
		this.categories = categories;
	}

	/**
	 * The list of custom fields that are either to be used as search filter (if its internal name is present on either  `fieldsInBasicSearch` or `fieldsInAdvancedSearch`) and / or in the result list (if its internal name is present on `fieldsInList`).  
	 **/
	@ApiModelProperty(value = "The list of custom fields that are either to be used as search filter (if its internal name is present on either  `fieldsInBasicSearch` or `fieldsInAdvancedSearch`) and / or in the result list (if its internal name is present on `fieldsInList`). \n")
	@JsonProperty("customFields")
	public List<CustomFieldDetailed> getCustomFields() {
		// A custom field listed here is used for filtering only when its internal name also
		// appears in fieldsInBasicSearch or fieldsInAdvancedSearch, and is shown in results only
		// when it appears in fieldsInList.
		return customFields;
	}
	public void setCustomFields(List<CustomFieldDetailed> customFields) {
		this.customFields = customFields;
	}

	/**
	 * The internal names of the custom fields that should be used as search filters in the basic section (separated fields, not keywords)  
	 **/
	@ApiModelProperty(value = "The internal names of the custom fields that should be used as\n"
			+ "search filters in the basic section (separated fields, not keywords)\n")
			@JsonProperty("fieldsInBasicSearch")
			public List<String> getFieldsInBasicSearch() {
		// Entries here are internal names that refer to fields in customFields, so the two lists
		// must agree.
		return fieldsInBasicSearch;
	}
	public void setFieldsInBasicSearch(List<String> fieldsInBasicSearch) {
		this.fieldsInBasicSearch = fieldsInBasicSearch;
	}

	/**
	 * The internal names of the custom fields that should be used as search filters in the advanced section (separated fields, not keywords)  
	 **/
	@ApiModelProperty(value = "The internal names of the custom fields that should be used as\n"
			+ "search filters in the advanced section (separated fields, not keywords)\n")
			@JsonProperty("fieldsInAdvancedSearch")
			public List<String> getFieldsInAdvancedSearch() {
		return fieldsInAdvancedSearch;
	}
	public void setFieldsInAdvancedSearch(List<String> fieldsInAdvancedSearch) {
		this.fieldsInAdvancedSearch = fieldsInAdvancedSearch;
	}

	/**
	 * The internal names of the custom fields that will be returned together with each advertisement, and should be shown in the result list. This feature is planned, but not yet available. 
	 **/
	@ApiModelProperty(value = "The internal names of the custom fields that will be returned\n"
			+ "together with each advertisement, and should be shown in the result list.\n"
			+ "This feature is planned, but not yet available.\n")
			@JsonProperty("fieldsInList")
			public List<String> getFieldsInList() {
		// Entries are internal names of custom fields that are returned with each advertisement
		// and shown in the result list.
		return fieldsInList;
	}
	public void setFieldsInList(List<String> fieldsInList) {
		this.fieldsInList = fieldsInList;
	}

	/**
	 * The list of basic user profile fields that can be used as search filters. Only returned if searching user advertisements. 
	 **/
	@ApiModelProperty(value = "The list of basic user profile fields that can be used as search filters. Only returned if searching user advertisements.\n")
	@JsonProperty("basicProfileFields")
	public List<BasicProfileFieldInput> getBasicProfileFields() {
		return basicProfileFields;
	}
	public void setBasicProfileFields(List<BasicProfileFieldInput> basicProfileFields) {
		this.basicProfileFields = basicProfileFields;
	}

	/**
	 * Fields which can be used when filtering by user address, by using the `address.<addressField>` name Possibles values for each array element are: * address: Filters by any field in the street address: `addressLine1`, `addressLine2`, `street`, `buildingNumber` or `complement`   * city: Filters by city name * country: Filters by country, represented as 2-letter, uppercase, ISO 3166-1 code (exact match) * neighborhood: Filters by neighborhood name  * poBox: Filters by post-office box (exact match) * region: Filters by region or state * zip: Filters by zip (postal) code (exact match) 
	 **/
	@ApiModelProperty(value = "Fields which can be used when filtering by user address, by using the `address.<addressField>` name Possibles values for each array element are:\n"
			+ "* address: Filters by any field in the street address: `addressLine1`, `addressLine2`, `street`, `buildingNumber` or `complement`  \n"
			+ "* city: Filters by city name\n"
			+ "* country: Filters by country, represented as 2-letter, uppercase, ISO 3166-1 code (exact match)\n"
			+ "* neighborhood: Filters by neighborhood name \n"
			+ "* poBox: Filters by post-office box (exact match)\n"
			+ "* region: Filters by region or state\n"
			+ "* zip: Filters by zip (postal) code (exact match)\n")
			@JsonProperty("addressFieldsInSearch")
			public List<AddressQueryFieldEnum> getAddressFieldsInSearch() {
		return addressFieldsInSearch;
	}
	public void setAddressFieldsInSearch(List<AddressQueryFieldEnum> addressFieldsInSearch) {
		this.addressFieldsInSearch = addressFieldsInSearch;
	}

	/**
	 * The list of custom user profile fields that can be used as search filters. Only returned if searching user advertisements. 
	 **/
	@ApiModelProperty(value = "The list of custom user profile fields that can be used as search filters. Only returned if searching user advertisements.\n")
	@JsonProperty("customProfileFields")
	public List<CustomFieldDetailed> getCustomProfileFields() {
		return customProfileFields;
	}
	public void setCustomProfileFields(List<CustomFieldDetailed> customProfileFields) {
		this.customProfileFields = customProfileFields;
	}

	/**
	 * The currencies the authenticated user may use to filter by price  
	 **/
	@ApiModelProperty(value = "The currencies the authenticated user may use to filter by price \n")
	@JsonProperty("currencies")
	public List<Currency> getCurrencies() {
		return currencies;
	}
	public void setCurrencies(List<Currency> currencies) {
		this.currencies = currencies;
	}

	/**
	 * Data for searching advertisements by distance 
	 **/
	@ApiModelProperty(value = "Data for searching advertisements by distance")
	@JsonProperty("searchByDistanceData")
	public SearchByDistanceData getSearchByDistanceData() {
		return searchByDistanceData;
	}
	public void setSearchByDistanceData(SearchByDistanceData searchByDistanceData) {
		this.searchByDistanceData = searchByDistanceData;
	}

	/**
	 * The category view configured for the logged user.
	 **/
	@ApiModelProperty(value = "The category view configured for the logged user.")
	@JsonProperty("categoriesDisplay")
	public AdCategoriesDisplayEnum getCategoriesDisplay() {
		return categoriesDisplay;
	}
	public void setCategoriesDisplay(AdCategoriesDisplayEnum categoriesDisplay) {
		this.categoriesDisplay = categoriesDisplay;
	}


	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		// The abstract type is tested, so instances of two different subclasses with equal base
		// fields compare equal here.
		if (o == null || !(o instanceof BaseAdDataForSearch)) {
			return false;
		}
		BaseAdDataForSearch baseAdDataForSearch = (BaseAdDataForSearch) o;
		// Only the fields declared in this class are compared, and hashCode hashes the same
		// twelve, so subclass fields take no part in either.
		if (Objects.equals(visibleKinds, baseAdDataForSearch.visibleKinds) &&
				Objects.equals(categories, baseAdDataForSearch.categories) &&
				Objects.equals(customFields, baseAdDataForSearch.customFields) &&
				Objects.equals(fieldsInBasicSearch, baseAdDataForSearch.fieldsInBasicSearch) &&
				Objects.equals(fieldsInAdvancedSearch, baseAdDataForSearch.fieldsInAdvancedSearch) &&
				Objects.equals(fieldsInList, baseAdDataForSearch.fieldsInList) &&
				Objects.equals(basicProfileFields, baseAdDataForSearch.basicProfileFields) &&
				Objects.equals(addressFieldsInSearch, baseAdDataForSearch.addressFieldsInSearch) &&
				Objects.equals(customProfileFields, baseAdDataForSearch.customProfileFields) &&
				Objects.equals(currencies, baseAdDataForSearch.currencies) &&
				Objects.equals(searchByDistanceData, baseAdDataForSearch.searchByDistanceData) &&
				Objects.equals(categoriesDisplay, baseAdDataForSearch.categoriesDisplay)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(visibleKinds, categories, customFields, fieldsInBasicSearch, fieldsInAdvancedSearch, fieldsInList, basicProfileFields, addressFieldsInSearch, customProfileFields, currencies, searchByDistanceData, categoriesDisplay);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The label names the base class even when a subclass instance is printed.
		sb.append("class BaseAdDataForSearch {\n");

		sb.append("    visibleKinds: ").append(toIndentedString(visibleKinds)).append("\n");
		sb.append("    categories: ").append(toIndentedString(categories)).append("\n");
		sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
		sb.append("    fieldsInBasicSearch: ").append(toIndentedString(fieldsInBasicSearch)).append("\n");
		sb.append("    fieldsInAdvancedSearch: ").append(toIndentedString(fieldsInAdvancedSearch)).append("\n");
		sb.append("    fieldsInList: ").append(toIndentedString(fieldsInList)).append("\n");
		sb.append("    basicProfileFields: ").append(toIndentedString(basicProfileFields)).append("\n");
		sb.append("    addressFieldsInSearch: ").append(toIndentedString(addressFieldsInSearch)).append("\n");
		sb.append("    customProfileFields: ").append(toIndentedString(customProfileFields)).append("\n");
		sb.append("    currencies: ").append(toIndentedString(currencies)).append("\n");
		sb.append("    searchByDistanceData: ").append(toIndentedString(searchByDistanceData)).append("\n");
		sb.append("    categoriesDisplay: ").append(toIndentedString(categoriesDisplay)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(java.lang.Object o) {
		// Unset fields print as the text "null".
		if (o == null) {
			return "null";
		}
		// Nested category trees and field definitions print over several lines, so their
		// continuation lines are indented by four spaces to stay under this field's label.
		return o.toString().replace("\n", "\n    ");
	}

}
