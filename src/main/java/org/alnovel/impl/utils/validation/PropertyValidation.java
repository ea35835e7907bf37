package org.alnovel.impl.utils.validation;

/**
 * Validator passes the property identifier, either a CustomField or a String property name, as the
 * property argument.
 */
public interface PropertyValidation {

    /**
     * Applies a validation. If <code>null</code> is returned, the validation
     * was sucessful. Otherwise returns the error.
     * @param object the object being validated
     * @param property the property being validated
     * @param value the property value
     */
    ValidationError validate(Object object, Object property, Object value);

}
