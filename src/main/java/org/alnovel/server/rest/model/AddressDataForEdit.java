/*
 * Carries the data for editing an address. It adds three things to what AddressBasicData holds:
 * the editable AddressEdit and two permission flags for the authenticated user. Jackson writes
 * each getter under the name held in its matching constant, and Swagger reads the annotations.
 * Equality, hashing and toString each call the superclass first and then fold in the three fields
 * added here, so inherited state always counts.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data for editing an existing address
 */
@ApiModel(description = "Contains data for editing an existing address")
public class AddressDataForEdit extends AddressBasicData implements RestModel {

    public static final String ADDRESS = "address";
    public static final String MANAGE_PRIVACY = "managePrivacy";
    public static final String EDIT = "edit";

    /**
     * All three fields start null, so each getter returns null until its setter runs. Null then
     * takes part in equals and hashCode like any other value.
     */
    private AddressEdit address = null;
    private Boolean managePrivacy = null;
    private Boolean edit = null;

    /**
     * The address being edited
     **/
    @ApiModelProperty(value = "The address being edited")
    @JsonProperty(ADDRESS)
    public AddressEdit getAddress() {
        return address;
    }

    public void setAddress(AddressEdit address) {
        this.address = address;
    }

    /**
     * Can the authenticated user manage the privacy of this address?
     **/
    @ApiModelProperty(value = "Can the authenticated user manage the privacy of this address?")
    @JsonProperty(MANAGE_PRIVACY)
    public Boolean getManagePrivacy() {
        return managePrivacy;
    }

    public void setManagePrivacy(Boolean managePrivacy) {
        this.managePrivacy = managePrivacy;
    }

    /**
     * Can the authenticated user edit this address?
     **/
    @ApiModelProperty(value = "Can the authenticated user edit this address?")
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
        if (o == null || !(o instanceof AddressDataForEdit)) {
            return false;
        }
        // Inherited fields are checked first, and if they differ the three fields declared here
        // are never compared.
        if (!super.equals(o)) {
            return false;
        }
        AddressDataForEdit addressDataForEdit = (AddressDataForEdit) o;
        return Objects.equals(this.address, addressDataForEdit.address) &&
                Objects.equals(this.managePrivacy, addressDataForEdit.managePrivacy) &&
                Objects.equals(this.edit, addressDataForEdit.edit);
    }

    @Override
    public int hashCode() {
        // super.hashCode() is hashed along with the local fields because equals also requires
        // superclass equality. This keeps equal objects giving equal hashes.
        return Objects.hash(super.hashCode(), address, managePrivacy, edit);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AddressDataForEdit {\n");
        // The superclass text can span several lines. Passing it through toIndentedString nests
        // its inner lines four spaces deeper under this class header.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    address: ").append(toIndentedString(address)).append("\n");
        sb.append("    managePrivacy: ").append(toIndentedString(managePrivacy)).append("\n");
        sb.append("    edit: ").append(toIndentedString(edit)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // A null value prints as the text null instead of throwing. For any other value each
        // newline gets four spaces after it, so the text a, newline, b becomes a, newline, four
        // spaces, b.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
