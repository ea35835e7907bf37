/*
 * Describes a failed lookup by the type of the missing entity and the key used to search for it,
 * on top of whatever the superclass holds. equals and hashCode combine the superclass result with
 * both fields, and toString nests the superclass text ahead of them.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error returned when some expected data was not found
 */
@ApiModel(description = "Error returned when some expected data was not found")
public class NotFoundError extends Error implements RestModel {

    /**
     * JSON property names for the entity type and lookup key.
     */
    public static final String ENTITY_TYPE = "entityType";
    public static final String KEY = "key";

    private String entityType = null;
    /**
     * Both fields are plain strings, so any entity type name or key format can be carried; nothing
     * here validates them.
     */
    private String key = null;

    /**
     * The type of the entity which was not found
     **/
    @ApiModelProperty(value = "The type of the entity which was not found")
    @JsonProperty(ENTITY_TYPE)
    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    /**
     * The key used to find the entity
     **/
    @ApiModelProperty(value = "The key used to find the entity")
    @JsonProperty(KEY)
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof NotFoundError)) {
            return false;
        }
        // The superclass comparison runs first, so the superclass's fields must match before
        // entityType and key are checked.
        if (!super.equals(o)) {
            return false;
        }
        NotFoundError notFoundError = (NotFoundError) o;
        return Objects.equals(this.entityType, notFoundError.entityType) &&
                Objects.equals(this.key, notFoundError.key);
    }

    @Override
    public int hashCode() {
        // Includes super.hashCode() so that errors differing only in superclass fields hash apart,
        // matching equals.
        return Objects.hash(super.hashCode(), entityType, key);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NotFoundError {\n");
        // The superclass text goes first as an indented block, followed by the two lookup fields.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    entityType: ").append(toIndentedString(entityType)).append("\n");
        sb.append("    key: ").append(toIndentedString(key)).append("\n");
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
