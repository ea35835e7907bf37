/*
 * A point given as a latitude and a longitude, both boxed Doubles exposed under the keys in
 * LATITUDE and LONGITUDE. equals, hashCode and toString work over the pair. Nothing here checks
 * ranges.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A geographical coordinate with latitude and longitude
 */
@ApiModel(description = "A geographical coordinate with latitude and longitude")
public class GeographicalCoordinate implements RestModel {

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    /**
     * Either value can be null, meaning it was not set. No default of 0 applies.
     */
    private Double latitude = null;
    private Double longitude = null;

    /**
     * The latitude
     **/
    @ApiModelProperty(value = "The latitude")
    @JsonProperty(LATITUDE)
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * The longitude
     **/
    @ApiModelProperty(value = "The longitude")
    @JsonProperty(LONGITUDE)
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof GeographicalCoordinate)) {
            return false;
        }
        GeographicalCoordinate geographicalCoordinate = (GeographicalCoordinate) o;
        // Double.equals compares bit patterns, so a latitude of 0.0 does not equal -0.0, while two
        // NaN values do count as equal.
        return Objects.equals(this.latitude, geographicalCoordinate.latitude) &&
                Objects.equals(this.longitude, geographicalCoordinate.longitude);
    }

    @Override
    public int hashCode() {
        // With both values null, Objects.hash gives 961, which is 31 times 31.
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GeographicalCoordinate {\n");
        // The boxed Double prints through its own toString, so 1.0E-4 appears in scientific form.
        sb.append("    latitude: ").append(toIndentedString(latitude)).append("\n");
        sb.append("    longitude: ").append(toIndentedString(longitude)).append("\n");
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
