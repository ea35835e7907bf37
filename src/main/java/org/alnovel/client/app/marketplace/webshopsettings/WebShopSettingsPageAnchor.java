/*
 * Two navigation anchors in the web shop settings submodule: one for the logged user's own
 * settings and one for another user's settings. Each anchor carries its own permission, and each
 * is its own menu anchor.
 */
package org.alnovel.client.app.marketplace.webshopsettings;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

/**
 * Page anchors for the Web shop settings
 */
public enum WebShopSettingsPageAnchor implements PageAnchor<MarketplaceSubmodule> {

    MY_SETTINGS(Permission.MY_WEB_SHOP_ENABLE), USER_SETTINGS(Permission.USER_WEB_SHOP_SETTINGS_VIEW),

    ;
    /**
     * Holds the permissions given to each constant, returned as is by security().
     */
    private SecurityElement[] security;

    private WebShopSettingsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Each anchor is its own menu entry and has no separate parent.
        return this;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public MarketplaceSubmodule submodule() {
        return MarketplaceSubmodule.WEBSHOP_SETTINGS;
    }
}
