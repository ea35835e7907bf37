/*
 * Singleton factory that creates phone pages from their anchor. DETAILS yields a new
 * PhoneDetailsPage on each call, and any anchor the switch does not handle yields null.
 */
package org.alnovel.client.app.users.phones;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

public class PhonesPageInstantiator extends BasePageInstantiator<PhonesPageAnchor> {

	private final static PhonesPageInstantiator INSTANCE = new PhonesPageInstantiator();

	public static PhonesPageInstantiator instance() {
		return INSTANCE;
	}

	private PhonesPageInstantiator() {
		super(UsersSubmodule.PHONES, PhonesPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(PhonesPageAnchor pageAnchor) {
		switch (pageAnchor) {
			case DETAILS:
				return new PhoneDetailsPage();
		}
		return null;
	}
	
}
