/*
 * Declares the only page of the channel configurations submodule, DETAILS. Each anchor carries its
 * security elements, and the menu entry for the page is the configurations list.
 */
package org.alnovel.client.app.system.channelconfigurations;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

public enum ChannelConfigurationsPageAnchor implements PageAnchor<SystemSubmodule> {

	DETAILS(Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SPECIFIC_CONFIGURATION_MANAGE);

	private SecurityElement[] security;

	private ChannelConfigurationsPageAnchor(final SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		// Channel configurations are opened from the configuration details page (ChannelsTab), so
		// the menu points at the configurations list.
		return ConfigurationsPageAnchor.LIST;
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public SystemSubmodule submodule() {
		return SystemSubmodule.CHANNEL_CONFIGURATIONS;
	}

}
