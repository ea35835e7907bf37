/*
 * Eager singleton that maps channel configurations anchors to new page objects. SystemPageFactory
 * passes instance() in its shared split point.
 */
package org.alnovel.client.app.system.channelconfigurations;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Creates pages for the channelConfigurations submodule
 */
public class ChannelConfigurationsPageInstantiator extends BasePageInstantiator<ChannelConfigurationsPageAnchor> {

	private static final ChannelConfigurationsPageInstantiator INSTANCE = new ChannelConfigurationsPageInstantiator();

	public static ChannelConfigurationsPageInstantiator instance() {
		return INSTANCE;
	}

	/**
	 * The constructor is private, so INSTANCE is the only instance.
	 */
	private ChannelConfigurationsPageInstantiator() {
		super(SystemSubmodule.CHANNEL_CONFIGURATIONS, ChannelConfigurationsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(ChannelConfigurationsPageAnchor pageAnchor) {
		switch (pageAnchor) {
			case DETAILS:
				return new ChannelConfigurationDetailsPage();
		}
		// Reached only by an anchor that the switch does not handle; DETAILS is currently the
		// enum's only constant.
		return null;
	}

}
