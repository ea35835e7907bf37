package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

/**
 * Resolves widgets for objects
 */
public interface WidgetResolver<T> {
    /**
     * Returns the widget to show for the given element.
     */
    public Widget resolveWidgetFor(T element);
}
