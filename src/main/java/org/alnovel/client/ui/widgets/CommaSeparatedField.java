/*
 * Edits a set of strings as one line of comma-separated text inside a nested text field. Reading
 * splits the trimmed text on commas, trims each piece and drops empty ones. Writing trims the
 * entries, sorts them and joins them with a comma and space, so the text shown is always
 * normalized. Changes, validation errors and focus are routed through the inner text field.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class CommaSeparatedField extends Field<Set<String>> implements HasTextField {

    private TextField textField;

    public CommaSeparatedField() {
        delegateNestedChangeHandlers = true;
        textField = new TextField();
        textField.addChangeHandler(defaultChangeHandler());
        initWidget(textField);
    }

    public CommaSeparatedField(String label) {
        this();
        setLabel(label);
    }

    @Override
    public TextField getTextField() {
        return textField;
    }

    @Override
    public Set<String> getValue() {
        // Blank or all-whitespace text gives null rather than an empty set.
        String textValue = StringHelper.trimToNull(textField.getValue());
        if (textValue == null) {
            return null;
        }
        // A HashSet collapses duplicates, and a piece that trims to nothing is dropped. For
        // example, " b, a,, b " yields {"a", "b"}.
        Set<String> value = new HashSet<String>();
        List<String> parts = StringHelper.split(textValue, ",");
        for (String part : parts) {
            part = StringHelper.trimToNull(part);
            if (part != null) {
                value.add(part);
            }
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void doSetValue(Set<String> value) {
        // The TreeSet sorts entries and removes duplicates after trimming, so {"b", " a", "a"} is
        // shown as "a, b". A null value is treated like an empty set.
        SortedSet<String> set = new TreeSet<String>();
        if (value != null) {
            for (String part : value) {
                part = StringHelper.trimToNull(part);
                if (part != null) {
                    set.add(part);
                }
            }
        }
        textField.setValue(CollectionHelper.join(set, ", "));
    }

    @Override
    protected void onValidationChanged() {
        textField.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return textField;
    }
}
