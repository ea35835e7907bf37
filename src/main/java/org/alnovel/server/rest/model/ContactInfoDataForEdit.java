/*
 * Extends the shared additional-contact-information payload with the record being edited and a
 * flag for whether the authenticated user may edit it. Equality and hashing cover the inherited
 * custom fields, phone configuration and addresses, then this record and the flag. toString nests
 * the inherited block before these two lines.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data for editing an existing additional contact information
 */
@ApiModel(description = "Contains data for editing an existing additional contact information")
public class ContactInfoDataForEdit extends ContactInfoBasicData implements RestModel {

    public static final String CONTACT_INFO = "contactInfo";
    public static final String EDIT = "edit";

    private ContactInfoEdit contactInfo = null;
    /**
     * Boxed Boolean with three states: true, false, or null when never set. Callers that unbox it
     * must handle null.
     */
    private Boolean edit = null;

    /**
     * The additional contact information being edited
     **/
    @ApiModelProperty(value = "The additional contact information being edited")
    @JsonProperty(CONTACT_INFO)
    public ContactInfoEdit getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfoEdit contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * Can the authenticated user edit this additional contact information?
     **/
    @ApiModelProperty(value = "Can the authenticated user edit this additional contact information?")
    @JsonProperty(EDIT)
    public Boolean getEdit() {
        return edit;
    }

    public void setEdit(Boolean edit) {
        this.edit = edit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ContactInfoDataForEdit)) {
            return false;
        }
        // Delegates to the shared payload, so differences in custom fields, phone configuration or
        // addresses make the result false.
        if (!super.equals(o)) {
            return false;
        }
        ContactInfoDataForEdit contactInfoDataForEdit = (ContactInfoDataForEdit) o;
        // Two edit payloads match only when both the record and the flag agree, with null equal to
        // null.
        return Objects.equals(this.contactInfo, contactInfoDataForEdit.contactInfo) &&
                Objects.equals(this.edit, contactInfoDataForEdit.edit);
    }

    @Override
    public int hashCode() {
        // Starts from the inherited hash so it stays in step with equals, which also compares the
        // inherited fields.
        return Objects.hash(super.hashCode(), contactInfo, edit);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactInfoDataForEdit {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    contactInfo: ").append(toIndentedString(contactInfo)).append("\n");
        sb.append("    edit: ").append(toIndentedString(edit)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Unset fields, including a flag that was never set, print as null.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
