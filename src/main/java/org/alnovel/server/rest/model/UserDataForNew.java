/*
 * Carries the data used to register a user: whether activation e-mail can be skipped, whether the
 * login name is generated, address and phone configuration, password types, captcha provider,
 * agreements, security questions, NFC token types and a UserNew object. Each value sits in a
 * private field with a plain getter and setter, and Jackson maps each getter to the JSON property
 * named by its matching string constant. equals first defers to UserBasicData.equals and then
 * compares the ten fields declared here. hashCode uses only those ten fields, and toString embeds
 * the superclass text before listing them.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Swagger reads this annotation to describe the model in the generated API documentation; it has
 * no effect on how the object is serialized or compared.
 */
@ApiModel(description = "Contains data used to register a user")
public class UserDataForNew extends UserBasicData  implements RestModel {
    /**
     * Boxed Boolean rather than boolean, so the field has three states: true, false, and null when
     * nothing was set, which the getter passes through unchanged.
     */
    private Boolean allowSetSendActivationEmail = null;
    private Boolean generatedUsername = null;
    private AddressConfigurationForUserRegistration addressConfiguration = null;
    private PhoneConfigurationForUserRegistration phoneConfiguration = null;
    /**
     * The list fields start as empty ArrayLists, so a new instance returns an empty list rather
     * than null; a setter can still store null, and equals, hashCode and toString all accept that
     * through Objects.equals, Objects.hash and toIndentedString.
     */
    private List<PasswordTypeRegistration> passwordTypes = new ArrayList<PasswordTypeRegistration>();
    private CaptchaProviderEnum captchaType = null;
    /**
     * Unlike the lists, user starts as null, so getUser returns null until setUser is called.
     */
    private UserNew user = null;
    private List<AgreementContent> agreements = new ArrayList<AgreementContent>();
    private List<EntityReference> securityQuestions = new ArrayList<EntityReference>();
    private List<EntityReference> nfcTokenTypes = new ArrayList<EntityReference>();

    /**
     * Whether the current user is allowed to skip the activateion e-mail
     * 
     * @return allowSetSendActivationEmail
     **/
    public static final String ALLOW_SET_SEND_ACTIVATION_EMAIL = "allowSetSendActivationEmail";
    @ApiModelProperty(value = "Whether the current user is allowed to skip the activateion e-mail\n")
    @JsonProperty("allowSetSendActivationEmail")
    public Boolean getAllowSetSendActivationEmail() {
        return allowSetSendActivationEmail;
    }
    /**
     * Setters store values without any check, so null and any other value are accepted as given.
     */
    public void setAllowSetSendActivationEmail(Boolean allowSetSendActivationEmail) {
        this.allowSetSendActivationEmail = allowSetSendActivationEmail;
    }

    /**
     * Indicates whether the login name is generated
     * 
     * @return generatedUsername
     **/
    public static final String GENERATED_USERNAME = "generatedUsername";
    @ApiModelProperty(value = "Indicates whether the login name is generated")
    @JsonProperty("generatedUsername")
    public Boolean getGeneratedUsername() {
        return generatedUsername;
    }
    public void setGeneratedUsername(Boolean generatedUsername) {
        this.generatedUsername = generatedUsername;
    }

    /**
     * Configuration for registering addresses
     * 
     * @return addressConfiguration
     **/
    public static final String ADDRESS_CONFIGURATION = "addressConfiguration";
    @ApiModelProperty(value = "Configuration for registering addresses")
    @JsonProperty("addressConfiguration")
    public AddressConfigurationForUserRegistration getAddressConfiguration() {
        return addressConfiguration;
    }
    public void setAddressConfiguration(AddressConfigurationForUserRegistration addressConfiguration) {
        this.addressConfiguration = addressConfiguration;
    }

    /**
     * Configuration for registering phones
     * 
     * @return phoneConfiguration
     **/
    public static final String PHONE_CONFIGURATION = "phoneConfiguration";
    @ApiModelProperty(value = "Configuration for registering phones")
    @JsonProperty("phoneConfiguration")
    public PhoneConfigurationForUserRegistration getPhoneConfiguration() {
        return phoneConfiguration;
    }
    public void setPhoneConfiguration(PhoneConfigurationForUserRegistration phoneConfiguration) {
        this.phoneConfiguration = phoneConfiguration;
    }

    /**
     * The password types that should be registered together with the user
     * 
     * @return passwordTypes
     **/
    public static final String PASSWORD_TYPES = "passwordTypes";
    @ApiModelProperty(value = "The password types that should be registered together with the user\n")
    @JsonProperty("passwordTypes")
    public List<PasswordTypeRegistration> getPasswordTypes() {
        // Returns the stored list itself, not a copy, so adding to or removing from it changes
        // this instance and its equals and hashCode results.
        return passwordTypes;
    }
    /**
     * Stores the given reference as is; passing null replaces the empty default list with null.
     */
    public void setPasswordTypes(List<PasswordTypeRegistration> passwordTypes) {
        this.passwordTypes = passwordTypes;
    }

    /**
     * description: >
     *   The captcha provider used to requested a captcha for registration,
     *   or null if no captcha is needed.
     * Possible values are:
     * * internal: Default provider using images
     * 
     * @return captchaType
     **/
    public static final String CAPTCHA_TYPE = "captchaType";
    @ApiModelProperty(value = "description: >\n  The captcha provider used to requested a captcha for registration,\n  or null if no captcha is needed.\nPossible values are:\n* internal: Default provider using images\n")
    @JsonProperty("captchaType")
    public CaptchaProviderEnum getCaptchaType() {
        return captchaType;
    }
    public void setCaptchaType(CaptchaProviderEnum captchaType) {
        this.captchaType = captchaType;
    }

    /**
     * The object that can be altered and posted back to register the user
     * 
     * @return user
     **/
    public static final String USER = "user";
    @ApiModelProperty(value = "The object that can be altered and posted back to register the user\n")
    @JsonProperty("user")
    public UserNew getUser() {
        return user;
    }
    public void setUser(UserNew user) {
        this.user = user;
    }

    /**
     * The agreements that needs to be accepted by the user to be able to
     * register. Only returned for public registrations.
     * 
     * @return agreements
     **/
    public static final String AGREEMENTS = "agreements";
    @ApiModelProperty(value = "The agreements that needs to be accepted by the user to be able to\nregister. Only returned for public registrations.\n")
    @JsonProperty("agreements")
    public List<AgreementContent> getAgreements() {
        return agreements;
    }
    public void setAgreements(List<AgreementContent> agreements) {
        this.agreements = agreements;
    }

    /**
     * If enabled in the server, are the possible security questions the
     * user can use to set the answer.
     * 
     * @return securityQuestions
     **/
    public static final String SECURITY_QUESTIONS = "securityQuestions";
    @ApiModelProperty(value = "If enabled in the server, are the possible security questions the\nuser can use to set the answer.\n")
    @JsonProperty("securityQuestions")
    public List<EntityReference> getSecurityQuestions() {
        return securityQuestions;
    }
    public void setSecurityQuestions(List<EntityReference> securityQuestions) {
        this.securityQuestions = securityQuestions;
    }

    /**
     * The NFC token types the authenticated user can parsonalize tags for the user being registered
     * 
     * @return nfcTokenTypes
     **/
    public static final String NFC_TOKEN_TYPES = "nfcTokenTypes";
    @ApiModelProperty(value = "The NFC token types the authenticated user can parsonalize tags for the user being registered\n")
    @JsonProperty("nfcTokenTypes")
    public List<EntityReference> getNfcTokenTypes() {
        return nfcTokenTypes;
    }
    public void setNfcTokenTypes(List<EntityReference> nfcTokenTypes) {
        this.nfcTokenTypes = nfcTokenTypes;
    }

    /**
     * Two instances are equal only when UserBasicData.equals accepts them and all ten fields of
     * this class match pairwise, with two nulls counting as equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
        return true;
        }
        // Using instanceof rather than comparing classes lets a subclass instance compare equal to
        // this one when the compared fields match.
        if (o == null || !(o instanceof UserDataForNew)) {
        return false;
        }
        // The inherited fields are checked before the cast and field comparison, so an instance
        // that differs only in UserBasicData fields returns false here.
        if (!super.equals(o)) {
            return false;
        }
        UserDataForNew userDataForNew = (UserDataForNew) o;
        // Objects.equals treats two nulls as equal and compares lists element by element in order,
        // so a list holding a then b differs from one holding b then a.
        if (Objects.equals(this.allowSetSendActivationEmail, userDataForNew.allowSetSendActivationEmail) &&
            Objects.equals(this.generatedUsername, userDataForNew.generatedUsername) &&
            Objects.equals(this.addressConfiguration, userDataForNew.addressConfiguration) &&
            Objects.equals(this.phoneConfiguration, userDataForNew.phoneConfiguration) &&
            Objects.equals(this.passwordTypes, userDataForNew.passwordTypes) &&
            Objects.equals(this.captchaType, userDataForNew.captchaType) &&
            Objects.equals(this.user, userDataForNew.user) &&
            Objects.equals(this.agreements, userDataForNew.agreements) &&
            Objects.equals(this.securityQuestions, userDataForNew.securityQuestions) &&
            Objects.equals(this.nfcTokenTypes, userDataForNew.nfcTokenTypes)) {
        return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the ten fields declared here, not the inherited ones; equal instances share
        // these fields, so they still get equal hashes.
        return Objects.hash(allowSetSendActivationEmail, generatedUsername, addressConfiguration, phoneConfiguration, passwordTypes, captchaType, user, agreements, securityQuestions, nfcTokenTypes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserDataForNew {\n");
        // The superclass text goes first, passed through toIndentedString so its inner lines line
        // up under this block's four-space indent.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        // Each field then gets one line of a fixed label and its indented text, in declaration
        // order.
        sb.append("    allowSetSendActivationEmail: ").append(toIndentedString(allowSetSendActivationEmail)).append("\n");
        sb.append("    generatedUsername: ").append(toIndentedString(generatedUsername)).append("\n");
        sb.append("    addressConfiguration: ").append(toIndentedString(addressConfiguration)).append("\n");
        sb.append("    phoneConfiguration: ").append(toIndentedString(phoneConfiguration)).append("\n");
        sb.append("    passwordTypes: ").append(toIndentedString(passwordTypes)).append("\n");
        sb.append("    captchaType: ").append(toIndentedString(captchaType)).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    agreements: ").append(toIndentedString(agreements)).append("\n");
        sb.append("    securityQuestions: ").append(toIndentedString(securityQuestions)).append("\n");
        sb.append("    nfcTokenTypes: ").append(toIndentedString(nfcTokenTypes)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the word null instead of causing a call on a null reference.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four more spaces: a value printing as the lines
        // "a" and "b" comes out as "a" followed by "    b", so nested objects print one level
        // deeper.
        return o.toString().replace("\n", "\n    ");
    }
}
