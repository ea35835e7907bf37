/*
 * A field whose String value is one of two configured strings, shown as an image checkbox: checked
 * yields trueValue, unchecked yields falseValue. Defaults are "true" and "false"; each checkbox
 * change fires the field's own change event.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.utils.ClientFormatter;

/**
 * A field that encapsulates a checkable widget
 */
public class BooleanStringField extends Field<String> implements HasText {
	private CheckableImage<Boolean> checkable;
	private String trueValue, falseValue;

	public BooleanStringField() {
		this(Boolean.TRUE.toString(), Boolean.FALSE.toString());
	}

	public BooleanStringField(String label) {
		this();
		setLabel(label);
	}

	public BooleanStringField(String trueValue, String falseValue) {
		this.trueValue = trueValue;
		this.falseValue = falseValue;
		// The checkbox carries Boolean true as its item value; the field's value comes only from
		// the checked state.
		checkable = new ImageCheckBox<Boolean>(Boolean.valueOf(true));
		checkable.addChangeHandler(event -> fireChangeEvent());

		SimplePanel panel = new SimplePanel();
		panel.setWidget(checkable);
		initWidget(panel);
	}

	public BooleanStringField(String label, String trueValue, String falseValue) {
		this(trueValue, falseValue);
		setLabel(label);
	}

	public void addStyleDependentName(String styleSuffix, boolean applyToCheckable) {
		if (applyToCheckable) {
			checkable.addStyleDependentName(styleSuffix);
		} else {
			// Calls the inherited one-argument overload, styling the field itself rather than the
			// checkbox.
			addStyleDependentName(styleSuffix);
		}
	}

	@Override
	public String getText() {
		return checkable.getText();
	}

	@Override
	public String getValue() {
		return checkable.isChecked() ? trueValue : falseValue;
	}

	public boolean isChecked() {
		return checkable.isChecked();
	}

	public boolean isEnabled() {
		return checkable.isEnabled();
	}

	public void setEnabled(boolean enabled) {
		checkable.setEnabled(enabled);
	}

	@Override
	public void setText(String text) {
		checkable.setText(text);
	}

	@Override
	protected void doSetValue(String value) {
		// Only an exact match with trueValue checks the box; falseValue, any other string or null
		// unchecks it. With trueValue "Y", "Y" checks and "N" unchecks.
		checkable.setChecked(trueValue.equals(value));

	}

	@Override
	protected void onValidationChanged() {
		// No-op
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return checkable;
	}

	@Override
	protected String resolveSizeClass(FieldSize size) {
		return null;
	}

	@Override
	protected void updateViewWidget(Widget viewWidget, String value) {
		// Ignores the value argument and formats the checkbox's current state instead.
		setViewWidgetText(viewWidget, ClientFormatter.getInstance().format(Boolean.valueOf(checkable.isChecked())));
	}
}
