/*
 * A translatable error made of a message key and optional arguments. Property and entity
 * validations return one on failure, and Validator resolves it to text through the formatter's
 * translation handler, placing the display name before these arguments.
 */
package org.alnovel.impl.utils.validation;

import java.util.List;

import org.alnovel.utils.MessageKey;
import org.alnovel.utils.TranslationMessageSpecification;

/**
 * Represents a validation error
 * 
 */
public class ValidationError extends TranslationMessageSpecification {

    private static final long serialVersionUID = 1L;

    public ValidationError() {
    }

    public ValidationError(final MessageKey key) {
        super(key);
    }

    public ValidationError(final MessageKey key, final List<?> arguments) {
        super(key, arguments);
    }

    public ValidationError(final MessageKey key, final Object... arguments) {
        super(key, arguments);
    }

}
