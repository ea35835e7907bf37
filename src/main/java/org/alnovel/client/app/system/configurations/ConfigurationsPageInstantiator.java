/*
 * Builds the page object for a configurations page anchor as a single shared instance. The base
 * class receives the submodule and the anchor enum. doInstantiate maps each anchor to a new page,
 * with every selection anchor sharing one chooser page.
 */
package org.alnovel.client.app.system.configurations;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

public class ConfigurationsPageInstantiator extends BasePageInstantiator<ConfigurationsPageAnchor> {

    /**
     * Created eagerly and reached only through instance(), since the constructor is private.
     */
    private static final ConfigurationsPageInstantiator INSTANCE = new ConfigurationsPageInstantiator();

    public static ConfigurationsPageInstantiator instance() {
        return INSTANCE;
    }

    private ConfigurationsPageInstantiator() {
        super(SystemSubmodule.CONFIGURATIONS, ConfigurationsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final ConfigurationsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new ConfigurationsListPage();
            case DETAILS:
                return new ConfigurationDetailsPage();
            case ACTIVE_CONFIGURATION:
                return new ActiveConfigurationPage();
            case SELECTION_FOR_STATIC_CONTENT:
            case SELECTION_FOR_MENU_ENTRIES:
            case SELECTION_FOR_BANNERS:
            case SELECTION_FOR_MOBILE_PAGES:
            case SELECTION_FOR_LOGOS:
            case SELECTION_FOR_SMS_TEXTS:
            case SELECTION_FOR_THEME:
                // All seven selection anchors share one class; the page later reads its own anchor
                // to decide where a chosen configuration leads.
                return new ConfigurationsListSelectionPage();
            default:
                // An anchor without a case yields no page instead of an exception.
                return null;
        }
    }
}
