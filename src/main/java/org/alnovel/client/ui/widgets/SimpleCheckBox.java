/*
 * An image check box whose Boolean value is just its checked state, built by passing true to
 * ImageCheckBox.
 */
package org.alnovel.client.ui.widgets;

public class SimpleCheckBox extends ImageCheckBox<Boolean> {

    public SimpleCheckBox() {
        super(true);
    }

    public SimpleCheckBox(String label) {
        super(true, label);
    }

    @Override
    public Boolean getValue() {
        return isChecked();
    }
}
