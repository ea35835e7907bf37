/*
 * Groups record permissions into two lists, one for the user's own records and one for system
 * records, each serialized under its key. It has no parent class here, so equals, hashCode and
 * toString cover only these two lists.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Permissions over records
 */
@ApiModel(description = "Permissions over records")
public class RecordsPermissions implements RestModel {

    public static final String USER = "user";
    public static final String SYSTEM = "system";

    /**
     * Both lists start empty, so with nothing added the JSON shows two empty arrays.
     */
    private List<RecordPermissions> user = new ArrayList<>();
    private List<RecordPermissions> system = new ArrayList<>();

    /**
     * Permissions over records of the own user
     */
    @ApiModelProperty(value = "Permissions over records of the own user")
    @JsonProperty(USER)
    public List<RecordPermissions> getUser() {
        // Returns the live list; callers that add to it change this object.
        return user;
    }

    public void setUser(List<RecordPermissions> user) {
        // Keeps the passed list as is; null replaces the empty default.
        this.user = user;
    }

    /**
     * Permissions over system records
     */
    @ApiModelProperty(value = "Permissions over system records")
    @JsonProperty(SYSTEM)
    public List<RecordPermissions> getSystem() {
        return system;
    }

    public void setSystem(List<RecordPermissions> system) {
        this.system = system;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RecordsPermissions)) {
            return false;
        }
        RecordsPermissions recordsPermissions = (RecordsPermissions) o;
        // List equality is order-sensitive, so the same permissions in another order compare
        // unequal.
        return Objects.equals(this.user, recordsPermissions.user) &&
                Objects.equals(this.system, recordsPermissions.system);
    }

    @Override
    public int hashCode() {
        // With both lists empty, Objects.hash gives 31*(31*1+1)+1 = 993, since an empty list
        // hashes to 1.
        return Objects.hash(user, system);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordsPermissions {\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    system: ").append(toIndentedString(system)).append("\n");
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
        // Needed because list text can itself span lines; each extra line is shifted four spaces.
        return o.toString().replace("\n", "\n    ");
    }
}
