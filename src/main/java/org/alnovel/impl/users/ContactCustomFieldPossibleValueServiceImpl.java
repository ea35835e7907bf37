/*
 * Serves the possible values of contact custom fields through the generic possible-value service,
 * typed to contact field entities.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.ContactCustomFieldPossibleValue;
import org.alnovel.entities.users.ContactCustomFieldPossibleValueCategory;
import org.alnovel.entities.users.QContactCustomFieldPossibleValue;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

@Service
public class ContactCustomFieldPossibleValueServiceImpl
		extends
		BaseCustomFieldPossibleValueServiceImpl<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue, QContactCustomFieldPossibleValue>
		implements ContactCustomFieldPossibleValueServiceLocal {

	public ContactCustomFieldPossibleValueServiceImpl() {
		super(ContactCustomField.class, ContactCustomFieldPossibleValue.class, QContactCustomFieldPossibleValue.contactCustomFieldPossibleValue);
	}

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Values follow the network of their owning contact field, as categories do.
        networkPathRegistry.register($.field().network());
    }
}
