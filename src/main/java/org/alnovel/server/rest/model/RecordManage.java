/*
 * Abstract base holding the custom field values map shared by RecordNew and RecordEdit. Both
 * subclasses call this class's equals, hashCode and toString and add their own checks or lines, so
 * the map takes part in every comparison and printout of both request types.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Common fields for either creating or editing a record
 */
@ApiModel(description = "Common fields for either creating or editing a record")
public abstract class RecordManage implements RestModel {

    public static final String CUSTOM_VALUES = "customValues";

    /**
     * LinkedHashMap keeps keys in insertion order when the map is iterated or serialised; map
     * equality still ignores that order, so two maps with the same entries in a different order
     * are equal.
     */
    private Map<String, String> customValues = new LinkedHashMap<>();

    /**
     * The record custom field values, keyed by field internal name or id
     */
    @ApiModelProperty(value = "The record custom field values, keyed by field internal name or id")
    @JsonProperty(CUSTOM_VALUES)
    public Map<String, String> getCustomValues() {
        return customValues;
    }

    /**
     * Stores the given map itself, not a copy, and accepts null, after which getCustomValues
     * returns null.
     */
    public void setCustomValues(Map<String, String> customValues) {
        this.customValues = customValues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RecordManage)) {
            return false;
        }
        RecordManage recordManage = (RecordManage) o;
        return Objects.equals(this.customValues, recordManage.customValues);
    }

    @Override
    public int hashCode() {
        return Objects.hash(customValues);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordManage {\n");
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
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
