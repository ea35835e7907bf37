/*
 * WidgetField variant shown as a read-only value. Its container gets the "readOnlyValue" style,
 * and view mode uses its own styled container that is filled with the current widget on each
 * update.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Shows only a label widget
 */
public class WidgetLabelField extends WidgetField {

    public WidgetLabelField() {
        super();
    }

    public WidgetLabelField(final String label) {
        super(label);
    }

    public WidgetLabelField(final String label, final Widget widget) {
        super(label, widget);
    }

    public WidgetLabelField(final Widget widget) {
        super(widget);
    }

    @Override
    protected SimplePanel initContainer() {
        final SimplePanel container = super.initContainer();
        container.setStyleName("readOnlyValue");
        return container;
    }

    @Override
    protected Widget initViewWidget() {
        // Each call creates a new styled panel, separate from the container used in edit mode.
        return initContainer();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final Object value) {
        SimplePanel viewContainer = (SimplePanel) viewWidget;
        // In GWT a widget can have only one parent, so putting the held widget into the view panel
        // removes it from its current panel.
        viewContainer.setWidget(getWidget());
    }

}
