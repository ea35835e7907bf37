/*
 * Provides a single shared factory that creates a new page object for each access client anchor.
 * USER and MINE share the user clients list page, DETAILS gives the details page, and SEARCH gives
 * the search page. The base class receives the clients submodule and the anchor enum class.
 */
package org.alnovel.client.app.access.clients;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

/**
 * Instantiates pages for the access clients module
 * 
 */
public class ClientsPageInstantiator extends BasePageInstantiator<ClientsPageAnchor> {

    /**
     * The constructor is private, so instance() is the only way to reach this factory.
     */
    private static final ClientsPageInstantiator INSTANCE = new ClientsPageInstantiator();

    public static ClientsPageInstantiator instance() {
        return INSTANCE;
    }

    private ClientsPageInstantiator() {
        super(AccessSubmodule.CLIENTS, ClientsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(ClientsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case USER:
            case MINE:
                return new UserAccessClientsListPage();
            case DETAILS:
                return new AccessClientDetailsPage();
            case SEARCH:
                return new AccessClientsSearchPage();
        }
        // Reached only for an anchor with no case above.
        return null;
    }
}
