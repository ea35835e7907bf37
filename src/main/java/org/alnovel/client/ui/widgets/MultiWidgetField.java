/*
 * Shows a main field and an optional extra widget side by side. Value, validation errors and focus
 * are all delegated to the main field. In view mode an HTML widget takes the main field's place
 * next to the same extra widget. setViewWidgetText routes text only to that HTML widget, so the
 * extra widget's content is left alone.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Iterator;

public class MultiWidgetField<T> extends Field<T> {

    private Field<T> mainField;
    private Widget extraWidget;
    private HTML viewWidgetOfMain;
    private String mainViewWidgetStyle;

    public MultiWidgetField(final Field<T> mainField) {
        this(mainField, null);
    }

    public MultiWidgetField(final Field<T> mainField, final String label) {
        this(mainField, label, null);
    }

    public MultiWidgetField(final Field<T> mainField, final String label, final Widget extraWidget) {
        this.extraWidget = extraWidget;
        // The main field's change events are passed through this field's default change handler,
        // so listeners on the wrapper see them.
        delegateNestedChangeHandlers = true;
        this.mainField = mainField;
        this.mainField.addChangeHandler(defaultChangeHandler());
        // The main field is always forced to the tiny size, whatever size it was given before.
        this.mainField.setSize(FieldSize.TINY);

        Panel panel = new HorizontalPanel();
        panel.add(this.mainField);

        // The same extra widget goes into the edit panel here and into the view panel in
        // initViewWidget; a GWT widget has one parent, so the later add moves it out of the edit
        // panel.
        if (extraWidget != null) {
            panel.add(new Space());
            panel.add(extraWidget);
        }

        initWidget(panel);

        setLabel(label);
    }

    @Override
    public T getValue() {
        return mainField.getValue();
    }

    public void setMainViewWidgetStyle(final String style) {
        mainViewWidgetStyle = style;
    }

    @Override
    protected void doSetValue(final T value) {
        mainField.setValue(value);
    }

    @Override
    protected Widget initViewWidget() {
        Panel panel = new HorizontalPanel();
        viewWidgetOfMain = new HTML();
        // The style only applies if setMainViewWidgetStyle was called before the view widget is
        // built.
        if (mainViewWidgetStyle != null) {
            viewWidgetOfMain.setStyleName(mainViewWidgetStyle);
        }

        panel.add(viewWidgetOfMain);

        if (extraWidget != null) {
            panel.add(new Space());
            panel.add(extraWidget);
        }

        return panel;
    }

    @Override
    protected void onValidationChanged() {
        // Errors are pushed to the main field so they show on its own input.
        mainField.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return mainField;
    }

    @Override
    protected void setViewWidgetText(Widget viewWidget, String text) {
        // For the view panel, only the child that is viewWidgetOfMain gets the text, through a
        // recursive call that takes the non-panel branch; if that child is absent, no text is set.
        if (viewWidget instanceof Panel) {
            for (Iterator<Widget> it = ((Panel) viewWidget).iterator(); it.hasNext();) {
                final Widget child = it.next();
                if (child.equals(viewWidgetOfMain)) {
                    setViewWidgetText(viewWidgetOfMain, text);
                }
            }
        } else {
            super.setViewWidgetText(viewWidget, text);
        }
    }
}
