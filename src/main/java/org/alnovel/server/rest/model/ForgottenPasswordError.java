package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Response body for a failed forgotten-password change; adds a code and a key flag to the fields
 * inherited from Error.
 */
@ApiModel(description = "Error when changing a forgotten password")
public class ForgottenPasswordError extends Error implements RestModel
{
    /**
     * Null until set; Jackson writes whatever value is held, so an unset code goes out as null.
     */
    private ForgottenPasswordErrorCode code = null;
    /**
     * Only meaningful when code is INVALID_SECURITY_ANSWER; stays null for other codes unless a
     * caller sets it.
     */
    private Boolean keyInvalidated = null;


    /**
     * Application-specific error codes for a ForgottenPassword error. Possible values are:\n* invalidSecurityAnswer: if the answer for the security question was incorrect.\n* unexpected: An unexpected error has occurred. \n
     **/
    @ApiModelProperty("Application-specific error codes for a ForgottenPassword error. Possible values are:\n* invalidSecurityAnswer: if the answer for the security question was incorrect.\n* unexpected: An unexpected error has occurred. \n")
    @JsonProperty(CODE)
    public ForgottenPasswordErrorCode getCode() {
        return code;
    }
    public void setCode(ForgottenPasswordErrorCode code) {
        this.code = code;
    }

    /**
     * Flag indicating if the key received on the forgotten password reset \nrequest was invalidated because the maximum tries was reached.  \nOnly if code is `invalidSecurityAnswer`\n
     **/
    @ApiModelProperty("Flag indicating if the key received on the forgotten password reset \nrequest was invalidated because the maximum tries was reached.  \nOnly if code is `invalidSecurityAnswer`\n")
    @JsonProperty(KEY_INVALIDATED)
    public Boolean getKeyInvalidated() {
        return keyInvalidated;
    }
    public void setKeyInvalidated(Boolean keyInvalidated) {
        this.keyInvalidated = keyInvalidated;
    }


    /**
     * Equal only when the superclass fields match too, and both the code and the flag match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof ForgottenPasswordError)) return false;
        if (!super.equals(o)) return false;
        ForgottenPasswordError forgottenPasswordError = (ForgottenPasswordError) o;
        return Objects.equals(code, forgottenPasswordError.code) &&
                Objects.equals(keyInvalidated, forgottenPasswordError.keyInvalidated);
    }

    /**
     * Hashes only this class's two fields, not the superclass state, so equal objects still hash
     * alike but collisions across differing parents are more likely.
     */
    @Override
    public int hashCode() {
        return Objects.hash(code, keyInvalidated);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class ForgottenPasswordError {\n");
        // The parent's text is indented so its multi-line output nests inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    keyInvalidated: ").append(toIndentedString(keyInvalidated)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) return "null";
        // Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Also the JSON property names used by the getters, so renaming one changes the wire format.
     */
    public static final String CODE = "code";
    public static final String KEY_INVALIDATED = "keyInvalidated";
}
