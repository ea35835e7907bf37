/*
 * Provides one shared factory that turns each record types anchor into a new page instance. The
 * base class receives the submodule and the anchor enum class, and doInstantiate builds the list
 * page for LIST and the details page for DETAILS.
 */
package org.alnovel.client.app.users.recordtypes;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

public class RecordTypesPageInstantiator extends BasePageInstantiator<RecordTypesPageAnchor> {

    private static final RecordTypesPageInstantiator INSTANCE = new RecordTypesPageInstantiator();

    public static RecordTypesPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * The constructor is private, so instance() is the only way to get the factory.
     */
    private RecordTypesPageInstantiator() {
        super(UsersSubmodule.RECORD_TYPES, RecordTypesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final RecordTypesPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new RecordTypesListPage();
            case DETAILS:
                return new RecordTypeDetailsPage();
            // This branch is reached only by an anchor constant that has no case above.
            default:
                return null;
        }
    }
}
