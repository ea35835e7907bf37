/*
 * Checks a value against the text stored for one captcha id, ignoring case.
 */
package org.alnovel.impl.utils.validation.validations;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.system.CaptchaServiceLocal;

public class CaptchaValidation extends BasePropertyValidation {

    private final Long captchaId;

    public CaptchaValidation(final Long captchaId) {
        this.captchaId = captchaId;
    }

    @Override
    protected boolean isValid(final Object object, final Object property, final Object value) {
        try {
            final String text = InvocationContext.bean(CaptchaServiceLocal.class).getText(captchaId);
            // Any exception counts as invalid, including a failed lookup, a null stored text or a
            // value that is not a String.
            return text.equalsIgnoreCase((String) value);
        } catch (final Exception e) {
            return false;
        }
    }

}
