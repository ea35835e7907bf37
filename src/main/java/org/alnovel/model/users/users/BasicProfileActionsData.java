/*
 * Permission flags and token type lists describing which actions may be taken on a user or
 * operator profile. Five Boolean keys cover phone management and e-mail or registration
 * validation, and two lists of TokenPrincipalTypeVO name token types. Every accessor reads or
 * writes one key through the inherited get and set, and no flag depends on another. Boolean
 * getters return primitives, so a null stored flag would throw NullPointerException when read.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;

/**
 * The actions which can be performed over the profile of a user or operator.
 */
public class BasicProfileActionsData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Every Boolean key in this class passes false as a fourth constructor argument; the two list
     * keys do not.
     */
    public static final BasicProperty<Boolean, BasicProfileActionsData> MANAGE_PHONES = new BasicProperty<Boolean, BasicProfileActionsData>("managePhones",
            Boolean.class, BasicProfileActionsData.class, false);
    /**
     * The registration validation flags and the e-mail change flags are four separate keys, so
     * granting one action says nothing about the others.
     */
    public static final BasicProperty<Boolean, BasicProfileActionsData> RESEND_REGISTRATION_VALIDATION_EMAIL =
            new BasicProperty<Boolean, BasicProfileActionsData>("resendRegistrationValidationEmail", Boolean.class, BasicProfileActionsData.class, false);
    public static final BasicProperty<Boolean, BasicProfileActionsData> MANUALLY_VALIDATE_REGISTRATION =
            new BasicProperty<Boolean, BasicProfileActionsData>("manuallyValidateRegistration", Boolean.class, BasicProfileActionsData.class, false);
    public static final BasicProperty<Boolean, BasicProfileActionsData> RESEND_EMAIL_CHANGE_EMAIL = new BasicProperty<Boolean, BasicProfileActionsData>("resendEmailChangeEmail",
            Boolean.class, BasicProfileActionsData.class, false);
    public static final BasicProperty<Boolean, BasicProfileActionsData> MANUALLY_VALIDATE_EMAIL = new BasicProperty<Boolean, BasicProfileActionsData>("manuallyValidateEmail",
            Boolean.class, BasicProfileActionsData.class, false);
    /**
     * Both list keys share TokenPrincipalTypeVO as their element type but are stored apart, so a
     * type in one list need not appear in the other.
     */
    public static final ListProperty<TokenPrincipalTypeVO, BasicProfileActionsData> TOKEN_PRINCIPAL_TYPES =
            new ListProperty<TokenPrincipalTypeVO, BasicProfileActionsData>("tokenPrincipalTypes", TokenPrincipalTypeVO.class, BasicProfileActionsData.class);
    public static final ListProperty<TokenPrincipalTypeVO, BasicProfileActionsData> PERSONALIZE_NFC_TOKENS =
            new ListProperty<TokenPrincipalTypeVO, BasicProfileActionsData>("personalizeNfcTokens", TokenPrincipalTypeVO.class, BasicProfileActionsData.class);

    public List<TokenPrincipalTypeVO> getPersonalizeNfcTokens() {
        return get(PERSONALIZE_NFC_TOKENS);
    }

    public List<TokenPrincipalTypeVO> getTokenPrincipalTypes() {
        return get(TOKEN_PRINCIPAL_TYPES);
    }

    /**
     * Unboxes the Boolean from get into the primitive result, the same as every other is method
     * here.
     */
    public boolean isManagePhones() {
        return get(MANAGE_PHONES);
    }

    public boolean isManuallyValidateEmail() {
        return get(MANUALLY_VALIDATE_EMAIL);
    }

    public boolean isManuallyValidateRegistration() {
        return get(MANUALLY_VALIDATE_REGISTRATION);
    }

    public boolean isResendEmailChangeEmail() {
        return get(RESEND_EMAIL_CHANGE_EMAIL);
    }

    public boolean isResendRegistrationValidationEmail() {
        return get(RESEND_REGISTRATION_VALIDATION_EMAIL);
    }

    public void setManagePhones(final boolean managePhones) {
        set(MANAGE_PHONES, managePhones);
    }

    public void setManuallyValidateEmail(final boolean manuallyValidateEmail) {
        set(MANUALLY_VALIDATE_EMAIL, manuallyValidateEmail);
    }

    public void setManuallyValidateRegistration(final boolean manuallyValidateRegistration) {
        set(MANUALLY_VALIDATE_REGISTRATION, manuallyValidateRegistration);
    }

    /**
     * Replaces the whole list; an item cannot be added through this class.
     */
    public void setPersonalizeNfcTokens(final List<TokenPrincipalTypeVO> personalizeNfcTokens) {
        set(PERSONALIZE_NFC_TOKENS, personalizeNfcTokens);
    }

    public void setResendEmailChangeEmail(final boolean resendEmailChangeEmail) {
        set(RESEND_EMAIL_CHANGE_EMAIL, resendEmailChangeEmail);
    }

    public void setResendRegistrationValidationEmail(final boolean resendRegistrationValidationEmail) {
        set(RESEND_REGISTRATION_VALIDATION_EMAIL, resendRegistrationValidationEmail);
    }

    public void setTokenPrincipalTypes(final List<TokenPrincipalTypeVO> tokenPrincipalTypes) {
        set(TOKEN_PRINCIPAL_TYPES, tokenPrincipalTypes);
    }
}
