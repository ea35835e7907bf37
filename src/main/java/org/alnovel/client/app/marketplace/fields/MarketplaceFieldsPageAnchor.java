/*
 * Names the four pages of the marketplace fields submodule. Each one requires the ad configuration
 * view permission, and all of them return LIST from menuPageAnchor.
 */
package org.alnovel.client.app.marketplace.fields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

public enum MarketplaceFieldsPageAnchor implements PageAnchor<MarketplaceSubmodule> {
    LIST(Permission.AD_CONFIGURATION_VIEW),
    DETAILS(Permission.AD_CONFIGURATION_VIEW),
    POSSIBLE_VALUE_CATEGORY_DETAILS(Permission.AD_CONFIGURATION_VIEW),
    POSSIBLE_VALUE_DETAILS(Permission.AD_CONFIGURATION_VIEW);

    /**
     * Holds the permissions given in each constant's declaration; security() returns this same
     * array rather than a copy.
     */
    private SecurityElement[] security;

    private MarketplaceFieldsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return LIST;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public MarketplaceSubmodule submodule() {
        return MarketplaceSubmodule.FIELDS;
    }
}
