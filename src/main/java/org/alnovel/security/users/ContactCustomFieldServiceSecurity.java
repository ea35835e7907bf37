/*
 * Guards contact custom field operations by checking the caller's permissions with inherited
 * helpers, then delegating to the injected local service. The field configuration permissions go
 * to the base class. `hasEditableFields` also requires contact-managing rights over the owner.
 * `isAccessible` grants access to any session holding either contact permission.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.ContactCustomFieldPossibleValue;
import org.alnovel.entities.users.ContactCustomFieldPossibleValueCategory;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.ContactCustomFieldServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.contacts.ContactCustomFieldDTO;
import org.alnovel.model.users.contacts.ContactCustomFieldData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseSimpleCustomFieldServiceSecurity;
import org.alnovel.services.users.ContactCustomFieldService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ContactCustomFieldServiceSecurity
		extends
		BaseSimpleCustomFieldServiceSecurity<ContactCustomFieldDTO, ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue, ContactCustomFieldData, Void>
		implements ContactCustomFieldService {

	@Autowired
	private ContactCustomFieldServiceLocal contactCustomFieldService;

	public ContactCustomFieldServiceSecurity() {
		super(ContactCustomField.class, Permission.USER_CONFIGURATION_VIEW,
				Permission.USER_CONFIGURATION_MANAGE);
	}

	@Override
	public boolean hasEditableFields(final UserLocatorVO ownerVO) {
		final SessionData sessionData = getSessionData();
		// A null locator means the caller's own fields, so the logged user becomes the owner;
		// otherwise the locator is converted into a `User` entity.
		final User owner = ownerVO == null ? sessionData.getLoggedUser()
				: conversionHandler.convert(User.class, ownerVO);

		// Ensure only if has the permission to manage contacts
		if (owner != null) {
			// The owner must pass the chained check of the manage-contacts user permission and the
			// my-contacts permission before the local service is asked.
			permission(owner).user(Permission.USER_CONTACTS_MANAGE)
					.my(Permission.MY_CONTACTS_ENABLE).check();
		}
		// The original locator is passed on rather than the resolved owner, so a null locator
		// reaches the local service as null.
		return contactCustomFieldService.hasEditableFields(ownerVO);
	}

	@Override
	public boolean isAccessible(final SessionData sessionData,
			final ContactCustomField entity) {
		// Either permission is enough, so this returns false only when the session lacks both; the
		// entity itself is never inspected.
		if (!sessionData.hasPermission(Permission.MY_CONTACTS_ENABLE)
				&& !sessionData.hasPermission(Permission.USER_CONTACTS_VIEW)) {
			return false;
		}
		return true;
	}

	@Override
	public List<CustomFieldVO> list() {
		// Listing is gated by the base class view check alone; `isAccessible` is not consulted per
		// field here.
		checkViewPermission();
		return contactCustomFieldService.list();
	}

	@Override
	protected ContactCustomFieldServiceLocal getImplementation() {
		return contactCustomFieldService;
	}

}
