/*
 * Extends the shared additional-contact-information payload with a single ContactInfoNew record
 * under the JSON key held in CONTACT_INFO. It uses the same key text as the edit payload but
 * carries the creation type. equals, hashCode and toString apply the inherited versions first and
 * then add the record.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data for creating a new additional contact information
 */
@ApiModel(description = "Contains data for creating a new additional contact information")
public class ContactInfoDataForNew extends ContactInfoBasicData implements RestModel {

    public static final String CONTACT_INFO = "contactInfo";

    /**
     * Null until set; a payload with no record still equals another with none when their inherited
     * fields match.
     */
    private ContactInfoNew contactInfo = null;

    /**
     * The additional contact information being created, populated with the default values
     **/
    @ApiModelProperty(value = "The additional contact information being created, populated with the default values")
    @JsonProperty(CONTACT_INFO)
    public ContactInfoNew getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfoNew contactInfo) {
        this.contactInfo = contactInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ContactInfoDataForNew)) {
            return false;
        }
        // Needed so the inherited custom fields, phone configuration and addresses also take part
        // in the comparison.
        if (!super.equals(o)) {
            return false;
        }
        ContactInfoDataForNew contactInfoDataForNew = (ContactInfoDataForNew) o;
        return Objects.equals(this.contactInfo, contactInfoDataForNew.contactInfo);
    }

    @Override
    public int hashCode() {
        // Mixes the inherited hash with the record's, keeping equal payloads at equal hashes.
        return Objects.hash(super.hashCode(), contactInfo);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactInfoDataForNew {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    contactInfo: ").append(toIndentedString(contactInfo)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Returns "null" for unset values, so the printed block always has one line per field.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
