package org.alnovel.impl.system;

import com.querydsl.core.types.Path;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.Group;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.Bean;
import org.alnovel.model.contentmanagement.themes.ThemeUsage;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.phones.PhoneConfigurationData;
import org.alnovel.services.system.ConfigurationService;

/**
 * Local interface for {@link ConfigurationService}
 */
public interface ConfigurationServiceLocal extends ConfigurationService, CRUDServiceLocal<Configuration, ConfigurationDTO, ConfigurationData, ConfigurationVO> {

    /**
     * Name of the database function used for accent-insensitive comparisons.
     */
    public static final String UNACCENT = "unaccent"; // The unaccent function name

    /**
     * The configuration travels as a bean attribute under the key "configuration"; getter and
     * setter must use the same key.
     */
    public static Configuration getConfiguration(final Bean bean) {
        return (Configuration) bean.getAttribute("configuration");
    }

    /**
     * Stores under the same attribute key read by getConfiguration(Bean).
     */
    public static void setConfiguration(final Bean bean, final Configuration configuration) {
        bean.setAttribute("configuration", configuration);
    }

    /**
     * Clears the internal cache for accessors
     */
    void clearAccessorCache();

    /**
     * Creates the default configuration for a network
     */
    Configuration createDefaultForNetwork(Network network);

    /**
     * Returns the configurations in the hierarchy path of the given configuration
     */
    List<Configuration> getConfigurationTreePath(Configuration top);

    /**
     * Returns all the configurations inside the system
     */
    List<Configuration> listAll();

    /**
     * Lists the configurations that use a specific theme with the specified usage
     */
    List<Configuration> listByThemeUsage(Theme theme, ThemeUsage themeUsage);

    /**
     * Lists the configurations visible to the logged user
     */
    List<Configuration> listVisible();

    /**
     * Removes a group from the configuration which is it's default group
     */
    void removeGroup(Group group);

    /**
     * Sets the value of the given property path on a configuration
     */
    <T> void setConfiguration(Configuration configuration, Path<T> path, T value);

    /**
     * Changes a configuration localization
     */
    void setLocalization(Configuration configuration, Language language, String property, String value);

    /**
     * Sorts a list of configurations by hierarchy
     */
    List<Configuration> sortByHierarchy(Collection<Configuration> configurations);

    /**
     * Retrieves an active configuration from the resolved accessor
     */
    <T extends ActiveConfigurationData> T toActiveConfiguration(Class<T> resultClass,
            ConfigurationAccessor configurationAccessor);

    /**
     * Retrieves the address configuration from the resolved accessor
     */
    AddressConfigurationData toAddressConfiguration(ConfigurationAccessor accessor);

    /**
     * Retrieves the phone configuration from the resolved accessor
     */
    PhoneConfigurationData toPhoneConfiguration(ConfigurationAccessor accessor);

    /**
     * Updates the configuration's sitemap's last modified date
     */
    void updateSitemapLastModified(Configuration configuration);

}
