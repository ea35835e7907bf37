/*
 * Carries three flags about contacts for the authenticated user: whether a contact list is
 * allowed, and whether any contact custom fields are visible or editable. It extends no other
 * model, so equals, hashCode and toString cover exactly these three fields. Each flag is a boxed
 * Boolean that starts null, letting a response leave a flag unset. Jackson reads and writes the
 * flags under the ENABLE, HAS_VISIBLE_FIELDS and HAS_EDITABLE_FIELDS keys.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Permissions over contacts
 */
@ApiModel(description = "Permissions over contacts")
public class ContactsPermissions implements RestModel {

    /**
     * Constants used as the JSON property names in the getter annotations, so renaming one changes
     * the wire format.
     */
    public static final String ENABLE = "enable";
    public static final String HAS_VISIBLE_FIELDS = "hasVisibleFields";
    public static final String HAS_EDITABLE_FIELDS = "hasEditableFields";

    /**
     * Null until set; callers must handle null as well as true and false, because unboxing a null
     * into boolean throws NullPointerException.
     */
    private Boolean enable = null;
    private Boolean hasVisibleFields = null;
    private Boolean hasEditableFields = null;

    /**
     * Can the authenticated user have a contact list?
     **/
    @ApiModelProperty(value = "Can the authenticated user have a contact list?")
    @JsonProperty(ENABLE)
    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    /**
     * Are there visible contact custom fields?
     **/
    @ApiModelProperty(value = "Are there visible contact custom fields?")
    @JsonProperty(HAS_VISIBLE_FIELDS)
    public Boolean getHasVisibleFields() {
        return hasVisibleFields;
    }

    public void setHasVisibleFields(Boolean hasVisibleFields) {
        this.hasVisibleFields = hasVisibleFields;
    }

    /**
     * Are there editable contact custom fields?
     **/
    @ApiModelProperty(value = "Are there editable contact custom fields?")
    @JsonProperty(HAS_EDITABLE_FIELDS)
    public Boolean getHasEditableFields() {
        return hasEditableFields;
    }

    public void setHasEditableFields(Boolean hasEditableFields) {
        this.hasEditableFields = hasEditableFields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ContactsPermissions)) {
            return false;
        }
        ContactsPermissions contactsPermissions = (ContactsPermissions) o;
        // Three-way comparison per flag: null equals only null, so {true, null, false} and {true,
        // false, false} differ.
        return Objects.equals(this.enable, contactsPermissions.enable) &&
                Objects.equals(this.hasVisibleFields, contactsPermissions.hasVisibleFields) &&
                Objects.equals(this.hasEditableFields, contactsPermissions.hasEditableFields);
    }

    @Override
    public int hashCode() {
        // Objects.hash weighs each position differently: swapping the visible and editable values
        // shifts the hash by 30 times their hash difference, which is non-zero, so the two
        // permission sets never collide that way.
        return Objects.hash(enable, hasVisibleFields, hasEditableFields);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactsPermissions {\n");
        // Each flag prints as true, false, or the literal null supplied by toIndentedString.
        sb.append("    enable: ").append(toIndentedString(enable)).append("\n");
        sb.append("    hasVisibleFields: ").append(toIndentedString(hasVisibleFields)).append("\n");
        sb.append("    hasEditableFields: ").append(toIndentedString(hasEditableFields)).append("\n");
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
