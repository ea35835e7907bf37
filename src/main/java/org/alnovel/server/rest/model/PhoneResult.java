/*
 * Describes one phone in a listing: display and normalized numbers, kind, extension, SMS and
 * verification flags, the date a verification code was sent, and visibility. These sit on top of
 * whatever NamedEntity supplies. All eight local fields are nullable Jackson properties, each set
 * on its own. Equality, hashing and printing first defer to NamedEntity and then cover the eight
 * fields in declaration order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Data for a phone as returned on list
 */
@ApiModel(description = "Data for a phone as returned on list")
public class PhoneResult extends NamedEntity implements RestModel {

    /**
     * JSON keys for the getters; the phone kind is exposed under the key type here, whereas
     * PhoneNew uses kind for the same PhoneKind value.
     */
    public static final String NUMBER = "number";
    public static final String NORMALIZED_NUMBER = "normalizedNumber";
    public static final String TYPE = "type";
    public static final String EXTENSION = "extension";
    public static final String ENABLED_FOR_SMS = "enabledForSms";
    public static final String VERIFIED = "verified";
    public static final String VERIFICATION_CODE_SEND_DATE = "verificationCodeSendDate";
    public static final String HIDDEN = "hidden";

    private String number = null;
    /**
     * number and normalizedNumber are independent fields; nothing here derives one from the other
     * or checks that they agree.
     */
    private String normalizedNumber = null;
    /**
     * The same PhoneKind enum that PhoneNew holds, serialized under the key type.
     */
    private PhoneKind type = null;
    private String extension = null;
    private Boolean enabledForSms = null;
    /**
     * verified and verificationCodeSendDate are separate values with no cross-check, so a result
     * can hold any pairing of them.
     */
    private Boolean verified = null;
    /**
     * Uses the project's own DateTime type, so equality and printing of this field follow that
     * class; it is null when nothing has been set.
     */
    private DateTime verificationCodeSendDate = null;
    /**
     * A Boolean wrapper: null means visibility was not filled in, which is distinct from false.
     */
    private Boolean hidden = null;

    /**
     * The formatted number
     */
    @ApiModelProperty(value = "The formatted number")
    @JsonProperty(NUMBER)
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The number, normalized to the E.164 format
     */
    @ApiModelProperty(value = "The number, normalized to the E.164 format")
    @JsonProperty(NORMALIZED_NUMBER)
    public String getNormalizedNumber() {
        return normalizedNumber;
    }

    public void setNormalizedNumber(String normalizedNumber) {
        this.normalizedNumber = normalizedNumber;
    }

    /**
     * The phone kind
     */
    @ApiModelProperty(value = "The phone kind")
    @JsonProperty(TYPE)
    public PhoneKind getType() {
        return type;
    }

    public void setType(PhoneKind type) {
        this.type = type;
    }

    /**
     * Only for land-line phones: the number extension
     */
    @ApiModelProperty(value = "Only for land-line phones: the number extension")
    @JsonProperty(EXTENSION)
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Only for mobile phones: whether outbound SMS can be sent to this phone
     */
    @ApiModelProperty(value = "Only for mobile phones: whether outbound SMS can be sent to this phone")
    @JsonProperty(ENABLED_FOR_SMS)
    public Boolean getEnabledForSms() {
        return enabledForSms;
    }

    public void setEnabledForSms(Boolean enabledForSms) {
        this.enabledForSms = enabledForSms;
    }

    /**
     * Only for mobile phones: whether this number is verified
     */
    @ApiModelProperty(value = "Only for mobile phones: whether this number is verified")
    @JsonProperty(VERIFIED)
    public Boolean getVerified() {
        return verified;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    /**
     * Only for mobile phones: the date the verification code was sent, if any
     */
    @ApiModelProperty(value = "Only for mobile phones: the date the verification code was sent, if any")
    @JsonProperty(VERIFICATION_CODE_SEND_DATE)
    public DateTime getVerificationCodeSendDate() {
        return verificationCodeSendDate;
    }

    public void setVerificationCodeSendDate(DateTime verificationCodeSendDate) {
        this.verificationCodeSendDate = verificationCodeSendDate;
    }

    /**
     * Whether this phone is hidden for other users
     */
    @ApiModelProperty(value = "Whether this phone is hidden for other users")
    @JsonProperty(HIDDEN)
    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PhoneResult)) {
            return false;
        }
        // NamedEntity state is compared first; the eight phone fields are checked only when it
        // matches.
        if (!super.equals(o)) {
            return false;
        }
        PhoneResult phoneResult = (PhoneResult) o;
        // The && chain stops at the first unequal field, and Objects.equals counts two nulls as
        // equal at each step.
        return Objects.equals(this.number, phoneResult.number) &&
                Objects.equals(this.normalizedNumber, phoneResult.normalizedNumber) &&
                Objects.equals(this.type, phoneResult.type) &&
                Objects.equals(this.extension, phoneResult.extension) &&
                Objects.equals(this.enabledForSms, phoneResult.enabledForSms) &&
                Objects.equals(this.verified, phoneResult.verified) &&
                Objects.equals(this.verificationCodeSendDate, phoneResult.verificationCodeSendDate) &&
                Objects.equals(this.hidden, phoneResult.hidden);
    }

    @Override
    public int hashCode() {
        // Nine values are hashed, the parent hash and then the eight fields, which mirrors what
        // equals compares, so equal results hash alike.
        return Objects.hash(super.hashCode(), number, normalizedNumber, type, extension, enabledForSms, verified, verificationCodeSendDate, hidden);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PhoneResult {\n");
        // The parent block is printed first as a nested entry, then one line per field, with nulls
        // shown as the word null.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    number: ").append(toIndentedString(number)).append("\n");
        sb.append("    normalizedNumber: ").append(toIndentedString(normalizedNumber)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    extension: ").append(toIndentedString(extension)).append("\n");
        sb.append("    enabledForSms: ").append(toIndentedString(enabledForSms)).append("\n");
        sb.append("    verified: ").append(toIndentedString(verified)).append("\n");
        sb.append("    verificationCodeSendDate: ").append(toIndentedString(verificationCodeSendDate)).append("\n");
        sb.append("    hidden: ").append(toIndentedString(hidden)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Example: a DateTime or parent block printing "m\nn" becomes "m\n    n", which keeps its
        // later lines inside this object's braces.
        return o.toString().replace("\n", "\n    ");
    }
}
