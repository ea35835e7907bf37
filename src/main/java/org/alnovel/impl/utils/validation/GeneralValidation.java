package org.alnovel.impl.utils.validation;

/**
 * Validation of the whole root object rather than of a single property.
 */
public interface GeneralValidation {

    /**
     * Validates the given object, returning a custom validation error or null if the object is valid
     */
    public ValidationError validate(Object root);

}
