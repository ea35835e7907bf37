/*
 * Bundles the shared form data from AdBasicData with a new advertisement prefilled with defaults,
 * plus a flag telling whether new advertisements need authorization. Both are exposed under their
 * own JSON keys and, after the inherited lists, take part in equality, hashing and the debug text,
 * advertisement first and then the flag.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Data for creating a new advertisement
 */
@ApiModel(description = "Data for creating a new advertisement")
public class AdDataForNew extends AdBasicData implements RestModel {

    public static final String ADVERTISEMENT = "advertisement";
    public static final String REQUIRES_AUTHORIZATION = "requiresAuthorization";

    private AdNew advertisement = null;
    /**
     * This is a Boolean rather than a boolean, so it has three states: true, false, or null when
     * the value was never set.
     */
    private Boolean requiresAuthorization = null;

    /**
     * The advertisement being created, populated with the default values
     **/
    @ApiModelProperty(value = "The advertisement being created, populated with the default values")
    @JsonProperty(ADVERTISEMENT)
    public AdNew getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(AdNew advertisement) {
        this.advertisement = advertisement;
    }

    /**
     * Do new advertisements require authorization?
     **/
    @ApiModelProperty(value = "Do new advertisements require authorization?")
    @JsonProperty(REQUIRES_AUTHORIZATION)
    public Boolean getRequiresAuthorization() {
        return requiresAuthorization;
    }

    public void setRequiresAuthorization(Boolean requiresAuthorization) {
        this.requiresAuthorization = requiresAuthorization;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AdDataForNew)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AdDataForNew adDataForNew = (AdDataForNew) o;
        // Objects.equals keeps a null flag distinct from false, so an unset flag does not equal an
        // explicit false.
        return Objects.equals(this.advertisement, adDataForNew.advertisement) &&
                Objects.equals(this.requiresAuthorization, adDataForNew.requiresAuthorization);
    }

    @Override
    public int hashCode() {
        // Uses the same order as equals; with both fields null and the inherited lists empty this
        // yields Objects.hash(30784, null, null) = 29613215.
        return Objects.hash(super.hashCode(), advertisement, requiresAuthorization);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AdDataForNew {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    advertisement: ").append(toIndentedString(advertisement)).append("\n");
        // A null flag prints as "requiresAuthorization: null", which tells an unset value apart
        // from false in logs.
        sb.append("    requiresAuthorization: ").append(toIndentedString(requiresAuthorization)).append("\n");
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
