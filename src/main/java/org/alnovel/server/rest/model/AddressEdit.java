/*
 * Extends the shared address fields of AddressManage with an integer version, which its
 * documentation ties to optimistic locking. Nothing in this class checks or increments that
 * version. Equality, hashing and the printed form each take in the inherited fields through super
 * calls and then the version.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Fields for editing an address
 */
@ApiModel(description = "Fields for editing an address")
public class AddressEdit extends AddressManage implements RestModel {

    public static final String VERSION = "version";

    /**
     * Null until set. Two instances with null versions and equal inherited fields compare equal.
     */
    private Integer version = null;

    /**
     * The version used for optimistic locking
     **/
    @ApiModelProperty(value = "The version used for optimistic locking")
    @JsonProperty(VERSION)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AddressEdit)) {
            return false;
        }
        // AddressManage compares all inherited address fields before the version is looked at
        // here.
        if (!super.equals(o)) {
            return false;
        }
        AddressEdit addressEdit = (AddressEdit) o;
        return Objects.equals(this.version, addressEdit.version);
    }

    @Override
    public int hashCode() {
        // Combines the AddressManage hash with the version, so a change to either changes the
        // result.
        return Objects.hash(super.hashCode(), version);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AddressEdit {\n");
        // The AddressManage block, with its own header, is printed nested above the version line.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    version: ").append(toIndentedString(version)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Null prints as the text null. Other values get four spaces inserted after every newline
        // so nested blocks stay indented.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
