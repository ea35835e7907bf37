/*
 * Holds the contact user and the detailed custom field definitions shared by the new- and
 * edit-contact payloads, which both extend this class. It has no model superclass, so its equals
 * and hashCode compare exactly these two properties. The subclasses reach them through super
 * before adding their own fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains data shared by both ContactDataForNew and ContactDataForEdit
 */
@ApiModel(description = "Contains data shared by both ContactDataForNew and ContactDataForEdit")
public class ContactBasicData implements RestModel {

    /**
     * JSON keys for the two shared properties; subclasses add their own keys alongside these.
     */
    public static final String CONTACT_USER = "contactUser";
    public static final String CUSTOM_FIELDS = "customFields";

    private User contactUser = null;
    /**
     * Starts as an empty list so a freshly built object serializes an empty array rather than
     * null; setCustomFields can still replace it with null.
     */
    private List<CustomFieldDetailed> customFields = new ArrayList<>();

    /**
     * The contact user
     **/
    @ApiModelProperty(value = "The contact user")
    @JsonProperty(CONTACT_USER)
    public User getContactUser() {
        return contactUser;
    }

    public void setContactUser(User contactUser) {
        this.contactUser = contactUser;
    }

    /**
     * The contact custom fields
     **/
    @ApiModelProperty(value = "The contact custom fields")
    @JsonProperty(CUSTOM_FIELDS)
    public List<CustomFieldDetailed> getCustomFields() {
        // Returns the live list, not a copy, so callers that add to it change this object's equals
        // and hashCode results.
        return customFields;
    }

    public void setCustomFields(List<CustomFieldDetailed> customFields) {
        // Stores the given reference as is, so later changes the caller makes to that list show
        // through here.
        this.customFields = customFields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ContactBasicData)) {
            return false;
        }
        ContactBasicData contactBasicData = (ContactBasicData) o;
        // List.equals compares position by position, so the same fields in a different order are
        // not equal.
        return Objects.equals(this.contactUser, contactBasicData.contactUser) &&
                Objects.equals(this.customFields, contactBasicData.customFields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contactUser, customFields);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactBasicData {\n");
        sb.append("    contactUser: ").append(toIndentedString(contactUser)).append("\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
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
        // Example: "a\nb" becomes "a\n    b", which keeps nested multi-line blocks aligned under
        // their label.
        return o.toString().replace("\n", "\n    ");
    }
}
