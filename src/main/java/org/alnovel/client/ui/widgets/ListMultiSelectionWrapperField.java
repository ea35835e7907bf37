package org.alnovel.client.ui.widgets;

import java.util.ArrayList;
import java.util.List;

/**
 * Container of several {@link Field}s, showing them as a list, and allowing the user to add or remove items
 */
public class ListMultiSelectionWrapperField<T> extends AbstractMultiSelectionWrapperField<List<T>, T> {
    public ListMultiSelectionWrapperField(Field<T> wrapped) {
        super(wrapped);
    }

    public ListMultiSelectionWrapperField(Field<T> wrapped, int maxItems) {
        super(wrapped, maxItems);
    }

    public ListMultiSelectionWrapperField(Field<T> wrapped, int maxItems, ItemsPosition itemsPosition) {
        super(wrapped, maxItems, itemsPosition);
    }

    @Override
    protected List<T> newEmptyCollection() {
        // ArrayList keeps items in the order added and allows the same item twice; each call
        // returns a new empty list.
        return new ArrayList<T>();
    }
}
