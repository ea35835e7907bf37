package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationData;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDataParams;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for channel configuration operations
 */
public interface ChannelConfigurationService extends CRUDService<ChannelConfigurationDTO, ChannelConfigurationData, ChannelConfigurationDataParams> {

    /**
     * Lists the channel configuration for the given configuration VO
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ChannelConfigurationVO> list(ConfigurationVO configurationVO) throws FrameworkException;
}
