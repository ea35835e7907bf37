/*
 * Guards configuration operations with permission checks before handing them to the local
 * configuration service. Manage access comes from the system-wide manage permission or a specific
 * manage permission evaluated against the entity. View access also accepts the manage-content
 * permission. isAccessible and isVisibleFromManaged walk parent links through isAncestor, so a
 * configuration is reached from any of its descendants. onBeforeSave stops users who are neither
 * the system nor global from changing a root URL.
 */
package org.alnovel.security.system;

import java.util.Iterator;
import java.util.List;

import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.ConfigurationService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ConfigurationServiceSecurity extends CRUDServiceSecurity<ConfigurationDTO, Configuration, ConfigurationData, ConfigurationVO> implements ConfigurationService {

    @Autowired
    private ConfigurationServiceLocal configurationService;

    public ConfigurationServiceSecurity() {
        super(Configuration.class);
    }

    /**
     * Throws PermissionDeniedException whenever hasManageContent refuses the entity, so callers
     * can guard content edits with a single call.
     */
    public void checkManageContent(final Configuration entity) {
        if (!hasManageContent(entity)) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    public boolean doHasManageAccess(final Configuration entity) {
        if (hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE)) {
            return true;
        }
        // The specific permission is evaluated against this particular configuration, unlike the
        // system-wide check above it.
        if (permission(Permission.SPECIFIC_CONFIGURATION_MANAGE).value(entity).granted()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean doHasViewAccess(final Configuration config) {
        // The logged user may have view permissions over the system configuration
        if (hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW)) {
            return true;
        }
        // Also, the configuration may be passed directly
        if (permission(Permission.SPECIFIC_CONFIGURATION_MANAGE).value(config).granted()) {
            return true;
        }
        // Manage-content also grants view, so view accepts three permissions while manage accepts
        // only two.
        if (permission(Permission.SPECIFIC_CONFIGURATION_MANAGE_CONTENT).value(config).granted()) {
            return true;
        }
        return false;
    }

    @Override
    public ActiveConfigurationData getActiveConfiguration(final ConfigurationVO configuration) {
        // The VO is converted only to run the view check, and the original VO is what is passed on
        // to the local service.
        final Configuration configurationEntity = conversionHandler.convert(Configuration.class, configuration);
        checkViewAccess(configurationEntity);
        return configurationService.getActiveConfiguration(configuration);
    }

    @Override
    public ConfigurationVO getDefault() throws FrameworkException {
        // No permission check runs here; the call is delegated directly.
        return configurationService.getDefault();
    }

    /**
     * Differs from doHasManageAccess in its second check: a user holding only
     * SPECIFIC_CONFIGURATION_MANAGE is refused here, and one holding only
     * SPECIFIC_CONFIGURATION_MANAGE_CONTENT is accepted.
     */
    public boolean hasManageContent(final Configuration entity) {
        if (hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE)) {
            return true;
        }
        if (permission(Permission.SPECIFIC_CONFIGURATION_MANAGE_CONTENT).value(entity).granted()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Configuration entity) {
        // Check if the system is a global system and the entity is global
        if (sessionData.getNetwork() == null && entity.isGlobal()) {
            return true;
        }
        // If not, use its configuration to reference to the current network
        final Configuration current = sessionData.getConfiguration().getConfiguration();

        // Is the current configuration a child of the passed one?
        return isAncestor(entity, current);
    }

    /**
     * Falls back from direct view access to an admin check: an admin sees a configuration when any
     * configuration the admin manages is that configuration or a descendant of it.
     */
    public boolean isVisibleFromManaged(final Configuration accessed) {
        // Check direct access
        if (hasViewAccess(accessed)) {
            return true;
        }
        // Check if this is an admin and any configurations he can manage are children
        if (isAdmin()) {
            final List<Configuration> configs = getProducts().admin().getManageConfigurations();
            if (CollectionHelper.isNotEmpty(configs)) {
                for (final Configuration config : configs) {
                    if (isAncestor(accessed, config)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public List<ConfigurationDetailedVO> list() throws FrameworkException {
        // Lists the same three permissions doHasViewAccess consults, but without reference to any
        // specific configuration.
        checkPermission(Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SPECIFIC_CONFIGURATION_MANAGE, Permission.SPECIFIC_CONFIGURATION_MANAGE_CONTENT);
        return configurationService.list();
    }

    @Override
    protected void checkCreateNew(final ConfigurationVO parentVO) {
        // Creating a configuration needs the system-wide manage permission; specific
        // per-configuration permissions are not consulted, and the parent does not affect the
        // result.
        checkPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);
    }

    @Override
    protected ConfigurationServiceLocal getImplementation() {
        return configurationService;
    }

    @Override
    protected void onBeforeSave(final ConfigurationDTO dto, final Configuration entity) {
        // Validate the root URL
        if (!isSystem() && !getLoggedUser().isGlobal() && !ObjectHelper.equalsOrBothNull(entity.getRootUrl(), dto.getRootUrl())) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Starts with the child itself, so a configuration counts as its own ancestor. The walk ends
     * after the root, whose parent is null, and compares with equals.
     */
    private boolean isAncestor(final Configuration ancestor, Configuration child) {
        while (child != null) {
            if (child.equals(ancestor)) {
                return true;
            }
            child = child.getParent();
        }
        return false;
    }

}
