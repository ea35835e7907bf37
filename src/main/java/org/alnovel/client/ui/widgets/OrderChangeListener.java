/*
 * Callback told that an object moved, with its index before and after the move.
 */
package org.alnovel.client.ui.widgets;

public interface OrderChangeListener<T> {
    void onOrderChanged(T object, int originalIndex, int newIndex);
}
