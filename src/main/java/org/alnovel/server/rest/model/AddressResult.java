/*
 * Extends the Address data with a defaultAddress flag; its description is of an address as
 * returned in a list. AddressView builds further on this class. equals, hashCode and toString each
 * chain to Address first and then add the flag.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Data for an address as being returned on list
 */
@ApiModel(description = "Data for an address as being returned on list")
public class AddressResult extends Address implements RestModel {

    public static final String DEFAULT_ADDRESS = "defaultAddress";

    /**
     * A Boolean, so an unset flag is null rather than false.
     */
    private Boolean defaultAddress = null;

    /**
     * Is this the default address of its owner?
     **/
    @ApiModelProperty(value = "Is this the default address of its owner?")
    @JsonProperty(DEFAULT_ADDRESS)
    public Boolean getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(Boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AddressResult)) {
            return false;
        }
        // Address compares its own fields first, and only when they match is the flag examined.
        if (!super.equals(o)) {
            return false;
        }
        AddressResult addressResult = (AddressResult) o;
        return Objects.equals(this.defaultAddress, addressResult.defaultAddress);
    }

    @Override
    public int hashCode() {
        // Includes Address's hash so that equal objects, which must also be equal as Address, hash
        // the same.
        return Objects.hash(super.hashCode(), defaultAddress);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AddressResult {\n");
        // The Address block is nested beneath this header, with its extra lines indented four more
        // spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    defaultAddress: ").append(toIndentedString(defaultAddress)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Null prints as the text null. Otherwise four spaces are inserted after each newline.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
