/*
 * Carries a request to recover a forgotten password: the user's identification as free text plus
 * an optional captcha response. The getters expose both under the keys in USER and CAPTCHA.
 * equals, hashCode and toString are built from these two fields alone.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Definitions for a user to request a forgotten password
 */
@ApiModel(description = "Definitions for a user to request a forgotten password")
public class ForgottenPasswordRequest implements RestModel {

    public static final String USER = "user";
    public static final String CAPTCHA = "captcha";

    /**
     * Both start as null. The captcha stays null when no captcha is required.
     */
    private String user = null;
    private CaptchaResponse captcha = null;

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

    /**
     * The captcha response, when a captcha is required
     **/
    @ApiModelProperty(value = "The captcha response, when a captcha is required")
    @JsonProperty(CAPTCHA)
    public CaptchaResponse getCaptcha() {
        return captcha;
    }

    public void setCaptcha(CaptchaResponse captcha) {
        this.captcha = captcha;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ForgottenPasswordRequest)) {
            return false;
        }
        ForgottenPasswordRequest forgottenPasswordRequest = (ForgottenPasswordRequest) o;
        // When both captchas are non-null, Objects.equals delegates to CaptchaResponse.equals. Two
        // null captchas count as equal.
        return Objects.equals(this.user, forgottenPasswordRequest.user) &&
                Objects.equals(this.captcha, forgottenPasswordRequest.captcha);
    }

    @Override
    public int hashCode() {
        // With both fields null, Objects.hash gives 961, which is 31 times 31.
        return Objects.hash(user, captcha);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ForgottenPasswordRequest {\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        // The captcha's own toString output is indented so that its lines nest under the captcha
        // label.
        sb.append("    captcha: ").append(toIndentedString(captcha)).append("\n");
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
