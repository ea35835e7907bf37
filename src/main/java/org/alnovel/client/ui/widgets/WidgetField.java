/*
 * Form field that holds a widget instead of a value. getValue always returns null, and setting
 * values or validation changes do nothing. The widget in the container also serves as the view
 * widget and, when it is Focusable, as the focus target.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A field that shows only a widget
 */
public class WidgetField extends Field<Object> {

    /**
     * This initializer runs before the constructor body, so the container exists when initWidget
     * is called. An override of initContainer runs before the subclass's own fields are
     * initialized.
     */
    private SimplePanel container = initContainer();

    public WidgetField() {
        initWidget(container);
    }

    public WidgetField(final String label) {
        this();
        setLabel(label);
    }

    public WidgetField(final String label, final Widget widget) {
        this(widget);
        setLabel(label);
    }

    public WidgetField(final Widget widget) {
        this();
        setWidget(widget);
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public Widget getWidget() {
        return container.getWidget();
    }

    public void setWidget(final Widget widget) {
        container.setWidget(widget);
    }

    @Override
    protected void doSetValue(final Object value) {
        // Does nothing
    }

    protected SimplePanel initContainer() {
        return new SimplePanel();
    }

    @Override
    protected Widget initViewWidget() {
        return getWidget();
    }

    @Override
    protected void onValidationChanged() {
        // Does nothing
    }

    @Override
    protected Focusable resolveFocusableElement() {
        final Widget widget = getWidget();
        // A widget that is not Focusable, or no widget at all, gives null.
        if (widget instanceof Focusable) {
            return (Focusable) widget;
        }
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final Object value) {
        // Do nothing
    }

}
