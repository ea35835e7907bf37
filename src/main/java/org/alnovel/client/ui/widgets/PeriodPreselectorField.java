/*
 * Combines a choice among preset period options with a date period field that is visible only
 * while the selected option is of type CUSTOM. The field's value is the selected option object
 * itself. For a custom option, getValue writes the entered period into it before returning it, and
 * doSetValue copies its period back into the date field. Every path that changes the selection
 * (the option change handler, selectFirst, setOptions and doSetValue) ends in updateCustomPeriod,
 * so the visibility of the date field stays in step.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;

import java.util.Collection;

import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.model.utils.PeriodPreselectorOptionType;

/**
 * Field to choose a period among preselected options. When the chosen option is a custom one, a
 * date period field is shown to enter the period.
 */
public class PeriodPreselectorField extends Field<PeriodPreselectorOptionData> {

    private SingleSelectionField<PeriodPreselectorOptionData> options;
    private DatePeriodField customPeriod;

    public PeriodPreselectorField() {
        delegateNestedChangeHandlers = true;
        options = new SingleSelectionField<PeriodPreselectorOptionData>(false);
        options.setOptionResolver(new ValueOptionResolver<>(new PropertyLabelResolver<PeriodPreselectorOptionData>(PeriodPreselectorOptionData.NAME)));
        // Visibility is updated before the change event, so listeners already find the date field
        // shown or hidden.
        options.addChangeHandler(event -> {
            updateCustomPeriod();
            fireChangeEvent();
        });

        customPeriod = new DatePeriodField();
        customPeriod.addChangeHandler(defaultChangeHandler());
        // Hidden until a custom option is selected.
        customPeriod.setVisible(false);

        final FlowPanel panel = new FlowPanel();
        panel.add(options);
        panel.add(customPeriod);
        initWidget(panel);
    }

    public PeriodPreselectorField(final String label) {
        this();
        setLabel(label);
    }

    @Override
    public PeriodPreselectorOptionData getValue() {
        final PeriodPreselectorOptionData option = options.getValue();
        // Other options are returned unchanged; a custom one is changed in place, so the instance
        // in the options list carries the last entered period.
        if (option != null && option.getType() == PeriodPreselectorOptionType.CUSTOM) {
            // The custom option carries the period entered by the user
            option.setPeriod(customPeriod.getValue());
        }
        return option;
    }

    /**
     * Selects the first option
     */
    public void selectFirst() {
        options.selectFirst();
        updateCustomPeriod();
    }

    /**
     * Sets the available options. When no option is selected yet, the default option is.
     */
    public void setOptions(final Collection<PeriodPreselectorOptionData> values) {
        options.setOptions(values);
        // A selection that remains after setOptions is kept; otherwise the first option flagged as
        // default, in iteration order, is selected, and with none flagged nothing is.
        if (options.getValue() == null && values != null) {
            for (final PeriodPreselectorOptionData option : values) {
                if (option.isDefaultOption()) {
                    options.setValue(option);
                    break;
                }
            }
        }
        updateCustomPeriod();
    }

    @Override
    protected void doSetValue(final PeriodPreselectorOptionData value) {
        options.setValue(value);
        if (value != null && value.getType() == PeriodPreselectorOptionType.CUSTOM) {
            // For a value that is not custom, the date field keeps its old period but stays
            // hidden.
            customPeriod.setValue(value.getPeriod());
        }
        updateCustomPeriod();
    }

    @Override
    protected void onValidationChanged() {
        options.setValidationErrors(validationErrors);
        // Both children get the same errors, so an error on the period also marks the option
        // selector.
        customPeriod.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Focus goes to the option selector, even while a custom period is shown.
        return options.resolveFocusableElement();
    }

    private void updateCustomPeriod() {
        final PeriodPreselectorOptionData option = options.getValue();
        customPeriod.setVisible(option != null && option.getType() == PeriodPreselectorOptionType.CUSTOM);
    }
}
