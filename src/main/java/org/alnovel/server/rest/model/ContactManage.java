/*
 * Abstract base holding the custom field values shared by contact create and edit requests, keyed
 * by internal field name. Subclasses such as ContactNew call super.equals, super.hashCode and
 * super.toString first, so this map takes part in every subclass's comparison and printed form.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Common fields for either creating or editing a contact
 */
@ApiModel(description = "Common fields for either creating or editing a contact")
public abstract class ContactManage implements RestModel {

    public static final String CUSTOM_VALUES = "customValues";

    /**
     * Empty by default so a request with no custom values still carries a usable map; a
     * LinkedHashMap keeps insertion order for printing.
     */
    private Map<String, String> customValues = new LinkedHashMap<>();

    /**
     * The custom field values, keyed by internal name
     **/
    @ApiModelProperty(value = "The custom field values, keyed by internal name")
    @JsonProperty(CUSTOM_VALUES)
    public Map<String, String> getCustomValues() {
        // Returns the live map, so entries put by a caller become part of this request.
        return customValues;
    }

    public void setCustomValues(Map<String, String> customValues) {
        this.customValues = customValues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Accepts any ContactManage subclass here; subclasses narrow the type in their own equals
        // before calling this one.
        if (o == null || !(o instanceof ContactManage)) {
            return false;
        }
        ContactManage contactManage = (ContactManage) o;
        return Objects.equals(this.customValues, contactManage.customValues);
    }

    @Override
    public int hashCode() {
        // Objects.hash over one element gives 31 plus the map's hash, or 31 when the map is null,
        // matching the map-based equals above.
        return Objects.hash(customValues);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactManage {\n");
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
