/*
 * Gives the multi-selection wrapper a Set as its value type; the constructors only forward the
 * wrapped single-value field, item limit and item position to the superclass.
 */
package org.alnovel.client.ui.widgets;

import java.util.HashSet;
import java.util.Set;

/**
 * A wrapper for a field which allows to select multiple values
 * 
 */
public class SetMultiSelectionWrapperField<T> extends AbstractMultiSelectionWrapperField<Set<T>, T> {

    public SetMultiSelectionWrapperField(final Field<T> wrapped) {
        super(wrapped);
    }

    public SetMultiSelectionWrapperField(final Field<T> wrapped, final int maxItems) {
        super(wrapped, maxItems);
    }

    public SetMultiSelectionWrapperField(final Field<T> wrapped, final int maxItems, final ItemsPosition position) {
        super(wrapped, maxItems, position);
    }

    @Override
    protected Set<T> newEmptyCollection() {
        // A HashSet means repeated picks collapse into one entry and their order is not kept.
        return new HashSet<T>();
    }

}
