/*
 * A Field that shows its single value as a removable LabelItemValue inside a SimplePanel. Each
 * doSetValue builds a fresh LabelItemValue with the current label resolver, so setLabelResolver
 * only affects values set after it is called. Removing the item clears the value and fires a
 * change event.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A wrapper for an {@link ItemValue label item value} to use as {@link Field}
 */
public class LabelItemValueField<T> extends Field<T> {
    private SimplePanel container;
    private LabelItemValue<T> labelItemValue;
    private LabelResolver<T> labelResolver;

    public LabelItemValueField() {
        labelResolver = DefaultLabelResolver.getInstance();
        container = new SimplePanel();
        initWidget(container);
    }

    public LabelItemValueField(String label) {
        this();
        setLabel(label);
    }

    public LabelResolver<T> getLabelResolver() {
        return labelResolver;
    }

    @Override
    public T getValue() {
        return labelItemValue == null ? null : labelItemValue.getValue();
    }

    public void setLabelResolver(LabelResolver<T> labelResolver) {
        this.labelResolver = labelResolver;
    }

    @Override
    protected void doSetValue(T value) {
        // A non-null remove callback makes the item's remove image visible, so any value that is
        // set, including null, can be removed by the user.
        labelItemValue = new LabelItemValue<T>(value, labelResolver);
        labelItemValue.setOnRemove(record -> {
            // The reference is cleared before the change event fires, so listeners of that event
            // already see getValue return null.
            labelItemValue = null;
            container.clear();
            fireChangeEvent();
        });
        container.setWidget(labelItemValue);
    }

    @Override
    protected void onValidationChanged() {
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // There is no input widget, so this field has no element that can take focus.
        return null;
    }

    @Override
    protected void updateViewWidget(Widget viewWidget, T value) {
        setViewWidgetText(viewWidget, labelResolver.resolveLabelFor(value));
    }
}
