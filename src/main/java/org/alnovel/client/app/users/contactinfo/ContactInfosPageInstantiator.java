/*
 * Singleton that turns contact info page anchors into page objects. It is registered with the base
 * class under the contact infos submodule and its anchor enum.
 */
package org.alnovel.client.app.users.contactinfo;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Instantiates the contact info pages
 */
public class ContactInfosPageInstantiator extends BasePageInstantiator<ContactInfosPageAnchor> {

    private static final ContactInfosPageInstantiator INSTANCE = new ContactInfosPageInstantiator();

    public static ContactInfosPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * The private constructor together with INSTANCE keeps this to one instance.
     */
    private ContactInfosPageInstantiator() {
        super(UsersSubmodule.CONTACT_INFOS, ContactInfosPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(ContactInfosPageAnchor pageAnchor) {
        switch (pageAnchor) {
        case DETAILS:
            return new ContactInfoDetailsPage();
        }
        // Reached only for a constant without a case; DETAILS, the sole constant, has one.
        return null;
    }
}
