/*
 * Builds marketplace pages on demand by loading a code-split fragment with GWT.runAsync and then
 * passing the request to the inherited instantiate together with all seven marketplace
 * instantiators. Every listed submodule uses one split point keyed on the advertisements
 * instantiator class, so the first visit to any of them loads the code for all of them. Submodules
 * that are not listed fall to default, and for them this method builds nothing and does not call
 * the callback.
 */
package org.alnovel.client.app.marketplace;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.app.AbstractPageFactory;
import org.alnovel.client.app.AbstractRunAsyncCallback;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageInstantiator;
import org.alnovel.client.app.marketplace.categories.CategoriesPageInstantiator;
import org.alnovel.client.app.marketplace.deliverymethods.DeliveryMethodsPageInstantiator;
import org.alnovel.client.app.marketplace.fields.MarketplaceFieldsPageInstantiator;
import org.alnovel.client.app.marketplace.interests.InterestsPageInstantiator;
import org.alnovel.client.app.marketplace.webshoporders.OrdersPageInstantiator;
import org.alnovel.client.app.marketplace.webshopsettings.WebShopSettingsPageInstantiator;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

public class MarketplacePageFactory extends AbstractPageFactory<MarketplaceSubmodule> {

    public MarketplacePageFactory() {
        super(MarketplaceSubmodule.class);
    }

    @Override
    protected void build(final MarketplaceSubmodule submodule, final String pageToken, final PageLoadedCallback callback) {
        switch (submodule) {
            case FIELDS:
            case ADVERTISEMENTS:
            case CATEGORIES:
            case INTERESTS:
            case WEBSHOP_DELIVERY_METHODS:
            case WEBSHOP_ORDERS:
            case WEBSHOP_SETTINGS:
                GWT.runAsync(AdvertisementsPageInstantiator.class, new AbstractRunAsyncCallback() {
                    @Override
                    public void onSuccess() {
                        // All instantiators are passed together, and instantiate chooses the one
                        // that serves the requested submodule.
                        MarketplacePageFactory.this.instantiate(submodule, pageToken, callback, AdvertisementsPageInstantiator.instance(), DeliveryMethodsPageInstantiator.instance(), InterestsPageInstantiator.instance(), OrdersPageInstantiator.instance(), WebShopSettingsPageInstantiator.instance(), CategoriesPageInstantiator.instance(), MarketplaceFieldsPageInstantiator.instance());
                    }
                });
                break;
            default:
                break;
        }
    }

}
