package org.alnovel.model;

import org.alnovel.utils.ValidationResult;

/**
 * The given data is invalid. The errors are held in a {@link ValidationResult}.
 */
public class ValidationException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private ValidationResult validation;

    /**
     * Starts with an empty result, so getValidation is non-null unless setValidation(null) is
     * called.
     */
    public ValidationException() {
        this(new ValidationResult());
    }

    /**
     * An exception with a single general error
     */
    public ValidationException(final String generalError) {
        this(new ValidationResult(generalError));
    }

    /**
     * An exception with a single error for a property
     */
    public ValidationException(final String property, final String error) {
        // Delegating first creates the result that the property error is then added to.
        this(new ValidationResult());
        validation.addPropertyError(property, error);
    }

    public ValidationException(final ValidationResult validation) {
        this.validation = validation;
    }

    @Override
    public String getMessage() {
        // Rebuilt from the current result on every call, so errors added later show up. It is null
        // only when no result is set.
        return validation == null ? null : validation.toString();
    }

    public ValidationResult getValidation() {
        return validation;
    }

    public void setValidation(final ValidationResult validation) {
        this.validation = validation;
    }
}
