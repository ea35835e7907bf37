/*
 * Serves the categories that group possible values of contact custom fields, passing the field and
 * category entity types and query root to the generic category service.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.ContactCustomFieldPossibleValue;
import org.alnovel.entities.users.ContactCustomFieldPossibleValueCategory;
import org.alnovel.entities.users.QContactCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

@Service
public class ContactCustomFieldPossibleValueCategoryServiceImpl
		extends
		BaseCustomFieldPossibleValueCategoryServiceImpl<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue, QContactCustomFieldPossibleValueCategory>
		implements ContactCustomFieldPossibleValueCategoryServiceLocal {

	public ContactCustomFieldPossibleValueCategoryServiceImpl() {
		super(ContactCustomField.class,
				ContactCustomFieldPossibleValueCategory.class, QContactCustomFieldPossibleValueCategory.contactCustomFieldPossibleValueCategory);
	}

	@Override
	protected void registerNetworkMappings(
			final NetworkPathRegistry networkPathRegistry) {
		// Categories are scoped by the network of the contact field that owns them.
		networkPathRegistry.register($.field().network());
	}

}
