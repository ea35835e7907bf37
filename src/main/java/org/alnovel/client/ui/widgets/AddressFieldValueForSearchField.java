/*
 * Search criterion for one address field, edited as plain text in a TextField. The address field
 * is fixed at construction and also supplies the label. Each getValue call builds a new DTO that
 * pairs that field with the editor's text coerced to String.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.users.AddressFieldValueForSearchDTO;
import org.alnovel.model.users.users.BasicProfileFieldValueForSearchDTO;
import org.alnovel.utils.coercion.CoercionHelper;

/**
 * Represents the search criteria for an Address field
 */
public class AddressFieldValueForSearchField extends BaseValueForSearchField<AddressFieldValueForSearchDTO> {

	private final AddressQueryField addressField;

	public AddressFieldValueForSearchField(final AddressQueryField addressField) {
		// Fails at construction because the label and every produced value depend on the address
		// field.
		if (addressField == null) {
			throw new NullPointerException("Address field cannot be null");
		}
		this.addressField = addressField;
		setLabel(Translation.message(addressField.getMessageKey()));
		initEditor(new TextField());
		setSize(FieldSize.LARGE);
	}

	public void bind(final AddressFieldValueForSearchDTO fieldValue) {
		editor.bind(fieldValue, BasicProfileFieldValueForSearchDTO.STRING_VALUE);
	}

	public AddressQueryField getAddressField() {
		return addressField;
	}

	@Override
	public AddressFieldValueForSearchDTO getValue() {
		// A new DTO is built on each call rather than returning the bound one, so callers always
		// get the current text.
		final AddressFieldValueForSearchDTO value = new AddressFieldValueForSearchDTO();
		value.setAddressField(addressField);
		value.setStringValue(CoercionHelper.coerce(String.class, editor.getValue()));
		return value;
	}

	@Override
	protected void doSetValue(final AddressFieldValueForSearchDTO value) {
		// A null DTO clears the editor instead of failing.
		if (value == null) {
			editor.setValue(null);
		} else {
			editor.setValue(value.getStringValue());
		}
	}

}
