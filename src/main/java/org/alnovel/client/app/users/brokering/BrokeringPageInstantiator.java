/*
 * Singleton that builds a new page for each brokering anchor: LIST gives the brokerings list page
 * and ADD gives the add-broker page. The submodule and anchor enum class are passed to the base
 * class.
 */
package org.alnovel.client.app.users.brokering;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

public class BrokeringPageInstantiator extends BasePageInstantiator<BrokeringPageAnchor> {

	private static final BrokeringPageInstantiator INSTANCE = new BrokeringPageInstantiator();

	public static BrokeringPageInstantiator instance() {
		return INSTANCE;
	}

	private BrokeringPageInstantiator() {
		super(UsersSubmodule.BROKERING, BrokeringPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(final BrokeringPageAnchor pageAnchor) {
		switch (pageAnchor) {
			case LIST:
				return new BrokeringsListPage();
			case ADD:
				return new AddBrokerPage();
		}
		// Reached only for an anchor the switch does not handle; both current constants return
		// earlier.
		return null;
	}

}
