/*
 * Request body for creating a contact: the inherited custom value map plus a contact string naming
 * the user to add. Jackson binds the string under CONTACT. equals, hashCode and toString extend
 * ContactManage's versions with this field, so both the map and the string must match for two
 * requests to be equal.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Fields for a new contact
 */
@ApiModel(description = "Fields for a new contact")
public class ContactNew extends ContactManage implements RestModel {

    public static final String CONTACT = "contact";

    /**
     * Stored as sent; this class neither parses nor validates it, so any form of the text passes
     * through unchanged.
     */
    private String contact = null;

    /**
     * Either id or identification of the contact user
     **/
    @ApiModelProperty(value = "Either id or identification of the contact user")
    @JsonProperty(CONTACT)
    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ContactNew)) {
            return false;
        }
        // The parent comparison runs first, so differing custom values rule out equality before
        // the contact string is checked.
        if (!super.equals(o)) {
            return false;
        }
        ContactNew contactNew = (ContactNew) o;
        return Objects.equals(this.contact, contactNew.contact);
    }

    @Override
    public int hashCode() {
        // Mixes the parent's map hash with the contact string, so requests that differ only in
        // contact normally land in different hash buckets.
        return Objects.hash(super.hashCode(), contact);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactNew {\n");
        // super.toString yields a multi-line "class ContactManage {...}" block; indenting nests it
        // inside this one.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    contact: ").append(toIndentedString(contact)).append("\n");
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
