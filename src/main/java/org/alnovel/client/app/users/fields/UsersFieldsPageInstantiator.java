/*
 * Singleton that creates the page for each user fields anchor, registering the anchor enum and
 * fields submodule with the shared instantiator base. doInstantiate maps each of the four anchors
 * to a new page object, so a fresh page is built on each call.
 */
package org.alnovel.client.app.users.fields;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

public class UsersFieldsPageInstantiator extends BasePageInstantiator<UsersFieldsPageAnchor> {

    private static final UsersFieldsPageInstantiator INSTANCE = new UsersFieldsPageInstantiator();

    public static UsersFieldsPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * Private so the static INSTANCE is the only instance.
     */
    private UsersFieldsPageInstantiator() {
        super(UsersSubmodule.FIELDS, UsersFieldsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final UsersFieldsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new UserCustomFieldsListPage();
            case DETAILS:
                return new UserCustomFieldDetailsPage();
            case POSSIBLE_VALUE_CATEGORY_DETAILS:
                return new UserCustomFieldPossibleValueCategoryDetailsPage();
            case POSSIBLE_VALUE_DETAILS:
                return new UserCustomFieldPossibleValueDetailsPage();
            default: // should never happen
                return null;
        }
    }

}
