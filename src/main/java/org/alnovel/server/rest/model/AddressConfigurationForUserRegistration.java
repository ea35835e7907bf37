/*
 * Adds registration settings to the address configuration: an availability value and a pre-filled
 * AddressNew template. Jackson exposes both next to the inherited useMap flag and field lists.
 * equals and hashCode combine AddressConfiguration's result with these two fields, and toString
 * nests the parent's block before them.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains the address configuration for a user registration
 */
@ApiModel(description = "Contains the address configuration for a user registration")
public class AddressConfigurationForUserRegistration extends AddressConfiguration implements RestModel {

    public static final String AVAILABILITY = "availability";
    public static final String ADDRESS = "address";

    /**
     * Both fields start as null and the setters keep the given reference as is. A null value
     * compares equal only to another null.
     */
    private AvailabilityEnum availability = null;
    /**
     * The template is held by reference, so edits made through getAddress change this
     * configuration and its hash.
     */
    private AddressNew address = null;

    /**
     * Whether an address can, or must, be given on registration
     **/
    @ApiModelProperty(value = "Whether an address can, or must, be given on registration")
    @JsonProperty(AVAILABILITY)
    public AvailabilityEnum getAvailability() {
        return availability;
    }

    public void setAvailability(AvailabilityEnum availability) {
        this.availability = availability;
    }

    /**
     * The address template, populated with the default values
     **/
    @ApiModelProperty(value = "The address template, populated with the default values")
    @JsonProperty(ADDRESS)
    public AddressNew getAddress() {
        return address;
    }

    public void setAddress(AddressNew address) {
        this.address = address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AddressConfigurationForUserRegistration)) {
            return false;
        }
        // The parent comparison runs first. A differing useMap flag or field list makes the result
        // false before availability and the template are checked.
        if (!super.equals(o)) {
            return false;
        }
        AddressConfigurationForUserRegistration addressConfigurationForUserRegistration = (AddressConfigurationForUserRegistration) o;
        // The template is compared with AddressNew's own equals, so how closely two templates must
        // match depends on that class.
        return Objects.equals(this.availability, addressConfigurationForUserRegistration.availability) &&
                Objects.equals(this.address, addressConfigurationForUserRegistration.address);
    }

    @Override
    public int hashCode() {
        // The parent's hash goes first, then the two own fields, matching what equals compares.
        return Objects.hash(super.hashCode(), availability, address);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AddressConfigurationForUserRegistration {\n");
        // The parent's output, including both field lists, is nested here with its inner lines
        // indented one level deeper.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    availability: ").append(toIndentedString(availability)).append("\n");
        sb.append("    address: ").append(toIndentedString(address)).append("\n");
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
        // Every newline gains four spaces after it, so nested multi-line output such as the
        // AddressNew template lines up under its label.
        return o.toString().replace("\n", "\n    ");
    }
}
