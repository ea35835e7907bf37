/*
 * Extends PhoneVO with the state seen by those who manage a phone: hidden, SMS-enabled and
 * verified flags, plus when a verification code was sent. Each is stored as a Bean property under
 * its static key.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * Value object for a phone, as seen by those who manage it.
 */
public class ManagedPhoneVO extends PhoneVO {

    private static final long serialVersionUID = 1L;

    /**
     * The three Boolean flags carry a trailing false. They are read through primitive boolean
     * getters, which unbox the stored Boolean.
     */
    public static final BasicProperty<Boolean, ManagedPhoneVO> HIDDEN = new BasicProperty<Boolean, ManagedPhoneVO>("hidden", Boolean.class, ManagedPhoneVO.class, false);
    public static final BasicProperty<Boolean, ManagedPhoneVO> ENABLED_FOR_SMS = new BasicProperty<Boolean, ManagedPhoneVO>("enabledForSms", Boolean.class,
            ManagedPhoneVO.class, false);
    public static final BasicProperty<Boolean, ManagedPhoneVO> VERIFIED = new BasicProperty<Boolean, ManagedPhoneVO>("verified", Boolean.class, ManagedPhoneVO.class,
            false);
    /**
     * Uses the project's own DateTime type and has no trailing default argument, unlike the flags.
     */
    public static final BasicProperty<DateTime, ManagedPhoneVO> VERIFICATION_CODE_SEND_DATE = new BasicProperty<DateTime, ManagedPhoneVO>("verificationCodeSendDate",
            DateTime.class, ManagedPhoneVO.class);

    public DateTime getVerificationCodeSendDate() {
        return get(VERIFICATION_CODE_SEND_DATE);
    }

    public boolean isEnabledForSms() {
        return get(ENABLED_FOR_SMS);
    }

    public boolean isHidden() {
        return get(HIDDEN);
    }

    public boolean isVerified() {
        return get(VERIFIED);
    }

    public void setEnabledForSms(final boolean enabledForSms) {
        set(ENABLED_FOR_SMS, enabledForSms);
    }

    public void setHidden(final boolean hidden) {
        set(HIDDEN, hidden);
    }

    public void setVerificationCodeSendDate(final DateTime verificationCodeSendDate) {
        set(VERIFICATION_CODE_SEND_DATE, verificationCodeSendDate);
    }

    /**
     * Nothing here ties VERIFIED to VERIFICATION_CODE_SEND_DATE, so callers must keep the flag and
     * the send date consistent themselves.
     */
    public void setVerified(final boolean verified) {
        set(VERIFIED, verified);
    }
}
