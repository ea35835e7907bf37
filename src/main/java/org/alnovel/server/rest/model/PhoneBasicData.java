/*
 * Holds the phone settings that go with a phone being created or edited: default country,
 * formatting preference, an example number, whether extensions and SMS are available, and any
 * confirmation password input. It is a plain Jackson bean with no validation, and every field
 * starts null and is set on its own through its setter. PhoneDataForNew and PhoneDataForEdit
 * extend it and chain to its equals, hashCode and toString, so the six fields here take part in
 * their comparisons and printed form.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data shared by both PhoneDataForNew and PhoneDataForEdit
 */
@ApiModel(description = "Contains data shared by both PhoneDataForNew and PhoneDataForEdit")
public class PhoneBasicData implements RestModel {

    public static final String COUNTRY = "country";
    public static final String ALWAYS_SHOW_INTERNATIONAL_NUMBER = "alwaysShowInternationalNumber";
    public static final String EXAMPLE = "example";
    public static final String EXTENSION_ENABLED = "extensionEnabled";
    public static final String SMS_ENABLED = "smsEnabled";
    public static final String CONFIRMATION_PASSWORD_INPUT = "confirmationPasswordInput";

    private String country = null;
    /**
     * Boolean wrappers rather than primitives let a flag be absent. Null means it was not set,
     * which is distinct from false and compares unequal to it; this matters for the extension and
     * SMS flags, which are documented for one phone kind each.
     */
    private Boolean alwaysShowInternationalNumber = null;
    private String example = null;
    private Boolean extensionEnabled = null;
    private Boolean smsEnabled = null;
    /**
     * Left null when no confirmation password is required; equals and hashCode rely on
     * PasswordInput's own equality for this field.
     */
    private PasswordInput confirmationPasswordInput = null;

    /**
     * The 2-letter country code used by default for numbers. Unless an international number is specified (using the `+` prefix), the phone number is assumed to belong to this country.
     */
    @ApiModelProperty(value = "The 2-letter country code used by default for numbers. Unless an international number is specified (using the `+` prefix), the phone number is assumed to belong to this country.")
    @JsonProperty(COUNTRY)
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Indicates whether it is configured to always format numbers using the international format
     */
    @ApiModelProperty(value = "Indicates whether it is configured to always format numbers using the international format")
    @JsonProperty(ALWAYS_SHOW_INTERNATIONAL_NUMBER)
    public Boolean getAlwaysShowInternationalNumber() {
        return alwaysShowInternationalNumber;
    }

    public void setAlwaysShowInternationalNumber(Boolean alwaysShowInternationalNumber) {
        this.alwaysShowInternationalNumber = alwaysShowInternationalNumber;
    }

    /**
     * An example phone number
     */
    @ApiModelProperty(value = "An example phone number")
    @JsonProperty(EXAMPLE)
    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    /**
     * Only returned for land-line phones. Indicates whether the extension is enabled
     */
    @ApiModelProperty(value = "Only returned for land-line phones. Indicates whether the extension is enabled")
    @JsonProperty(EXTENSION_ENABLED)
    public Boolean getExtensionEnabled() {
        return extensionEnabled;
    }

    public void setExtensionEnabled(Boolean extensionEnabled) {
        this.extensionEnabled = extensionEnabled;
    }

    /**
     * Only returned for mobile phones. Indicates whether outbound SMS is enabled
     */
    @ApiModelProperty(value = "Only returned for mobile phones. Indicates whether outbound SMS is enabled")
    @JsonProperty(SMS_ENABLED)
    public Boolean getSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(Boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    /**
     * If a confirmation password is required, contains the data to input it
     */
    @ApiModelProperty(value = "If a confirmation password is required, contains the data to input it")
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
        // instanceof is false for null, so a null argument is rejected here too. Subclass
        // instances also pass this test, which lets PhoneDataForNew and PhoneDataForEdit reuse
        // this comparison through super.equals.
        if (o == null || !(o instanceof PhoneBasicData)) {
            return false;
        }
        PhoneBasicData phoneBasicData = (PhoneBasicData) o;
        // Objects.equals treats two nulls as equal, so two newly constructed instances compare
        // equal.
        return Objects.equals(this.country, phoneBasicData.country) &&
                Objects.equals(this.alwaysShowInternationalNumber, phoneBasicData.alwaysShowInternationalNumber) &&
                Objects.equals(this.example, phoneBasicData.example) &&
                Objects.equals(this.extensionEnabled, phoneBasicData.extensionEnabled) &&
                Objects.equals(this.smsEnabled, phoneBasicData.smsEnabled) &&
                Objects.equals(this.confirmationPasswordInput, phoneBasicData.confirmationPasswordInput);
    }

    @Override
    public int hashCode() {
        // Objects.hash starts from 1 and folds each field in order as 31 * running + fieldHash.
        // With all six fields null the result is 31^6 = 887503681, and reordering the arguments
        // changes hash values without changing equality.
        return Objects.hash(country, alwaysShowInternationalNumber, example, extensionEnabled, smsEnabled, confirmationPasswordInput);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints a header and then one indented line per field; subclasses embed this whole block
        // as their first nested entry.
        sb.append("class PhoneBasicData {\n");
        sb.append("    country: ").append(toIndentedString(country)).append("\n");
        sb.append("    alwaysShowInternationalNumber: ").append(toIndentedString(alwaysShowInternationalNumber)).append("\n");
        sb.append("    example: ").append(toIndentedString(example)).append("\n");
        sb.append("    extensionEnabled: ").append(toIndentedString(extensionEnabled)).append("\n");
        sb.append("    smsEnabled: ").append(toIndentedString(smsEnabled)).append("\n");
        sb.append("    confirmationPasswordInput: ").append(toIndentedString(confirmationPasswordInput)).append("\n");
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
        // Example: a value whose toString is "x\ny" becomes "x\n    y", which keeps continuation
        // lines inside this object's block.
        return o.toString().replace("\n", "\n    ");
    }
}
