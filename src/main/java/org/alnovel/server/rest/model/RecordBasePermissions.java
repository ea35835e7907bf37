/*
 * Mutable REST model that carries a record type together with three nullable flags for whether
 * records of that type may be created, edited or removed, serialized under the JSON names in the
 * public constants. equals and hashCode cover the type and all three flags in the same order, and
 * toString prints them one per line. The type and its flags therefore form a single value.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Basic definitions shared by the permissions over records
 */
@ApiModel(description = "Basic definitions shared by the permissions over records")
public class RecordBasePermissions implements RestModel {

    public static final String TYPE = "type";
    public static final String CREATE = "create";
    public static final String EDIT = "edit";
    public static final String REMOVE = "remove";

    /**
     * The full record type object is kept, so two permission sets are compared through
     * RecordType's own equals.
     */
    private RecordType type = null;
    /**
     * Each flag is boxed, so null can stand for a flag that was not given, kept apart from false.
     */
    private Boolean create = null;
    private Boolean edit = null;
    private Boolean remove = null;

    /**
     * The record type
     */
    @ApiModelProperty(value = "The record type")
    @JsonProperty(TYPE)
    public RecordType getType() {
        return type;
    }

    public void setType(RecordType type) {
        this.type = type;
    }

    /**
     * Can records of this type be created?
     */
    @ApiModelProperty(value = "Can records of this type be created?")
    @JsonProperty(CREATE)
    public Boolean getCreate() {
        return create;
    }

    public void setCreate(Boolean create) {
        this.create = create;
    }

    /**
     * Can records of this type be edited?
     */
    @ApiModelProperty(value = "Can records of this type be edited?")
    @JsonProperty(EDIT)
    public Boolean getEdit() {
        return edit;
    }

    public void setEdit(Boolean edit) {
        this.edit = edit;
    }

    /**
     * Can records of this type be removed?
     */
    @ApiModelProperty(value = "Can records of this type be removed?")
    @JsonProperty(REMOVE)
    public Boolean getRemove() {
        return remove;
    }

    public void setRemove(Boolean remove) {
        this.remove = remove;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RecordBasePermissions)) {
            return false;
        }
        RecordBasePermissions recordBasePermissions = (RecordBasePermissions) o;
        // The && chain stops at the first field that differs, starting with the type, and
        // Objects.equals counts two nulls as a match.
        return Objects.equals(this.type, recordBasePermissions.type) &&
                Objects.equals(this.create, recordBasePermissions.create) &&
                Objects.equals(this.edit, recordBasePermissions.edit) &&
                Objects.equals(this.remove, recordBasePermissions.remove);
    }

    @Override
    public int hashCode() {
        // With every field null this is 923521; with the type null and each flag true the running
        // value goes 31, 2192, 69183 and ends at 2145904.
        return Objects.hash(type, create, edit, remove);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordBasePermissions {\n");
        // A multi-line type text is indented one level, so the flag lines after it stay at the
        // class's own indentation.
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    create: ").append(toIndentedString(create)).append("\n");
        sb.append("    edit: ").append(toIndentedString(edit)).append("\n");
        sb.append("    remove: ").append(toIndentedString(remove)).append("\n");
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
