/*
 * Groups operation permissions into two lists, user and system, each holding OperationPermissions
 * elements and exposed as JSON arrays under fixed property names. Equality, hash code and text
 * form are all built from both lists.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Permissions over custom operations
 */
@ApiModel(description = "Permissions over custom operations")
public class OperationsPermissions implements RestModel {

    public static final String USER = "user";
    public static final String SYSTEM = "system";

    /**
     * Both lists start empty, not null, so a new object holds two empty arrays until a setter
     * replaces them.
     */
    private List<OperationPermissions> user = new ArrayList<>();
    private List<OperationPermissions> system = new ArrayList<>();

    /**
     * The user custom operations
     **/
    @ApiModelProperty(value = "The user custom operations")
    @JsonProperty(USER)
    public List<OperationPermissions> getUser() {
        return user;
    }

    public void setUser(List<OperationPermissions> user) {
        // Stores the given list itself, without a copy. A null argument makes the property null.
        this.user = user;
    }

    /**
     * The system custom operations
     **/
    @ApiModelProperty(value = "The system custom operations")
    @JsonProperty(SYSTEM)
    public List<OperationPermissions> getSystem() {
        return system;
    }

    public void setSystem(List<OperationPermissions> system) {
        this.system = system;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof OperationsPermissions)) {
            return false;
        }
        OperationsPermissions operationsPermissions = (OperationsPermissions) o;
        // List equality depends on both content and order, so the same permissions in a different
        // order make two objects unequal.
        return Objects.equals(this.user, operationsPermissions.user) &&
                Objects.equals(this.system, operationsPermissions.system);
    }

    @Override
    public int hashCode() {
        // Hashes the list contents, so adding to a list returned by getUser or getSystem changes
        // this value.
        return Objects.hash(user, system);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class OperationsPermissions {\n");
        // Each list prints through its own toString, and newlines from the nested
        // OperationPermissions text are indented.
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    system: ").append(toIndentedString(system)).append("\n");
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
