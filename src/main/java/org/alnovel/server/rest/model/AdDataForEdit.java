/*
 * Bundles the shared form data from AdBasicData with the AdEdit advertisement being edited, which
 * appears under the JSON key "advertisement". Equality and hashing require both the inherited
 * lists and the advertisement to match, and toString nests the inherited block above the
 * advertisement.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Data for editing an existing advertisement
 */
@ApiModel(description = "Data for editing an existing advertisement")
public class AdDataForEdit extends AdBasicData implements RestModel {

    public static final String ADVERTISEMENT = "advertisement";

    /**
     * This stays null until set, so an object built without it carries no advertisement to edit.
     */
    private AdEdit advertisement = null;

    /**
     * The advertisement being edited
     **/
    @ApiModelProperty(value = "The advertisement being edited")
    @JsonProperty(ADVERTISEMENT)
    public AdEdit getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(AdEdit advertisement) {
        this.advertisement = advertisement;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AdDataForEdit)) {
            return false;
        }
        // The AdBasicData check compares the categories, custom fields and addresses before the
        // advertisement is looked at.
        if (!super.equals(o)) {
            return false;
        }
        AdDataForEdit adDataForEdit = (AdDataForEdit) o;
        return Objects.equals(this.advertisement, adDataForEdit.advertisement);
    }

    @Override
    public int hashCode() {
        // For example, with no advertisement set and the inherited lists empty, this is 31 * (31 +
        // 30784) = 955265.
        return Objects.hash(super.hashCode(), advertisement);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AdDataForEdit {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    advertisement: ").append(toIndentedString(advertisement)).append("\n");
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
