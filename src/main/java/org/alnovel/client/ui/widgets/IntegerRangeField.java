package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.IntegerRangeDTO;

/**
 * A range of integers field.
 */
public class IntegerRangeField extends Field<IntegerRangeDTO> {

    private IntegerField min;
    private IntegerField max;

    public IntegerRangeField() {
	// Changes typed into either nested field are reported as changes of this range field.
	delegateNestedChangeHandlers = true;

	min = new IntegerField();
	min.addChangeHandler(defaultChangeHandler());
	max = new IntegerField();
	max.addChangeHandler(defaultChangeHandler());

	Panel panel = new HorizontalPanel();
	panel.add(min);
	panel.add(new Space());
	Label label = new Label(Translation.message(GeneralKeys.Ui.RANGE_TO));
	label.setStyleName("spacedLabel");
	panel.add(label);
	panel.add(new Space());
	panel.add(max);

	initWidget(panel);
    }

    public IntegerRangeField(String label) {
	this();
	setLabel(label);
    }

    /**
     * Returns the size of the min field
     */
    @Override
    public FieldSize getSize() {
	return min.getSize();
    }

    /**
     * Returns the current value
     * 
     * In case neither of min and max is filled, returns <code>null</code>
     */
    @Override
    public IntegerRangeDTO getValue() {
	Integer minValue = min.getValue();
	Integer maxValue = max.getValue();
	// A range with only one bound filled is still returned; null only when both inputs are empty.
	if (minValue == null && maxValue == null) {
	    return null;
	}
	IntegerRangeDTO range = new IntegerRangeDTO();
	range.setMin(minValue);
	range.setMax(maxValue);
	return range;
    }

    /**
     * Sets if negative numbers are allowed
     */
    public void setAllowNegative(boolean allowNegative) {
	min.setAllowNegative(allowNegative);
	max.setAllowNegative(allowNegative);
    }

    public void setMaxValue(Integer maxValue) {
	// Both bounds share the same upper limit.
	min.setMaxValue(maxValue);
	max.setMaxValue(maxValue);
    }

    /**
     * Sets the size of the minimum and maximum fields. Notice they are assumed to have the same size
     */
    @Override
    public void setSize(FieldSize size) {
	min.setSize(size);
	max.setSize(size);
    }

    @Override
    protected void doSetValue(IntegerRangeDTO range) {
	// A null range clears both inputs.
	if (range == null) {
	    min.setValue(null);
	    max.setValue(null);
	} else {
	    min.setValue(range.getMin());
	    max.setValue(range.getMax());
	}
    }

    @Override
    protected void onValidationChanged() {
	// Both inputs get the same validation errors, so an error on the range marks both of them.
	min.setValidationErrors(validationErrors);
	max.setValidationErrors(validationErrors);
    }

    /**
     * Returns the maximum field when only the minimum field has a value. Otherwise, returns the minimum field
     */
    @Override
    protected Focusable resolveFocusableElement() {
	// Once min is filled and max is still empty, focus goes to max so the user continues with the
	// missing bound.
	if (min.getValue() != null && max.getValue() == null) {
	    return max.resolveFocusableElement();
	} else {
	    return min.resolveFocusableElement();
	}
    }

    @Override
    protected String resolveSizeClass(FieldSize size) {
	// The composite itself gets no size class; sizing is applied to the nested inputs through
	// setSize.
	return null;
    }

    @Override
    protected void updateViewWidget(Widget viewWidget, IntegerRangeDTO value) {
	String text = null;
	if (value != null) {
	    // These locals shadow the min and max fields and hold the DTO bounds. Example: min 1 and
	    // max 5 give "1 <to> 5", only min 3 uses the greater-than message, and both null leaves
	    // the text null.
	    Integer min = value.getMin(), max = value.getMax();
	    if (min != null && max != null) {
		text = min + " " + Translation.message(GeneralKeys.Ui.RANGE_TO) + " " + max;
	    } else if (min != null) {
		text = Translation.message(GeneralKeys.Ui.RANGE_GREATER_THAN, min);
	    } else if (max != null) {
		text = Translation.message(GeneralKeys.Ui.RANGE_LESS_THAN, max);
	    }
	}
	setViewWidgetText(viewWidget, text);
    }
}
