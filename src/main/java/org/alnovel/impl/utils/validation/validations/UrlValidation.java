/*
 * Accepts http or https URLs, checked by Apache Commons Validator.
 */
package org.alnovel.impl.utils.validation.validations;

import org.apache.commons.validator.routines.UrlValidator;

public class UrlValidation extends BasePropertyValidation {

    /**
     * ALLOW_LOCAL_URLS also accepts local host names such as localhost, which would otherwise
     * fail.
     */
    private static UrlValidator URL_VALIDATOR = new UrlValidator(new String[] { "http", "https" }, UrlValidator.ALLOW_LOCAL_URLS);

    /**
     * Lets other code check a string without building a validation.
     */
    public static boolean isValid(final String url) {
        return URL_VALIDATOR.isValid(url);
    }

    public UrlValidation() {
        super(ValidationErrors.url());
    }

    @Override
    protected boolean isValid(final Object object, final Object property, final Object value) {
        final String stringUrl = (String) value;
        return URL_VALIDATOR.isValid(stringUrl);
    }

}
