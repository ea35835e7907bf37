/*
 * Base for whole-object validations registered through Validator.general: validate returns the
 * stored error when isValid is false and null otherwise.
 */
package org.alnovel.impl.utils.validation.validations;

import org.alnovel.impl.utils.validation.GeneralValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.utils.MessageKey;

public abstract class BaseGeneralValidation implements GeneralValidation {

    private final ValidationError error;

    public BaseGeneralValidation(final MessageKey key) {
        this(new ValidationError(key));
    }

    public BaseGeneralValidation(final ValidationError error) {
        // The error is stored as given; with a null error, a failed check also returns null, which
        // Validator treats as passing.
        this.error = error;
    }

    @Override
    public ValidationError validate(final Object object) {
        if (!isValid(object)) {
            return error;
        }
        return null;
    }

    protected abstract boolean isValid(Object object);

}
