/*
 * Local contract for channel configuration services. It combines the public
 * ChannelConfigurationService with CRUD operations over the entity, DTO, data and data-params
 * types, and adds a check of whether a configuration serves a given password type.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationData;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDataParams;
import org.alnovel.services.system.ChannelConfigurationService;

public interface ChannelConfigurationServiceLocal
        extends
        CRUDServiceLocal<ChannelConfiguration, ChannelConfigurationDTO, ChannelConfigurationData, ChannelConfigurationDataParams>, ChannelConfigurationService {
    /**
     * Return true if the ChannelConfiguration is used for the given password type
     */
    boolean isUsedForAccess(PasswordType type);
}
