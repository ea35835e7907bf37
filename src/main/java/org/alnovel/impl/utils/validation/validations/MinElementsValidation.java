/*
 * Accepts a Collection that holds at least the configured number of elements.
 */
package org.alnovel.impl.utils.validation.validations;

import java.util.Collection;

/**
 * Validates if the collection has at least length elements
 */
public class MinElementsValidation extends BasePropertyValidation {

    private int length;

    public MinElementsValidation(final int length) {
        super(ValidationErrors.minElements(length));
        this.length = length;
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        // A limit of zero or below accepts anything, even a value that is not a collection.
        if (length <= 0) {
            return true;
        }
        if (value instanceof Collection) {
            final Collection<?> col = (Collection<?>) value;
            if (col.size() >= length) {
                return true;
            }
            return false;
        }
        // With a positive limit, any value that is not a Collection, such as an array, fails.
        return false;
    }
}
