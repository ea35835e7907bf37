/*
 * Wraps a TextField as a string Field and forces its content to upper case. A native listener on
 * the text box's change, keyup and paste events reads the current value and writes it back
 * upper-cased, while value, validation and focus calls are forwarded to the inner TextField.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Focusable;

/**
 * TextField that displays everything capitalized
 */
public class UpperTextField extends Field<String> implements HasTextField, HasInstantChangeHandlers {

	private TextField textField = new TextField();

	public UpperTextField() {
		// Routes the inner field's changes into this field's own change handling.
		textField.addChangeHandler(defaultChangeHandler());
		initWidget(textField);
		applyMask(this, textField.getTextBox().getElement());
	}

	public UpperTextField(final String label) {
		this();
		setLabel(label);
	}

	@Override
	public HandlerRegistration addInstantChangeHandler(final InstantChangeHandler handler) {
		return textField.addInstantChangeHandler(handler);
	}

	@Override
	public TextField getTextField() {
		return textField;
	}

	@Override
	public String getValue() {
		return textField.getValue();
	}

	@Override
	protected void doSetValue(final String value) {
		textField.setValue(value);
	}

	@Override
	protected void onValidationChanged() {
		textField.setValidationErrors(validationErrors);
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return textField.getTextBox();
	}

	/**
	 * Does nothing in browsers without addEventListener; otherwise each listed event calls back
	 * into Java, rewriting the whole value through doSetValue, and a null value is left untouched.
	 */
	private static native void applyMask(final UpperTextField field, final Element element)/*-{
		if (element.addEventListener) {
			var capsText = function(f) {
				var value = f.@org.alnovel.client.ui.widgets.UpperTextField::getValue()();
				if (value != null) {
					f.@org.alnovel.client.ui.widgets.UpperTextField::doSetValue(Ljava/lang/String;)(value.toUpperCase());
				}
			};

			element.addEventListener('change', function(e) {
				capsText(field);
			}, false);
			element.addEventListener('keyup', function(e) {
				capsText(field);
			}, false);
			element.addEventListener('paste', function(e) {
				capsText(field);
			}, false);

		}
	}-*/;
}
