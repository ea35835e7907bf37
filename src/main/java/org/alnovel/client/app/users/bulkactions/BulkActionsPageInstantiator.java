/*
 * Singleton factory that turns each bulk action anchor into a new page instance of the matching
 * class. The RUN anchor opens the user-selection step.
 */
package org.alnovel.client.app.users.bulkactions;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

public class BulkActionsPageInstantiator extends BasePageInstantiator<BulkActionsPageAnchor> {
    private final static BulkActionsPageInstantiator INSTANCE = new BulkActionsPageInstantiator();

    public static BulkActionsPageInstantiator instance() {
        return INSTANCE;
    }

    private BulkActionsPageInstantiator() {
        super(UsersSubmodule.BULK_ACTIONS, BulkActionsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final BulkActionsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case SEARCH:
                return new BulkActionsSearchPage();
            case DETAILS:
                return new BulkActionDetailsPage();
            case RUN:
                return new BulkActionUsersSelectionPage();
        }
        return null;
    }
}
