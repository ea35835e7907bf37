/*
 * Extends the address configuration with one optional confirmation password input, which Jackson
 * serializes under its own property name. Comparison, hashing and printing each delegate to
 * AddressConfiguration first and then add the password input. Two instances therefore match only
 * when the inherited useMap flag and field lists and the password input all match.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data shared by both AddressDataForNew and AddressDataForEdit
 */
@ApiModel(description = "Contains data shared by both AddressDataForNew and AddressDataForEdit")
public class AddressBasicData extends AddressConfiguration implements RestModel {

    public static final String CONFIRMATION_PASSWORD_INPUT = "confirmationPasswordInput";

    /**
     * Null until set, and the getter returns it as stored. equals relies on PasswordInput's own
     * equals for this field.
     */
    private PasswordInput confirmationPasswordInput = null;

    /**
     * The confirmation password input, if needed
     **/
    @ApiModelProperty(value = "The confirmation password input, if needed")
    @JsonProperty(CONFIRMATION_PASSWORD_INPUT)
    public PasswordInput getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public void setConfirmationPasswordInput(PasswordInput confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AddressBasicData)) {
            return false;
        }
        // Inherited state is compared first, so the useMap flag and both field lists must agree
        // before the password input is checked.
        if (!super.equals(o)) {
            return false;
        }
        AddressBasicData addressBasicData = (AddressBasicData) o;
        return Objects.equals(this.confirmationPasswordInput, addressBasicData.confirmationPasswordInput);
    }

    @Override
    public int hashCode() {
        // Combines the parent's hash with the password input, which is the same data that equals
        // compares.
        return Objects.hash(super.hashCode(), confirmationPasswordInput);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AddressBasicData {\n");
        // The parent's multi-line output is nested and reindented before this class's own field is
        // printed.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    confirmationPasswordInput: ").append(toIndentedString(confirmationPasswordInput)).append("\n");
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
        // The parent's copy of this helper is private and cannot be called here, so this class
        // keeps its own. Nulls print as null, and nested lines gain four spaces.
        return o.toString().replace("\n", "\n    ");
    }
}
