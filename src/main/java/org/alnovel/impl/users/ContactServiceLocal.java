package org.alnovel.impl.users;

import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.contacts.ContactDataParams;
import org.alnovel.services.users.ContactService;

public interface ContactServiceLocal extends
		ContactService,
		CRUDServiceLocal<Contact, ContactDTO, ContactData, ContactDataParams> {

	static final String ATTR_OWNER = "owner";
	
	/**
	 * Returns false when either user is null, when they are the same user, or when they are in
	 * different networks. Also false for an inactive owner, a contact neither active nor blocked,
	 * a missing permission, or an existing contact.
	 */
	public boolean canAddToContacts(User owner, User contact);

	/**
	 * Returns the contact, or null if users are not in contact
	 */
	Contact getByOwnerAndContact(User owner, User contact);

	/**
	 * Returns whether the given contact is a contact of owner
	 */
	boolean isContact(User owner, User contact);

	/**
	 * Removes all contacts from the given user (both owners and contacts)
	 */
	void removeAll(User user);

}
