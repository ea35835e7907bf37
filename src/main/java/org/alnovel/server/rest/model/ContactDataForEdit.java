/*
 * Extends the shared contact payload with the contact being edited and a list of custom field
 * internal names, held as strings next to the inherited customFields definitions. equals, hashCode
 * and toString run the superclass versions first, then fold in these two fields. Both the
 * inherited properties and the added ones must agree for two payloads to be equal.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains data for editing an existing contact
 */
@ApiModel(description = "Contains data for editing an existing contact")
public class ContactDataForEdit extends ContactBasicData implements RestModel {

    /**
     * Same key text as ContactDataForNew.CONTACT, although the two classes carry different types
     * under it.
     */
    public static final String CONTACT = "contact";
    public static final String EDITABLE_FIELDS = "editableFields";

    private ContactEdit contact = null;
    /**
     * Empty by default, so a payload with nothing set serializes an empty array of names instead
     * of null.
     */
    private List<String> editableFields = new ArrayList<>();

    /**
     * The contact being edited
     **/
    @ApiModelProperty(value = "The contact being edited")
    @JsonProperty(CONTACT)
    public ContactEdit getContact() {
        return contact;
    }

    public void setContact(ContactEdit contact) {
        this.contact = contact;
    }

    /**
     * The internal names of the custom fields which can be edited
     **/
    @ApiModelProperty(value = "The internal names of the custom fields which can be edited")
    @JsonProperty(EDITABLE_FIELDS)
    public List<String> getEditableFields() {
        // Returns the stored list itself; adding or removing names through it changes this
        // object's equality and hash.
        return editableFields;
    }

    public void setEditableFields(List<String> editableFields) {
        this.editableFields = editableFields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ContactDataForEdit)) {
            return false;
        }
        // Checks the inherited contactUser and customFields before comparing the fields added
        // here.
        if (!super.equals(o)) {
            return false;
        }
        ContactDataForEdit contactDataForEdit = (ContactDataForEdit) o;
        // Both the contact and the name list must match; the names are compared in order, with
        // null equal only to null.
        return Objects.equals(this.contact, contactDataForEdit.contact) &&
                Objects.equals(this.editableFields, contactDataForEdit.editableFields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), contact, editableFields);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactDataForEdit {\n");
        // The superclass text is a multi-line block; indenting it keeps its inner lines one level
        // deeper than this class header.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    contact: ").append(toIndentedString(contact)).append("\n");
        sb.append("    editableFields: ").append(toIndentedString(editableFields)).append("\n");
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
