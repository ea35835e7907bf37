/*
 * Carries the token type chosen for personalization plus an optional password confirmation. Each
 * is a JSON property named by a class constant. Both fields start null. equals, hashCode and
 * toString read the same pair, so two instances with the same type and confirmation give equal
 * results and matching hashes.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data for NFC tag personalization
 */
@ApiModel(description = "Contains data for NFC tag personalization")
public class NfcDataForPersonalize implements RestModel {

    /**
     * Used as the JSON property names on the getters, so renaming a value changes the serialized
     * field name.
     */
    public static final String TOKEN_TYPE = "tokenType";
    public static final String CONFIRMATION_PASSWORD_INPUT = "confirmationPasswordInput";

    private EntityReference tokenType = null;
    /**
     * Stays null unless set; its getter describes it as supplied only when a confirmation is
     * needed.
     */
    private PasswordInput confirmationPasswordInput = null;

    /**
     * The token type
     **/
    @ApiModelProperty(value = "The token type")
    @JsonProperty(TOKEN_TYPE)
    public EntityReference getTokenType() {
        return tokenType;
    }

    public void setTokenType(EntityReference tokenType) {
        this.tokenType = tokenType;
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
        if (o == null || !(o instanceof NfcDataForPersonalize)) {
            return false;
        }
        NfcDataForPersonalize nfcDataForPersonalize = (NfcDataForPersonalize) o;
        // Objects.equals treats two null fields as equal, so two freshly created instances compare
        // equal.
        return Objects.equals(this.tokenType, nfcDataForPersonalize.tokenType) &&
                Objects.equals(this.confirmationPasswordInput, nfcDataForPersonalize.confirmationPasswordInput);
    }

    @Override
    public int hashCode() {
        // Objects.hash hashes null fields as 0, so unset fields still give a stable hash that
        // agrees with equals.
        return Objects.hash(tokenType, confirmationPasswordInput);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NfcDataForPersonalize {\n");
        sb.append("    tokenType: ").append(toIndentedString(tokenType)).append("\n");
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
        // Only line breaks are changed; a value without newlines, such as "abc", comes back as its
        // plain toString.
        return o.toString().replace("\n", "\n    ");
    }
}
