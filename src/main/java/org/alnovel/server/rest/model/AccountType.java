/*
 * A reference to an account type that adds no fields to InternalNamedEntity; its equals, hashCode
 * and toString only wrap the parent's versions with an instanceof check, one hash step and a class
 * label.
 */
package org.alnovel.server.rest.model;

import io.swagger.annotations.ApiModel;

import java.util.Objects;

/**
 * A reference for an account type
 */
@ApiModel(description = "A reference for an account type")
public class AccountType extends InternalNamedEntity implements RestModel {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AccountType)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        // No fields are declared here, so once super.equals passes the two objects are equal.
        return true;
    }

    @Override
    public int hashCode() {
        // Objects.hash with one value returns 31 plus that value's hash, e.g. a parent hash of 5
        // gives 36, so equal parents still give equal hashes.
        return Objects.hash(super.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountType {\n");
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
