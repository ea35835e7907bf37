/*
 * Extends the shared record data with the record being edited and the list of field internal names
 * the caller may change. The record is a RecordEdit, so it carries the custom values plus the
 * version used for optimistic locking. equals, hashCode and toString build on the RecordBasicData
 * versions and then add these two values.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains data for editing an existing record
 */
@ApiModel(description = "Contains data for editing an existing record")
public class RecordDataForEdit extends RecordBasicData implements RestModel {

    /**
     * JSON names for the two properties added here; RECORD has the same text as in
     * RecordDataForNew, so both forms expose the record under one name.
     */
    public static final String RECORD = "record";
    public static final String EDITABLE_FIELDS = "editableFields";

    private RecordEdit record = null;
    /**
     * Initialised empty, so a new instance reports no editable fields rather than null; the getter
     * hands back this live list, so adding to it changes the object directly.
     */
    private List<String> editableFields = new ArrayList<>();

    /**
     * The record that is being edited
     */
    @ApiModelProperty(value = "The record that is being edited")
    @JsonProperty(RECORD)
    public RecordEdit getRecord() {
        return record;
    }

    public void setRecord(RecordEdit record) {
        this.record = record;
    }

    /**
     * The internal names of the fields that can be edited
     */
    @ApiModelProperty(value = "The internal names of the fields that can be edited")
    @JsonProperty(EDITABLE_FIELDS)
    public List<String> getEditableFields() {
        return editableFields;
    }

    public void setEditableFields(List<String> editableFields) {
        this.editableFields = editableFields;
    }

    /**
     * Requires a RecordDataForEdit whose RecordBasicData fields pass super.equals, then compares
     * record and editableFields, where the list comparison depends on order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RecordDataForEdit)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        RecordDataForEdit recordDataForEdit = (RecordDataForEdit) o;
        return Objects.equals(this.record, recordDataForEdit.record) &&
                Objects.equals(this.editableFields, recordDataForEdit.editableFields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), record, editableFields);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordDataForEdit {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    record: ").append(toIndentedString(record)).append("\n");
        sb.append("    editableFields: ").append(toIndentedString(editableFields)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
