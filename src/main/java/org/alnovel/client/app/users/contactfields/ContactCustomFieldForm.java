/*
 * Extends the shared custom-field form with a visibility section holding two checkboxes for
 * whether a contact field shows in the list and in search.
 */
package org.alnovel.client.app.users.contactfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.contacts.ContactCustomFieldDTO;
import org.alnovel.model.users.contacts.ContactCustomFieldData;

public class ContactCustomFieldForm extends BaseCustomFieldForm<ContactCustomFieldDTO, ContactCustomFieldData> {

	/**
	 * Instance initializers run after super(data) and before the rest of the constructor, so both
	 * fields are already bound to their DTO properties when they are added to the section.
	 */
	private BooleanField showInList = bind(ContactCustomFieldDTO.SHOW_IN_LIST, new BooleanField(message(UsersKeys.ContactFields.SHOW_IN_LIST)));
	private BooleanField showInSearch = bind(ContactCustomFieldDTO.SHOW_IN_SEARCH, new BooleanField(message(UsersKeys.ContactFields.SHOW_IN_SEARCH)));
	
	public ContactCustomFieldForm(ContactCustomFieldData data) {
		super(data);
		startSection(message(UsersKeys.ContactFields.VISIBILITY_DETAILS));
		add(showInList);
		add(showInSearch);
		endSection();

	}
}
