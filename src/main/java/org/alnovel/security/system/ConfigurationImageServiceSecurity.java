/*
 * Security wrapper for configuration images. Reading a configuration's image list needs view
 * access on that configuration. Removing, saving and renaming need the configuration security's
 * manage content check on the owning configuration, found either from the image id or from the
 * configuration id. Single-image loads are passed on without a check, and the implementation is
 * also exposed for the shared image security contract.
 */
package org.alnovel.security.system;

import java.util.List;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.ConfigurationImage;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.system.ConfigurationImageServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.images.ConfigurationImagesListData;
import org.alnovel.model.system.images.NewConfigurationImageParams;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.system.ConfigurationImageService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ConfigurationImageServiceSecurity extends BaseServiceSecurity implements ConfigurationImageService, ImageServiceSecurity<ConfigurationImage, ConfigurationImageVO, NewConfigurationImageParams> {

    @Autowired
    private ConfigurationServiceSecurity configurationServiceSecurity;
    @Autowired
    private ConfigurationImageServiceLocal configurationImageService;

    @Override
    public ConfigurationImageVO getImageVO(Long configurationId, ConfigurationImageType type) throws FrameworkException {
        // Passed straight through with no access check.
        return configurationImageService.getImageVO(configurationId, type);
    }

    @Override
    public ConfigurationImagesListData getListData(ConfigurationVO configurationVO) throws FrameworkException {
        Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        configurationServiceSecurity.checkViewAccess(configuration);
        ConfigurationImagesListData data = configurationImageService.getListData(configurationVO);
        // The list data is marked editable only when the caller may manage content of this
        // configuration. The view check above has already passed.
        data.setEditable(configurationServiceSecurity.hasManageContent(configuration));
        return data;
    }

    @Override
    public ConfigurationImageServiceLocal getServiceImpl() {
        return configurationImageService;
    }

    @Override
    public boolean hasManageAccess(ConfigurationImage image) {
        // The manage content check works by throwing, so a PermissionDeniedException is turned
        // into false here.
        try {
            configurationServiceSecurity.checkManageContent(image.getConfiguration());
            return true;
        } catch (PermissionDeniedException e) {
            return false;
        }
    }

    @Override
    public List<ConfigurationImageVO> list(ConfigurationVO configurationDTO) throws FrameworkException {
        Configuration configuration = conversionHandler.convert(Configuration.class, configurationDTO);
        // When the value object converts to null, the list is requested without any view check.
        if (configuration != null) {
            configurationServiceSecurity.checkViewAccess(configuration);
        }
        return configurationImageService.list(configurationDTO);
    }

    @Override
    public ConfigurationImageVO load(Long id) throws FrameworkException {
        // Loading by id or by key runs no access check.
        return configurationImageService.load(id);
    }

    @Override
    public ConfigurationImageVO loadByKey(String key) throws FrameworkException {
        return configurationImageService.loadByKey(key);
    }

    @Override
    public void remove(Long imageId) throws FrameworkException {
        checkManage(imageId);
        configurationImageService.remove(imageId);
    }

    @Override
    public void removeByConfigurationAndType(ConfigurationVO configurationDTO, ConfigurationImageType type) throws FrameworkException {
        Configuration configuration = conversionHandler.convert(Configuration.class, configurationDTO);
        // The converted configuration is used only for its id, which checkManageConfiguration
        // looks up again before checking manage content.
        checkManageConfiguration(configuration.getId());
        configurationImageService.removeByConfigurationAndType(configurationDTO, type);
    }

    @Override
    public ConfigurationImageVO save(NewConfigurationImageParams params, String fileName, SerializableInputStream fileInput, String contentType) throws FrameworkException {
        // The configuration is looked up by the id in the params and checked before the file is
        // stored.
        checkManageConfiguration(params.getConfigurationId());
        return configurationImageService.save(params, fileName, fileInput, contentType);
    }

    @Override
    public void saveName(Long id, String name) throws FrameworkException {
        checkManage(id);
        configurationImageService.saveName(id, name);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

    /**
     * Finds the image and checks manage content on the configuration that owns it. A denial throws
     * before remove or saveName reaches the implementation.
     */
    private void checkManage(Long id) {
        ConfigurationImage image = find(ConfigurationImage.class, id);
        Configuration configuration = image.getConfiguration();
        configurationServiceSecurity.checkManageContent(configuration);
    }

    /**
     * Finds the configuration by id and checks manage content on it, for saves and removals by
     * type.
     */
    private void checkManageConfiguration(Long configurationId) {
        Configuration configuration = find(Configuration.class, configurationId);
        configurationServiceSecurity.checkManageContent(configuration);
    }

}
