package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The data, including filters, for searching records
 */
public class GeneralRecordsDataForSearch extends BaseRecordDataForSearch implements RestModel {
    
    /**
     * Null until set, unlike the lists below, which start out empty.
     */
    private RecordType type = null;
    /**
     * Whether new records of this type can be created
     */
    private Boolean create;
    /**
     * Whether existing records of this type can be edited
     */
    private Boolean edit;
    /**
     * Whether existing records of this type can be removed
     */
    private Boolean remove;
    /**
     * The visible custom fields
     */
    private List<CustomFieldDetailed> customFields = new ArrayList<>();
    /**
     * The fields that can be used in the search
     */
    private List<String> fieldsInSearch = new ArrayList<>();
    /**
     * The fields shown in the results list
     */
    private List<String> fieldsInList = new ArrayList<>();
    /**
     * Whether the date should be hidden in the records list
     */
    private Boolean hideDateOnList;
    /**
     * Starts as an empty list, so a fresh instance reports no export formats as [] rather than
     * null.
     */
    private List<ExportFormat> exportFormats = new ArrayList<>();
    /**
     * The user groups that can be used to filter the records
     */
    private List<Group> groups = new ArrayList<>();
    /**
     * The basic user profile fields that can be queried
     */
    private List<BasicProfileFieldInput> basicProfileFields = new ArrayList<>();
    /**
     * The custom profile fields that can be queried
     */
    private List<CustomFieldDetailed> customProfileFields = new ArrayList<>();
    /**
     * The address fields that can be queried
     */
    private List<AddressQueryFieldEnum> addressFieldsInSearch = new ArrayList<>();
    /**
     * The query filters
     */
    private GeneralRecordsQueryFilters query = null;
    
    /**
     * These constants are the JSON property names used by the getter annotations. Changing a value
     * renames the property for clients.
     */
    public static final String TYPE = "type";
    public static final String CREATE = "create";
    public static final String EDIT = "edit";
    public static final String REMOVE = "remove";
    public static final String CUSTOM_FIELDS = "customFields";
    public static final String FIELDS_IN_SEARCH = "fieldsInSearch";
    public static final String FIELDS_IN_LIST = "fieldsInList";
    public static final String HIDE_DATE_ON_LIST = "hideDateOnList";
    public static final String EXPORT_FORMATS = "exportFormats";
    public static final String GROUPS = "groups";
    public static final String BASIC_PROFILE_FIELDS = "basicProfileFields";
    public static final String CUSTOM_PROFILE_FIELDS = "customProfileFields";
    public static final String ADDRESS_FIELDS_IN_SEARCH = "addressFieldsInSearch";
    public static final String QUERY = "query";

    /**
     * The type of records the data is for
     **/
    @Override
    @JsonProperty(TYPE)
    public RecordType getType() {
        return type;
    }
    @Override
    public void setType(RecordType type) {
        this.type = type;
    }    

    /**
     * Whether new records of this type can be created
     **/
    @Override
    @JsonProperty(CREATE)
    public Boolean getCreate() {
        return create;
    }
    @Override
    public void setCreate(Boolean create) {
        this.create = create;
    }    

    /**
     * Whether existing records of this type can be edited
     **/
    @Override
    @JsonProperty(EDIT)
    public Boolean getEdit() {
        return edit;
    }
    @Override
    public void setEdit(Boolean edit) {
        this.edit = edit;
    }    

    /**
     * Whether existing records of this type can be removed
     **/
    @Override
    @JsonProperty(REMOVE)
    public Boolean getRemove() {
        return remove;
    }
    @Override
    public void setRemove(Boolean remove) {
        this.remove = remove;
    }    

    /**
     * The visible custom fields
     **/
    @Override
    @JsonProperty(CUSTOM_FIELDS)
    public List<CustomFieldDetailed> getCustomFields() {
        // Returns the live list, not a copy, so changes made by the caller show up in this object
        // and in equals.
        return customFields;
    }
    @Override
    public void setCustomFields(List<CustomFieldDetailed> customFields) {
        // The list is stored as given, so later changes to the caller's list show up here too.
        this.customFields = customFields;
    }    

    /**
     * The fields that can be used in the search
     **/
    @Override
    @JsonProperty(FIELDS_IN_SEARCH)
    public List<String> getFieldsInSearch() {
        return fieldsInSearch;
    }
    @Override
    public void setFieldsInSearch(List<String> fieldsInSearch) {
        this.fieldsInSearch = fieldsInSearch;
    }    

    /**
     * The fields shown in the results list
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
     * Whether the date should be hidden in the records list
     **/
    @Override
    @JsonProperty(HIDE_DATE_ON_LIST)
    public Boolean getHideDateOnList() {
        return hideDateOnList;
    }
    @Override
    public void setHideDateOnList(Boolean hideDateOnList) {
        this.hideDateOnList = hideDateOnList;
    }    

    @Override
    @JsonProperty(EXPORT_FORMATS)
    public List<ExportFormat> getExportFormats() {
        return exportFormats;
    }
    @Override
    public void setExportFormats(List<ExportFormat> exportFormats) {
        this.exportFormats = exportFormats;
    }    

    /**
     * The user groups that can be used to filter the records
     **/
    @JsonProperty(GROUPS)
    public List<Group> getGroups() {
        return groups;
    }
    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }    

    /**
     * The basic user profile fields that can be queried
     **/
    @JsonProperty(BASIC_PROFILE_FIELDS)
    public List<BasicProfileFieldInput> getBasicProfileFields() {
        return basicProfileFields;
    }
    public void setBasicProfileFields(List<BasicProfileFieldInput> basicProfileFields) {
        this.basicProfileFields = basicProfileFields;
    }    

    /**
     * The custom profile fields that can be queried
     **/
    @JsonProperty(CUSTOM_PROFILE_FIELDS)
    public List<CustomFieldDetailed> getCustomProfileFields() {
        return customProfileFields;
    }
    public void setCustomProfileFields(List<CustomFieldDetailed> customProfileFields) {
        this.customProfileFields = customProfileFields;
    }    

    /**
     * The address fields that can be queried
     **/
    @JsonProperty(ADDRESS_FIELDS_IN_SEARCH)
    public List<AddressQueryFieldEnum> getAddressFieldsInSearch() {
        return addressFieldsInSearch;
    }
    public void setAddressFieldsInSearch(List<AddressQueryFieldEnum> addressFieldsInSearch) {
        this.addressFieldsInSearch = addressFieldsInSearch;
    }    

    /**
     * The query filters
     **/
    @JsonProperty(QUERY)
    public GeneralRecordsQueryFilters getQuery() {
        return query;
    }
    public void setQuery(GeneralRecordsQueryFilters query) {
        this.query = query;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof lets subclasses compare equal when all fields match.
        if(o == null || !(o instanceof GeneralRecordsDataForSearch)) {
            return false;
        }
        // Search data inherited from the parent must also match.
        if(!super.equals(o)) {
            return false;
        }
        GeneralRecordsDataForSearch generalRecordsDataForSearch = (GeneralRecordsDataForSearch) o;
        // Lists are compared by elements in order. An empty list and a null list are not equal.
        return Objects.equals(type, generalRecordsDataForSearch.type) && 
                Objects.equals(create, generalRecordsDataForSearch.create) && 
                Objects.equals(edit, generalRecordsDataForSearch.edit) && 
                Objects.equals(remove, generalRecordsDataForSearch.remove) && 
                Objects.equals(customFields, generalRecordsDataForSearch.customFields) && 
                Objects.equals(fieldsInSearch, generalRecordsDataForSearch.fieldsInSearch) && 
                Objects.equals(fieldsInList, generalRecordsDataForSearch.fieldsInList) && 
                Objects.equals(hideDateOnList, generalRecordsDataForSearch.hideDateOnList) && 
                Objects.equals(exportFormats, generalRecordsDataForSearch.exportFormats) && 
                Objects.equals(groups, generalRecordsDataForSearch.groups) && 
                Objects.equals(basicProfileFields, generalRecordsDataForSearch.basicProfileFields) && 
                Objects.equals(customProfileFields, generalRecordsDataForSearch.customProfileFields) && 
                Objects.equals(addressFieldsInSearch, generalRecordsDataForSearch.addressFieldsInSearch) && 
                Objects.equals(query, generalRecordsDataForSearch.query);
    }

    @Override
    public int hashCode() {
        // Lists hash by content, so changing a list after the object is put in a hash set or map
        // loses it there.
        return Objects.hash(type, create, edit, remove, customFields, fieldsInSearch, fieldsInList, hideDateOnList, exportFormats, groups, basicProfileFields, customProfileFields, addressFieldsInSearch, query);
    }
    
    @Override
    public String toString() {  
        StringBuilder sb = new StringBuilder();
        sb.append("class GeneralRecordsDataForSearch {\n");
        
        // Parent output is nested with its extra lines indented.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    create: ").append(toIndentedString(create)).append("\n");
        sb.append("    edit: ").append(toIndentedString(edit)).append("\n");
        sb.append("    remove: ").append(toIndentedString(remove)).append("\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
        sb.append("    fieldsInSearch: ").append(toIndentedString(fieldsInSearch)).append("\n");
        sb.append("    fieldsInList: ").append(toIndentedString(fieldsInList)).append("\n");
        sb.append("    hideDateOnList: ").append(toIndentedString(hideDateOnList)).append("\n");
        sb.append("    exportFormats: ").append(toIndentedString(exportFormats)).append("\n");
        sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
        sb.append("    basicProfileFields: ").append(toIndentedString(basicProfileFields)).append("\n");
        sb.append("    customProfileFields: ").append(toIndentedString(customProfileFields)).append("\n");
        sb.append("    addressFieldsInSearch: ").append(toIndentedString(addressFieldsInSearch)).append("\n");
        sb.append("    query: ").append(toIndentedString(query)).append("\n");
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
        // Indenting after each line break keeps multi-line list and object output nested under its
        // label.
        return o.toString().replace("\n", "\n    ");
    }
}
