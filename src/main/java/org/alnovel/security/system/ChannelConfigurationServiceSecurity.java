/*
 * Security layer for the per-channel settings that hang off a configuration. View, accessibility
 * and creation are decided by the configuration security for the owning configuration. Manage
 * access is also denied when the parent configuration has locked the same channel's settings.
 * Creation also rejects a channel that belongs to a different network from the configuration.
 */
package org.alnovel.security.system;

import java.util.List;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ChannelConfigurationServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationData;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDataParams;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.ChannelConfigurationService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ChannelConfigurationServiceSecurity extends CRUDServiceSecurity<ChannelConfigurationDTO, ChannelConfiguration, ChannelConfigurationData, ChannelConfigurationDataParams> implements ChannelConfigurationService {

    @Autowired
    private ConfigurationServiceSecurity configurationServiceSecurity;
    @Autowired
    private ChannelConfigurationServiceLocal channelConfigurationService;

    public ChannelConfigurationServiceSecurity() {
        super(ChannelConfiguration.class);
    }

    @Override
    public boolean doHasViewAccess(final ChannelConfiguration entity) {
        // View access on a channel configuration follows view access on its configuration.
        return configurationServiceSecurity.doHasViewAccess(entity.getConfiguration());
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final ChannelConfiguration entity) {
        return configurationServiceSecurity.isAccessible(sessionData, entity.getConfiguration());
    }

    public List<ChannelConfigurationVO> list(ConfigurationVO configurationVO) throws FrameworkException {
        // The configuration must be viewable before its channel configurations are listed.
        Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        configurationServiceSecurity.checkViewAccess(configuration);
        return channelConfigurationService.list(configurationVO);
    }

    @Override
    protected void checkCreateNew(final ChannelConfigurationDataParams params) {
        // Creating needs manage access on the target configuration, and this is checked before the
        // channel is validated.
        Configuration configuration = conversionHandler.convert(Configuration.class, params.getConfiguration());
        configurationServiceSecurity.checkManageAccess(configuration);

        Channel channel = conversionHandler.convert(Channel.class, params.getChannel());
        // A channel tied to network A cannot be used in a configuration of network B, and is
        // reported as not found. A channel with no network passes this check for any
        // configuration.
        if (channel.getNetwork() != null && !channel.getNetwork().equals(configuration.getNetwork())) {
            throw new EntityNotFoundException(Channel.class, params.getChannel().getId());
        }
    }

    @Override
    protected boolean doHasManageAccess(final ChannelConfiguration entity) {
        // The parent configuration's entry for the same channel is looked up. If the parent exists
        // and that entry is locked, manage access is denied even when the configuration itself may
        // be managed. For example, a locked parent entry for channel X blocks editing X here.
        ConfigurationAccessor accessor = configurationHandler.getAccessor(entity.getConfiguration().getParent());
        final boolean isParentLocked = entity.getConfiguration().getParent() != null && accessor.getChannelConfiguration(entity.getChannel()) != null && accessor.getChannelConfiguration(entity.getChannel()).isLocked();
        return configurationServiceSecurity.doHasManageAccess(entity.getConfiguration()) && !isParentLocked;
    }

    @Override
    protected ChannelConfigurationServiceLocal getImplementation() {
        return channelConfigurationService;
    }

}
