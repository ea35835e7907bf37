package org.alnovel.client.utils;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.users.contacts.ContactsPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.users.ContactCustomFieldRpcService;
import org.alnovel.rpc.users.ContactRpcService;

public class UsersHelper {
	/**
	 * If hasEditableFields is true, then navigate to the contacts page. Otherwise, save directly and call onAddedDirectly
	 */
	public static void addContact(final boolean hasEditableFields, final Long ownerId, final Long contactId, final Runnable onAddedDirectly) {
		// With editable fields, nothing is saved here; the user completes the contact on the
		// details page.
		if (hasEditableFields) {
			// Navigate to contacts, to use the already editing contacts page
			Parameters params = new Parameters();
			params.setLong("userId", ownerId);
			params.setLong("contactId", contactId);
			Navigation.push(ContactsPageAnchor.DETAILS, params);
		} else {
			ContactDTO contact = new ContactDTO();
			contact.setOwner(getLocator(ownerId));
			contact.setContact(getLocator(contactId));
			ContactRpcService.get().save(contact, new RpcResultNonNullCallback<Long>() {
				@Override
				public void onSuccess(final Long id) {
					// onAddedDirectly runs only on the direct-save path, so it may be null only
					// when editable fields exist.
					onAddedDirectly.run();
				}
			});
		}
	}

	/**
	 * Initially checks whether there are editable contact custom fields. If there are then navigates directly to the contact page, using a java based
	 * navigation (so, can't open in a new tab). Otherwise just adds a contact with the owner's and the contact id and calls onAddedDirectly.
	 */
	public static void addContact(final Long ownerId, final Long contactId, final Runnable onAddedDirectly) {
		// The decision is asynchronous and is based on the owner's contact custom fields.
		ContactCustomFieldRpcService.get().hasEditableFields(getLocator(ownerId), new RpcResultNonNullCallback<Boolean>() {
			@Override
			public void onSuccess(final Boolean hasEditableFields) {
				addContact(hasEditableFields, ownerId, contactId, onAddedDirectly);
			}
		});
	}

	public static UserLocatorVO getLocator(final Long userId) {
		// A null id gives a null locator rather than a locator without an id.
		if (userId == null) {
			return null;
		}
		return new UserLocatorVO(userId);
	}
}
