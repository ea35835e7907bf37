/*
 * Single shared LabelWidgetResolver built on DefaultLabelResolver; with the constructor private,
 * getInstance is the only way to obtain it.
 */
package org.alnovel.client.ui.widgets;

public class DefaultLabelWidgetResolver<T> extends LabelWidgetResolver<T> {

    private static final DefaultLabelWidgetResolver INSTANCE = new DefaultLabelWidgetResolver();

    public static final <T> DefaultLabelWidgetResolver<T> getInstance() {
        return INSTANCE;
    }

    private DefaultLabelWidgetResolver() {
        super(DefaultLabelResolver.getInstance());
    }

}
