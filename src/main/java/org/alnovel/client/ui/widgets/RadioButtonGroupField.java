/*
 * Single-choice group field: each option becomes an image radio button in one shared group, and
 * the checked set is read back as a single value. The read-only view shows the value's label and
 * greys it by style when that value's button is disabled.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.utils.CollectionHelper;

/**
 * Group of RadioButtons to select a single value from a collection of options
 */
public class RadioButtonGroupField<T> extends AbstractGroupField<T, T> {
    public RadioButtonGroupField() {
    }
    
    public RadioButtonGroupField(Collection<T> options) {
        setOptions(options);
    }

    public RadioButtonGroupField(String label) {
        setLabel(label);
    }

    public RadioButtonGroupField(String label, Collection<T> options) {
        setLabel(label);
        setOptions(options);
    }

    @Override
    public T getValue() {
        // The value is the first checked option, or null when nothing is checked.
        Set<T> set = getCheckedOptions();
        return set.isEmpty() ? null : set.iterator().next();
    }

    @Override
    protected void doSetValue(T value) {
        // Wraps the value in a one-element list so the base class's set-based checking call can
        // handle it.
        List<T> values = Collections.singletonList(value);
        setCheckedOptions(values);
    }
    
    @Override
    protected CheckableImageGroup<T> instantiateGroup() {
        return new CheckableImageGroup<T>();
    }

    @Override
    protected CheckableImage<T> instantiateWidget(T value) {
        // Each radio button joins the shared group and shows the text from the label resolver.
        return new ImageRadioButton<T>(getGroup(), value, getLabelResolver().resolveLabelFor(value));
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Focus goes to the first widget of the group.
        return (Focusable) CollectionHelper.first(widgets);
    }

    @Override
    protected void updateViewWidget(Widget viewWidget, T value) {
        setViewWidgetText(viewWidget, getLabelResolver().resolveLabelFor(value));
        CheckableImage<T> checkable = getCheckable(value);
        // A value with no matching button only gets its text, and its style is left unchanged.
        if (checkable != null) {
            if (checkable.isEnabled()) {
                viewWidget.removeStyleName("disabledValue");
            } else {
                viewWidget.addStyleName("disabledValue");
            }
        }
    }
}
