/*
 * Edits a positive decimal rate as an amount box followed by a translated units label, which can
 * carry an extra remark. A throwaway FormattableTimeBasedRate with no value supplies the decimal
 * scale and the units message key. Value, validation errors and focus all go to the inner
 * AmountField. The read-only view text is formatted through ClientFormatter from the same rate
 * type.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.rates.FormattableTimeBasedRate;
import org.alnovel.utils.MessageKey;

public class TimeBasedRateField extends Field<BigDecimal> {
    private AmountField decimalField;
    private Label unitsLabel;
    /**
     * Kept only when one is given, so the read-only text can repeat the remark; null means no
     * remark.
     */
    private MessageKey extraRemarkAfterUnitsKey;

    public TimeBasedRateField() {
        this(null);
    }

    public TimeBasedRateField(final String label) {
        this(label, null);
    }

    public TimeBasedRateField(final String label, final MessageKey extraRemarkAfterUnitsKey) {
        // Built with a null value only to read its scale and days key.
        FormattableTimeBasedRate dummy = new FormattableTimeBasedRate(null);

        // Inherited flag, set before the inner field is wired to the default change handler.
        delegateNestedChangeHandlers = true;

        // The scale from the dummy rate is used both here and in setDecimalDigits, so the input
        // matches the rate's decimal precision.
        decimalField = new AmountField(AmountField.Signal.POSITIVE, 3, dummy.getScale());
        // Edits in the inner amount box are routed to this field's own default change handler.
        decimalField.addChangeHandler(defaultChangeHandler());
        decimalField.setDecimalDigits(dummy.getScale());
        decimalField.setSize(FieldSize.TINY);

        final Panel panel = new HorizontalPanel();
        panel.add(decimalField);

        StringBuilder messageSb = new StringBuilder(Translation.message(dummy.getDaysKey()));
        if (extraRemarkAfterUnitsKey != null) {
            this.extraRemarkAfterUnitsKey = extraRemarkAfterUnitsKey;
            // Two spaces separate the units text from the remark in the edit label; for example,
            // units "U" and remark "R" give "U  R".
            messageSb.append("  ").append(Translation.message(extraRemarkAfterUnitsKey));
        }
        unitsLabel = new Label(messageSb.toString());
        unitsLabel.setStyleName("spacedLabel");
        panel.add(new Space());
        panel.add(unitsLabel);

        initWidget(panel);
        setLabel(label);
    }

    @Override
    public BigDecimal getValue() {
        return decimalField.getValue();
    }

    @Override
    protected void doSetValue(BigDecimal value) {
        decimalField.setValue(value);
    }

    @Override
    protected void onValidationChanged() {
        decimalField.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return decimalField;
    }

    @Override
    protected void updateViewWidget(Widget viewWidget, BigDecimal value) {
        // A null value leaves the view text empty.
        String text = "";
        if (value != null) {
            FormattableTimeBasedRate formattableRate = new FormattableTimeBasedRate(value);
            StringBuilder temp = new StringBuilder(ClientFormatter.getInstance().format(formattableRate));
            if (extraRemarkAfterUnitsKey != null) {
                // Here the remark follows the formatted rate directly, without the two-space gap
                // used in the edit label.
                temp.append(Translation.message(extraRemarkAfterUnitsKey));
            }
            text = temp.toString();
        }
        ((Label) viewWidget).setText(text);
    }
}
