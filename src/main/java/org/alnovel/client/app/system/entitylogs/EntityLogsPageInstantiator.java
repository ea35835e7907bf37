/*
 * Singleton that turns each entity logs anchor into a fresh page: SEARCH gives a search page and
 * DETAILS gives a details page. The base class receives the submodule and the anchor enum class.
 */
package org.alnovel.client.app.system.entitylogs;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

public class EntityLogsPageInstantiator extends BasePageInstantiator<EntityLogsPageAnchor> {

    private static final EntityLogsPageInstantiator INSTANCE = new EntityLogsPageInstantiator();

    public static EntityLogsPageInstantiator instance() {
        return INSTANCE;
    }

    private EntityLogsPageInstantiator() {
        super(SystemSubmodule.ENTITY_LOGS, EntityLogsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final EntityLogsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case SEARCH:
                return new EntityLogsSearchPage();
            case DETAILS:
                return new EntityLogsDetailsPage();
        }
        // Reached only for an anchor missing from the switch; both current constants return above.
        return null;
    }
}
