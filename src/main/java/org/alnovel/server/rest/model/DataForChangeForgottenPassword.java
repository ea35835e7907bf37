/*
 * Holds two properties that Jackson maps under the keys in the constants: a flag saying whether
 * the password is generated, and the security question to answer, if any. It has no superclass, so
 * equals, hashCode and toString cover only these two properties.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data for changing a forgotten password after the code was sent
 */
@ApiModel(description = "Contains data for changing a forgotten password after the code was sent")
public class DataForChangeForgottenPassword implements RestModel {

    public static final String GENERATED = "generated";
    public static final String SECURITY_QUESTION = "securityQuestion";

    /**
     * A Boolean wrapper, so it has three states: true, false, and null when the key was not
     * supplied. Check for null before unboxing, since unboxing null throws NullPointerException.
     */
    private Boolean generated = null;
    /**
     * Per the property's description, null means no security question has to be answered.
     */
    private String securityQuestion = null;

    /**
     * Is the password generated?
     **/
    @ApiModelProperty(value = "Is the password generated?")
    @JsonProperty(GENERATED)
    public Boolean getGenerated() {
        return generated;
    }

    public void setGenerated(Boolean generated) {
        this.generated = generated;
    }

    /**
     * The security question which must be answered, if any
     **/
    @ApiModelProperty(value = "The security question which must be answered, if any")
    @JsonProperty(SECURITY_QUESTION)
    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof DataForChangeForgottenPassword)) {
            return false;
        }
        DataForChangeForgottenPassword dataForChangeForgottenPassword = (DataForChangeForgottenPassword) o;
        // Two fresh instances, with both properties null, compare equal because Objects.equals
        // matches null with null.
        return Objects.equals(this.generated, dataForChangeForgottenPassword.generated) &&
                Objects.equals(this.securityQuestion, dataForChangeForgottenPassword.securityQuestion);
    }

    @Override
    public int hashCode() {
        // Worked example: with both properties null the result is 31 * (31 * 1 + 0) + 0 = 961.
        // With generated true (Boolean.TRUE hashes to 1231) and no question it is 31 * (31 + 1231)
        // + 0 = 39122.
        return Objects.hash(generated, securityQuestion);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class DataForChangeForgottenPassword {\n");
        // A null flag prints as "generated: null", so the output tells an unset flag apart from
        // false.
        sb.append("    generated: ").append(toIndentedString(generated)).append("\n");
        sb.append("    securityQuestion: ").append(toIndentedString(securityQuestion)).append("\n");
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
