/*
 * Search result item for a contact, extending Contact with a map of custom field values keyed by
 * internal name. Jackson writes the map under CUSTOM_VALUES. equals and hashCode apply Contact's
 * versions first and then compare or mix in the map. toString nests the parent's printed block
 * above the map.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Contains data returned when searching for contacts
 */
@ApiModel(description = "Contains data returned when searching for contacts")
public class ContactResult extends Contact implements RestModel {

    /**
     * JSON property name for the getter annotation; changing it renames the field on the wire.
     */
    public static final String CUSTOM_VALUES = "customValues";

    /**
     * Empty LinkedHashMap by default, so a result with no custom values has a usable map and
     * printed entries follow insertion order.
     */
    private Map<String, String> customValues = new LinkedHashMap<>();

    /**
     * The custom field values, keyed by internal name
     **/
    @ApiModelProperty(value = "The custom field values, keyed by internal name")
    @JsonProperty(CUSTOM_VALUES)
    public Map<String, String> getCustomValues() {
        // Returns the stored map itself; changes made through it alter this result's equality and
        // hash.
        return customValues;
    }

    public void setCustomValues(Map<String, String> customValues) {
        // Replaces the map reference without copying; a null argument makes toString print "null"
        // for this field.
        this.customValues = customValues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ContactResult)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ContactResult contactResult = (ContactResult) o;
        // Map equality is by entries, not order: {x=1, y=2} and {y=2, x=1} compare equal.
        return Objects.equals(this.customValues, contactResult.customValues);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), customValues);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactResult {\n");
        // Parent fields come first as an indented block, then the map on its own line.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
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
