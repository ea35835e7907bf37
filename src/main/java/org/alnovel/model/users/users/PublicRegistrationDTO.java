/*
 * Carries the captcha answer and the agreement flag of a self-registering user, on top of the
 * fields inherited from AbstractUserRegistrationDTO. Every accessor reads or writes through one of
 * the static property descriptors below, using the inherited get and set, so no instance fields
 * are declared here.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;

/**
 * Holds the fields of a user registering himself.
 */
public class PublicRegistrationDTO extends AbstractUserRegistrationDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Long, PublicRegistrationDTO> CAPTCHA_ID = new BasicProperty<Long, PublicRegistrationDTO>("captchaId", Long.class,
            PublicRegistrationDTO.class);
    public static final BasicProperty<String, PublicRegistrationDTO> CAPTCHA_TEXT = new BasicProperty<String, PublicRegistrationDTO>("captchaText", String.class,
            PublicRegistrationDTO.class);
    /**
     * Unlike the two captcha properties, this descriptor is built with an extra false argument.
     */
    public static final BasicProperty<Boolean, PublicRegistrationDTO> AGREEMENT = new BasicProperty<Boolean, PublicRegistrationDTO>("agreement", Boolean.class,
            PublicRegistrationDTO.class, false);

    public Long getCaptchaId() {
        return get(CAPTCHA_ID);
    }

    public String getCaptchaText() {
        return get(CAPTCHA_TEXT);
    }

    /**
     * get returns a Boolean here, and it is unboxed to boolean, so a null stored value would throw
     * NullPointerException; callers need a value set for AGREEMENT.
     */
    public boolean isAgreement() {
        return get(AGREEMENT);
    }

    public void setAgreement(final boolean agreement) {
        set(AGREEMENT, agreement);
    }

    public void setCaptchaId(final Long captchaId) {
        set(CAPTCHA_ID, captchaId);
    }

    public void setCaptchaText(final String captchaText) {
        set(CAPTCHA_TEXT, captchaText);
    }
}
