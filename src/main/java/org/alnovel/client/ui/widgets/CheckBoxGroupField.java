/*
 * A group field whose value is the collection of checked options; each option is drawn as an
 * ImageCheckBox labelled through the field's label resolver, and setting a value checks exactly
 * the given options.
 */
package org.alnovel.client.ui.widgets;

import java.util.Collection;

public class CheckBoxGroupField<T> extends AbstractGroupField<T, Collection<T>> {

    public CheckBoxGroupField() {
    }

    public CheckBoxGroupField(Collection<T> options) {
        setOptions(options);
    }

    public CheckBoxGroupField(String label) {
        setLabel(label);
    }

    public CheckBoxGroupField(String label, Collection<T> options) {
        setLabel(label);
        setOptions(options);
    }

    @Override
    public Collection<T> getValue() {
        return getCheckedOptions();
    }

    @Override
    protected void doSetValue(Collection<T> value) {
        setCheckedOptions(value);
    }

    @Override
    protected CheckableImageGroup<T> instantiateGroup() {
        return null;
    }

    @Override
    protected CheckableImage<T> instantiateWidget(T value) {
        return new ImageCheckBox<T>(value, getLabelResolver().resolveLabelFor(value));
    }

}
