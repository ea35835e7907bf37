/*
 * Singleton factory that maps contacts anchors to pages. MY and USER both open ContactsSearchPage,
 * DETAILS opens ContactDetailsPage, and any other anchor yields null.
 */
package org.alnovel.client.app.users.contacts;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * The {@link BasePageInstantiator} for the Contacts
 * 
 */
public class ContactsPageInstantiator extends BasePageInstantiator<ContactsPageAnchor> {
    private static final ContactsPageInstantiator INSTANCE = new ContactsPageInstantiator();

    public static ContactsPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * Registers the contacts submodule and the anchor enum with the base instantiator; callers use
     * the shared INSTANCE.
     */
    protected ContactsPageInstantiator() {
        super(UsersSubmodule.CONTACTS, ContactsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(ContactsPageAnchor pageAnchor) {
        switch (pageAnchor) {
        case MY:
        case USER:
            return new ContactsSearchPage();
        case DETAILS:
            return new ContactDetailsPage();
        default:
            return null;
        }
    }
}
