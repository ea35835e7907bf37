/*
 * Result item for an additional contact information, extending ContactInfo with a map of custom
 * field values keyed by internal name. Jackson writes the map under the CUSTOM_VALUES key through
 * the annotated getter. equals, hashCode and toString each apply the parent's version first and
 * then add the map, so two results match only when the inherited fields and every map entry agree.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An additional contact information as a result item
 */
@ApiModel(description = "An additional contact information as a result item")
public class ContactInfoResult extends ContactInfo implements RestModel {

    /**
     * JSON property name used by the getter annotation; renaming it changes the wire format.
     */
    public static final String CUSTOM_VALUES = "customValues";

    /**
     * Starts as an empty LinkedHashMap, so a fresh result has a usable map and keeps entries in
     * insertion order when printed.
     */
    private Map<String, String> customValues = new LinkedHashMap<>();

    /**
     * The custom field values, keyed by internal name
     **/
    @ApiModelProperty(value = "The custom field values, keyed by internal name")
    @JsonProperty(CUSTOM_VALUES)
    public Map<String, String> getCustomValues() {
        // Returns the stored map itself, so callers that add entries change this result's equality
        // and hash directly.
        return customValues;
    }

    public void setCustomValues(Map<String, String> customValues) {
        // Stores the given reference as is; with null, equals and hashCode treat the field as null
        // and toString prints "null".
        this.customValues = customValues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ContactInfoResult)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ContactInfoResult contactInfoResult = (ContactInfoResult) o;
        // Map equality ignores order, so {a=1, b=2} equals {b=2, a=1} even though the two
        // LinkedHashMaps iterate differently.
        return Objects.equals(this.customValues, contactInfoResult.customValues);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), customValues);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactInfoResult {\n");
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
        // Example: "a\nb" becomes "a\n    b", so a nested multi-line toString lines up under its
        // label.
        return o.toString().replace("\n", "\n    ");
    }
}
