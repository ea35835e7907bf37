/*
 * Singleton that creates a new page for each interests anchor it is asked for: SEARCH yields the
 * list page and DETAILS the details page.
 */
package org.alnovel.client.app.marketplace.interests;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

public class InterestsPageInstantiator extends BasePageInstantiator<InterestsPageAnchor> {

	private static final InterestsPageInstantiator INSTANCE = new InterestsPageInstantiator();

	public static InterestsPageInstantiator instance() {
		return INSTANCE;
	}

	private InterestsPageInstantiator() {
		// Passes the INTERESTS submodule and the anchor enum class to the base instantiator.
		super(MarketplaceSubmodule.INTERESTS, InterestsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(InterestsPageAnchor pageAnchor) {
		switch (pageAnchor) {
		case SEARCH:
			return new AdInterestsListPage();
		case DETAILS:
			return new AdInterestDetailsPage();
		default:
			// Both current constants are handled above, so null comes back only for a constant
			// added without its own case.
			return null;
		}
	}

}
