/*
 * Extends the shared phone settings with the phone being edited and two permission flags for the
 * authenticated user. Equality, hashing and printing all build on PhoneBasicData. equals first
 * requires the six inherited fields to match, hashCode starts from the parent hash, and toString
 * nests the parent's block ahead of the local fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data for editing an existing phone
 */
@ApiModel(description = "Contains data for editing an existing phone")
public class PhoneDataForEdit extends PhoneBasicData implements RestModel {

    public static final String PHONE = "phone";
    public static final String MANAGE_PRIVACY = "managePrivacy";
    public static final String EDIT = "edit";

    /**
     * Holds a PhoneEdit, so the phone payload here carries a version for optimistic locking,
     * unlike the PhoneNew used when creating.
     */
    private PhoneEdit phone = null;
    /**
     * Null, true and false are three distinct values; a missing permission compares unequal to an
     * explicit false.
     */
    private Boolean managePrivacy = null;
    private Boolean edit = null;

    /**
     * The phone that is being edited
     */
    @ApiModelProperty(value = "The phone that is being edited")
    @JsonProperty(PHONE)
    public PhoneEdit getPhone() {
        return phone;
    }

    public void setPhone(PhoneEdit phone) {
        this.phone = phone;
    }

    /**
     * Can the authenticated user manage the privacy of this phone?
     */
    @ApiModelProperty(value = "Can the authenticated user manage the privacy of this phone?")
    @JsonProperty(MANAGE_PRIVACY)
    public Boolean getManagePrivacy() {
        return managePrivacy;
    }

    public void setManagePrivacy(Boolean managePrivacy) {
        this.managePrivacy = managePrivacy;
    }

    /**
     * Can the authenticated user edit this phone?
     */
    @ApiModelProperty(value = "Can the authenticated user edit this phone?")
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
        if (o == null || !(o instanceof PhoneDataForEdit)) {
            return false;
        }
        // Checked before the cast, so a mismatch in country, flags or password input ends the
        // comparison early.
        if (!super.equals(o)) {
            return false;
        }
        PhoneDataForEdit phoneDataForEdit = (PhoneDataForEdit) o;
        return Objects.equals(this.phone, phoneDataForEdit.phone) &&
                Objects.equals(this.managePrivacy, phoneDataForEdit.managePrivacy) &&
                Objects.equals(this.edit, phoneDataForEdit.edit);
    }

    @Override
    public int hashCode() {
        // Passing super.hashCode() as the first element keeps equal objects hashing alike, because
        // equals also demands superclass equality.
        return Objects.hash(super.hashCode(), phone, managePrivacy, edit);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PhoneDataForEdit {\n");
        // The parent output is already multi-line, so toIndentedString pushes its inner lines four
        // spaces deeper and nests it inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    phone: ").append(toIndentedString(phone)).append("\n");
        sb.append("    managePrivacy: ").append(toIndentedString(managePrivacy)).append("\n");
        sb.append("    edit: ").append(toIndentedString(edit)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
