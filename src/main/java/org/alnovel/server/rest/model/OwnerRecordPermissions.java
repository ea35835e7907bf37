/*
 * Extends the base record permissions with how many records of one type an owner has. For a type
 * that allows one record per owner, it also holds that record's id. It is a Jackson-mapped bean
 * keyed by the string constants. Its equals, hashCode and toString each start from the base
 * permissions before adding these two fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Permissions over records of a specific owner
 */
@ApiModel(description = "Permissions over records of a specific owner")
public class OwnerRecordPermissions extends RecordBasePermissions implements RestModel {

    /**
     * JSON keys for the owner-specific properties; renaming one changes the wire format.
     */
    public static final String COUNT = "count";
    public static final String SINGLE_RECORD_ID = "singleRecordId";

    /**
     * Integer wrapper, so an absent count stays null instead of reading as 0.
     */
    private Integer count = null;
    /**
     * Nothing here links this id to count; each is set on its own.
     */
    private String singleRecordId = null;

    /**
     * The number of records of this type
     **/
    @ApiModelProperty(value = "The number of records of this type")
    @JsonProperty(COUNT)
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * The id of the record, for types with a single record per owner
     **/
    @ApiModelProperty(value = "The id of the record, for types with a single record per owner")
    @JsonProperty(SINGLE_RECORD_ID)
    public String getSingleRecordId() {
        return singleRecordId;
    }

    public void setSingleRecordId(String singleRecordId) {
        this.singleRecordId = singleRecordId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof OwnerRecordPermissions)) {
            return false;
        }
        // The base permissions are compared first, and any difference there ends the check.
        if (!super.equals(o)) {
            return false;
        }
        OwnerRecordPermissions ownerRecordPermissions = (OwnerRecordPermissions) o;
        // Integer and String compare by value through Objects.equals, so two counts of 3 match and
        // two nulls count as equal.
        return Objects.equals(this.count, ownerRecordPermissions.count) &&
                Objects.equals(this.singleRecordId, ownerRecordPermissions.singleRecordId);
    }

    @Override
    public int hashCode() {
        // Mixes in the base hash so the hash agrees with equals, which also compares the base
        // permissions.
        return Objects.hash(super.hashCode(), count, singleRecordId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class OwnerRecordPermissions {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    count: ").append(toIndentedString(count)).append("\n");
        sb.append("    singleRecordId: ").append(toIndentedString(singleRecordId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
