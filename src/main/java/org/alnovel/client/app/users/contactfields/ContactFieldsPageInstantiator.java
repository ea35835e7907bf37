/*
 * Maps each contact field anchor to a newly built page, using one shared instantiator registered
 * for the contact fields submodule. Each call creates a fresh page, so no page object is reused
 * between navigations.
 */
package org.alnovel.client.app.users.contactfields;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Module page Instantiator for contact fields
 */
public class ContactFieldsPageInstantiator extends BasePageInstantiator<ContactFieldsPageAnchor> {

	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static final ContactFieldsPageInstantiator INSTANCE = new ContactFieldsPageInstantiator();

	/**
	 * Retrieve a instance of this instantiator
	 * @return an intantiator instance
	 */
	public static ContactFieldsPageInstantiator instance() {
		return INSTANCE;
	}

	private ContactFieldsPageInstantiator() {
		super(UsersSubmodule.CONTACT_FIELDS, ContactFieldsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(ContactFieldsPageAnchor pageAnchor) {
		switch (pageAnchor) {
			case LIST:
				return new ContactCustomFieldsListPage();
			case DETAILS:
				return new ContactCustomFieldDetailsPage();
			case POSSIBLE_VALUE_CATEGORY_DETAILS:
				return new ContactCustomFieldPossibleValueCategoryDetailsPage();
			case POSSIBLE_VALUE_DETAILS:
				return new ContactCustomFieldPossibleValueDetailsPage();
		}
		// Reached only for an anchor without a case; all four current constants are covered.
		return null;
	}
}
