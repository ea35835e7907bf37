package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Additional data returned for contacts.contactListForSearch request
 */
public class ContactListDataForSearch implements RestModel {

    /**
     * Logged user.
     */
    private User user = null;

    /**
     * The contact custom fields, including the hidden ones
     */
    private List<CustomFieldDetailed> customFields = new ArrayList<CustomFieldDetailed>();

    /**
     * Fields that should be shown in search form using client default names
     */
    private List<String> fieldsInSearch = new ArrayList<String>();

    /**
     * Fields that should be shown in list using client default names
     */
    private List<String> fieldsInList = new ArrayList<String>();

    /**
     * The contacts query, null if not specified
     */
    private ContactListQueryFilters query = null;

    /**
     * True if the current user has visible contact fields, ie, any custom
     * field that can be shown or any member field which is enabled for
     * search/order by
     */
    private Boolean hasVisibleFields;

    /**
     * True if the current user has editable contact fields, ie, any custom field that can be edited
     */
    private Boolean hasEditableFields;

    /**
     * The address fields that can be used to filter the search
     */
    private List<AddressQueryFieldEnum> addressFieldsInSearch = new ArrayList<AddressQueryFieldEnum>();

    /**
     * These constants name the JSON properties on the getters; renaming one changes the wire
     * format without changing the Java field.
     */
    public static final String USER = "user";

    public static final String CUSTOM_FIELDS = "customFields";

    public static final String FIELDS_IN_SEARCH = "fieldsInSearch";

    public static final String FIELDS_IN_LIST = "fieldsInList";

    public static final String QUERY = "query";

    public static final String HAS_VISIBLE_FIELDS = "hasVisibleFields";

    public static final String HAS_EDITABLE_FIELDS = "hasEditableFields";

    public static final String ADDRESS_FIELDS_IN_SEARCH = "addressFieldsInSearch";


    /**
     * Logged user.
     **/
    @JsonProperty(USER)
    public User getUser() {
        return user;
    }
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The contact custom fields, including the hidden ones
     **/
    @JsonProperty(CUSTOM_FIELDS)
    public List<CustomFieldDetailed> getCustomFields() {
        // Returns the live list, not a copy, so callers that modify it change this object.
        return customFields;
    }
    public void setCustomFields(List<CustomFieldDetailed> customFields) {
        this.customFields = customFields;
    }

    /**
     * Fields that should be shown in search form using client default names
     **/
    @JsonProperty(FIELDS_IN_SEARCH)
    public List<String> getFieldsInSearch() {
        return fieldsInSearch;
    }
    public void setFieldsInSearch(List<String> fieldsInSearch) {
        this.fieldsInSearch = fieldsInSearch;
    }

    /**
     * Fields that should be shown in list using client default names
     **/
    @JsonProperty(FIELDS_IN_LIST)
    public List<String> getFieldsInList() {
        return fieldsInList;
    }
    public void setFieldsInList(List<String> fieldsInList) {
        this.fieldsInList = fieldsInList;
    }

    /**
     * The contacts query, null if not specified
     **/
    @JsonProperty(QUERY)
    public ContactListQueryFilters getQuery() {
        return query;
    }
    public void setQuery(ContactListQueryFilters query) {
        this.query = query;
    }

    /**
     * True if the current user has visible contact fields, ie, any custom field that
     * can be shown or any member field which is enabled for search/order by
     **/
    @JsonProperty(HAS_VISIBLE_FIELDS)
    public Boolean getHasVisibleFields() {
        return hasVisibleFields;
    }
    public void setHasVisibleFields(Boolean hasVisibleFields) {
        this.hasVisibleFields = hasVisibleFields;
    }

    /**
     * True if the current user has editable contact fields, ie, any custom field that can be edited
     **/
    @JsonProperty(HAS_EDITABLE_FIELDS)
    public Boolean getHasEditableFields() {
        return hasEditableFields;
    }
    public void setHasEditableFields(Boolean hasEditableFields) {
        this.hasEditableFields = hasEditableFields;
    }

    /**
     * The address fields that can be used to filter the search
     **/
    @JsonProperty(ADDRESS_FIELDS_IN_SEARCH)
    public List<AddressQueryFieldEnum> getAddressFieldsInSearch() {
        return addressFieldsInSearch;
    }
    public void setAddressFieldsInSearch(List<AddressQueryFieldEnum> addressFieldsInSearch) {
        this.addressFieldsInSearch = addressFieldsInSearch;
    }



    /**
     * Equality compares every field, including list contents, so two instances built from the same
     * data are equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than getClass, so a subclass instance can compare equal to a base
        // instance with the same fields.
        if (o == null || (o instanceof ContactListDataForSearch == false)) {
            return false;
        }

        ContactListDataForSearch contactListDataForSearch = (ContactListDataForSearch) o;
        return Objects.equals(this.user, contactListDataForSearch.user) &&
                Objects.equals(this.customFields, contactListDataForSearch.customFields) &&
                Objects.equals(this.fieldsInSearch, contactListDataForSearch.fieldsInSearch) &&
                Objects.equals(this.fieldsInList, contactListDataForSearch.fieldsInList) &&
                Objects.equals(this.query, contactListDataForSearch.query) &&
                Objects.equals(this.hasVisibleFields, contactListDataForSearch.hasVisibleFields) &&
                Objects.equals(this.hasEditableFields, contactListDataForSearch.hasEditableFields) &&
                Objects.equals(this.addressFieldsInSearch, contactListDataForSearch.addressFieldsInSearch);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, keeping the equals and hashCode contract;
        // mutating a list afterwards changes the hash.
        return Objects.hash(user, customFields, fieldsInSearch, fieldsInList, query, hasVisibleFields, hasEditableFields, addressFieldsInSearch);
    }

    /**
     * Nested models are indented one level, so multi-line children stay readable inside this
     * block.
     */
    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactListDataForSearch {\n");
        
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
        sb.append("    fieldsInSearch: ").append(toIndentedString(fieldsInSearch)).append("\n");
        sb.append("    fieldsInList: ").append(toIndentedString(fieldsInList)).append("\n");
        sb.append("    query: ").append(toIndentedString(query)).append("\n");
        sb.append("    hasVisibleFields: ").append(toIndentedString(hasVisibleFields)).append("\n");
        sb.append("    hasEditableFields: ").append(toIndentedString(hasEditableFields)).append("\n");
        sb.append("    addressFieldsInSearch: ").append(toIndentedString(addressFieldsInSearch)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private java.lang.String toIndentedString(java.lang.Object o) {
        // Null becomes the literal text "null" instead of throwing.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by 4 spaces; the first line is indented by the
        // caller's own prefix.
        return o.toString().replace("\n", "\n    ");
    }
}
