/*
 * A concrete subclass of AddressManage that declares no fields of its own, used for a new address.
 * All of its state is inherited, and its overrides only add a type check, a hash wrapper and a
 * header line.
 */
package org.alnovel.server.rest.model;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

/**
 * Data for creating a new address
 */
@ApiModel(description = "Data for creating a new address")
public class AddressNew extends AddressManage implements RestModel {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an AddressNew, so an AddressEdit with the same inherited fields is not equal to
        // it.
        if (o == null || !(o instanceof AddressNew)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Wrapping the single value in Objects.hash gives 31 plus super.hashCode(), which stays
        // consistent with equals.
        return Objects.hash(super.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AddressNew {\n");
        // Prints the inherited AddressManage block nested under this header, since there are no
        // local fields to add.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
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
