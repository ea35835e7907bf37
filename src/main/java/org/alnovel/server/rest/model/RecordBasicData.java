/*
 * Holds the record kind, owner, type, custom field definitions and the caller's edit and remove
 * flags, which RecordDataForNew and RecordDataForEdit both extend. Jackson reads and writes each
 * value through the annotated getters and setters, using the JSON names in the string constants,
 * and Swagger documents them from the same annotations. equals, hashCode and toString each walk
 * the same six fields, so a field added here must also be added to all three to keep equal objects
 * hashing alike.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains data shared by both RecordDataForNew and RecordDataForEdit
 */
@ApiModel(description = "Contains data shared by both RecordDataForNew and RecordDataForEdit")
public class RecordBasicData implements RestModel {

    public static final String KIND = "kind";
    public static final String USER = "user";
    public static final String TYPE = "type";
    public static final String FIELDS = "fields";
    public static final String EDIT = "edit";
    public static final String REMOVE = "remove";

    private RecordKind kind = null;
    private User user = null;
    private RecordTypeDetailed type = null;
    /**
     * Starts as an empty list, so getFields returns an empty list rather than null until setFields
     * replaces it; setFields stores the given reference, and a null argument makes the getter
     * return null.
     */
    private List<RecordCustomFieldDetailed> fields = new ArrayList<>();
    /**
     * Both flags are boxed, so either can stay null, meaning not set, which is different from an
     * explicit false.
     */
    private Boolean edit = null;
    private Boolean remove = null;

    /**
     * Whether this is a system or user record
     */
    @ApiModelProperty(value = "Whether this is a system or user record")
    @JsonProperty(KIND)
    public RecordKind getKind() {
        return kind;
    }

    public void setKind(RecordKind kind) {
        this.kind = kind;
    }

    /**
     * The record owner, only for user records
     */
    @ApiModelProperty(value = "The record owner, only for user records")
    @JsonProperty(USER)
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The record type
     */
    @ApiModelProperty(value = "The record type")
    @JsonProperty(TYPE)
    public RecordTypeDetailed getType() {
        return type;
    }

    public void setType(RecordTypeDetailed type) {
        this.type = type;
    }

    /**
     * The record custom fields
     */
    @ApiModelProperty(value = "The record custom fields")
    @JsonProperty(FIELDS)
    public List<RecordCustomFieldDetailed> getFields() {
        return fields;
    }

    public void setFields(List<RecordCustomFieldDetailed> fields) {
        this.fields = fields;
    }

    /**
     * Can the authenticated user edit records of this type?
     */
    @ApiModelProperty(value = "Can the authenticated user edit records of this type?")
    @JsonProperty(EDIT)
    public Boolean getEdit() {
        return edit;
    }

    public void setEdit(Boolean edit) {
        this.edit = edit;
    }

    /**
     * Can the authenticated user remove records of this type?
     */
    @ApiModelProperty(value = "Can the authenticated user remove records of this type?")
    @JsonProperty(REMOVE)
    public Boolean getRemove() {
        return remove;
    }

    public void setRemove(Boolean remove) {
        this.remove = remove;
    }

    /**
     * Two instances are equal when all six fields match by Objects.equals, which treats two nulls
     * as equal; fields is compared as a list, so the same elements in a different order make the
     * objects unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RecordBasicData)) {
            return false;
        }
        RecordBasicData recordBasicData = (RecordBasicData) o;
        return Objects.equals(this.kind, recordBasicData.kind) &&
                Objects.equals(this.user, recordBasicData.user) &&
                Objects.equals(this.type, recordBasicData.type) &&
                Objects.equals(this.fields, recordBasicData.fields) &&
                Objects.equals(this.edit, recordBasicData.edit) &&
                Objects.equals(this.remove, recordBasicData.remove);
    }

    /**
     * Hashes the same six fields that equals compares, so equal instances yield equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(kind, user, type, fields, edit, remove);
    }

    /**
     * Prints one field per line, and passes each value through toIndentedString so that a value's
     * own multi-line output stays indented under this class.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordBasicData {\n");
        sb.append("    kind: ").append(toIndentedString(kind)).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    fields: ").append(toIndentedString(fields)).append("\n");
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
        // Null prints as the word null instead of throwing; any other value has each newline
        // followed by four spaces, so a value printing as two lines gets its second line indented
        // one level.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
