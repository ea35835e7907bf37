/*
 * Bundles what a client needs to set up a search by distance: the user's addresses as reference
 * points, the distance unit and default address field values keyed by field name, read and written
 * as JSON under the constant keys. The two collections start empty, so a fresh object writes an
 * empty list and an empty map, while the unit stays null until set. The setters keep the
 * collections they are given and the getters return them unchanged, so a change made through
 * either reference shows in this object.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Configuration data for searching by distance
 */
@ApiModel(description = "Configuration data for searching by distance")
public class SearchByDistanceData implements RestModel {

    public static final String ADDRESSES = "addresses";
    public static final String DISTANCE_UNIT = "distanceUnit";
    public static final String DEFAULT_VALUES = "defaultValues";

    /**
     * Empty by default; setAddresses(null) puts null in its place, after which it serializes and
     * compares as null.
     */
    private List<Address> addresses = new ArrayList<>();
    /**
     * Null until set; when set, it is printed and compared through the enum value itself.
     */
    private DistanceEnum distanceUnit = null;
    /**
     * A LinkedHashMap iterates in insertion order, so toString lists the defaults in the order
     * they were added.
     */
    private Map<String, String> defaultValues = new LinkedHashMap<>();

    /**
     * The addresses of the authenticated user, which can be used as reference locations
     */
    @ApiModelProperty(value = "The addresses of the authenticated user, which can be used as reference locations")
    @JsonProperty(ADDRESSES)
    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    /**
     * The distance unit
     */
    @ApiModelProperty(value = "The distance unit")
    @JsonProperty(DISTANCE_UNIT)
    public DistanceEnum getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(DistanceEnum distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    /**
     * Default address field values, keyed by field internal name
     */
    @ApiModelProperty(value = "Default address field values, keyed by field internal name")
    @JsonProperty(DEFAULT_VALUES)
    public Map<String, String> getDefaultValues() {
        return defaultValues;
    }

    public void setDefaultValues(Map<String, String> defaultValues) {
        this.defaultValues = defaultValues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof SearchByDistanceData)) {
            return false;
        }
        SearchByDistanceData searchByDistanceData = (SearchByDistanceData) o;
        // List equality depends on order while map equality does not: the same two addresses in
        // swapped order make the objects unequal, but the same default values added in a different
        // order do not.
        return Objects.equals(this.addresses, searchByDistanceData.addresses) &&
                Objects.equals(this.distanceUnit, searchByDistanceData.distanceUnit) &&
                Objects.equals(this.defaultValues, searchByDistanceData.defaultValues);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike.
        return Objects.hash(addresses, distanceUnit, defaultValues);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SearchByDistanceData {\n");
        sb.append("    addresses: ").append(toIndentedString(addresses)).append("\n");
        sb.append("    distanceUnit: ").append(toIndentedString(distanceUnit)).append("\n");
        sb.append("    defaultValues: ").append(toIndentedString(defaultValues)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null fields print as the word null instead of failing on o.toString().
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
