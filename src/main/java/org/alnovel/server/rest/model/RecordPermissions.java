/*
 * Describes what the caller may do with one record type: create, update and remove flags, plus the
 * id of the existing record for single form types. Jackson maps each value through the annotated
 * getter and setter under the names in the string constants. It extends no model class, so equals,
 * hashCode and toString cover exactly these five values.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Permissions over a record type
 */
@ApiModel(description = "Permissions over a record type")
public class RecordPermissions implements RestModel {

    /**
     * JSON property names; TYPE and REMOVE repeat the text used by RecordBasicData, so both
     * objects expose these values under the same keys.
     */
    public static final String TYPE = "type";
    public static final String CREATE = "create";
    public static final String UPDATE = "update";
    public static final String REMOVE = "remove";
    public static final String SINGLE_ID = "singleId";

    /**
     * Holds a RecordType, whereas RecordBasicData holds a RecordTypeDetailed.
     */
    private RecordType type = null;
    /**
     * Each flag is a boxed Boolean, so null can mark a permission that was not filled in, separate
     * from an explicit false.
     */
    private Boolean create = null;
    private Boolean update = null;
    private Boolean remove = null;
    /**
     * A plain string, so the id is passed through here without any parsing or checking.
     */
    private String singleId = null;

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
     * Can create records of this type?
     */
    @ApiModelProperty(value = "Can create records of this type?")
    @JsonProperty(CREATE)
    public Boolean getCreate() {
        return create;
    }

    public void setCreate(Boolean create) {
        this.create = create;
    }

    /**
     * Can edit records of this type?
     */
    @ApiModelProperty(value = "Can edit records of this type?")
    @JsonProperty(UPDATE)
    public Boolean getUpdate() {
        return update;
    }

    public void setUpdate(Boolean update) {
        this.update = update;
    }

    /**
     * Can remove records of this type?
     */
    @ApiModelProperty(value = "Can remove records of this type?")
    @JsonProperty(REMOVE)
    public Boolean getRemove() {
        return remove;
    }

    public void setRemove(Boolean remove) {
        this.remove = remove;
    }

    /**
     * For single form types, the id of the existing record, if any
     */
    @ApiModelProperty(value = "For single form types, the id of the existing record, if any")
    @JsonProperty(SINGLE_ID)
    public String getSingleId() {
        return singleId;
    }

    public void setSingleId(String singleId) {
        this.singleId = singleId;
    }

    /**
     * Compares all five values with Objects.equals, so two null flags match each other but a null
     * flag never matches an explicit false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RecordPermissions)) {
            return false;
        }
        RecordPermissions recordPermissions = (RecordPermissions) o;
        return Objects.equals(this.type, recordPermissions.type) &&
                Objects.equals(this.create, recordPermissions.create) &&
                Objects.equals(this.update, recordPermissions.update) &&
                Objects.equals(this.remove, recordPermissions.remove) &&
                Objects.equals(this.singleId, recordPermissions.singleId);
    }

    @Override
    public int hashCode() {
        // Uses the same five values as equals, in the same order, so equal permission objects also
        // have equal hash codes.
        return Objects.hash(type, create, update, remove, singleId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordPermissions {\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    create: ").append(toIndentedString(create)).append("\n");
        sb.append("    update: ").append(toIndentedString(update)).append("\n");
        sb.append("    remove: ").append(toIndentedString(remove)).append("\n");
        sb.append("    singleId: ").append(toIndentedString(singleId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null values print as null, so unset flags appear in the output rather than being left
        // out.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
