/*
 * Static factories for general validations that always fail with a given error.
 */
package org.alnovel.impl.utils.validation.validations;

import org.alnovel.impl.utils.validation.GeneralValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.utils.MessageKey;

public class GeneralValidations {

    /**
     * handlEmpty becomes InvalidValidation's handleEmpty() answer. The other two overloads fix it
     * at false, and the MessageKey form builds the error from the key and arguments.
     */
    public static GeneralValidation invalid(final boolean handlEmpty, final ValidationError error) {
        return new InvalidValidation(handlEmpty, error);
    }

    public static GeneralValidation invalid(final MessageKey key, final Object... arguments) {
        return new InvalidValidation(false, new ValidationError(key, arguments));
    }

    public static GeneralValidation invalid(final ValidationError error) {
        return invalid(false, error);
    }
}
