/*
 * Holds the settings behind a record search: the record type, three permission flags, custom field
 * definitions, the field names shown in the search form and in the list, a flag for hiding the
 * date, export formats, an optional user and the query filters. Jackson reads and writes each
 * value through the getters, whose @JsonProperty names match the string constants. equals first
 * requires the parent's equals to pass and then compares every field here, while hashCode mixes
 * only this class's fields. toString wraps the parent's text and each field's text through
 * toIndentedString so nested objects stay indented.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RecordDataForSearch extends BaseRecordDataForSearch implements RestModel {

    /**
     * Starts as null, so getType returns null until setType or Jackson supplies a value.
     */
    private RecordType type = null;

    /**
     * This flag and the edit and remove flags below are boxed, so an unset flag stays null and
     * equals tells null apart from false.
     */
    private java.lang.Boolean create;

    private java.lang.Boolean edit;

    private java.lang.Boolean remove;

    /**
     * Starts as an empty list, so the getter returns non-null unless a setter is handed null; the
     * setter keeps the caller's list itself, so later changes to that list show up here.
     */
    private List<CustomFieldDetailed> customFields = new ArrayList<>();

    /**
     * Compared with List.equals, which checks order, so ["name", "date"] and ["date", "name"] make
     * two otherwise equal objects unequal.
     */
    private List<java.lang.String> fieldsInSearch = new ArrayList<>();

    private List<java.lang.String> fieldsInList = new ArrayList<>();

    private java.lang.Boolean hideDateOnList;

    private List<ExportFormat> exportFormats = new ArrayList<>();

    private User user = null;

    private RecordQueryFilters query = null;

    /**
     * Each constant spells the JSON property name of one field of this class, letting other code
     * name a property without repeating the literal.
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
    public static final String USER = "user";
    public static final String QUERY = "query";

    @Override
    @JsonProperty("type")
    public RecordType getType() { return type; }

    @Override
    public void setType(RecordType type) { this.type = type; }

    @Override
    @JsonProperty("create")
    public java.lang.Boolean getCreate() { return create; }

    @Override
    public void setCreate(java.lang.Boolean create) { this.create = create; }

    @Override
    @JsonProperty("edit")
    public java.lang.Boolean getEdit() { return edit; }

    @Override
    public void setEdit(java.lang.Boolean edit) { this.edit = edit; }

    @Override
    @JsonProperty("remove")
    public java.lang.Boolean getRemove() { return remove; }

    @Override
    public void setRemove(java.lang.Boolean remove) { this.remove = remove; }

    @Override
    @JsonProperty("customFields")
    public List<CustomFieldDetailed> getCustomFields() { return customFields; }

    /**
     * Stores the given reference as is; the getter then hands back that same list, so edits by
     * either side change this object.
     */
    @Override
    public void setCustomFields(List<CustomFieldDetailed> customFields) { this.customFields = customFields; }

    @Override
    @JsonProperty("fieldsInSearch")
    public List<java.lang.String> getFieldsInSearch() { return fieldsInSearch; }

    @Override
    public void setFieldsInSearch(List<java.lang.String> fieldsInSearch) { this.fieldsInSearch = fieldsInSearch; }

    @Override
    @JsonProperty("fieldsInList")
    public List<java.lang.String> getFieldsInList() { return fieldsInList; }

    @Override
    public void setFieldsInList(List<java.lang.String> fieldsInList) { this.fieldsInList = fieldsInList; }

    @Override
    @JsonProperty("hideDateOnList")
    public java.lang.Boolean getHideDateOnList() { return hideDateOnList; }

    @Override
    public void setHideDateOnList(java.lang.Boolean hideDateOnList) { this.hideDateOnList = hideDateOnList; }

    @Override
    @JsonProperty("exportFormats")
    public List<ExportFormat> getExportFormats() { return exportFormats; }

    @Override
    public void setExportFormats(List<ExportFormat> exportFormats) { this.exportFormats = exportFormats; }


    /**
     * The user starts as null and is only present when something sets it.
     */
    @JsonProperty("user")
    public User getUser() { return user; }

    public void setUser(User user) { this.user = user; }


    /**
     * The query filters start as null, so callers must handle a missing filter set.
     */
    @JsonProperty("query")
    public RecordQueryFilters getQuery() { return query; }

    public void setQuery(RecordQueryFilters query) { this.query = query; }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Rejects null and any object that is not a RecordDataForSearch or a subclass of it before
        // the cast below.
        if (o == null || !(o instanceof RecordDataForSearch)) {
            return false;
        }
        // The parent's equals runs before the field checks, so two objects with matching fields
        // here still differ if their inherited state differs.
        if (!super.equals(o)) {
            return false;
        }
        RecordDataForSearch recordDataForSearch = (RecordDataForSearch) o;
        // Objects.equals treats two nulls as equal and a null against a value as unequal, so an
        // unset flag matches only another unset flag.
        return Objects.equals(this.type, recordDataForSearch.type) &&
                Objects.equals(this.create, recordDataForSearch.create) &&
                Objects.equals(this.edit, recordDataForSearch.edit) &&
                Objects.equals(this.remove, recordDataForSearch.remove) &&
                Objects.equals(this.customFields, recordDataForSearch.customFields) &&
                Objects.equals(this.fieldsInSearch, recordDataForSearch.fieldsInSearch) &&
                Objects.equals(this.fieldsInList, recordDataForSearch.fieldsInList) &&
                Objects.equals(this.hideDateOnList, recordDataForSearch.hideDateOnList) &&
                Objects.equals(this.exportFormats, recordDataForSearch.exportFormats) &&
                Objects.equals(this.user, recordDataForSearch.user) &&
                Objects.equals(this.query, recordDataForSearch.query);
    }

    @Override
    public int hashCode() {
        // Mixes the same eleven fields that equals compares; since equal objects must share these
        // values, they also get equal hashes even though the parent's hash is left out.
        return Objects.hash(type, create, edit, remove, customFields, fieldsInSearch, fieldsInList, hideDateOnList,
                exportFormats, user, query);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordDataForSearch {\n");
        // The parent's own toString output is nested first, with its inner lines pushed in by four
        // spaces.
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
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    query: ").append(toIndentedString(query)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the word null instead of throwing when toString is called on it.
        if (o == null) {
            return "null";
        }
        // Every newline gains four spaces after it, so a value printing as "a\nb" becomes "a\n
        // b" and lines up under its label.
        return o.toString().replace("\n", "\n    ");
    }
}
