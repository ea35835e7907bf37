/*
 * Extends the shared contact payload with a single ContactNew value under the JSON key held in
 * CONTACT. Equality, hashing and the text form all defer to the shared payload first and then add
 * that one value. Two payloads are equal only when the contact user, the custom fields and the
 * contact all match.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data for creating a new contact
 */
@ApiModel(description = "Contains data for creating a new contact")
public class ContactDataForNew extends ContactBasicData implements RestModel {

    public static final String CONTACT = "contact";

    /**
     * Null until set; Objects.equals and Objects.hash handle a null value like any other.
     */
    private ContactNew contact = null;

    /**
     * The contact being created, populated with the default values
     **/
    @ApiModelProperty(value = "The contact being created, populated with the default values")
    @JsonProperty(CONTACT)
    public ContactNew getContact() {
        return contact;
    }

    public void setContact(ContactNew contact) {
        this.contact = contact;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ContactDataForNew)) {
            return false;
        }
        // Without this call, two payloads with different contact users or custom fields would
        // compare equal whenever their contact matched.
        if (!super.equals(o)) {
            return false;
        }
        ContactDataForNew contactDataForNew = (ContactDataForNew) o;
        return Objects.equals(this.contact, contactDataForNew.contact);
    }

    @Override
    public int hashCode() {
        // Combining the inherited hash with the contact keeps hashing in step with equals, which
        // also checks the inherited fields.
        return Objects.hash(super.hashCode(), contact);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactDataForNew {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    contact: ").append(toIndentedString(contact)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Prints unset fields as the word null rather than failing on a null toString call.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
