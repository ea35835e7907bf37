/*
 * Singleton that creates a PrivacySettingsPage for each privacy settings anchor; the page then
 * reads its anchor to decide whose settings to load.
 */
package org.alnovel.client.app.users.privacysettings;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Instantiates pages for {@link PrivacySettingsPageAnchor}
 */
public class PrivacySettingsPageInstantiator extends BasePageInstantiator<PrivacySettingsPageAnchor> {
	private static final PrivacySettingsPageInstantiator INSTANCE = new PrivacySettingsPageInstantiator();

	public static PrivacySettingsPageInstantiator instance() {
		return INSTANCE;
	}

	protected PrivacySettingsPageInstantiator() {
		super(UsersSubmodule.PRIVACY_SETTINGS, PrivacySettingsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(final PrivacySettingsPageAnchor pageAnchor) {
		// Both anchors share one page class. Null is returned only for a constant that has no case
		// here.
		switch (pageAnchor) {
			case MINE:
			case USER:
				return new PrivacySettingsPage();
		}
		return null;
	}
}
