/*
 * Adapts a LabelResolver into a WidgetResolver by wrapping the resolved label text in a widget.
 * Label requests are passed straight through to the wrapped resolver.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

/**
 * Implementation that extract the label from a record
 */
public class LabelWidgetResolver<T> implements LabelResolver<T>, WidgetResolver<T> {

    public static Widget widgetFor(String label) {
        return widgetFor(label, false);
    }

    public static Widget widgetFor(String label, boolean asHTML) {
        // Null, empty or whitespace-only labels become a Space, so "  " gives a Space. Otherwise
        // HTML renders the text as markup and Label shows it as plain text.
        return label == null || label.trim().length() == 0 ? new Space() : asHTML ? new HTML(label) : new Label(label);
    }

    private final LabelResolver<T> labelResolver;

    public LabelWidgetResolver(LabelResolver<T> labelResolver) {
        this.labelResolver = labelResolver;
    }

    @Override
    public String resolveLabelFor(T record) {
        return labelResolver.resolveLabelFor(record);
    }

    @Override
    public Widget resolveWidgetFor(T record) {
        // Goes through the plain-text path, never the HTML one.
        String label = labelResolver.resolveLabelFor(record);
        return widgetFor(label);
    }

}
