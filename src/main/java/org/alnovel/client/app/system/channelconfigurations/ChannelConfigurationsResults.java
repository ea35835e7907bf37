/*
 * Table of the channel configurations belonging to one configuration, with channel and enabled
 * columns. Selecting a row builds a details-page token whose parameters depend on whether the row
 * is direct and on the user's manage permission.
 */
package org.alnovel.client.app.system.channelconfigurations;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;
import org.alnovel.model.system.configurations.ConfigurationData;

/**
 * Presents the channel configurations of a configuration on a table
 */
public class ChannelConfigurationsResults extends DataTable<ChannelConfigurationVO> {

	public ChannelConfigurationsResults(final ConfigurationData data) {
		setRecordSelectedListener(new NavigateOnRecordSelected<ChannelConfigurationVO>() {
			@Override
			protected String resolveHistoryToken(final ChannelConfigurationVO vo) {
				Long id = vo.getId();
				Parameters params = new Parameters();
				boolean canEdit = LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);
				// An inherited row opened by a user with SYSTEM_CONFIGURATION_MANAGE gets
				// channelId and configurationId, which the details page uses to build a new record
				// for this configuration. Every other case opens the row's own id. For example, an
				// inherited row opened without that permission gets the id parameter.
				if (!vo.isDirect() && canEdit) {
					// Open for editing the inheritance for this configuration
					params.setLong("channelId", vo.getChannel().getId());
					params.setLong("configurationId", data.getDto().getId());
				} else {
					// View / edit existing direct channel configurations
					params.setLong("id", id);
				}
				return Pages.token(ChannelConfigurationsPageAnchor.DETAILS, params);
			}
		});
		
		addColumn(new PropertyColumn<ChannelConfigurationVO>(SystemKeys.ChannelConfigurations.CHANNEL,
				ChannelConfigurationVO.CHANNEL));
		addColumn(new PropertyColumn<ChannelConfigurationVO>(SystemKeys.ChannelConfigurations.ENABLED,
				ChannelConfigurationVO.ENABLED));
	}
	
}
