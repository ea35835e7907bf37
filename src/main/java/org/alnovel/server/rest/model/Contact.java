/*
 * Models a contact as the fields inherited from Entity plus one linked user, exposed to Jackson
 * under the key held in CONTACT. equals, hashCode and toString apply the superclass versions first
 * and then add the user, so both the inherited fields and the user must match for equality.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A contact is a relation between 2 users
 */
@ApiModel(description = "A contact is a relation between 2 users")
public class Contact extends Entity implements RestModel {

    public static final String CONTACT = "contact";

    /**
     * Null until a user is set; two contacts without users still compare equal when their
     * inherited fields match.
     */
    private User contact = null;

    /**
     * The contact user
     **/
    @ApiModelProperty(value = "The contact user")
    @JsonProperty(CONTACT)
    public User getContact() {
        return contact;
    }

    public void setContact(User contact) {
        this.contact = contact;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof Contact)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        // The local variable shadows the field name, so this.contact is needed to read this
        // object's own user.
        Contact contact = (Contact) o;
        return Objects.equals(this.contact, contact.contact);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), contact);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Contact {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    contact: ").append(toIndentedString(contact)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // A null argument gives the text "null" instead of throwing, so unset fields still print.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
