/*
 * Carries, as a REST model, what a client needs to ask a user for a password: how it is entered,
 * the password mode, length limits, session and activity flags, and, for some kinds, OTP send
 * mediums or a virtual keyboard layout. Each field sits behind a getter whose @JsonProperty key is
 * one of the constants below, so Jackson reads and writes JSON under those names, and the Swagger
 * annotations describe the same properties. equals, hashCode and toString each take the inherited
 * NamedEntity state first and then all ten fields, which keeps the three methods consistent.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Data for password input
 */
@ApiModel(description = "Data for password input")
public class PasswordInput extends NamedEntity implements RestModel {

    public static final String INPUT_METHOD = "inputMethod";
    public static final String MODE = "mode";
    public static final String MIN_LENGTH = "minLength";
    public static final String MAX_LENGTH = "maxLength";
    public static final String CONFIRMATION_PASSWORD_ONCE_PER_SESSION = "confirmationPasswordOncePerSession";
    public static final String HAS_ACTIVE_PASSWORD = "hasActivePassword";
    public static final String OTP_SEND_MEDIUMS = "otpSendMediums";
    public static final String BUTTONS_PER_ROW = "buttonsPerRow";
    public static final String NUMBER_OF_BUTTONS = "numberOfButtons";
    public static final String BUTTONS = "buttons";

    /**
     * Scalar fields start as null, meaning not set, and their getters return that null, so a
     * caller unboxing one to int or boolean gets a NullPointerException.
     */
    private PasswordInputMethodEnum inputMethod = null;
    private PasswordModeEnum mode = null;
    private Integer minLength = null;
    private Integer maxLength = null;
    private Boolean confirmationPasswordOncePerSession = null;
    private Boolean hasActivePassword = null;
    /**
     * Unlike the scalars, both lists start empty, so a fresh object reports an empty list rather
     * than null; a setter can still replace either with null.
     */
    private List<SendMediumEnum> otpSendMediums = new ArrayList<>();
    private Integer buttonsPerRow = null;
    private Integer numberOfButtons = null;
    /**
     * Nested list, written to JSON as an array of string arrays, e.g. [["a","b"],["c"]] for two
     * buttons.
     */
    private List<List<String>> buttons = new ArrayList<>();

    /**
     * The way the password is entered
     */
    @ApiModelProperty(value = "The way the password is entered")
    @JsonProperty(INPUT_METHOD)
    public PasswordInputMethodEnum getInputMethod() {
        return inputMethod;
    }

    public void setInputMethod(PasswordInputMethodEnum inputMethod) {
        this.inputMethod = inputMethod;
    }

    /**
     * Indicates how the password is generated or typed
     */
    @ApiModelProperty(value = "Indicates how the password is generated or typed")
    @JsonProperty(MODE)
    public PasswordModeEnum getMode() {
        return mode;
    }

    public void setMode(PasswordModeEnum mode) {
        this.mode = mode;
    }

    /**
     * The minimum length of the password, when it is typed
     */
    @ApiModelProperty(value = "The minimum length of the password, when it is typed")
    @JsonProperty(MIN_LENGTH)
    public Integer getMinLength() {
        return minLength;
    }

    /**
     * Stored as given; the class never compares it with maxLength, so a minimum of 8 with a
     * maximum of 4 is kept as is.
     */
    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    /**
     * The maximum length of the password, when it is typed
     */
    @ApiModelProperty(value = "The maximum length of the password, when it is typed")
    @JsonProperty(MAX_LENGTH)
    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Indicates whether the password confirmation is requested only once per session
     */
    @ApiModelProperty(value = "Indicates whether the password confirmation is requested only once per session")
    @JsonProperty(CONFIRMATION_PASSWORD_ONCE_PER_SESSION)
    public Boolean getConfirmationPasswordOncePerSession() {
        return confirmationPasswordOncePerSession;
    }

    public void setConfirmationPasswordOncePerSession(Boolean confirmationPasswordOncePerSession) {
        this.confirmationPasswordOncePerSession = confirmationPasswordOncePerSession;
    }

    /**
     * Indicates whether the authenticated user has an active password of this type
     */
    @ApiModelProperty(value = "Indicates whether the authenticated user has an active password of this type")
    @JsonProperty(HAS_ACTIVE_PASSWORD)
    public Boolean getHasActivePassword() {
        return hasActivePassword;
    }

    public void setHasActivePassword(Boolean hasActivePassword) {
        this.hasActivePassword = hasActivePassword;
    }

    /**
     * Only returned for OTP passwords: the mediums the user can choose to receive the OTP
     */
    @ApiModelProperty(value = "Only returned for OTP passwords: the mediums the user can choose to receive the OTP")
    @JsonProperty(OTP_SEND_MEDIUMS)
    public List<SendMediumEnum> getOtpSendMediums() {
        // Returns the stored list itself, not a copy, so adding to the result changes this object
        // and its equals and hashCode.
        return otpSendMediums;
    }

    /**
     * Keeps the caller's list by reference; later changes to that list show up here.
     */
    public void setOtpSendMediums(List<SendMediumEnum> otpSendMediums) {
        this.otpSendMediums = otpSendMediums;
    }

    /**
     * Only returned for virtual keyboards: the number of buttons per row
     */
    @ApiModelProperty(value = "Only returned for virtual keyboards: the number of buttons per row")
    @JsonProperty(BUTTONS_PER_ROW)
    public Integer getButtonsPerRow() {
        return buttonsPerRow;
    }

    /**
     * Set independently; nothing here checks it against numberOfButtons or the size of buttons, so
     * 3 per row with 10 buttons is stored unchanged.
     */
    public void setButtonsPerRow(Integer buttonsPerRow) {
        this.buttonsPerRow = buttonsPerRow;
    }

    /**
     * Only returned for virtual keyboards: the total number of buttons
     */
    @ApiModelProperty(value = "Only returned for virtual keyboards: the total number of buttons")
    @JsonProperty(NUMBER_OF_BUTTONS)
    public Integer getNumberOfButtons() {
        return numberOfButtons;
    }

    public void setNumberOfButtons(Integer numberOfButtons) {
        this.numberOfButtons = numberOfButtons;
    }

    /**
     * Only returned for virtual keyboards: the buttons, each with the characters it represents
     */
    @ApiModelProperty(value = "Only returned for virtual keyboards: the buttons, each with the characters it represents")
    @JsonProperty(BUTTONS)
    public List<List<String>> getButtons() {
        return buttons;
    }

    public void setButtons(List<List<String>> buttons) {
        this.buttons = buttons;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PasswordInput)) {
            return false;
        }
        // Inherited state is compared first through NamedEntity.equals; only if it matches are the
        // ten local fields checked.
        if (!super.equals(o)) {
            return false;
        }
        PasswordInput passwordInput = (PasswordInput) o;
        // Objects.equals treats two nulls as equal; lists compare element by element in order, so
        // the same mediums in another order are unequal, and buttons compare nested, button by
        // button.
        return Objects.equals(this.inputMethod, passwordInput.inputMethod) &&
                Objects.equals(this.mode, passwordInput.mode) &&
                Objects.equals(this.minLength, passwordInput.minLength) &&
                Objects.equals(this.maxLength, passwordInput.maxLength) &&
                Objects.equals(this.confirmationPasswordOncePerSession, passwordInput.confirmationPasswordOncePerSession) &&
                Objects.equals(this.hasActivePassword, passwordInput.hasActivePassword) &&
                Objects.equals(this.otpSendMediums, passwordInput.otpSendMediums) &&
                Objects.equals(this.buttonsPerRow, passwordInput.buttonsPerRow) &&
                Objects.equals(this.numberOfButtons, passwordInput.numberOfButtons) &&
                Objects.equals(this.buttons, passwordInput.buttons);
    }

    @Override
    public int hashCode() {
        // super.hashCode() goes first so inherited state checked by equals also feeds the hash;
        // null fields count as 0, and lists hash by content, so mutating a returned list changes
        // the hash.
        return Objects.hash(super.hashCode(), inputMethod, mode, minLength, maxLength, confirmationPasswordOncePerSession, hasActivePassword, otpSendMediums, buttonsPerRow, numberOfButtons, buttons);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PasswordInput {\n");
        // The parent's text is nested as the first entry: a parent string "class X {\n    id:
        // 1\n}" prints as "class X {\n        id: 1\n    }" after four leading spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    inputMethod: ").append(toIndentedString(inputMethod)).append("\n");
        sb.append("    mode: ").append(toIndentedString(mode)).append("\n");
        sb.append("    minLength: ").append(toIndentedString(minLength)).append("\n");
        sb.append("    maxLength: ").append(toIndentedString(maxLength)).append("\n");
        sb.append("    confirmationPasswordOncePerSession: ").append(toIndentedString(confirmationPasswordOncePerSession)).append("\n");
        sb.append("    hasActivePassword: ").append(toIndentedString(hasActivePassword)).append("\n");
        sb.append("    otpSendMediums: ").append(toIndentedString(otpSendMediums)).append("\n");
        sb.append("    buttonsPerRow: ").append(toIndentedString(buttonsPerRow)).append("\n");
        sb.append("    numberOfButtons: ").append(toIndentedString(numberOfButtons)).append("\n");
        sb.append("    buttons: ").append(toIndentedString(buttons)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // null prints as the word null rather than failing on o.toString().
        if (o == null) {
            return "null";
        }
        // Each newline gets four spaces after it so a nested multi-line value stays under its
        // field; the first line is not indented because the caller already wrote the prefix.
        return o.toString().replace("\n", "\n    ");
    }
}
