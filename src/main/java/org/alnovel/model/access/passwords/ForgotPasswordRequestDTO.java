/*
 * Request to start recovering a forgotten password: the user to find, an e-mail address, and a
 * captcha answer given as the captcha id plus the typed text. All four are Bean properties
 * accessed through the inherited get and set, and nothing here requires a particular one to be
 * filled.
 */
package org.alnovel.model.access.passwords;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters of a forgotten password request.
 */
public class ForgotPasswordRequestDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The captcha id is typed and returned as a boxed Long, so unlike the primitive boolean
     * getters elsewhere no unboxing happens when it is read.
     */
    public static final BasicProperty<Long, ForgotPasswordRequestDTO> CAPTCHA_ID = new BasicProperty<Long, ForgotPasswordRequestDTO>("captchaId", Long.class,
            ForgotPasswordRequestDTO.class);
    public static final BasicProperty<String, ForgotPasswordRequestDTO> CAPTCHA_TEXT = new BasicProperty<String, ForgotPasswordRequestDTO>("captchaText",
            String.class, ForgotPasswordRequestDTO.class);
    public static final BasicProperty<String, ForgotPasswordRequestDTO> EMAIL = new BasicProperty<String, ForgotPasswordRequestDTO>("email", String.class,
            ForgotPasswordRequestDTO.class);
    /**
     * The user is given as a UserLocatorVO, the same locator type AccessClientDataParams uses.
     */
    public static final BasicProperty<UserLocatorVO, ForgotPasswordRequestDTO> USER = new BasicProperty<UserLocatorVO, ForgotPasswordRequestDTO>("user",
            UserLocatorVO.class, ForgotPasswordRequestDTO.class);

    public Long getCaptchaId() {
        return get(CAPTCHA_ID);
    }

    public String getCaptchaText() {
        return get(CAPTCHA_TEXT);
    }

    public String getEmail() {
        return get(EMAIL);
    }

    public UserLocatorVO getUser() {
        return get(USER);
    }

    public void setCaptchaId(final Long captchaId) {
        set(CAPTCHA_ID, captchaId);
    }

    public void setCaptchaText(final String captchaText) {
        set(CAPTCHA_TEXT, captchaText);
    }

    public void setEmail(final String email) {
        set(EMAIL, email);
    }

    public void setUser(final UserLocatorVO user) {
        set(USER, user);
    }
}
