/*
 * Fails when any non-null element of the value is compatible with any of the configured values.
 * Subclasses change the per-pair test by overriding the two-argument isValid.
 */
package org.alnovel.impl.utils.validation.validations;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.collections15.IteratorUtils;
import org.alnovel.utils.CollectionHelper;

/**
 * Validates that the property value is none of the specified values
 */
public class NoneOfValidation extends BasePropertyValidation {

    private Collection<?> values;

    NoneOfValidation(final Collection<?> values) {
        this.values = values;
    }

    /**
     * Answers true when current does not match expected under AnyOfValidation's compatibility
     * rule.
     */
    protected boolean isValid(final Object current, final Object expected) {
        return !AnyOfValidation.areCompatible(current, expected);
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, Object value) {
        // With no configured values, everything passes.
        if (CollectionHelper.isNotEmpty(values)) {
            // IteratorUtils.getIterator turns a single object, an array or a collection into an
            // iterator, so single and multi-valued properties share the same loop.
            Iterator<?> it = IteratorUtils.getIterator(value);
            while (it.hasNext()) {
                final Object current = it.next();
                // Null elements are skipped, so they never fail.
                if (current == null) {
                    continue;
                }
                for (final Object expected : values) {
                    if (!isValid(current, expected)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return true;
    }
}
