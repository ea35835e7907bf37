/*
 * Singleton that maps each networks page anchor to a new page object. Both wizard anchors build
 * the same wizard page, which tells them apart through its anchor.
 */
package org.alnovel.client.app.system.networks;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Instantiates the pages for networks
 * 
 */
public class NetworksPageInstantiator extends BasePageInstantiator<NetworksPageAnchor> {

    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static final NetworksPageInstantiator INSTANCE = new NetworksPageInstantiator();

    public static NetworksPageInstantiator instance() {
        return INSTANCE;
    }

    private NetworksPageInstantiator() {
        super(SystemSubmodule.NETWORKS, NetworksPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(NetworksPageAnchor pageAnchor) {
        // Each call creates a fresh page; the default branch returns null and is reached only by a
        // constant with no case here.
        switch (pageAnchor) {
            case SEARCH:
                return new NetworksSearchPage();
            case DETAILS:
                return new NetworkDetailsPage();
            case WIZARD:
            case WIZARD_AFTER_SETUP:
                return new NetworkWizardPage();
            default:
                return null;
        }
    }

}
