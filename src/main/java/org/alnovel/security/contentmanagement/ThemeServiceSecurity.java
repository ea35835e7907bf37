/*
 * Secures themes, each belonging to a configuration, on top of the CRUD base. View access follows
 * whether the configuration is visible from a managed one, and manage access follows the
 * configuration's manage-content right, except that built-in themes are never manageable. Calls
 * that take a configuration VO convert it to the entity, check it through the configuration
 * security, then pass the original VO to the local theme service. ThemeImageServiceSecurity uses
 * this class's checkManageAccess to guard theme images. Fetching CSS, a VO or the theme of a type
 * goes to the local service with no check here, and isAccessible allows every session.
 */
package org.alnovel.security.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.ThemeServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FileParsingException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.themes.ApplyThemesDTO;
import org.alnovel.model.contentmanagement.themes.ThemeDTO;
import org.alnovel.model.contentmanagement.themes.ThemeData;
import org.alnovel.model.contentmanagement.themes.ThemeDataParams;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.model.contentmanagement.themes.ThemeVO;
import org.alnovel.model.contentmanagement.themes.ThemesListData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.system.ConfigurationServiceSecurity;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.contentmanagement.ThemeService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link ThemeService}
 */
@Security
public class ThemeServiceSecurity extends CRUDServiceSecurity<ThemeDTO, Theme, ThemeData, ThemeDataParams> implements ThemeService {

    @Autowired
    private ThemeServiceLocal themeService;
    @Autowired
    private ConfigurationServiceSecurity configurationServiceSecurity;

    public ThemeServiceSecurity() {
        super(Theme.class);
    }

    @Override
    public void applyThemes(final ApplyThemesDTO dto) throws FrameworkException {
        final Configuration configuration = conversionHandler.convert(Configuration.class, dto.getConfiguration());
        // Applying themes needs manage-content on the configuration carried by the DTO.
        configurationServiceSecurity.checkManageContent(configuration);
        themeService.applyThemes(dto);
    }

    @Override
    public boolean doHasManageAccess(final Theme entity) {
        // Built-ins can't be edited
        if (themeService.isBuiltin(entity)) {
            return false;
        }
        // Check if the network or local config is manageable
        return configurationServiceSecurity.hasManageContent(entity.getConfiguration());
    }

    @Override
    public boolean doHasViewAccess(final Theme entity) {
        // A theme is viewable when its configuration is visible from a configuration the caller
        // manages.
        return configurationServiceSecurity.isVisibleFromManaged(entity.getConfiguration());
    }

    @Override
    public SerializableInputStream export(final Long id) {
        // The theme is loaded and its view access checked before the export stream is produced.
        checkViewAccess(find(id));
        return themeService.export(id);
    }

    @Override
    public String getCSS(final Long id) {
        return themeService.getCSS(id);
    }

    @Override
    public ThemesListData getListData(final ConfigurationVO config) throws FrameworkException {
        final Configuration configuration = conversionHandler.convert(Configuration.class, config);
        // View access is required before any list data is fetched.
        configurationServiceSecurity.checkViewAccess(configuration);
        ThemesListData data = themeService.getListData(config);
        // The editable flag tells the client whether manage-content is also held; for example, a
        // caller with view access but no manage-content right gets the list with editable false.
        data.setEditable(configurationServiceSecurity.hasManageContent(configuration));
        return data;
    }

    @Override
    public ThemeVO getTheme(final ThemeType type) throws FrameworkException {
        return themeService.getTheme(type);
    }

    @Override
    public ThemeVO getVO(final Long id) throws EntityNotFoundException {
        return themeService.getVO(id);
    }

    @Override
    public Long importNew(final ConfigurationVO config, final String fileName, final SerializableInputStream in) throws FileParsingException {
        final Configuration configuration = conversionHandler.convert(Configuration.class, config);
        // Importing a theme file needs manage-content on the target configuration, checked before
        // the stream reaches the local service.
        configurationServiceSecurity.checkManageContent(configuration);
        return themeService.importNew(config, fileName, in);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Theme entity) {
        // Always allow anonymous access to themes
        return true;
    }

    @Override
    public List<ThemeVO> list(final ConfigurationVO config) throws FrameworkException {
        final Configuration configuration = conversionHandler.convert(Configuration.class, config);
        // Same order as getListData, without the editable flag: convert, check view access, then
        // delegate with the VO.
        configurationServiceSecurity.checkViewAccess(configuration);
        return themeService.list(config);
    }

    @Override
    protected void checkCreateNew(final ThemeDataParams params) {
        // Creating a theme needs manage-content on the target configuration.
        final Configuration configuration = conversionHandler.convert(Configuration.class, params.getConfiguration());
        configurationServiceSecurity.checkManageContent(configuration);
        final Long basedOnId = params.getBasedOnId();
        // When the new theme is based on an existing one, that theme must be viewable too; a null
        // basedOnId skips this second check.
        if (basedOnId != null) {
            checkViewAccess(find(basedOnId));
        }
    }

    @Override
    protected ThemeServiceLocal getImplementation() {
        return themeService;
    }

}
