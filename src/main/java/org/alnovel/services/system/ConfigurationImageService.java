package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.images.ConfigurationImagesListData;
import org.alnovel.model.system.images.NewConfigurationImageParams;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;

/**
 * Service for configuration image operations
 */
public interface ConfigurationImageService extends BaseImageService<ConfigurationImageVO, NewConfigurationImageParams> {

    /**
     * Returns the image VO
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ConfigurationImageVO getImageVO(Long configurationId, ConfigurationImageType type) throws FrameworkException;

    /**
     * Returns the list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ConfigurationImagesListData getListData(ConfigurationVO configurationVO) throws FrameworkException;

    /**
     * Lists the configuration image for the given configuration DTO
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ConfigurationImageVO> list(ConfigurationVO configurationDTO) throws FrameworkException;

    /**
     * Removes the configuration image by configuration and type
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeByConfigurationAndType(ConfigurationVO configurationDTO, ConfigurationImageType type) throws FrameworkException;
}
