/*
 * Binds the shared custom-field results list to the contact field details anchor and passes on
 * whether the list is editable.
 */
package org.alnovel.client.app.users.contactfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldsResults;

public class ContactCustomFieldResults extends BaseCustomFieldsResults {

	public ContactCustomFieldResults(boolean editable) {
		super(ContactFieldsPageAnchor.DETAILS, editable);
	}
}
