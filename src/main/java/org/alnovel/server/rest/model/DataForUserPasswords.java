/*
 * Bundles what is needed to manage one user's passwords: the status and available actions of each
 * password, and an optional confirmation password input. Jackson serializes both through the
 * annotated getters under the constant keys, and the setters overwrite values without checks.
 * Equality, hashing and the text dump all cover exactly these two fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains the data for managing the passwords of a user
 */
@ApiModel(description = "Contains the data for managing the passwords of a user")
public class DataForUserPasswords implements RestModel {

    public static final String PASSWORDS = "passwords";
    public static final String CONFIRMATION_PASSWORD_INPUT = "confirmationPasswordInput";

    /**
     * Defaults to an empty list, so a fresh instance serializes with no entries rather than null.
     * The getter hands out this same list, not a copy.
     */
    private List<PasswordStatusAndActions> passwords = new ArrayList<>();
    /**
     * Stays null until a confirmation input is set. Two instances that both lack one compare as
     * equal on this field.
     */
    private PasswordInput confirmationPasswordInput = null;

    /**
     * The status and possible actions of each password
     **/
    @ApiModelProperty(value = "The status and possible actions of each password")
    @JsonProperty(PASSWORDS)
    public List<PasswordStatusAndActions> getPasswords() {
        return passwords;
    }

    public void setPasswords(List<PasswordStatusAndActions> passwords) {
        this.passwords = passwords;
    }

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
        if (o == null || !(o instanceof DataForUserPasswords)) {
            return false;
        }
        DataForUserPasswords dataForUserPasswords = (DataForUserPasswords) o;
        // List equality is ordered and element by element, so the same password entries in a
        // different order make the objects unequal.
        return Objects.equals(this.passwords, dataForUserPasswords.passwords) &&
                Objects.equals(this.confirmationPasswordInput, dataForUserPasswords.confirmationPasswordInput);
    }

    @Override
    public int hashCode() {
        return Objects.hash(passwords, confirmationPasswordInput);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class DataForUserPasswords {\n");
        sb.append("    passwords: ").append(toIndentedString(passwords)).append("\n");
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
        // Puts four spaces after every newline so the nested password entries line up inside this
        // object's braces. A null value prints as the word null.
        return o.toString().replace("\n", "\n    ");
    }
}
