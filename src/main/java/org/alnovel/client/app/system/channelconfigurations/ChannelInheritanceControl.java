/*
 * Adapts AbstractInheritanceControl to ChannelConfigurationDTO by forwarding the defined and
 * locked flags to the DTO's own accessors. The constructor hands the child and parent DTOs
 * straight to the base initialize. The details page listens to its define changes to show or hide
 * saving.
 */
package org.alnovel.client.app.system.channelconfigurations;

import org.alnovel.client.app.system.configurations.AbstractInheritanceControl;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;

public class ChannelInheritanceControl extends AbstractInheritanceControl<ChannelConfigurationDTO> {

	public ChannelInheritanceControl(ChannelConfigurationDTO dto, ChannelConfigurationDTO parent) {
		initialize(dto, parent);
	}

	@Override
	protected boolean isDefined(ChannelConfigurationDTO value) {
		return value.isDefined();
	}

	@Override
	protected boolean isLocked(ChannelConfigurationDTO value) {
		return value.isLocked();
	}

	@Override
	protected void setDefined(ChannelConfigurationDTO value, boolean defined) {
		value.setDefined(defined);
	}

	@Override
	protected void setLocked(ChannelConfigurationDTO value, boolean locked) {
		value.setLocked(locked);
	}

}
