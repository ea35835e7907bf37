/*
 * Text input whose typed value is constrained by a mask pattern through page-level JavaScript
 * functions ($compile and $). The inner TextField does the real work: value, size, validation
 * display and focus are all delegated to it. The mask is also shown as its placeholder and is
 * bound to its text box once, during construction. setFieldsAsOptional strips the required marking
 * from that text box.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Focusable;

import org.alnovel.utils.StringHelper;

public class MaskedField extends Field<String> implements HasInstantChangeHandlers, HasTextField {
	private final String mask;
	private TextField textField;
	private JavaScriptObject maskObject;

	public MaskedField(String mask) {
		this(null, mask, false);
	}

	public MaskedField(String mask, boolean setFieldsAsOptional) {
		this(null, mask, setFieldsAsOptional);
	}

	public MaskedField(String label, String mask) {
		this(label, mask, false);
	}

	public MaskedField(String label, String mask, boolean setFieldsAsOptional) {
		this.mask = mask;
		textField = new TextField();
		if (StringHelper.isNotBlank(mask)) {
			textField.setPlaceholder(mask);
		}
		textField.addChangeHandler(defaultChangeHandler());
		initWidget(textField);
		// Only the parameter is replaced, so getMask still returns null when the field was built
		// without a mask, while the script receives an empty string.
		if (mask == null) {
			mask = "";
		}
		maskObject = applyMask(this, mask, textField.getTextBox().getElement());

		if (label != null) {
			setLabel(label);
		}

		if (setFieldsAsOptional) {
			setFieldsAsOptional();
		}
	}

	@Override
	public HandlerRegistration addInstantChangeHandler(InstantChangeHandler handler) {
		return textField.addInstantChangeHandler(handler);
	}

	public String getMask() {
		return mask;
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
		// The inherited validation errors are pushed to the inner field, which displays them.
		textField.setValidationErrors(validationErrors);
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return textField.getTextBox();
	}

	/**
	 * Builds a detached div carrying the mask attributes and compiles it against this field. The
	 * mask and jquery-mask pass runs only for a non-empty mask, while the ui-mask pass, bound to
	 * "value" through ng-model, always runs. The current value is then copied into the text box,
	 * and the div is returned and kept in maskObject.
	 */
	private static native JavaScriptObject applyMask(MaskedField maskedField, String mask, Element element) /*-{
		var maskObject = $doc.createElement("div");
		maskObject.setAttribute("mask", mask);
		maskObject.setAttribute("jquery-mask", mask);
		if (mask != "") {
			$wnd.$compile(maskObject)(maskedField);
		}
		maskObject.setAttribute("ui-mask", mask);
		maskObject.setAttribute("ui-mask-placeholder", "");
		maskObject.setAttribute("ng-model", "value");
		$wnd.$compile(maskObject)(maskedField);
		$wnd.$(element).val(maskedField.@org.alnovel.client.ui.widgets.MaskedField::getValue()());
		return maskObject;
	}-*/;

	/**
	 * Removes the required attribute and the ng validity classes from the text box.
	 */
	public native void setFieldsAsOptional() /*-{
		var element = $wnd.$(this.@org.alnovel.client.ui.widgets.MaskedField::textField.@org.alnovel.client.ui.widgets.TextField::getTextBox()().@com.google.gwt.user.client.ui.UIObject::getElement()());
		element.removeAttr('required');
		element.removeClass('ng-invalid');
		element.removeClass('ng-valid');
		element.removeClass('ng-valid-pattern');
		element.removeClass('ng-valid-required');
	}-*/;
}
