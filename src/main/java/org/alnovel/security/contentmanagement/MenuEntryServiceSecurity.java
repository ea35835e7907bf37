/*
 * Guards menu entries by deciding every case through the configuration that owns the entry, using
 * the injected ConfigurationServiceSecurity. Listing and reading check view access on that
 * configuration before delegating to MenuEntryServiceLocal. Creating, changing and moving need
 * content management rights on it. isAccessible serves session-based access, limiting entries to
 * the session configuration's ancestry and to each entry's visibility for logged-in or anonymous
 * sessions.
 */
package org.alnovel.security.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.MenuEntry;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.MenuEntryServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.contentitems.MenuEntriesListData;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryData;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDataParams;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.system.ConfigurationServiceSecurity;
import org.alnovel.services.contentmanagement.MenuEntryService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class MenuEntryServiceSecurity extends CRUDServiceSecurity<MenuEntryDTO, MenuEntry, MenuEntryData, MenuEntryDataParams> implements MenuEntryService {

    @Autowired
    private MenuEntryServiceLocal menuEntryService;
    /**
     * Holds all configuration-based rules: managing uses hasManageContent, while viewing an entry
     * uses isVisibleFromManaged.
     */
    @Autowired
    private ConfigurationServiceSecurity configurationServiceSecurity;

    public MenuEntryServiceSecurity() {
        super(MenuEntry.class);
    }

    @Override
    public boolean doHasManageAccess(final MenuEntry menuEntry) {
        return configurationServiceSecurity.hasManageContent(menuEntry.getConfiguration());
    }

    @Override
    public boolean doHasViewAccess(final MenuEntry entity) {
        return configurationServiceSecurity.isVisibleFromManaged(entity.getConfiguration());
    }

    /**
     * View access on the configuration is required. The editable flag then tells the client
     * whether the caller may also manage its content, and it does not fail when the caller cannot.
     */
    public MenuEntriesListData getListData(final ConfigurationVO configuration) throws FrameworkException {
        Configuration conf = conversionHandler.convert(Configuration.class, configuration);
        configurationServiceSecurity.checkViewAccess(conf);
        MenuEntriesListData listData = menuEntryService.getListData(configuration);
        listData.setEditable(configurationServiceSecurity.hasManageContent(conf));
        return listData;
    }

    /**
     * The id goes through the inherited checkId before any details are loaded.
     */
    public MenuItemDetailedVO getMenuItemDetails(final Long id) throws FrameworkException {
        checkId(MenuEntry.class, id);
        return menuEntryService.getMenuItemDetails(id);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final MenuEntry entity) {
        // Only entries of the session configuration or one of its ancestors
        List<Configuration> ancestors = configurationHandler.getAncestors(sessionData.getConfiguration().getConfiguration());
        if (ancestors.contains(entity.getConfiguration())) {
            // Even inside the ancestry, the entry's visibility decides, based on whether the
            // session has a logged user.
            return entity.getVisibility().isVisible(isLoggedIn());
        }
        return false;
    }

    public List<MenuEntryVO> list(final ConfigurationVO configuration) throws FrameworkException {
        Configuration conf = conversionHandler.convert(Configuration.class, configuration);
        configurationServiceSecurity.checkViewAccess(conf);
        return menuEntryService.list(configuration);
    }

    /**
     * The entry is loaded first so manage access is judged on its configuration before it moves up
     * or down.
     */
    public void move(final Long id, final boolean up) throws EntityNotFoundException {
        MenuEntry menuEntry = find(id);
        checkManageAccess(menuEntry);
        menuEntryService.move(id, up);
    }

    /**
     * A new entry needs content management rights on the configuration it will belong to.
     */
    @Override
    protected void checkCreateNew(final MenuEntryDataParams dataParams) {
        Configuration configuration = conversionHandler.convert(Configuration.class, dataParams.getConfiguration());
        configurationServiceSecurity.checkManageContent(configuration);
    }

    @Override
    protected MenuEntryServiceLocal getImplementation() {
        return menuEntryService;
    }

}
