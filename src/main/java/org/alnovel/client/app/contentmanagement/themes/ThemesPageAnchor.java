/*
 * Route keys for the two theme pages, the list and the details. Both are guarded by the same
 * content-management security element and belong to the THEMES submodule. Menu highlighting is
 * taken from the configuration selection page.
 */
package org.alnovel.client.app.contentmanagement.themes;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.client.utils.ContentManagementSecurityElement;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

public enum ThemesPageAnchor implements PageAnchor<ContentManagementSubmodule> {
	LIST(ContentManagementSecurityElement.INSTANCE),
	DETAILS(ContentManagementSecurityElement.INSTANCE);

	/**
	 * Set from each constant's arguments; both constants currently pass one element.
	 */
	private SecurityElement[] security;

	private ThemesPageAnchor(final SecurityElement... security) {
		this.security = security;
	}

	/**
	 * Delegates to the configuration-selection anchor, so theme pages highlight the same menu
	 * entry as choosing a configuration.
	 */
	public PageAnchor<?> menuPageAnchor() {
		return ConfigurationsPageAnchor.SELECTION_FOR_THEME.menuPageAnchor();
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public SecurityElement[] security() {
		return this.security;
	}

	public ContentManagementSubmodule submodule() {
		return ContentManagementSubmodule.THEMES;
	}
}
