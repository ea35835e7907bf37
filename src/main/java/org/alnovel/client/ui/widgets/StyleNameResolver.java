package org.alnovel.client.ui.widgets;

/**
 * Lets a table style each row on its own from its data.
 */
public interface StyleNameResolver<T> {

    /**
     * Resolves the style name to apply to the given row. If it resolves to null, no style is applied (normal case).
     */
    String resolveStyleNameFor(T row);

}
