/*
 * Shows one image check box per permission operation, each labelled by translating the operation's
 * message key. When a master operation is given and found among the options, unchecking it clears
 * and disables every other box, and checking it enables them again. A change event fires only when
 * at least one box was actually cleared. The same sync runs after a value is set from code, so
 * loaded values follow the master rule too.
 */
package org.alnovel.client.app.users.products;

import java.util.Arrays;
import java.util.Collection;

import org.alnovel.client.ui.widgets.CheckBoxGroupField;
import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.ImageCheckBox;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.PermissionOperation;
import org.alnovel.utils.MessageKey;

/**
 * A field to display permission operations, where an optional master operation enables or disables the others.
 */
public class OperationsField<T extends Enum<T> & PermissionOperation> extends CheckBoxGroupField<T> {
    /**
     * Stays null when no master was passed or the master is not among the options; updateFields
     * reads it without a null check, so callers must only use it when a master exists.
     */
    private ImageCheckBox<T> masterCheckBox;

    @SafeVarargs
    public static <T extends Enum<T> & PermissionOperation> OperationsField<T> create(final MessageKey label, final T... values) {
        return new OperationsField<>(label, null, values);
    }

    @SafeVarargs
    public static <T extends Enum<T> & PermissionOperation> OperationsField<T> create(final MessageKey label, final T master, final T... values) {
        return new OperationsField<>(label, master, values);
    }

    public OperationsField(final MessageKey label, final T master, final T[] values) {
        setLabel(label);
        setLabelResolver(v -> Translation.message(v.getMessageKey()));
        setOptions(Arrays.asList(values));
        // Iterating the field walks the check boxes built by setOptions, so the options must be
        // set before this lookup.
        for (final CheckableImage<T> checkable : this) {
            // Enum constants are singletons, so identity comparison is enough here.
            if (checkable.getValue() == master) {
                masterCheckBox = (ImageCheckBox<T>) checkable;
                break;
            }
        }
        if (masterCheckBox != null) {
            masterCheckBox.addChangeHandler(event -> updateFields());
        }
    }

    public void updateFields() {
        boolean changed = false;
        final boolean checked = masterCheckBox.isChecked();
        for (final CheckableImage<T> checkableImage : this) {
            if (checkableImage == masterCheckBox) {
                continue;
            }

            // Example: master unchecked while boxes A and B are checked, so both are cleared and
            // disabled and exactly one change event fires after the loop.
            if (!checked && checkableImage.isChecked()) {
                checkableImage.setChecked(false);
                changed = true;
            }
            checkableImage.setEnabled(checked);
        }
        if (changed) {
            fireChangeEvent();
        }
    }

    @Override
    protected void doSetValue(final Collection<T> value) {
        // The superclass applies the value first, so updateFields reads the master's new checked
        // state.
        super.doSetValue(value);
        if (masterCheckBox != null) {
            updateFields();
        }
    }
}
