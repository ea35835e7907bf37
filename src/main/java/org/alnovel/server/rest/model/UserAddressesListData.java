/*
 * Carries a user's address list together with the management data a caller needs, as a REST
 * payload that Jackson serializes under the JSON keys held in the string constants. Values come in
 * through the setters and go out through the annotated getters. equals, hashCode and toString all
 * cover the same three fields, so two instances compare equal exactly when their flag, limit and
 * list match.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains, besides the user's addresses, data for managing them
 */
@ApiModel(description = "Contains, besides the user's addresses, data for managing them")
public class UserAddressesListData implements RestModel {

    /**
     * JSON key names used by the getter annotations; changing one renames that property in the
     * serialized form.
     */
    public static final String CAN_MANAGE = "canManage";
    public static final String MAX_ADDRESSES = "maxAddresses";
    public static final String ADDRESSES = "addresses";

    /**
     * Null until set, which equals treats as different from false.
     */
    private Boolean canManage = null;
    private Integer maxAddresses = null;
    /**
     * Starts as an empty list rather than null, so a fresh instance can be filled through the
     * getter; setAddresses replaces the reference and may store null.
     */
    private List<AddressResult> addresses = new ArrayList<>();

    /**
     * Can the authenticated user manage the addresses of this user?
     */
    @ApiModelProperty(value = "Can the authenticated user manage the addresses of this user?")
    @JsonProperty(CAN_MANAGE)
    public Boolean getCanManage() {
        return canManage;
    }

    public void setCanManage(Boolean canManage) {
        this.canManage = canManage;
    }

    /**
     * The maximum number of addresses the user can have
     */
    @ApiModelProperty(value = "The maximum number of addresses the user can have")
    @JsonProperty(MAX_ADDRESSES)
    public Integer getMaxAddresses() {
        return maxAddresses;
    }

    public void setMaxAddresses(Integer maxAddresses) {
        this.maxAddresses = maxAddresses;
    }

    /**
     * The user addresses
     */
    @ApiModelProperty(value = "The user addresses")
    @JsonProperty(ADDRESSES)
    public List<AddressResult> getAddresses() {
        // Returns the field itself, so changes the caller makes to the list alter this object.
        return addresses;
    }

    public void setAddresses(List<AddressResult> addresses) {
        // Stores the given list reference without copying it.
        this.addresses = addresses;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserAddressesListData)) {
            return false;
        }
        UserAddressesListData userAddressesListData = (UserAddressesListData) o;
        // List equality is element by element and in order, so the same addresses in a different
        // order make the objects unequal.
        return Objects.equals(this.canManage, userAddressesListData.canManage) &&
                Objects.equals(this.maxAddresses, userAddressesListData.maxAddresses) &&
                Objects.equals(this.addresses, userAddressesListData.addresses);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(canManage, maxAddresses, addresses);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserAddressesListData {\n");
        sb.append("    canManage: ").append(toIndentedString(canManage)).append("\n");
        sb.append("    maxAddresses: ").append(toIndentedString(maxAddresses)).append("\n");
        sb.append("    addresses: ").append(toIndentedString(addresses)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Shifts every line after the first by four spaces so a nested multi-line value sits under
        // its label; for example "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
