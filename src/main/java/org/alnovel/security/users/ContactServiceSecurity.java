/*
 * Guards a user's contact list. Every decision goes through `hasPermission(owner, manage)`: the
 * owner must exist, the owner's product must grant the my-contacts permission, and the caller must
 * pass the contacts view or manage user permission chained with `my()`. `check` resolves the
 * owner, defaulting to the logged user, and throws when that rule fails. `isAccessible` always
 * denies, so access comes only from the owner-based rules.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.ContactServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.contacts.ContactDataParams;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactSearchData;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.ContactService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ContactServiceSecurity
		extends
		CRUDServiceSecurity<ContactDTO, Contact, ContactData, ContactDataParams>
		implements ContactService {

	@Autowired
	private ContactServiceLocal contactService;

	public ContactServiceSecurity() {
		super(Contact.class);
	}

	@Override
	public boolean doHasViewAccess(final Contact contact) {
		// Viewing a contact is judged solely by view rights over the contact's owner.
		return hasPermission(contact.getOwner(), false);
	}

	@Override
	public ContactSearchData getSearchData(final UserLocatorVO ownerVO)
			throws FrameworkException {
		// View rights are required to obtain the data. Manage rights are evaluated separately
		// afterwards only to set the `canManage` flag, so a denied manage does not fail the call.
		final User owner = check(ownerVO, false);
		final ContactSearchData data = contactService.getSearchData(ownerVO);
		data.setCanManage(hasPermission(owner, true));
		return data;
	}

	@Override
	public boolean isAccessible(final SessionData sessionData,
			final Contact entity) {
		// This always returns false, whatever the session or entity.
		return false;
	}

	@Override
	public boolean removeByOwnerAndContact(final UserLocatorVO owner,
			final UserLocatorVO contact) throws FrameworkException {
		// Only manage rights over the owner are checked; the contact locator is passed to the
		// local service as given.
		check(owner, true);
		return contactService.removeByOwnerAndContact(owner, contact);
	}

	@Override
	public Page<ContactVO> search(final ContactQuery query)
			throws FrameworkException {
		// The query's owner locator may be null, in which case `check` falls back to the logged
		// user.
		check(query.getOwner(), false);
		return contactService.search(query);
	}

	@Override
	protected void checkCreateNew(final ContactDataParams params) {
		// Null params yield a null owner locator, which `check` treats as the logged user; the
		// contact is validated only when given.
		check(params == null ? null : params.getOwner(), true);
		if (params != null && params.getContact() != null) {
			checkVO(User.class, params.getContact());
		}
	}

	@Override
	protected void customizeData(final ContactData data) {
		// A contact marked editable keeps that flag only if at least one custom field id is
		// editable. For example, editable true with an empty id list ends as false.
		if (data.isEditable()
				&& CollectionHelper.isEmpty(data.getEditableCustomFieldIds())) {
			data.setEditable(false);
		}
	}

	@Override
	protected boolean doHasManageAccess(final Contact contact) {
		return hasPermission(contact.getOwner(), true);
	}

	@Override
	protected ContactServiceLocal getImplementation() {
		return contactService;
	}

	private User check(final UserLocatorVO ownerVO, final boolean manage) {
		checkLoggedIn();
		// A locator that converts to null makes the operation apply to the caller's own contacts.
		User owner = conversionHandler.convert(User.class, ownerVO);
		if (owner == null) {
			owner = getLoggedUser();
		}
		if (!hasPermission(owner, manage)) {
			throw new PermissionDeniedException();
		}
		return owner;
	}

	private boolean hasPermission(final User owner, final boolean manage) {
		// A null owner can occur in `doHasViewAccess` and `doHasManageAccess`; it simply denies.
		if (owner == null) {
			return false;
		}
		// The product consulted belongs to the owner, not to the caller, so disabled contacts on
		// the owner's side deny even an administrator.
		if (!productsHandler.getAccessor(owner).product()
				.hasPermission(Permission.MY_CONTACTS_ENABLE)) {
			return false;
		}
		// The `manage` flag picks between the manage and view contact permissions; `my()` is
		// called here without an argument.
		return permission(owner)
				.user(manage ? Permission.USER_CONTACTS_MANAGE
						: Permission.USER_CONTACTS_VIEW).my().granted();
	}
}
