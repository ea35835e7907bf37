/*
 * Describes what a user search may offer. It says whether keyword search is allowed and which
 * basic and custom profile fields, products, agreements, groups and address fields can be
 * filtered, plus distance-search settings and export formats. It is a plain Jackson model with no
 * superclass, so all its state lives in the ten fields here, and equals, hashCode and toString
 * cover exactly those ten. Lists start empty, while allowKeywords and searchByDistanceData start
 * null. Setters store whatever reference they receive, including null, and getters return the
 * stored object itself.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class BaseUserDataForSearch implements RestModel  {
    /**
     * A boxed Boolean has three states: true, false, and null when never set. Unboxing it to
     * boolean throws a NullPointerException on null.
     */
    private Boolean allowKeywords;
    private List<String> fieldsInSearch = new ArrayList<String>();
    private List<BasicProfileFieldInput> basicFields = new ArrayList<BasicProfileFieldInput>();
    private List<CustomFieldDetailed> customFields = new ArrayList<CustomFieldDetailed>();
    private List<EntityReference> products = new ArrayList<EntityReference>();
    private List<Agreement> agreements = new ArrayList<Agreement>();
    private List<Group> groups = new ArrayList<Group>();
    /**
     * Not initialized, so it stays null until set, unlike the list fields around it.
     */
    private SearchByDistanceData searchByDistanceData;
    /**
     * Holds enum constants, so entries are limited to AddressQueryFieldEnum values.
     */
    private List<AddressQueryFieldEnum> addressFieldsInSearch = new ArrayList<AddressQueryFieldEnum>();
    private List<ExportFormat> exportFormats = new ArrayList<ExportFormat>();

    /**
     * True if the user can perform keyword search
     */
     @JsonProperty(ALLOW_KEYWORDS)
    public Boolean getAllowKeywords() {
        return allowKeywords;
    }
    /**
     * Accepts null, which replaces any earlier true or false.
     */
    public void setAllowKeywords(Boolean allowKeywords) {
        this.allowKeywords = allowKeywords;
    }

    /**
     * The display name of fields that are included in the fields tab
     */
     @JsonProperty(FIELDS_IN_SEARCH)
    public List<String> getFieldsInSearch() {
        return fieldsInSearch;
    }
    public void setFieldsInSearch(List<String> fieldsInSearch) {
        this.fieldsInSearch = fieldsInSearch;
    }

    /**
     * The list of basic profile fields that can be filtered
     */
     @JsonProperty(BASIC_FIELDS)
    public List<BasicProfileFieldInput> getBasicFields() {
        return basicFields;
    }
    public void setBasicFields(List<BasicProfileFieldInput> basicFields) {
        this.basicFields = basicFields;
    }

    /**
     * The list of custom fields that can be filtered
     */
     @JsonProperty(CUSTOM_FIELDS)
    public List<CustomFieldDetailed> getCustomFields() {
        return customFields;
    }
    public void setCustomFields(List<CustomFieldDetailed> customFields) {
        this.customFields = customFields;
    }

    /**
     * Products and requests that can be filtered
     */
     @JsonProperty(PRODUCTS)
    public List<EntityReference> getProducts() {
        return products;
    }
    public void setProducts(List<EntityReference> products) {
        this.products = products;
    }

    /**
     * Agreements that can be filtered
     */
     @JsonProperty(AGREEMENTS)
    public List<Agreement> getAgreements() {
        return agreements;
    }
    public void setAgreements(List<Agreement> agreements) {
        this.agreements = agreements;
    }

    /**
     * Groups the user can search for
     */
     @JsonProperty(GROUPS)
    public List<Group> getGroups() {
        return groups;
    }
    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    /**
     * Information for search by distance
     */
     @JsonProperty(SEARCH_BY_DISTANCE_DATA)
    public SearchByDistanceData getSearchByDistanceData() {
        return searchByDistanceData;
    }
    public void setSearchByDistanceData(SearchByDistanceData searchByDistanceData) {
        this.searchByDistanceData = searchByDistanceData;
    }

    /**
     * The allowed fields for searching by address. May be empty, if user cannot perform such queries
     */
     @JsonProperty(ADDRESS_FIELDS_IN_SEARCH)
    public List<AddressQueryFieldEnum> getAddressFieldsInSearch() {
        return addressFieldsInSearch;
    }
    public void setAddressFieldsInSearch(List<AddressQueryFieldEnum> addressFieldsInSearch) {
        this.addressFieldsInSearch = addressFieldsInSearch;
    }

    /**
     * The export formats that the logged user can use when performing operations like generate reports or export lists of elements
     */
     @JsonProperty(EXPORT_FORMATS)
    public List<ExportFormat> getExportFormats() {
        return exportFormats;
    }
    public void setExportFormats(List<ExportFormat> exportFormats) {
        this.exportFormats = exportFormats;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Matches any subclass of this abstract type. No superclass state is consulted because the
        // class only implements RestModel.
        if (o == null || !(o instanceof BaseUserDataForSearch)) return false;
        BaseUserDataForSearch userDataForSearch = (BaseUserDataForSearch) o;
        // Ten field comparisons are joined by &&, stopping at the first mismatch. Objects.equals
        // counts two nulls as equal, so allowKeywords null on both sides passes.
        return Objects.equals(allowKeywords, userDataForSearch.allowKeywords) &&
            Objects.equals(fieldsInSearch, userDataForSearch.fieldsInSearch) &&
            Objects.equals(basicFields, userDataForSearch.basicFields) &&
            Objects.equals(customFields, userDataForSearch.customFields) &&
            Objects.equals(products, userDataForSearch.products) &&
            Objects.equals(agreements, userDataForSearch.agreements) &&
            Objects.equals(groups, userDataForSearch.groups) &&
            Objects.equals(searchByDistanceData, userDataForSearch.searchByDistanceData) &&
            Objects.equals(addressFieldsInSearch, userDataForSearch.addressFieldsInSearch) &&
            Objects.equals(exportFormats, userDataForSearch.exportFormats);
    }

    @Override
    public int hashCode() {
        // Uses the same ten fields as equals, so objects that compare equal produce the same hash.
        return Objects.hash(allowKeywords, fieldsInSearch, basicFields, customFields, products, agreements, groups, searchByDistanceData, addressFieldsInSearch, exportFormats);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        // No superclass text is embedded here, so the block lists only these ten fields.
        sb.append("class BaseUserDataForSearch {\n");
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
        sb.append("}");
        return sb.toString();
    }

    /**
     * Indents nested multi-line output by four spaces at each embedded newline. For example, a
     * searchByDistanceData whose toString spans three lines gets its second and third lines
     * shifted right.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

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
}
