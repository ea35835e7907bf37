/*
 * Guards contact info field configuration. Listing requires the configuration view permission
 * passed to the base class. `isAccessible` lets every session reach every field, and calls are
 * delegated to the injected local service.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.ContactInfoFieldPossibleValue;
import org.alnovel.entities.users.ContactInfoFieldPossibleValueCategory;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.ContactInfoFieldServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldData;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseSimpleCustomFieldServiceSecurity;
import org.alnovel.services.users.ContactInfoFieldService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ContactInfoFieldServiceSecurity
		extends
		BaseSimpleCustomFieldServiceSecurity<ContactInfoFieldDTO, ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue, ContactInfoFieldData, Void>
		implements ContactInfoFieldService {

	@Autowired
	private ContactInfoFieldServiceLocal contactCustomFieldService;

	public ContactInfoFieldServiceSecurity() {
		super(ContactInfoField.class, Permission.USER_CONFIGURATION_VIEW,
				Permission.USER_CONFIGURATION_MANAGE);
	}

	/**
	 * This unconditionally returns true and ignores both the session and the entity, unlike the
	 * contact custom field variant, which requires a contact permission.
	 */
	@Override
	public boolean isAccessible(final SessionData sessionData,
			final ContactInfoField entity) {
		return true;
	}

	@Override
	public List<CustomFieldVO> list() {
		// The view permission check must pass before the local list is returned.
		checkViewPermission();
		return contactCustomFieldService.list();
	}

	@Override
	protected ContactInfoFieldServiceLocal getImplementation() {
		return contactCustomFieldService;
	}

}
