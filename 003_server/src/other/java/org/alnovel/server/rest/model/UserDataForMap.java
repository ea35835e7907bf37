/*
 * Holds the settings a client receives for searching users on a map, layered on top of the search
 * settings inherited from UserDataForSearch. Each property is a plain field with a getter and
 * setter, and each getter carries @JsonProperty so Jackson reads and writes the property under the
 * key held in the matching string constant. Most accessors carry @Override, so a supertype already
 * declares them. The map directory field, default map location and the two zoom levels are
 * declared only here. equals first defers to the parent's equals and then compares every field
 * declared here, hashCode combines those same fields, and toString prints the parent's text
 * followed by each field.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Instances are mutable and hold no locks, and each setter replaces a whole field, so threads that
 * share one instance must coordinate their own access.
 */
public class UserDataForMap extends UserDataForSearch implements RestModel {
    /**
     * A Boolean rather than a boolean, so besides true and false it can be null when no setter or
     * JSON value supplied it.
     */
    private Boolean allowKeywords;
    /**
     * Each list starts as an empty ArrayList, so a freshly built instance has no null lists until
     * a setter stores one and can be appended to straight through its getter.
     */
    private List<String> fieldsInSearch = new ArrayList<>();

    private List<BasicProfileFieldInput> basicFields = new ArrayList<>();
    private List<CustomFieldDetailed> customFields = new ArrayList<>();
    private List<EntityReference> products = new ArrayList<>();
    private List<Agreement> agreements = new ArrayList<>();
    private List<Group> groups = new ArrayList<>();
    private SearchByDistanceData searchByDistanceData;
    private List<AddressQueryFieldEnum> addressFieldsInSearch = new ArrayList<>();
    private List<ExportFormat> exportFormats = new ArrayList<>();
    /**
     * broker, query and defaultMapLocation start as null, the same value any unassigned object
     * field gets, unlike the lists around them which start empty.
     */
    private User broker = null;
    private List<String> fieldsInList = new ArrayList<>();
    private List<Group> groupsForRegistration = new ArrayList<>();
    private UserQueryFilters query = null;
    private List<UserStatusEnum> statuses = new ArrayList<>();
    private String mapDirectoryField;
    private GeographicalCoordinate defaultMapLocation = null;
    private Integer defaultMapZoomMobile;
    private Integer defaultMapZoomWeb;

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
    public static final String MAP_DIRECTORY_FIELD = "mapDirectoryField";
    public static final String DEFAULT_MAP_LOCATION = "defaultMapLocation";
    public static final String DEFAULT_MAP_ZOOM_MOBILE = "defaultMapZoomMobile";
    public static final String DEFAULT_MAP_ZOOM_WEB = "defaultMapZoomWeb";

    /**
     * May return null, so a caller that uses the result directly in a condition must check for
     * null first or the unboxing throws.
     */
    @JsonProperty(ALLOW_KEYWORDS)
    @Override
    public Boolean getAllowKeywords() {
        return allowKeywords;
    }

    @Override
    public void setAllowKeywords(Boolean allowKeywords) {
        this.allowKeywords = allowKeywords;
    }

    /**
     * The custom field internal names that can be used at the search form
     */

    @JsonProperty(FIELDS_IN_SEARCH)
    @Override
    public List<String> getFieldsInSearch() {
        // Returns the stored list itself rather than a copy, so adding to the result changes this
        // object and any other holder of the same list.
        return fieldsInSearch;
    }

    @Override
    public void setFieldsInSearch(List<String> fieldsInSearch) {
        // Keeps the caller's reference as is: a null argument leaves the field null, and later
        // changes the caller makes to the list show up here.
        this.fieldsInSearch = fieldsInSearch;
    }

    @JsonProperty(BASIC_FIELDS)
    @Override
    public List<BasicProfileFieldInput> getBasicFields() {
        return basicFields;
    }

    @Override
    public void setBasicFields(List<BasicProfileFieldInput> basicFields) {
        this.basicFields = basicFields;
    }

    @JsonProperty(CUSTOM_FIELDS)
    @Override
    public List<CustomFieldDetailed> getCustomFields() {
        return customFields;
    }

    @Override
    public void setCustomFields(List<CustomFieldDetailed> customFields) {
        this.customFields = customFields;
    }

    /**
     * The products that can be filtered at the search form
     */

    @JsonProperty(PRODUCTS)
    @Override
    public List<EntityReference> getProducts() {
        // Like the other list getters, this hands out the live list, which equals and hashCode
        // then compare by contents.
        return products;
    }

    @Override
    public void setProducts(List<EntityReference> products) {
        this.products = products;
    }

    /**
     * Possible agreements for searching users by agreements
     */

    @JsonProperty(AGREEMENTS)
    @Override
    public List<Agreement> getAgreements() {
        return agreements;
    }

    @Override
    public void setAgreements(List<Agreement> agreements) {
        this.agreements = agreements;
    }

    /**
     * Possible groups that can be filtered at the search form
     */

    @JsonProperty(GROUPS)
    @Override
    public List<Group> getGroups() {
        return groups;
    }

    @Override
    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    @JsonProperty(SEARCH_BY_DISTANCE_DATA)
    @Override
    public SearchByDistanceData getSearchByDistanceData() {
        // Stays null unless a setter stores a value, since nothing here creates a default
        // instance.
        return searchByDistanceData;
    }

    @Override
    public void setSearchByDistanceData(SearchByDistanceData searchByDistanceData) {
        this.searchByDistanceData = searchByDistanceData;
    }

    @JsonProperty(ADDRESS_FIELDS_IN_SEARCH)
    @Override
    public List<AddressQueryFieldEnum> getAddressFieldsInSearch() {
        // Starts as an empty list, so callers can add enum values to it directly without calling
        // the setter.
        return addressFieldsInSearch;
    }

    @Override
    public void setAddressFieldsInSearch(List<AddressQueryFieldEnum> addressFieldsInSearch) {
        this.addressFieldsInSearch = addressFieldsInSearch;
    }

    /**
     * The export formats the logged user can use to export results
     */

    @JsonProperty(EXPORT_FORMATS)
    @Override
    public List<ExportFormat> getExportFormats() {
        return exportFormats;
    }

    @Override
    public void setExportFormats(List<ExportFormat> exportFormats) {
        this.exportFormats = exportFormats;
    }

    /**
     * In case the administrator or member manages only the users of an specific broker, this field is filled.
     */

    @JsonProperty(BROKER)
    @Override
    public User getBroker() {
        // Null unless set; in equals two null brokers count as equal, while a null broker against
        // a non-null one does not.
        return broker;
    }

    @Override
    public void setBroker(User broker) {
        this.broker = broker;
    }

    /**
     * The custom field internal names that should be shown at the search results page
     */

    @JsonProperty(FIELDS_IN_LIST)
    @Override
    public List<String> getFieldsInList() {
        return fieldsInList;
    }

    @Override
    public void setFieldsInList(List<String> fieldsInList) {
        this.fieldsInList = fieldsInList;
    }

    /**
     * The groups to which users may be registered
     */

    @JsonProperty(GROUPS_FOR_REGISTRATION)
    @Override
    public List<Group> getGroupsForRegistration() {
        return groupsForRegistration;
    }

    @Override
    public void setGroupsForRegistration(List<Group> groupsForRegistration) {
        this.groupsForRegistration = groupsForRegistration;
    }

    /**
     * Values for the query to be used if the search form is not filled
     */

    @JsonProperty(QUERY)
    @Override
    public UserQueryFilters getQuery() {
        // Null by default, so callers reading it must handle the case where no default query was
        // supplied.
        return query;
    }

    @Override
    public void setQuery(UserQueryFilters query) {
        this.query = query;
    }

    /**
     * The statuses that may be filtered at the search form
     */

    @JsonProperty(STATUSES)
    @Override
    public List<UserStatusEnum> getStatuses() {
        return statuses;
    }

    @Override
    public void setStatuses(List<UserStatusEnum> statuses) {
        this.statuses = statuses;
    }

    /**
     * The field which the map search in the default directory will order by
     */

    @JsonProperty(MAP_DIRECTORY_FIELD)
    public String getMapDirectoryField() {
        // Declared without @Override, so this accessor and the three map properties after it
        // extend the inherited contract rather than override it.
        return mapDirectoryField;
    }

    public void setMapDirectoryField(String mapDirectoryField) {
        this.mapDirectoryField = mapDirectoryField;
    }

    @JsonProperty(DEFAULT_MAP_LOCATION)
    public GeographicalCoordinate getDefaultMapLocation() {
        // Null until set, since no default coordinate is created here.
        return defaultMapLocation;
    }

    public void setDefaultMapLocation(GeographicalCoordinate defaultMapLocation) {
        this.defaultMapLocation = defaultMapLocation;
    }

    @JsonProperty(DEFAULT_MAP_ZOOM_MOBILE)
    public Integer getDefaultMapZoomMobile() {
        // A boxed Integer, so an unset zoom reads as null rather than 0; the setter stores any
        // value without a range check.
        return defaultMapZoomMobile;
    }

    public void setDefaultMapZoomMobile(Integer defaultMapZoomMobile) {
        this.defaultMapZoomMobile = defaultMapZoomMobile;
    }

    @JsonProperty(DEFAULT_MAP_ZOOM_WEB)
    public Integer getDefaultMapZoomWeb() {
        // Follows the same rules as the mobile zoom: null when unset, and stored unchecked.
        return defaultMapZoomWeb;
    }

    public void setDefaultMapZoomWeb(Integer defaultMapZoomWeb) {
        this.defaultMapZoomWeb = defaultMapZoomWeb;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        // Identity shortcut, which lets an instance equal itself without comparing any field.
        if (this == o) {
            return true;
        }
        // Any object that is not a UserDataForMap, including null, is never equal.
        if (o == null || !(o instanceof UserDataForMap)) {
            return false;
        }
        // The parent's equals must hold first, so two instances that differ only in inherited
        // search settings are unequal even when every field below matches.
        if (!super.equals(o)) return false;
        UserDataForMap userDataForMap = (UserDataForMap) o;
        // Objects.equals is null-safe, so two nulls match and a null against a value does not;
        // lists match only with equal elements in the same order, so [A, B] and [B, A] differ.
        return Objects.equals(allowKeywords, userDataForMap.allowKeywords) &&
            Objects.equals(fieldsInSearch, userDataForMap.fieldsInSearch) &&
            Objects.equals(basicFields, userDataForMap.basicFields) &&
            Objects.equals(customFields, userDataForMap.customFields) &&
            Objects.equals(products, userDataForMap.products) &&
            Objects.equals(agreements, userDataForMap.agreements) &&
            Objects.equals(groups, userDataForMap.groups) &&
            Objects.equals(searchByDistanceData, userDataForMap.searchByDistanceData) &&
            Objects.equals(addressFieldsInSearch, userDataForMap.addressFieldsInSearch) &&
            Objects.equals(exportFormats, userDataForMap.exportFormats) &&
            Objects.equals(broker, userDataForMap.broker) &&
            Objects.equals(fieldsInList, userDataForMap.fieldsInList) &&
            Objects.equals(groupsForRegistration, userDataForMap.groupsForRegistration) &&
            Objects.equals(query, userDataForMap.query) &&
            Objects.equals(statuses, userDataForMap.statuses) &&
            Objects.equals(mapDirectoryField, userDataForMap.mapDirectoryField) &&
            Objects.equals(defaultMapLocation, userDataForMap.defaultMapLocation) &&
            Objects.equals(defaultMapZoomMobile, userDataForMap.defaultMapZoomMobile) &&
            Objects.equals(defaultMapZoomWeb, userDataForMap.defaultMapZoomWeb);
    }

    @Override
    public int hashCode() {
        // Objects.hash combines these nineteen fields in this order, counting null as 0 and lists
        // by their contents, so two objects that equals accepts get the same code.
        return Objects.hash(allowKeywords, fieldsInSearch, basicFields, customFields, products, agreements, groups, searchByDistanceData, addressFieldsInSearch, exportFormats, broker, fieldsInList, groupsForRegistration, query, statuses, mapDirectoryField, defaultMapLocation, defaultMapZoomMobile, defaultMapZoomWeb);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserDataForMap {\n");

        // The parent's text comes first and goes through toIndentedString, so its own braces sit
        // nested one level inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        // Each field then goes on its own line as its name plus the indented value, so nested
        // multi-line values keep lining up under their key.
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
        sb.append("    mapDirectoryField: ").append(toIndentedString(mapDirectoryField)).append("\n");
        sb.append("    defaultMapLocation: ").append(toIndentedString(defaultMapLocation)).append("\n");
        sb.append("    defaultMapZoomMobile: ").append(toIndentedString(defaultMapZoomMobile)).append("\n");
        sb.append("    defaultMapZoomWeb: ").append(toIndentedString(defaultMapZoomWeb)).append("\n");
        // The closing brace has no leading spaces, so an enclosing toString can indent the whole
        // block as one unit.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null value prints as the text null instead of failing on the toString call below.
        if (o == null) {
            return "null";
        }
        // Every newline gains four spaces after it, so "x\ny" becomes "x\n    y"; the first line
        // gets no spaces here because the caller has already put the indent before it.
        return o.toString().replace("\n", "\n    ");
    }

}
