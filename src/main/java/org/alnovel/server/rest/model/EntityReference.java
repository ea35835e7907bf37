package org.alnovel.server.rest.model;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

/**
 * Reference to an entity by id, name and internal name
 */
@ApiModel(description = "Reference to an entity by id, name and internal name")
public class EntityReference extends InternalNamedEntity implements RestModel {

    /**
     * Equality rests entirely on the inherited fields, since this class adds none of its own.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof EntityReference)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Wrapping yields 31 + super.hashCode() instead of the inherited value, but equal objects
        // still get equal hashes.
        return Objects.hash(super.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class EntityReference {\n");
        // The parent's multi-line output nests here as an indented block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
