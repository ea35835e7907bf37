/*
 * Models permissions over a user's own passwords: one nullable overall manage flag and a list of
 * per-type PasswordPermissions entries, each serialized under its constant key. equals and
 * hashCode cover both fields, so two instances match only when the flag and every list element
 * match, in order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Permissions over the own passwords
 */
@ApiModel(description = "Permissions over the own passwords")
public class PasswordsPermissions implements RestModel {

    public static final String MANAGE = "manage";
    public static final String PASSWORDS = "passwords";

    private Boolean manage = null;
    /**
     * Starts as an empty list, not null, so an untouched object serializes an empty array; a
     * setter call can still store null, and null does not equal an empty list.
     */
    private List<PasswordPermissions> passwords = new ArrayList<>();

    /**
     * Can manage any of the own passwords?
     */
    @ApiModelProperty(value = "Can manage any of the own passwords?")
    @JsonProperty(MANAGE)
    public Boolean getManage() {
        return manage;
    }

    public void setManage(Boolean manage) {
        this.manage = manage;
    }

    /**
     * Permissions over each password type
     */
    @ApiModelProperty(value = "Permissions over each password type")
    @JsonProperty(PASSWORDS)
    public List<PasswordPermissions> getPasswords() {
        // Returns the stored list itself, so adding to it changes this object and its hash.
        return passwords;
    }

    public void setPasswords(List<PasswordPermissions> passwords) {
        this.passwords = passwords;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PasswordsPermissions)) {
            return false;
        }
        PasswordsPermissions passwordsPermissions = (PasswordsPermissions) o;
        // List equality goes element by element in order, so the same entries in another order do
        // not match.
        return Objects.equals(this.manage, passwordsPermissions.manage) &&
                Objects.equals(this.passwords, passwordsPermissions.passwords);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, keeping equal objects' hashes equal.
        return Objects.hash(manage, passwords);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PasswordsPermissions {\n");
        sb.append("    manage: ").append(toIndentedString(manage)).append("\n");
        // The list prints through its own toString as [a, b], with each newline inside element
        // output indented four more spaces.
        sb.append("    passwords: ").append(toIndentedString(passwords)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null prints as the text null rather than throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
