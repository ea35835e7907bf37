/*
 * Holds what a login form needs: the principal types accepted for login and a default among them,
 * the login password input and password type, extra principal types and delivery mediums for the
 * forgotten password request, and an optional captcha provider. Jackson maps each of the seven
 * properties under the key in its constant. Three of them are lists that start empty, and the
 * other four start as null. DataForMobileGuest embeds this object, so changes to its equals,
 * hashCode or toString carry into that class.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains data useful for a login form
 */
@ApiModel(description = "Contains data useful for a login form")
public class DataForLogin implements RestModel {

    /**
     * JSON keys for the seven properties; the values must stay as they are for clients that read
     * these keys.
     */
    public static final String PRINCIPAL_TYPES = "principalTypes";
    public static final String DEFAULT_PRINCIPAL_TYPE = "defaultPrincipalType";
    public static final String LOGIN_PASSWORD_INPUT = "loginPasswordInput";
    public static final String ACCESS_PASSWORD_TYPE = "accessPasswordType";
    public static final String EXTRA_FORGOT_PASSWORD_PRINCIPAL_TYPES = "extraForgotPasswordPrincipalTypes";
    public static final String FORGOT_PASSWORD_MEDIUMS = "forgotPasswordMediums";
    public static final String FORGOT_PASSWORD_CAPTCHA_PROVIDER = "forgotPasswordCaptchaProvider";

    /**
     * Starts as an empty list, not null, so a fresh instance reports no login principal types
     * without risking a NullPointerException.
     */
    private List<PrincipalTypeInput> principalTypes = new ArrayList<>();
    /**
     * A plain string holding an id or an internal name, per its description. This class does not
     * check that it names an entry of principalTypes.
     */
    private String defaultPrincipalType = null;
    private PasswordInput loginPasswordInput = null;
    /**
     * A reference to the password type rather than the full type; its equality comes from
     * EntityReference.
     */
    private EntityReference accessPasswordType = null;
    /**
     * Kept apart from principalTypes because, per its description, these types apply only to the
     * forgotten password request.
     */
    private List<PrincipalTypeInput> extraForgotPasswordPrincipalTypes = new ArrayList<>();
    /**
     * Enum constants naming the ways a forgotten password code can be sent; the list starts empty.
     */
    private List<SendMediumEnum> forgotPasswordMediums = new ArrayList<>();
    /**
     * Null when no captcha is needed, per the property's description; otherwise it names the
     * provider as an enum constant.
     */
    private CaptchaProviderEnum forgotPasswordCaptchaProvider = null;

    /**
     * The principal types which can be used to login
     **/
    @ApiModelProperty(value = "The principal types which can be used to login")
    @JsonProperty(PRINCIPAL_TYPES)
    public List<PrincipalTypeInput> getPrincipalTypes() {
        // Returns the live list, so adding an entry through the result changes this object
        // directly.
        return principalTypes;
    }

    public void setPrincipalTypes(List<PrincipalTypeInput> principalTypes) {
        this.principalTypes = principalTypes;
    }

    /**
     * The default principal type, by id or internal name
     **/
    @ApiModelProperty(value = "The default principal type, by id or internal name")
    @JsonProperty(DEFAULT_PRINCIPAL_TYPE)
    public String getDefaultPrincipalType() {
        return defaultPrincipalType;
    }

    public void setDefaultPrincipalType(String defaultPrincipalType) {
        this.defaultPrincipalType = defaultPrincipalType;
    }

    /**
     * The input for the login password
     **/
    @ApiModelProperty(value = "The input for the login password")
    @JsonProperty(LOGIN_PASSWORD_INPUT)
    public PasswordInput getLoginPasswordInput() {
        return loginPasswordInput;
    }

    public void setLoginPasswordInput(PasswordInput loginPasswordInput) {
        this.loginPasswordInput = loginPasswordInput;
    }

    /**
     * The password type used to login
     **/
    @ApiModelProperty(value = "The password type used to login")
    @JsonProperty(ACCESS_PASSWORD_TYPE)
    public EntityReference getAccessPasswordType() {
        return accessPasswordType;
    }

    public void setAccessPasswordType(EntityReference accessPasswordType) {
        this.accessPasswordType = accessPasswordType;
    }

    /**
     * Principal types which can only be used on the forgotten password request
     **/
    @ApiModelProperty(value = "Principal types which can only be used on the forgotten password request")
    @JsonProperty(EXTRA_FORGOT_PASSWORD_PRINCIPAL_TYPES)
    public List<PrincipalTypeInput> getExtraForgotPasswordPrincipalTypes() {
        return extraForgotPasswordPrincipalTypes;
    }

    /**
     * Replaces the stored list reference; passing null leaves the property null rather than empty.
     */
    public void setExtraForgotPasswordPrincipalTypes(List<PrincipalTypeInput> extraForgotPasswordPrincipalTypes) {
        this.extraForgotPasswordPrincipalTypes = extraForgotPasswordPrincipalTypes;
    }

    /**
     * The mediums which can be used to receive the forgotten password code
     **/
    @ApiModelProperty(value = "The mediums which can be used to receive the forgotten password code")
    @JsonProperty(FORGOT_PASSWORD_MEDIUMS)
    public List<SendMediumEnum> getForgotPasswordMediums() {
        return forgotPasswordMediums;
    }

    public void setForgotPasswordMediums(List<SendMediumEnum> forgotPasswordMediums) {
        this.forgotPasswordMediums = forgotPasswordMediums;
    }

    /**
     * The captcha provider for the forgotten password request, if a captcha is needed
     **/
    @ApiModelProperty(value = "The captcha provider for the forgotten password request, if a captcha is needed")
    @JsonProperty(FORGOT_PASSWORD_CAPTCHA_PROVIDER)
    public CaptchaProviderEnum getForgotPasswordCaptchaProvider() {
        // May return null; callers should read null as meaning no captcha is needed.
        return forgotPasswordCaptchaProvider;
    }

    public void setForgotPasswordCaptchaProvider(CaptchaProviderEnum forgotPasswordCaptchaProvider) {
        this.forgotPasswordCaptchaProvider = forgotPasswordCaptchaProvider;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof DataForLogin)) {
            return false;
        }
        DataForLogin dataForLogin = (DataForLogin) o;
        // All three lists are compared in order, so the same enum constants in another order count
        // as different.
        return Objects.equals(this.principalTypes, dataForLogin.principalTypes) &&
                Objects.equals(this.defaultPrincipalType, dataForLogin.defaultPrincipalType) &&
                Objects.equals(this.loginPasswordInput, dataForLogin.loginPasswordInput) &&
                Objects.equals(this.accessPasswordType, dataForLogin.accessPasswordType) &&
                Objects.equals(this.extraForgotPasswordPrincipalTypes, dataForLogin.extraForgotPasswordPrincipalTypes) &&
                Objects.equals(this.forgotPasswordMediums, dataForLogin.forgotPasswordMediums) &&
                Objects.equals(this.forgotPasswordCaptchaProvider, dataForLogin.forgotPasswordCaptchaProvider);
    }

    @Override
    public int hashCode() {
        // Worked example: a fresh instance hashes its three empty lists as 1 each and its four
        // nulls as 0. That gives 32, 992, 30752, 953312, 29552673, 916132864, and then a last step
        // of 916132864 * 31 that wraps past the int range to -1664652288.
        return Objects.hash(principalTypes, defaultPrincipalType, loginPasswordInput, accessPasswordType, extraForgotPasswordPrincipalTypes, forgotPasswordMediums, forgotPasswordCaptchaProvider);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class DataForLogin {\n");
        // Lists print as "[...]" through their own toString, with the elements' line breaks
        // indented.
        sb.append("    principalTypes: ").append(toIndentedString(principalTypes)).append("\n");
        sb.append("    defaultPrincipalType: ").append(toIndentedString(defaultPrincipalType)).append("\n");
        sb.append("    loginPasswordInput: ").append(toIndentedString(loginPasswordInput)).append("\n");
        sb.append("    accessPasswordType: ").append(toIndentedString(accessPasswordType)).append("\n");
        sb.append("    extraForgotPasswordPrincipalTypes: ").append(toIndentedString(extraForgotPasswordPrincipalTypes)).append("\n");
        sb.append("    forgotPasswordMediums: ").append(toIndentedString(forgotPasswordMediums)).append("\n");
        sb.append("    forgotPasswordCaptchaProvider: ").append(toIndentedString(forgotPasswordCaptchaProvider)).append("\n");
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
        // Null prints as "null", so an unset captcha provider shows as
        // "forgotPasswordCaptchaProvider: null".
        return o.toString().replace("\n", "\n    ");
    }
}
