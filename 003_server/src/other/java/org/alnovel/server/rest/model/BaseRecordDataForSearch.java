/*
 * Abstract base for the data a client needs to search records of one type. It carries the record
 * type, the create, edit and remove flags, the custom fields, the field names shown in search and
 * in the list, whether to hide dates, and the export formats. The type and flag accessors override
 * ones from RecordBasePermissions but keep their values in this class's own fields. equals first
 * defers to the superclass and then compares the nine fields here. toString nests the superclass
 * text before those fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract   class BaseRecordDataForSearch extends RecordBasePermissions  implements RestModel   {
  
  
  private RecordType type = null;
  private Boolean create;
  private Boolean edit;
  private Boolean remove;
  /**
   * Every list starts empty, so a fresh instance serializes an empty array instead of null. Only a
   * setter called with null makes the matching getter return null.
   */
  private List<CustomFieldDetailed> customFields = new ArrayList<>();
  /**
   * Holds internal field names, not field objects. Nothing here checks that each name matches an
   * entry in customFields.
   */
  private List<String> fieldsInSearch = new ArrayList<>();
  private List<String> fieldsInList = new ArrayList<>();
  private Boolean hideDateOnList;
  private List<ExportFormat> exportFormats = new ArrayList<>();

  /**
   * Overrides the superclass accessor and stores the type in this class. Calls made through a
   * RecordBasePermissions reference therefore also read and write this field.
   */
  @Override
  @JsonProperty("type")
  public RecordType getType() {
    return type;
  }
  @Override
  public void setType(RecordType type) {
    this.type = type;
  }

  
  /**
   * User or system can create the record
   * @return create
  **/
  @Override
  @JsonProperty("create")
  public Boolean getCreate() {
    return create;
  }
  /**
   * Like the type accessors, the create, edit and remove setters override the superclass and write
   * only the fields declared here. null stays distinct from false in equals.
   */
  @Override
  public void setCreate(Boolean create) {
    this.create = create;
  }

  
  /**
   * User or system can edit the record
   * @return edit
  **/
  @Override
  @JsonProperty("edit")
  public Boolean getEdit() {
    return edit;
  }
  @Override
  public void setEdit(Boolean edit) {
    this.edit = edit;
  }

  
  /**
   * User or system can remove the record
   * @return remove
  **/
  @Override
  @JsonProperty("remove")
  public Boolean getRemove() {
    return remove;
  }
  @Override
  public void setRemove(Boolean remove) {
    this.remove = remove;
  }

  
  /**
   * Fields to show in the record
   * @return customFields
  **/
  @JsonProperty("customFields")
  public List<CustomFieldDetailed> getCustomFields() {
    return customFields;
  }
  /**
   * Keeps the caller's list itself rather than a copy. Later changes to that list show through
   * this object, including in its equals and hashCode results.
   */
  public void setCustomFields(List<CustomFieldDetailed> customFields) {
    this.customFields = customFields;
  }


  /**
   * Field internal names which are shown in the search for records
   * @return fieldsInSearch
  **/
  @JsonProperty("fieldsInSearch")
  public List<String> getFieldsInSearch() {
    return fieldsInSearch;
  }
  public void setFieldsInSearch(List<String> fieldsInSearch) {
    this.fieldsInSearch = fieldsInSearch;
  }


  /**
   * Field internal names which are shown in the records list
   * @return fieldsInList
  **/
  @JsonProperty("fieldsInList")
  public List<String> getFieldsInList() {
    return fieldsInList;
  }
  public void setFieldsInList(List<String> fieldsInList) {
    this.fieldsInList = fieldsInList;
  }

  
  /**
   * Hide date on records list
   * @return hideDateOnList
  **/
  @JsonProperty("hideDateOnList")
  public Boolean getHideDateOnList() {
    return hideDateOnList;
  }
  public void setHideDateOnList(Boolean hideDateOnList) {
    this.hideDateOnList = hideDateOnList;
  }

  
  /**
   * Formats that can be used to export records
   * @return exportFormats
  **/
  @JsonProperty("exportFormats")
  public List<ExportFormat> getExportFormats() {
    return exportFormats;
  }
  public void setExportFormats(List<ExportFormat> exportFormats) {
    this.exportFormats = exportFormats;
  }


  /**
   * The superclass check runs after the type test and before the cast. If it fails, none of this
   * class's fields are compared. An object of another subclass passes instanceof and is judged on
   * the inherited state and these nine fields.
   */
  @Override
  public boolean equals(java.lang.Object o){
    if (this == o) return true;
    if(o == null || !(o instanceof BaseRecordDataForSearch)) return false;
    if (!super.equals(o)) return false;
    BaseRecordDataForSearch baseRecordDataForSearch = (BaseRecordDataForSearch) o;
    return (
      Objects.equals(this.type, baseRecordDataForSearch.type) &&
      Objects.equals(this.create, baseRecordDataForSearch.create) &&
      Objects.equals(this.edit, baseRecordDataForSearch.edit) &&
      Objects.equals(this.remove, baseRecordDataForSearch.remove) &&
      Objects.equals(this.customFields, baseRecordDataForSearch.customFields) &&
      Objects.equals(this.fieldsInSearch, baseRecordDataForSearch.fieldsInSearch) &&
      Objects.equals(this.fieldsInList, baseRecordDataForSearch.fieldsInList) &&
      Objects.equals(this.hideDateOnList, baseRecordDataForSearch.hideDateOnList) &&
      Objects.equals(this.exportFormats, baseRecordDataForSearch.exportFormats)    );
  }

  /**
   * Combines only the nine fields declared here, the same ones equals compares after its
   * superclass check.
   */
  @Override
  public int hashCode() {
    return Objects.hash(type, create, edit, remove, customFields, fieldsInSearch, fieldsInList, hideDateOnList, exportFormats);
  }


  /**
   * The superclass text comes first on its own line, passed through toIndentedString so its inner
   * lines sit one level deeper. One line per field follows.
   */
  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BaseRecordDataForSearch {\n");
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
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    // Returns the text null for a missing value, so an unset flag or list still prints its line.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  public static final java.lang.String TYPE = "type";
  public static final java.lang.String CREATE = "create";
  public static final java.lang.String EDIT = "edit";
  public static final java.lang.String REMOVE = "remove";
  public static final java.lang.String CUSTOM_FIELDS = "customFields";
  public static final java.lang.String FIELDS_IN_SEARCH = "fieldsInSearch";
  public static final java.lang.String FIELDS_IN_LIST = "fieldsInList";
  public static final java.lang.String HIDE_DATE_ON_LIST = "hideDateOnList";
  public static final java.lang.String EXPORT_FORMATS = "exportFormats";



}
