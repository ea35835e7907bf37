/*
 * Names the marketplace's submodules and, through module(), answers Module.MARKETPLACE for each of
 * them.
 */
package org.alnovel.model.marketplace;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * The submodules of the {@link Module#MARKETPLACE} module.
 */
public enum MarketplaceSubmodule implements Submodule {

    /**
     * Declaration order fixes ordinal() and the order of values(), so adding a constant in the
     * middle shifts the later ordinals.
     */
    ADVERTISEMENTS, CATEGORIES, FIELDS, INTERESTS, WEBSHOP_DELIVERY_METHODS, WEBSHOP_ORDERS, WEBSHOP_SETTINGS;

    @Override
    public Module module() {
        return Module.MARKETPLACE;
    }
}
