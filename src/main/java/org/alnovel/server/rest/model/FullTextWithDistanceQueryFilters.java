/*
 * Abstract filter base that adds a reference point, as latitude and longitude, and a maximum
 * distance to the keyword filters inherited from FullTextQueryFilters. Because the class is
 * abstract, only subclasses are created. equals, hashCode and toString each handle the parent's
 * part first and then these three values.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Base query filters which support a keywords and distance filter
 */
@ApiModel(description = "Base query filters which support a keywords and distance filter")
public abstract class FullTextWithDistanceQueryFilters extends FullTextQueryFilters implements RestModel {

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String MAX_DISTANCE = "maxDistance";

    /**
     * Boxed Doubles, so any of the three can be null, meaning that value was not given. Nothing
     * here checks ranges or requires the three to be set together.
     */
    private Double latitude = null;
    private Double longitude = null;
    private Double maxDistance = null;

    /**
     * The reference latitude for distance searches
     **/
    @ApiModelProperty(value = "The reference latitude for distance searches")
    @JsonProperty(LATITUDE)
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * The reference longitude for distance searches
     **/
    @ApiModelProperty(value = "The reference longitude for distance searches")
    @JsonProperty(LONGITUDE)
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * The maximum distance from the reference point
     **/
    @ApiModelProperty(value = "The maximum distance from the reference point")
    @JsonProperty(MAX_DISTANCE)
    public Double getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(Double maxDistance) {
        this.maxDistance = maxDistance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof FullTextWithDistanceQueryFilters)) {
            return false;
        }
        // The parent's fields are compared before the cast, so a difference in the keyword filters
        // returns early.
        if (!super.equals(o)) {
            return false;
        }
        FullTextWithDistanceQueryFilters fullTextWithDistanceQueryFilters = (FullTextWithDistanceQueryFilters) o;
        // Double.equals compares bit patterns: 0.0 and -0.0 are unequal, while NaN equals NaN. A
        // point at longitude -0.0 therefore does not match one at 0.0.
        return Objects.equals(this.latitude, fullTextWithDistanceQueryFilters.latitude) &&
                Objects.equals(this.longitude, fullTextWithDistanceQueryFilters.longitude) &&
                Objects.equals(this.maxDistance, fullTextWithDistanceQueryFilters.maxDistance);
    }

    @Override
    public int hashCode() {
        // Passing super.hashCode() in first keeps the hash in step with equals, which also checks
        // the parent's fields.
        return Objects.hash(super.hashCode(), latitude, longitude, maxDistance);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class FullTextWithDistanceQueryFilters {\n");
        // The parent's multi-line toString is indented one level, so its fields nest under this
        // class's header.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    latitude: ").append(toIndentedString(latitude)).append("\n");
        sb.append("    longitude: ").append(toIndentedString(longitude)).append("\n");
        sb.append("    maxDistance: ").append(toIndentedString(maxDistance)).append("\n");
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
