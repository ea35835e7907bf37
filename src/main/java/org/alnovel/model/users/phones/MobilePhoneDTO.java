/*
 * Holds the mobile-only fields of a phone record (SMS enablement, verification state and when a
 * verification code was sent) on top of the fields inherited from PhoneDTO. Each field is read and
 * written by passing a static property constant to the inherited get or set.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * Holds the fields of a mobile phone.
 */
public class MobilePhoneDTO extends PhoneDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Both Boolean constants are built with a trailing false argument. The DateTime constant below
     * has none, and its getter returns the object type rather than a primitive.
     */
    public static final BasicProperty<Boolean, MobilePhoneDTO> ENABLED_FOR_SMS = new BasicProperty<Boolean, MobilePhoneDTO>("enabledForSms", Boolean.class,
            MobilePhoneDTO.class, false);
    public static final BasicProperty<Boolean, MobilePhoneDTO> VERIFIED = new BasicProperty<Boolean, MobilePhoneDTO>("verified", Boolean.class, MobilePhoneDTO.class,
            false);
    public static final BasicProperty<DateTime, MobilePhoneDTO> VERIFICATION_CODE_SEND_DATE = new BasicProperty<DateTime, MobilePhoneDTO>("verificationCodeSendDate",
            DateTime.class, MobilePhoneDTO.class);

    public DateTime getVerificationCodeSendDate() {
        return get(VERIFICATION_CODE_SEND_DATE);
    }

    public boolean isEnabledForSms() {
        // Unboxes what get returns into a primitive boolean, so a null from get would raise
        // NullPointerException; isVerified works the same way.
        return get(ENABLED_FOR_SMS);
    }

    public boolean isVerified() {
        return get(VERIFIED);
    }

    public void setEnabledForSms(final boolean enabledForSms) {
        set(ENABLED_FOR_SMS, enabledForSms);
    }

    public void setVerificationCodeSendDate(final DateTime verificationCodeSendDate) {
        set(VERIFICATION_CODE_SEND_DATE, verificationCodeSendDate);
    }

    public void setVerified(final boolean verified) {
        set(VERIFIED, verified);
    }
}
