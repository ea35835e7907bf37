/*
 * Collects a set of email addresses typed into a text field. On each change the input is split on
 * spaces, and every token that matches a simple address pattern is added as an item shown as a
 * label.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.user.client.ui.Label;

import org.alnovel.utils.StringHelper;

public class MultipleEmailSelectionField extends SetMultiSelectionWrapperField<String> {

    /**
     * Requires non-space, non-@ characters on both sides of a single @; matches tests the whole
     * token, so "a@b" passes while "a@b@c" and "ab" do not.
     */
    private static final String EMAIL_REGEXP = "[^\\s@]+@[^\\s@]+";
    private TextField emailField;

    private static TextField initializeField() {
        return new TextField();
    }

    public MultipleEmailSelectionField() {
        this(ItemsPosition.TOP);
    }

    public MultipleEmailSelectionField(final ItemsPosition position) {
        super(initializeField(), 0, position);
        addButton.setVisible(false);
        emailField = (TextField) wrapped;
        emailField.addChangeHandler(event -> addEmail(event));
        setWidgetResolver(value -> new Label(value.toString()));
    }

    public MultipleEmailSelectionField(final String label) {
        this();
        emailField.setLabel(label);
    }

    @Override
    public void setRequired(final boolean required) {
        // Only the inner text field becomes required.
        emailField.setRequired(required);
    }

    private void addEmail(ChangeEvent event) {
        // Trimming first means leading or trailing spaces yield no empty tokens; empty tokens from
        // repeated spaces become null and are skipped.
        emailField.setValue(emailField.getValue().trim());
        String value = emailField.getValue();
        if (StringHelper.isNotBlank(value)) {
            String[] emails = value.split(" ");
            for (String email : emails) {
                email = StringHelper.trimToNull(email);
                if (StringHelper.isNotBlank(email) && email.matches(EMAIL_REGEXP)) {
                    // Each valid address is written back into the field before add runs with the
                    // same event, so the field holds one address per add call.
                    emailField.setValue(email);
                    add(event);
                }
            }
        }

    }
}
