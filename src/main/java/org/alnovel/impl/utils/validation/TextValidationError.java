/*
 * Carries a raw message pattern instead of a message key, which Validator formats with
 * MessageFormat, putting the property display name at argument zero.
 */
package org.alnovel.impl.utils.validation;

/**
 * A validation error with custom text
 * 
 */
public class TextValidationError extends ValidationError {

    private static final long serialVersionUID = 1L;

    private String text;

    public TextValidationError(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
