/*
 * Tab on the configuration details page that lists that configuration's channel configurations.
 * initialize builds the results table and then calls update. onSearch fetches the list over RPC
 * for the configuration's id and renders the reply into the table.
 */
package org.alnovel.client.app.system.channelconfigurations;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.system.ChannelConfigurationRpcService;

/**
 * A list of channel configurations on the configuration details page
 */
public class ChannelsTab extends ListPageTab<ChannelConfigurationVO> {

	private ChannelConfigurationRpcService channelConfigurationService = ChannelConfigurationRpcService.get();
	private ConfigurationData data;
	private ChannelConfigurationsResults results;

	public ChannelsTab(final ConfigurationData configurationData) {
		super("channels");
		this.data = configurationData;
	}

	@Override
	protected void initialize() {
		// The table must exist before update, because onSearch renders into results.
		results = new ChannelConfigurationsResults(data);
		initResults(results);
		update();
	}

	@Override
	protected void onSearch(final RpcCallback<Iterable<ChannelConfigurationVO>> callback) {
		// The listing needs only the configuration's id, so a ConfigurationVO is built from the id
		// alone.
		ConfigurationVO configuration = new ConfigurationVO(data.getDto().getId());
		channelConfigurationService.list(configuration, channelConfigurations -> results.render(channelConfigurations));
	}
}
