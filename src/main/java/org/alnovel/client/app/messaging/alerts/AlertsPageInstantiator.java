/*
 * Singleton that turns an alerts anchor into a new page: the base class gets the alerts submodule
 * and the anchor enum type, and doInstantiate maps USER to the user alert search and SYSTEM to the
 * system alert search.
 */
package org.alnovel.client.app.messaging.alerts;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.messaging.MessagingSubmodule;

public class AlertsPageInstantiator extends BasePageInstantiator<AlertsPageAnchor> {

    private static final AlertsPageInstantiator INSTANCE = new AlertsPageInstantiator();

    public static AlertsPageInstantiator instance() {
        return INSTANCE;
    }

    private AlertsPageInstantiator() {
        super(MessagingSubmodule.ALERTS, AlertsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final AlertsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case USER:
                return new UserAlertSearchPage();
            case SYSTEM:
                return new SystemAlertSearchPage();
        }
        // Reached only by an anchor that no case above matches.
        return null;

    }

}
