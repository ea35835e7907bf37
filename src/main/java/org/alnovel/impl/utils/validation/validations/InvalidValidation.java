/*
 * Returns its stored error every time. This holds both when it is used as a general validation on
 * a whole container and when it is used as a property validation, whose isValid always answers
 * false.
 */
package org.alnovel.impl.utils.validation.validations;

import org.alnovel.impl.utils.validation.GeneralValidation;
import org.alnovel.impl.utils.validation.ValidationError;

/**
 * General validation that always fails
 * @see GeneralValidations#invalid(boolean, ValidationError)
 */
public class InvalidValidation extends BasePropertyValidation implements GeneralValidation {

    /**
     * Reported by handleEmpty() to the base property validation in place of its own answer.
     */
    private boolean handleEmpty;

    public InvalidValidation(final boolean handleEmpty, final ValidationError error) {
        super(error);
        this.handleEmpty = handleEmpty;
    }

    @Override
    public ValidationError validate(final Object propertyContainer) {
        // error is the field set through the superclass constructor. The container is not
        // inspected.
        return error;
    }

    @Override
    protected boolean handleEmpty() {
        return handleEmpty;
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        return false;
    }
}
