/*
 * Singleton factory that maps each ThemesPageAnchor constant to a new page instance, registered
 * under the THEMES submodule.
 */
package org.alnovel.client.app.contentmanagement.themes;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

public class ThemesPageInstantiator extends BasePageInstantiator<ThemesPageAnchor> {

	/**
	 * The constructor is private, so this is the only instance.
	 */
	private static final ThemesPageInstantiator INSTANCE = new ThemesPageInstantiator();

	public static ThemesPageInstantiator instance() {
		return INSTANCE;
	}

	private ThemesPageInstantiator() {
		super(ContentManagementSubmodule.THEMES, ThemesPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(final ThemesPageAnchor pageAnchor) {
		// Returns a fresh page on each call, so no page state carries over between visits.
		switch (pageAnchor) {
			case LIST:
				return new ThemesListPage();
			case DETAILS:
				return new ThemeDetailsPage();
			// Only reached if an anchor constant has no case above.
			default:
				return null;
		}
	}

}
