/*
 * Edits a latitude and longitude pair as a single text box holding two comma-separated decimals.
 * Change events of the inner TextField are delegated to this field, validation errors are
 * forwarded to the TextField, and the TextField is the element that receives focus.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;

import java.math.BigDecimal;

import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.StringHelper;

/**
 * A field to represent latitude and longitude
 */
public class LatLongField extends Field<LatLongDTO> implements HasTextField {

	private TextField textField;

	public LatLongField() {
		this.delegateNestedChangeHandlers = true;

		textField = new TextField();
		textField.addChangeHandler(defaultChangeHandler());
		initWidget(textField);
	}

	public LatLongField(String label) {
		this();
		setLabel(label);
	}

	@Override
	public TextField getTextField() {
		return textField;
	}

	@Override
	public LatLongDTO getValue() {
		// Parsing is lenient: any input that isn't exactly two numbers yields null rather than an
		// error. For example, " 40.5 , -3.7 " yields 40.5 and -3.7, while "40.5", "1,2,3" or "a,b"
		// yield null.
		String value = StringHelper.trimToNull(this.textField.getValue());
		if (value == null) {
			return null;
		}

		String[] split = value.split("\\,");

		if (split.length != 2) {
			return null;
		}

		try {
			BigDecimal lat = new BigDecimal(split[0].trim());
			BigDecimal lng = new BigDecimal(split[1].trim());

			if (lat == null || lng == null) {
				return null;
			}

			return ModelHelper.latLong(lat, lng);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	protected void doSetValue(LatLongDTO value) {
		if (value != null && value.getLatitude() != null && value.getLongitude() != null) {
			// Each coordinate is rounded to six decimals for display, so a value that is set and
			// then read back can differ from the original beyond that precision.
			textField.setValue(BigDecimalHelper.round(value.getLatitude(), 6) + "," + BigDecimalHelper.round(value.getLongitude(), 6));
		} else {
			textField.setValue(null);
		}
	}

	@Override
	protected void onValidationChanged() {
		textField.setValidationErrors(validationErrors);
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return textField;
	}

}
