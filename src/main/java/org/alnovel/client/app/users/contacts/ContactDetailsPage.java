/*
 * Shows and creates a single contact through the contact RPC service, on top of the generic
 * DetailsPage. For a new contact it builds the creation parameters from the page's "userId" and
 * "contactId" parameters. Once data is loaded, initialize chooses which menu entry to highlight
 * from the contact's ownership and then builds a ContactForm over the loaded data.
 */
package org.alnovel.client.app.users.contacts;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.contacts.ContactDataParams;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.ContactRpcService;
import org.alnovel.utils.Submodule;

public class ContactDetailsPage extends DetailsPage<ContactDTO, ContactData, ContactDataParams> {

	private ContactRpcService contactService = ContactRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(UsersSubmodule.USERS, UsersSubmodule.CONTACTS);
	}

	@Override
	protected ContactDataParams getDataParamsForNew() {
		ContactDataParams params = new ContactDataParams();
		// Owner and contact are both given as locators built from the page's id parameters, so a
		// new-contact link can preset both users.
		params.setOwner(UsersHelper.getLocator(parameters.getLong("userId")));
		params.setContact(UsersHelper.getLocator(parameters.getLong("contactId")));
		return params;
	}

	@Override
	protected CRUDRpcService<ContactDTO, ContactData, ContactDataParams> getService() {
		return contactService;
	}

	@Override
	protected void initialize() {
		ContactDTO contact = data.getDto();
		// Owners viewing their own contact get the "my contacts" menu entry; anyone viewing
		// another user's contact gets the user profile menu entry instead.
		if (LoggedUser.getUser().equals(contact.getOwner())) {
			setMenuTokenFromAnchor(ContactsPageAnchor.MY.menuPageAnchor());
		} else {
			setMenuTokenFromAnchor(UsersPageAnchor.PROFILE.menuPageAnchor());
		}
		ContactForm form = new ContactForm(data);
		initForm(form);
	}

	@Override
	protected String resolveHeadingForDetails() {
		return message(UsersKeys.Contacts.HEADING_DETAILS);
	}

	@Override
	protected String resolveHeadingForNew() {
		return message(UsersKeys.Contacts.HEADING_NEW);
	}

}
