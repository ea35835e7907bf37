/*
 * Provides a single shared instance that creates a fresh page for each delivery method anchor.
 * Both search anchors get the list page, which picks the owner from the "userId" parameter, and
 * DETAILS gets the details page.
 */
package org.alnovel.client.app.marketplace.deliverymethods;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

public class DeliveryMethodsPageInstantiator extends BasePageInstantiator<DeliveryMethodsPageAnchor> {

	private static final DeliveryMethodsPageInstantiator	INSTANCE	= new DeliveryMethodsPageInstantiator();

	public static DeliveryMethodsPageInstantiator instance() {
		return INSTANCE;
	}

	private DeliveryMethodsPageInstantiator() {
		// Registers this instantiator for the webshop delivery methods submodule and its anchor
		// enum.
		super(MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS, DeliveryMethodsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(final DeliveryMethodsPageAnchor pageAnchor) {
		switch (pageAnchor) {
			case MY_SEARCH:
			case USER_SEARCH:
				return new AdDeliveryMethodsListPage();
			case DETAILS:
				return new AdDeliveryMethodDetailsPage();
			default:
		}
		// Every current anchor constant has a case, so null is reached only for a constant added
		// to the enum without one.
		return null;
	}

}
