/*
 * Pairs a captcha challenge identifier with the text the user typed for it, as a bean Jackson
 * binds to JSON under the CHALLENGE and RESPONSE keys. Two instances are equal only when both
 * strings match, and hashCode uses the same two values.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Data for a captcha response
 */
@ApiModel(description = "Data for a captcha response")
public class CaptchaResponse implements RestModel {

    public static final String CHALLENGE = "challenge";
    public static final String RESPONSE = "response";

    /**
     * Both start null, and nothing in this class checks the response against the challenge.
     */
    private String challenge = null;
    private String response = null;

    /**
     * The captcha challenge identifier
     **/
    @ApiModelProperty(value = "The captcha challenge identifier")
    @JsonProperty(CHALLENGE)
    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    /**
     * The captcha text entered by the user
     **/
    @ApiModelProperty(value = "The captcha text entered by the user")
    @JsonProperty(RESPONSE)
    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof CaptchaResponse)) {
            return false;
        }
        CaptchaResponse captchaResponse = (CaptchaResponse) o;
        // String comparison is exact and case-sensitive, so "AbC" and "abc" count as different
        // responses.
        return Objects.equals(this.challenge, captchaResponse.challenge) &&
                Objects.equals(this.response, captchaResponse.response);
    }

    @Override
    public int hashCode() {
        return Objects.hash(challenge, response);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CaptchaResponse {\n");
        sb.append("    challenge: ").append(toIndentedString(challenge)).append("\n");
        sb.append("    response: ").append(toIndentedString(response)).append("\n");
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
        // Example: "x\ny" becomes "x\n    y", which keeps later lines under the field label.
        return o.toString().replace("\n", "\n    ");
    }
}
