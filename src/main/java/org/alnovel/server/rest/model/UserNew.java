package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(
        description = "Contains data used to register a user. All basic profile fields (full\n"
                + "name, login name, e-mail, phones, addresses and image) can be enabled or\n"
                + "disabled on Alnovel, via products. Also, the available custom fields and\n"
                + "whether they can be hidden depend on the products the selected group has.\n")
public class UserNew extends UserManage implements RestModel {

    /**
     * Held as a plain string: group ids are not parsed or checked in this class, so a null or
     * unknown value passes through untouched.
     */
    private String group = null;
    /**
     * Collections start as empty lists rather than null, so a request that omits them reads back
     * as empty; a setter may still store null, and equals and hashCode accept that.
     */
    private List<AddressNew> addresses = new ArrayList<>();
    private List<PhoneNew> mobilePhones = new ArrayList<>();
    private List<PhoneNew> landLinePhones = new ArrayList<>();
    private List<PasswordRegistration> passwords = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    /**
     * Left null when absent; this model never checks whether a captcha is required.
     */
    private CaptchaResponse captcha = null;
    /**
     * Boxed Booleans keep "not sent" (null) apart from false, so nothing here defaults a missing
     * flag to false.
     */
    private Boolean acceptAgreement = null;
    private Boolean skipActivationEmail = null;
    private Boolean asMember = null;
    private String securityQuestion = null;
    private String securityAnswer = null;
    private NfcTokenWithChallengeParameter nfcToken = null;

    /**
     * These constants are the JSON property names used by the getters; renaming one changes the
     * wire format for every client.
     */
    public static final String GROUP = "group";
    public static final String ADDRESSES = "addresses";
    public static final String MOBILE_PHONES = "mobilePhones";
    public static final String LAND_LINE_PHONES = "landLinePhones";
    public static final String PASSWORDS = "passwords";
    public static final String IMAGES = "images";
    public static final String CAPTCHA = "captcha";
    public static final String ACCEPT_AGREEMENT = "acceptAgreement";
    public static final String SKIP_ACTIVATION_EMAIL = "skipActivationEmail";
    public static final String AS_MEMBER = "asMember";
    public static final String SECURITY_QUESTION = "securityQuestion";
    public static final String SECURITY_ANSWER = "securityAnswer";
    public static final String NFC_TOKEN = "nfcToken";

    /**
     * The initial user group
     **/
    @ApiModelProperty(
            value = "The initial user group")
    @JsonProperty(GROUP)
    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * Addresses to be registered together with the user
     **/
    @ApiModelProperty(
            value = "Addresses to be registered together with the user")
    @JsonProperty(ADDRESSES)
    public List<AddressNew> getAddresses() {
        // Returns the live list, not a copy, so callers that add to it change this object and its
        // hash code.
        return addresses;
    }

    /**
     * Stores the given reference as is, including null; the empty list set at construction is then
     * gone.
     */
    public void setAddresses(List<AddressNew> addresses) {
        this.addresses = addresses;
    }

    /**
     * Mobile phones to be registered together with the user
     **/
    @ApiModelProperty(
            value = "Mobile phones to be registered together with the user")
    @JsonProperty(MOBILE_PHONES)
    public List<PhoneNew> getMobilePhones() {
        return mobilePhones;
    }

    public void setMobilePhones(List<PhoneNew> mobilePhones) {
        this.mobilePhones = mobilePhones;
    }

    /**
     * Land-line phones to be registered together with the user
     **/
    @ApiModelProperty(
            value = "Land-line phones to be registered together with the user")
    @JsonProperty(LAND_LINE_PHONES)
    public List<PhoneNew> getLandLinePhones() {
        return landLinePhones;
    }

    public void setLandLinePhones(List<PhoneNew> landLinePhones) {
        this.landLinePhones = landLinePhones;
    }

    /**
     * The initial passwords of the user
     **/
    @ApiModelProperty(
            value = "The initial passwords of the user")
    @JsonProperty(PASSWORDS)
    public List<PasswordRegistration> getPasswords() {
        // The list is held in plain form and toString prints each element through its own
        // toString, so whatever that prints ends up in logs.
        return passwords;
    }

    public void setPasswords(List<PasswordRegistration> passwords) {
        this.passwords = passwords;
    }

    /**
     * The ids of previously uploaded user temporary images to be
     * initially used as profile images
     **/
    @ApiModelProperty(
            value = "The ids of previously uploaded user temporary images to be\n"
                    + "initially used as profile images\n")
    @JsonProperty(IMAGES)
    public List<String> getImages() {
        // Entries are ids handed over as strings; nothing in this class checks that they exist.
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * The captcha response is required on public registrations, and ignored when administrators / brokers register another user.
     **/
    @ApiModelProperty(
            value = "The captcha response is required on public registrations, and ignored when administrators / brokers register another user.")
    @JsonProperty(CAPTCHA)
    public CaptchaResponse getCaptcha() {
        return captcha;
    }

    public void setCaptcha(CaptchaResponse captcha) {
        this.captcha = captcha;
    }

    /**
     * When there are agreements that need to be accepted for registration, this property must be passed with the value true
     **/
    @ApiModelProperty(
            value = "When there are agreements that need to be accepted for registration, this property must be passed with the value true")
    @JsonProperty(ACCEPT_AGREEMENT)
    public Boolean getAcceptAgreement() {
        return acceptAgreement;
    }

    public void setAcceptAgreement(Boolean acceptAgreement) {
        this.acceptAgreement = acceptAgreement;
    }

    /**
     * When set to true, the activation e-mail is not sent to the registered user. Can only be used when an administrator / broker is registering a user, and ignored on public registrations (the e-mail is always sent on public registrations).
     **/
    @ApiModelProperty(
            value = "When set to true, the activation e-mail is not sent to the registered user. Can only be used when an administrator / broker is registering a user, and ignored on public registrations (the e-mail is always sent on public registrations).")
    @JsonProperty(SKIP_ACTIVATION_EMAIL)
    public Boolean getSkipActivationEmail() {
        return skipActivationEmail;
    }

    public void setSkipActivationEmail(Boolean skipActivationEmail) {
        this.skipActivationEmail = skipActivationEmail;
    }

    /**
     * Flag required only when the authenticated user is a broker,
     * in that case we need to distingish between registering as member or
     * broker. If true then the new user will be registered without a
     * brokering relationship. Otherwise the authenticated user will be set
     * as the broker of the new user.          
     **/
    @ApiModelProperty(
            value = "Flag required only when the authenticated user is a broker, \n"
                    + "in that case we need to distingish between registering as member or\n"
                    + "broker. If true then the new user will be registered without a\n"
                    + "brokering relationship. Otherwise the authenticated user will be set\n"
                    + "as the broker of the new user.          \n")
    @JsonProperty(AS_MEMBER)
    public Boolean getAsMember() {
        return asMember;
    }

    public void setAsMember(Boolean asMember) {
        this.asMember = asMember;
    }

    /**
     * If the server is configured to use security question, is the `internalName` of the question present in the result of `data-for-new`, in the `securityQuestions` property. Is optional and only used in public registration.          
     **/
    @ApiModelProperty(
            value = "If the server is configured to use security question, is the `internalName` of the question present in the result of `data-for-new`, in the `securityQuestions` property. Is optional and only used in public registration.          \n")
    @JsonProperty(SECURITY_QUESTION)
    public String getSecurityQuestion() {
        // Question and answer are independent fields here; the pairing rule in the description is
        // not enforced by this class.
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    /**
     * If a `securityQuestion` is informed, this is the answer. Required in this case. Only used in public registration.
     **/
    @ApiModelProperty(
            value = "If a `securityQuestion` is informed, this is the answer. Required in this case. Only used in public registration.\n")
    @JsonProperty(SECURITY_ANSWER)
    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

    /**
     * If not null then the given NFC token parameters will be used to personalize a tag for the user.
     **/
    @ApiModelProperty(
            value = "If not null then the given NFC token parameters will be used to personalize a tag for the user.")
    @JsonProperty(NFC_TOKEN)
    public NfcTokenWithChallengeParameter getNfcToken() {
        return nfcToken;
    }

    public void setNfcToken(NfcTokenWithChallengeParameter nfcToken) {
        this.nfcToken = nfcToken;
    }

    /**
     * Equality needs the UserManage fields to match as well as the ones declared here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because of instanceof, a subclass instance can be equal to a UserNew, so equals may not
        // be symmetric if a subclass adds fields.
        if (o == null || !(o instanceof UserNew)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        UserNew userNew = (UserNew) o;
        // Lists compare by element order, so the same phones in a different order make two objects
        // unequal.
        if (Objects.equals(this.group, userNew.group)
                && Objects.equals(this.addresses, userNew.addresses)
                && Objects.equals(this.mobilePhones, userNew.mobilePhones)
                && Objects.equals(this.landLinePhones, userNew.landLinePhones)
                && Objects.equals(this.passwords, userNew.passwords)
                && Objects.equals(this.images, userNew.images)
                && Objects.equals(this.captcha, userNew.captcha)
                && Objects.equals(this.acceptAgreement, userNew.acceptAgreement)
                && Objects.equals(this.skipActivationEmail, userNew.skipActivationEmail)
                && Objects.equals(this.asMember, userNew.asMember)
                && Objects.equals(this.securityQuestion, userNew.securityQuestion)
                && Objects.equals(this.securityAnswer, userNew.securityAnswer)
                && Objects.equals(this.nfcToken, userNew.nfcToken)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only this class's fields are hashed, not super.hashCode(), so objects that differ only
        // in UserManage fields get equal hashes while equals reports them unequal; that is legal,
        // only more collisions.
        return Objects.hash(group, addresses, mobilePhones, landLinePhones, passwords, images, captcha, acceptAgreement, skipActivationEmail, asMember, securityQuestion, securityAnswer, nfcToken);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserNew {\n");

        // The parent's toString is nested and indented as the first entry so its lines stay
        // aligned inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    group: ").append(toIndentedString(group)).append("\n");
        sb.append("    addresses: ").append(toIndentedString(addresses)).append("\n");
        sb.append("    mobilePhones: ").append(toIndentedString(mobilePhones)).append("\n");
        sb.append("    landLinePhones: ").append(toIndentedString(landLinePhones)).append("\n");
        sb.append("    passwords: ").append(toIndentedString(passwords)).append("\n");
        sb.append("    images: ").append(toIndentedString(images)).append("\n");
        sb.append("    captcha: ").append(toIndentedString(captcha)).append("\n");
        sb.append("    acceptAgreement: ").append(toIndentedString(acceptAgreement)).append("\n");
        sb.append("    skipActivationEmail: ").append(toIndentedString(skipActivationEmail)).append("\n");
        sb.append("    asMember: ").append(toIndentedString(asMember)).append("\n");
        sb.append("    securityQuestion: ").append(toIndentedString(securityQuestion)).append("\n");
        // The security answer is printed as is, so any log of this object contains it.
        sb.append("    securityAnswer: ").append(toIndentedString(securityAnswer)).append("\n");
        sb.append("    nfcToken: ").append(toIndentedString(nfcToken)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Prints the text "null" instead of failing, so unset fields still show up.
        if (o == null) {
            return "null";
        }
        // Only line breaks after the first are indented; the caller already writes the first
        // line's indent. Example: "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
