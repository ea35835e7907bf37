/*
 * Field for "#RRGGBB" colour codes that wraps a TextField. Value, size, validation errors and
 * focus are all passed to the inner text field. A native input listener keeps the text to a "#"
 * followed by at most six hex digits.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Focusable;

import org.alnovel.utils.ColorHelper;

/**
 * Field for hexadecimal RGB color codes
 * 
 */
public class HexColorField extends Field<String> implements HasInstantChangeHandlers, HasTextField {

	private TextField textField;

	public HexColorField() {
		textField = new TextField() {
			@Override
			protected String resolveSizeClass(FieldSize size) {
				// Fixed CSS class whatever size is requested.
				return "hexColorCodeField";
			}
		};
		textField.addChangeHandler(defaultChangeHandler());
		initWidget(textField);
		// The mask is attached to the inner text box element after initWidget.
		applyMask(this, textField.getTextBox().getElement());
	}

	public HexColorField(String label) {
		this();
		setLabel(label);
	}

	@Override
	public HandlerRegistration addInstantChangeHandler(InstantChangeHandler handler) {
		return textField.addInstantChangeHandler(handler);
	}

	public int[] getRGB() {
		// Parses the current text through ColorHelper into RGB components.
		return ColorHelper.parse(getValue());
	}

	@Override
	public FieldSize getSize() {
		return textField.getSize();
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
	public void setSize(FieldSize size) {
		textField.setSize(size);
	}

	@Override
	protected void doSetValue(String value) {
		textField.setValue(value);
	}
	
	@Override
	protected void onValidationChanged() {
		// Passes validationErrors to the text field, which shows them.
		textField.setValidationErrors(validationErrors);
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return textField.getTextBox();
	}

	/**
	 * maxLength 7 fits "#" plus six digits. Example: "12zz34ab56" strips to "1234ab56", is cut to
	 * "1234ab", and becomes "#1234ab". Text with no hex digits becomes "". The element is written
	 * only when the text differs.
	 */
	private native static void applyMask(HexColorField field, Element element) /*-{
		element.maxLength = 7;
		element.addEventListener("input", $entry(function() {
			var digits = element.value.replace(/[^0-9a-fA-F]/g, "").substring(0, 6);
			var value = digits == "" ? "" : "#" + digits;
			if (element.value != value) {
				element.value = value;
			}
		}));
	}-*/;
}
