/*
 * Adds a user identification to the token type and value inherited from NfcTokenParameter.
 * NfcInitializeParameter extends this class in turn. equals, hashCode and toString each run the
 * parent version first and then handle the user field.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Parameters for an action over a NFC token for a user
 */
@ApiModel(description = "Parameters for an action over a NFC token for a user")
public class NfcTokenWithUserParameter extends NfcTokenParameter implements RestModel {

    /**
     * JSON property name for the user identification.
     */
    public static final String USER = "user";

    private String user = null;

    /**
     * The user identification
     **/
    @ApiModelProperty(value = "The user identification")
    @JsonProperty(USER)
    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof NfcTokenWithUserParameter)) {
            return false;
        }
        // The parent check compares type and token; the user is compared only if those match.
        if (!super.equals(o)) {
            return false;
        }
        NfcTokenWithUserParameter nfcTokenWithUserParameter = (NfcTokenWithUserParameter) o;
        return Objects.equals(this.user, nfcTokenWithUserParameter.user);
    }

    @Override
    public int hashCode() {
        // Folds the parent hash into the user field so the hash agrees with the combined equality
        // check.
        return Objects.hash(super.hashCode(), user);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NfcTokenWithUserParameter {\n");
        // The parent's multi-line text is embedded here, indented one level by toIndentedString,
        // before the user line is added.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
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
