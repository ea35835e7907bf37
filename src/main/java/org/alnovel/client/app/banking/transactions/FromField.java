/*
 * Composite form field that places a principal-type selector before a ReceiveFromUserField and
 * exposes the inner field's value as its own. Its label follows the inner field's label, and a
 * change in either child fires this field's change handlers. Choosing a principal type moves focus
 * to the user field, and the selector is hidden while a user is selected. Setting the value,
 * validation errors and focus are all delegated to the inner field.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;

import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;

/**
 * Field that combines the selection of the principal type with the "from" field
 */
public class FromField extends Field<ReceivePaymentFromUserData> {
    private ReceiveFromUserField from;

    public FromField(SingleSelectionField<PrincipalTypeInputVO> principalType, ReceiveFromUserField from) {
        this.from = from;
        setLabel(from.getLabel());
        // The label is copied once at construction and then kept in step with every later change
        // of the inner field's label.
        from.getLabelWidget().addValueChangeHandler(event -> setLabel(event.getValue()));
        delegateNestedChangeHandlers = true;
        from.addChangeHandler(defaultChangeHandler());
        principalType.addChangeHandler(defaultChangeHandler());
        // After a principal type is chosen, focus moves straight to the user field so the user can
        // type the principal value next.
        principalType.addChangeHandler(event -> from.setFocus(true));
        from.addChangeHandler(event -> {
            // When the selection is cleared back to null the selector shows again; when a user is
            // chosen it is hidden.
            ReceivePaymentFromUserData value = from.getValue();
            // Hide and show the principal type depending if a user is selected
            principalType.setVisible(value == null);
        });
        FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("fromFieldContainer");
        panel.add(principalType);
        panel.add(new Space());
        panel.add(from);
        initWidget(panel);
    }

    @Override
    public ReceivePaymentFromUserData getValue() {
        return from.getValue();
    }

    @Override
    protected void doSetValue(ReceivePaymentFromUserData value) {
        from.setValue(value);
    }

    @Override
    protected void onValidationChanged() {
        // Errors are displayed on the inner user field, never on the principal-type selector.
        from.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return from;
    }
}
