/*
 * Edits a decimal range with two AmountFields, min and max, laid out as min, a translated range
 * separator and max. Both inner fields share the same sign rule and decimal digit count and report
 * changes through this field's defaultChangeHandler. An empty range is represented as null rather
 * than as a range with two null bounds. The read-only text depends on which bounds are present.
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
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.utils.Formatter;

/**
 * Field for {@link DecimalRangeDTO}.
 * 
 */
public class DecimalRangeField extends Field<DecimalRangeDTO> {
    private AmountField min;
    private AmountField max;

    public DecimalRangeField() {
        this(AmountField.Signal.POSITIVE);
    }

    public DecimalRangeField(final AmountField.Signal allow) {
        delegateNestedChangeHandlers = true;
        min = new AmountField(allow);
        min.addChangeHandler(defaultChangeHandler());
        max = new AmountField(allow);
        max.addChangeHandler(defaultChangeHandler());

        final Panel panel = new HorizontalPanel();
        panel.add(min);
        panel.add(new Space());
        final Label label = new Label(Translation.message(GeneralKeys.Ui.RANGE_TO));
        label.setStyleName("spacedLabel");
        panel.add(label);
        panel.add(new Space());
        panel.add(max);

        initWidget(panel);
    }

    public DecimalRangeField(final String label) {
        this();
        setLabel(label);
    }

    public DecimalRangeField(final String label, final AmountField.Signal allow) {
        this(allow);
        setLabel(label);
    }

    @Override
    public DecimalRangeDTO getValue() {
        final BigDecimal min = this.min.getValue();
        final BigDecimal max = this.max.getValue();
        if (min == null && max == null) {
            return null;
        } else {
            final DecimalRangeDTO range = new DecimalRangeDTO();
            range.setMin(min);
            range.setMax(max);
            return range;
        }
    }

    public void setDecimalDigits(final int decimals) {
        min.setDecimalDigits(decimals);
        max.setDecimalDigits(decimals);
    }

    @Override
    protected void doSetValue(final DecimalRangeDTO value) {
        // A null range clears both inner fields.
        if (value == null) {
            min.setValue(null);
            max.setValue(null);
        } else {
            min.setValue(value.getMin());
            max.setValue(value.getMax());
        }
    }

    @Override
    protected void onValidationChanged() {
        // Both inner fields receive this field's validation errors unchanged.
        min.setValidationErrors(validationErrors);
        max.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Focus goes to max when min is filled and max is empty; in every other case, including
        // both empty, it goes to min.
        if (min.getValue() != null && max.getValue() == null) {
            return max.resolveFocusableElement();
        } else {
            return min.resolveFocusableElement();
        }
    }

    @Override
    protected String resolveSizeClass(final FieldSize value) {
        // This composite field applies no size class.
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final DecimalRangeDTO value) {
        // Stays empty when both bounds are missing. Example: min 1 and max 5 give the formatted
        // min, the RANGE_TO message and the formatted max, joined by spaces; only a min uses
        // RANGE_GREATER_THAN, and only a max uses RANGE_LESS_THAN.
        String text = "";
        final BigDecimal min = value == null ? null : value.getMin();
        final BigDecimal max = value == null ? null : value.getMax();
        final Formatter formatter = ClientFormatter.getInstance();
        if (min != null && max != null) {
            text = formatter.format(min) + " " + Translation.message(GeneralKeys.Ui.RANGE_TO) + " " + formatter.format(max);
        } else if (min != null) {
            text = Translation.message(GeneralKeys.Ui.RANGE_GREATER_THAN, formatter.format(min));
        } else if (max != null) {
            text = Translation.message(GeneralKeys.Ui.RANGE_LESS_THAN, formatter.format(max));
        }
        setViewWidgetText(viewWidget, text);
    }

}
