/*
 * Carries the data for creating an address: the AddressBasicData content plus a single AddressNew.
 * Jackson writes that address under the ADDRESS name. equals, hashCode and toString each combine
 * the superclass result with that one field.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data for creating a new address
 */
@ApiModel(description = "Contains data for creating a new address")
public class AddressDataForNew extends AddressBasicData implements RestModel {

    public static final String ADDRESS = "address";

    /**
     * Starts null, so the address is absent from the object until setAddress is called.
     */
    private AddressNew address = null;

    /**
     * The address being created, populated with the default values
     **/
    @ApiModelProperty(value = "The address being created, populated with the default values")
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
        if (o == null || !(o instanceof AddressDataForNew)) {
            return false;
        }
        // The superclass comparison runs before the address check, so mismatched inherited fields
        // return false at once.
        if (!super.equals(o)) {
            return false;
        }
        AddressDataForNew addressDataForNew = (AddressDataForNew) o;
        return Objects.equals(this.address, addressDataForNew.address);
    }

    @Override
    public int hashCode() {
        // Mixing in super.hashCode() keeps hashing in line with equals, which also requires
        // superclass equality.
        return Objects.hash(super.hashCode(), address);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AddressDataForNew {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    address: ").append(toIndentedString(address)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Returns the text null for a null value. Otherwise it puts four spaces after each newline
        // so nested output lines up under its label.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
