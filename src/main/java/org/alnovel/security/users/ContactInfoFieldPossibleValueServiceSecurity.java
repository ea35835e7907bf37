/*
 * Supplies the generic possible-value security base class with the contact info field types. It
 * passes the local implementation and the field-level security bean through the two overridden
 * getters.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.ContactInfoFieldPossibleValue;
import org.alnovel.entities.users.ContactInfoFieldPossibleValueCategory;
import org.alnovel.impl.users.ContactInfoFieldPossibleValueServiceLocal;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseCustomFieldPossibleValueServiceSecurity;
import org.alnovel.services.users.ContactInfoFieldPossibleValueService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ContactInfoFieldPossibleValueServiceSecurity
		extends
		BaseCustomFieldPossibleValueServiceSecurity<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue>
		implements ContactInfoFieldPossibleValueService {

	/**
	 * Local implementation returned by `getImplementation` for delegation.
	 */
	@Autowired
	private ContactInfoFieldPossibleValueServiceLocal adCustomFieldPossibleValueService;

	@Autowired
	private ContactInfoFieldServiceSecurity contactCustomFieldServiceSecurity;

	public ContactInfoFieldPossibleValueServiceSecurity() {
		super(ContactInfoFieldPossibleValue.class);
	}

	@Override
	protected ContactInfoFieldServiceSecurity getCustomFieldServiceSecurity() {
		return contactCustomFieldServiceSecurity;
	}

	@Override
	protected ContactInfoFieldPossibleValueServiceLocal getImplementation() {
		return adCustomFieldPossibleValueService;
	}

}
