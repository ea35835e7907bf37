/*
 * Radio group offering every ViewManageOperation value, in enum order, as one option.
 */
package org.alnovel.client.app.users.products;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.users.products.ViewManageOperation;

public class ViewManageField extends RadioButtonGroupField<ViewManageOperation> {

    public ViewManageField(String label) {
        super();
        setOptions(Arrays.asList(ViewManageOperation.values()));
        setLabel(label);
    }

    /**
     * Enables or disables each radio one by one, by iterating over the group's CheckableImage
     * radios.
     */
    public void setEnabled(boolean enabled) {
        for (CheckableImage<ViewManageOperation> radio : this) {
            radio.setEnabled(enabled);
        }
    }
}
