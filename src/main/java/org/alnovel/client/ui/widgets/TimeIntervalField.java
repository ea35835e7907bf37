/*
 * Edits a time interval as an integer amount next to a unit selector limited to a range of
 * TimeField constants. Change handlers on both inner fields raise this field's change event. The
 * amount handler also picks a unit as soon as an amount is typed. getValue builds a DTO only when
 * both parts are set. Value, validation errors and focus are forwarded to the inner fields.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Allows to input a time interval
 */
public class TimeIntervalField extends Field<TimeIntervalDTO> {
    /**
     * Created at declaration so it already exists when the constructor registers its change
     * handler.
     */
    private IntegerField amount = new IntegerField();
    /**
     * Assigned in the constructor after the amount handler is registered; that handler only reads
     * it when an event fires.
     */
    private SingleSelectionField<TimeField> field;

    public TimeIntervalField() {
        // The default range is DAYS through MONTHS, inclusive.
        this(TimeField.DAYS, TimeField.MONTHS);
    }

    public TimeIntervalField(final String label) {
        this();
        setLabel(label);
    }

    public TimeIntervalField(final String label, final TimeField initialField, final TimeField finalField) {
        this(initialField, finalField);
        setLabel(label);
    }

    public TimeIntervalField(final TimeField initialField, final TimeField finalField) {
        amount.addChangeHandler(event -> {
            // When a value is placed in the amount, ensure a unit is selected
            if (amount.getValue() != null && field.getValue() == null) {
                // Picks a unit so that typing only an amount still gives a complete value from
                // getValue.
                field.selectFirst();
            }
            // Fires on every amount change, including clearing the amount.
            fireChangeEvent();
        });

        final List<TimeField> fields = new ArrayList<TimeField>();
        for (final TimeField field : TimeField.values()) {
            // Consider only the fields between initial and final
            if (field.ordinal() >= initialField.ordinal() && field.ordinal() <= finalField.ordinal()) {
                fields.add(field);
            }
        }

        field = new SingleSelectionField<TimeField>();
        field.setOptions(fields);
        field.addChangeHandler(event -> {
            // When a field changes and the amount has a value, fire the change event
            if (amount.getValue() != null) {
                // A unit change with no amount fires nothing, since getValue would still be null.
                fireChangeEvent();
            }
        });
        final Panel panel = new HorizontalPanel();
        panel.add(amount);
        panel.add(new Space());
        panel.add(field);

        initWidget(panel);
    }

    public IntegerField getAmount() {
        return amount;
    }

    public SingleSelectionField<TimeField> getField() {
        return field;
    }

    @Override
    public TimeIntervalDTO getValue() {
        final Integer amountValue = amount.getValue();
        // A missing amount or a missing unit makes the whole value null.
        if (amountValue == null) {
            return null;
        }
        final TimeField fieldValue = field.getValue();
        if (fieldValue == null) {
            return null;
        }
        return ModelHelper.timeInterval(amountValue, fieldValue);
    }

    @Override
    protected void doSetValue(final TimeIntervalDTO interval) {
        // A null or incomplete interval clears the amount but still resets the unit selector to
        // its first option.
        if (interval == null || interval.getAmount() == null || interval.getField() == null) {
            amount.setValue(null);
            field.selectFirst();
        } else {
            amount.setValue(interval.getAmount());
            field.setValue(interval.getField());
        }
    }

    @Override
    protected void onValidationChanged() {
        amount.setValidationErrors(validationErrors);
        field.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Focus goes to the amount box's own focusable element, not to the unit selector.
        return amount.resolveFocusableElement();
    }

    @Override
    protected String resolveSizeClass(final FieldSize size) {
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final TimeIntervalDTO value) {
        final String text = ClientFormatter.getInstance().format(value);
        setViewWidgetText(viewWidget, text);
    }

}
