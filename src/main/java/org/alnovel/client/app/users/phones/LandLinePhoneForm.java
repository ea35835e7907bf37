/*
 * Landline phone editor that keeps only the shared phone fields and sets the displayed type to
 * landline after the base form has created them.
 */
package org.alnovel.client.app.users.phones;

import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.PhoneNature;

public class LandLinePhoneForm extends PhoneForm {

	public LandLinePhoneForm(LandLinePhoneData data) {
		super(data);
	}

	/**
	 * no extra elements to be added
	 */
	@Override
	protected void addFormElements() {
	}

	@Override
	protected void initializeForm() {
		super.initializeForm();
		phoneType.setValue(PhoneNature.LANDLINE);
	}
	
}
