/*
 * Stores a ratio but edits it as a percentage: doSetValue moves the decimal point two places right
 * and getValue two places left, so 0.25 is edited as 25 and read back as 0.25. Read-only text
 * comes from the formatter's percentage format, and a "%" label follows the amount input.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;

import org.alnovel.client.utils.ClientFormatter;

/**
 * An {@link AmountField} for a percentage. The value is the ratio, shown multiplied by 100 and
 * followed by a % sign: 0.25 is shown as 25%.
 */
public class PercentageField extends AmountField {

    public PercentageField(final Signal signal) {
        super(signal);
        addPercentSign();
    }

    public PercentageField(final String label) {
        super(label);
        addPercentSign();
    }

    @Override
    public BigDecimal getValue() {
        final BigDecimal percent = super.getValue();
        // movePointLeft keeps the digits exact: a typed 12.5 is returned as 0.125, with no
        // rounding.
        return percent == null ? null : percent.movePointLeft(2);
    }

    @Override
    protected void doSetValue(final BigDecimal value) {
        // Null stays null; 0.07 is handed to the amount field as 7.
        super.doSetValue(value == null ? null : value.movePointRight(2));
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final BigDecimal value) {
        setViewWidgetText(viewWidget, value == null ? null : ClientFormatter.getInstance().formatPercentage(value));
    }

    private void addPercentSign() {
        final Label percent = new Label("%");
        // The cast relies on the amount field's widget being a HorizontalPanel; both constructors
        // call this after super, once that panel exists.
        percent.setStyleName("fieldSeparator");
        ((HorizontalPanel) getWidget()).add(percent);
    }
}
