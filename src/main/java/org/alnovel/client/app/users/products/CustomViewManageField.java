/*
 * Radio button group offering every ViewManageOperation under a translated label; setEnabled
 * toggles each radio image by iterating over the group itself.
 */
package org.alnovel.client.app.users.products;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.utils.MessageKey;

/**
 * Radio button group for selecting a view / manage operation
 */
public class CustomViewManageField extends RadioButtonGroupField<ViewManageOperation> {

    public CustomViewManageField(final MessageKey label) {
        setOptions(Arrays.asList(ViewManageOperation.values()));
        setLabel(message(label));
    }

    public void setEnabled(final boolean enabled) {
        for (CheckableImage<ViewManageOperation> radio : this) {
            radio.setEnabled(enabled);
        }
    }
}
