/*
 * Singleton that maps both web shop settings anchors to a new AdWebShopSettingPage. Which user's
 * settings the page shows depends on the page's "userId" parameter, not on the anchor.
 */
package org.alnovel.client.app.marketplace.webshopsettings;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

/**
 * Page instantiator for Ad Web shop settings
 * 
 */
public class WebShopSettingsPageInstantiator extends BasePageInstantiator<WebShopSettingsPageAnchor> {
    private static final WebShopSettingsPageInstantiator INSTANCE = new WebShopSettingsPageInstantiator();

    public static WebShopSettingsPageInstantiator instance() {
        return INSTANCE;
    }

    private WebShopSettingsPageInstantiator() {
        super(MarketplaceSubmodule.WEBSHOP_SETTINGS, WebShopSettingsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(WebShopSettingsPageAnchor pageAnchor) {
        // Both anchors share one page class; the difference between them lies only in the
        // permission each anchor carries.
        switch (pageAnchor) {
            case MY_SETTINGS:
            case USER_SETTINGS:
                return new AdWebShopSettingPage();
        }
        return null;
    }
}
