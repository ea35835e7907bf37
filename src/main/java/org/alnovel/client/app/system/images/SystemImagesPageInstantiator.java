/*
 * Creates a new page for each system images anchor: LOGOS gives the configuration images list and
 * CUSTOM the custom images search page. One shared instance is exposed through instance().
 */
package org.alnovel.client.app.system.images;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Page instantiator for this submodule
 */
public class SystemImagesPageInstantiator extends BasePageInstantiator<SystemImagesPageAnchor> {

    private static SystemImagesPageInstantiator INSTANCE = new SystemImagesPageInstantiator();

    public static SystemImagesPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * Protected, so besides the shared instance only subclasses and this package can create
     * instances.
     */
    protected SystemImagesPageInstantiator() {
        super(SystemSubmodule.IMAGES, SystemImagesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final SystemImagesPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LOGOS:
                return new ConfigurationImagesListPage();
            case CUSTOM:
                return new SystemCustomImagesSearchPage();
            // Reached only by an anchor without a case above, which then gets null instead of a
            // page.
            default:
                return null;
        }
    }
}
