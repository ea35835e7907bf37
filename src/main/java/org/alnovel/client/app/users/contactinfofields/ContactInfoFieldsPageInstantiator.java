/*
 * Creates the page for a contact info fields anchor, working as one shared instance tied to the
 * contact info fields submodule and this anchor enum.
 */
package org.alnovel.client.app.users.contactinfofields;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

public class ContactInfoFieldsPageInstantiator extends BasePageInstantiator<ContactInfoFieldsPageAnchor> {

    private static final ContactInfoFieldsPageInstantiator INSTANCE = new ContactInfoFieldsPageInstantiator();

    public static ContactInfoFieldsPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * The private constructor makes INSTANCE, reached through instance(), the only way to obtain
     * this instantiator.
     */
    private ContactInfoFieldsPageInstantiator() {
        super(UsersSubmodule.CONTACT_INFO_FIELDS, ContactInfoFieldsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final ContactInfoFieldsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new ContactInfoFieldsListPage();
            case DETAILS:
                return new ContactInfoFieldDetailsPage();
            case POSSIBLE_VALUE_CATEGORY_DETAILS:
                return new ContactInfoFieldPossibleValueCategoryDetailsPage();
            case POSSIBLE_VALUE_DETAILS:
                return new ContactInfoFieldPossibleValueDetailsPage();
            // None of the four current constants reach this branch; a constant added to the enum
            // without a case here would yield null instead of a page.
            default:
                return null;
        }
    }
}
