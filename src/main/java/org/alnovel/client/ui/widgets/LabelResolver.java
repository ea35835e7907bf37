package org.alnovel.client.ui.widgets;

/**
 * An object that extract the label from a record
 */
public interface LabelResolver<T> {

    /**
     * Turns one record into the text shown for it.
     */
    String resolveLabelFor(T record);
}
