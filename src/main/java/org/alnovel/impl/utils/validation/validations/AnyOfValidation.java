/*
 * Accepts a value only when it, or each non-null element of a collection value, matches one of a
 * fixed set of allowed values. Matching tries entity ids first, then internal names, then plain
 * equals, and the first that succeeds wins.
 */
package org.alnovel.impl.utils.validation.validations;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.collections15.IteratorUtils;
import org.alnovel.model.IEntity;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.utils.CollectionHelper;

public class AnyOfValidation extends BasePropertyValidation {

    /**
     * Example: two separate entity instances both with id 7 match even if their equals says
     * otherwise; a null id or a null internal name never matches on that check, and the equals
     * check then decides.
     */
    public static boolean areCompatible(final Object current, final Object expected) {
        // Check using ids
        if (current instanceof IEntity && expected instanceof IEntity) {
            final Long id1 = ((IEntity) current).getId();
            final Long id2 = ((IEntity) expected).getId();
            if (id1 != null && id1.equals(id2)) {
                return true;
            }
        }

        // Check using internal names
        if (current instanceof IInternalNamedEntity && expected instanceof IInternalNamedEntity) {
            final String in1 = ((IInternalNamedEntity) current).getInternalName();
            final String in2 = ((IInternalNamedEntity) expected).getInternalName();
            if (in1 != null && in1.equals(in2)) {
                return true;
            }
        }

        // Check objects equality
        if (current != null && current.equals(expected)) {
            return true;
        }

        return false;
    }

    private Collection<?> values;

    AnyOfValidation(final Collection<?> values) {
        this.values = values;
    }

    @Override
    protected boolean isValid(final Object object, final Object property, final Object value) {
        // When the allowed set is empty per CollectionHelper.isEmpty, isValid returns false.
        if (CollectionHelper.isEmpty(values)) {
            return false;
        }
        final Iterator<?> iterator = IteratorUtils.getIterator(value);
        // Every non-null element is checked against the expected values
        while (iterator.hasNext()) {
            final Object current = iterator.next();
            // Null elements are skipped, so a collection holding only nulls passes.
            if (current == null) {
                continue;
            }
            boolean found = false;
            for (final Object expected : values) {
                if (areCompatible(current, expected)) {
                    found = true;
                    break;
                }
            }
            // A single element that matches none of the allowed values makes the whole value
            // invalid.
            if (!found) {
                return false;
            }
        }
        return true;
    }

}
