package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for configuration operations
 */
public interface ConfigurationService extends CRUDService<ConfigurationDTO, ConfigurationData, ConfigurationVO> {

    /**
     * Returns the active configuration
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ActiveConfigurationData getActiveConfiguration(ConfigurationVO configuration);

    /**
     * Returns the default
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ConfigurationVO getDefault() throws FrameworkException;

    /**
     * Lists the configuration entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ConfigurationDetailedVO> list() throws FrameworkException;
}
