package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

/**
 * A text field designed to input passwords. In non-editable mode shows a string of asterisks
 */
public class PasswordField extends TextField {

    public PasswordField() {
        addStyleName("passwordField");
    }

    public PasswordField(final String label) {
        super(label);
        addStyleName("passwordField");
    }

    @Override
    protected TextBox initTextBox() {
        // A password box masks the characters as they are typed.
        return new PasswordTextBox();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final String value) {
        // View mode always shows four asterisks whatever the value, even when empty, so neither
        // the password nor its length is revealed.
        setViewWidgetText(viewWidget, "****");
    }

}
