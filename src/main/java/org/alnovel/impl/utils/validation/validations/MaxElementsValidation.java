/*
 * Accepts a property value when its element count is at most the configured maximum, counting
 * collections, maps and arrays. The error handed to the base class is built from the same maximum.
 */
package org.alnovel.impl.utils.validation.validations;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Validates that a collection, map or array has at most the given number of elements
 */
public class MaxElementsValidation extends BasePropertyValidation {

    private int maxElements;

    public MaxElementsValidation(final int maxElements) {
        super(ValidationErrors.maxElements(maxElements));
        this.maxElements = maxElements;
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        final int size;
        if (value instanceof Collection) {
            size = ((Collection<?>) value).size();
        } else if (value instanceof Map) {
            size = ((Map<?, ?>) value).size();
        } else if (value != null && value.getClass().isArray()) {
            // Reflection reads the length of any array, primitive ones such as int[] included.
            size = Array.getLength(value);
        } else {
            // Null and every other value, strings included, count as valid, so only containers are
            // limited.
            return true;
        }
        // The bound is inclusive: with maxElements 3, a list of 3 passes and one of 4 fails.
        return size <= maxElements;
    }
}
