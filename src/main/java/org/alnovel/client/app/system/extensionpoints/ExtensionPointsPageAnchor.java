/*
 * Declares the two routable pages of the extension points submodule, both requiring in-network
 * access plus the configuration view permission; the right to edit is checked separately on the
 * list page.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.InNetwork;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

public enum ExtensionPointsPageAnchor implements PageAnchor<SystemSubmodule> {
	LIST(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW)),
	DETAILS(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW));

	private SecurityElement[] security;

	private ExtensionPointsPageAnchor(final SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		// Both anchors return LIST, so the details page is placed under the list entry in the
		// menu.
		return LIST;
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public SystemSubmodule submodule() {
		return SystemSubmodule.EXTENSION_POINTS;
	}
}
