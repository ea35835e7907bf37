/*
 * Carries the full detail shown for one record on top of the inherited record fields: its type,
 * owner, custom values, audit dates and users, the caller's edit and remove rights, and runnable
 * operations. Each property is a plain field with a getter that Jackson serializes under the
 * matching constant name. Equals, hashCode and toString fold in the parent's result before the ten
 * fields declared here. The two lists start empty rather than null, while every other field starts
 * null until a setter fills it.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Detailed information when viewing a record
 */
@ApiModel(description = "Detailed information when viewing a record")
public class RecordView extends Record implements RestModel {

    public static final String TYPE = "type";
    public static final String USER = "user";
    public static final String CUSTOM_VALUES = "customValues";
    public static final String CREATION_DATE = "creationDate";
    public static final String CREATED_BY = "createdBy";
    public static final String LAST_MODIFICATION_DATE = "lastModificationDate";
    public static final String LAST_MODIFIED_BY = "lastModifiedBy";
    public static final String EDIT = "edit";
    public static final String REMOVE = "remove";
    public static final String OPERATIONS = "operations";

    private RecordTypeDetailed type = null;
    private User user = null;
    /**
     * Starts as an empty list, so a freshly built view serializes an empty array and callers can
     * add to it without a null check.
     */
    private List<RecordCustomFieldValue> customValues = new ArrayList<>();
    private DateTime creationDate = null;
    private User createdBy = null;
    private DateTime lastModificationDate = null;
    private User lastModifiedBy = null;
    /**
     * Boolean wrappers: null means the right was not filled in, which is different from an
     * explicit false.
     */
    private Boolean edit = null;
    private Boolean remove = null;
    /**
     * Also starts empty; a view with no operations still returns a non-null list unless a setter
     * passes null.
     */
    private List<Operation> operations = new ArrayList<>();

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
     * The record custom field values, in field order
     */
    @ApiModelProperty(value = "The record custom field values, in field order")
    @JsonProperty(CUSTOM_VALUES)
    public List<RecordCustomFieldValue> getCustomValues() {
        // Returns the stored list itself, so adding to it changes this view directly.
        return customValues;
    }

    public void setCustomValues(List<RecordCustomFieldValue> customValues) {
        // Stores the reference as given, without copying; passing null replaces the empty default
        // and the getter then returns null.
        this.customValues = customValues;
    }

    /**
     * The record creation date
     */
    @ApiModelProperty(value = "The record creation date")
    @JsonProperty(CREATION_DATE)
    public DateTime getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(DateTime creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * The user who created the record
     */
    @ApiModelProperty(value = "The user who created the record")
    @JsonProperty(CREATED_BY)
    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * The date of the last modification
     */
    @ApiModelProperty(value = "The date of the last modification")
    @JsonProperty(LAST_MODIFICATION_DATE)
    public DateTime getLastModificationDate() {
        return lastModificationDate;
    }

    public void setLastModificationDate(DateTime lastModificationDate) {
        this.lastModificationDate = lastModificationDate;
    }

    /**
     * The user who last modified the record
     */
    @ApiModelProperty(value = "The user who last modified the record")
    @JsonProperty(LAST_MODIFIED_BY)
    public User getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(User lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    /**
     * Can the authenticated user edit this record?
     */
    @ApiModelProperty(value = "Can the authenticated user edit this record?")
    @JsonProperty(EDIT)
    public Boolean getEdit() {
        return edit;
    }

    public void setEdit(Boolean edit) {
        this.edit = edit;
    }

    /**
     * Can the authenticated user remove this record?
     */
    @ApiModelProperty(value = "Can the authenticated user remove this record?")
    @JsonProperty(REMOVE)
    public Boolean getRemove() {
        return remove;
    }

    public void setRemove(Boolean remove) {
        this.remove = remove;
    }

    /**
     * The custom operations that can be run over this record
     */
    @ApiModelProperty(value = "The custom operations that can be run over this record")
    @JsonProperty(OPERATIONS)
    public List<Operation> getOperations() {
        return operations;
    }

    public void setOperations(List<Operation> operations) {
        this.operations = operations;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A subclass instance passes this check too, since instanceof accepts subclasses.
        if (o == null || !(o instanceof RecordView)) {
            return false;
        }
        // Parent fields are checked before the ten fields below, so a mismatch there returns false
        // without comparing them.
        if (!super.equals(o)) {
            return false;
        }
        RecordView recordView = (RecordView) o;
        // Objects.equals treats two nulls as equal and compares lists element by element in order,
        // so the same custom values in a different order make two views unequal.
        return Objects.equals(this.type, recordView.type) &&
                Objects.equals(this.user, recordView.user) &&
                Objects.equals(this.customValues, recordView.customValues) &&
                Objects.equals(this.creationDate, recordView.creationDate) &&
                Objects.equals(this.createdBy, recordView.createdBy) &&
                Objects.equals(this.lastModificationDate, recordView.lastModificationDate) &&
                Objects.equals(this.lastModifiedBy, recordView.lastModifiedBy) &&
                Objects.equals(this.edit, recordView.edit) &&
                Objects.equals(this.remove, recordView.remove) &&
                Objects.equals(this.operations, recordView.operations);
    }

    @Override
    public int hashCode() {
        // Hashes the parent hash plus the same ten fields that equals compares, so equal views
        // give equal hashes.
        return Objects.hash(super.hashCode(), type, user, customValues, creationDate, createdBy, lastModificationDate, lastModifiedBy, edit, remove, operations);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordView {\n");
        // The parent's multi-line text is indented so it nests inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
        sb.append("    creationDate: ").append(toIndentedString(creationDate)).append("\n");
        sb.append("    createdBy: ").append(toIndentedString(createdBy)).append("\n");
        sb.append("    lastModificationDate: ").append(toIndentedString(lastModificationDate)).append("\n");
        sb.append("    lastModifiedBy: ").append(toIndentedString(lastModifiedBy)).append("\n");
        sb.append("    edit: ").append(toIndentedString(edit)).append("\n");
        sb.append("    remove: ").append(toIndentedString(remove)).append("\n");
        sb.append("    operations: ").append(toIndentedString(operations)).append("\n");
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
        // Shifts each line after the first four spaces right, e.g. a list whose text spans two
        // lines keeps its first line after the label and moves the second line in under it.
        return o.toString().replace("\n", "\n    ");
    }
}
