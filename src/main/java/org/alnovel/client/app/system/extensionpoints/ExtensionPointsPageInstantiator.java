/*
 * Creates the page object for an extension points anchor, through one shared instance registered
 * for the submodule.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

public class ExtensionPointsPageInstantiator extends BasePageInstantiator<ExtensionPointsPageAnchor> {

	private static ExtensionPointsPageInstantiator INSTANCE = new ExtensionPointsPageInstantiator();

	public static ExtensionPointsPageInstantiator instance() {
		return INSTANCE;
	}

	protected ExtensionPointsPageInstantiator() {
		super(SystemSubmodule.EXTENSION_POINTS, ExtensionPointsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(final ExtensionPointsPageAnchor pageAnchor) {
		// Each call builds a new page; the null return is reached only for an anchor without a
		// case here.
		switch (pageAnchor) {
			case LIST:
				return new ExtensionPointsListPage();
			case DETAILS:
				return new ExtensionPointDetailsPage();
		}
		return null;
	}

}
