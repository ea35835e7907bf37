/*
 * Resolves which configuration applies to an account, group, user, network or session, and wraps
 * it in a ConfigurationAccessor built from the configuration id and optional locales. A group's
 * own configuration comes first, then its group set's, then a network or global default. User
 * lookups prefer the session's configuration for the logged or null user, and otherwise go through
 * the user's group and regional locale. Default selection depends on the session's network:
 * getDefault returns the network's default configuration, or the global default when the session
 * has no network.
 */
package org.alnovel.impl.access;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.users.UserRegionalSettings;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationAccessorInvocationHandlerImpl;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.Property;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.DefaultConfigurationType;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ConfigurationHandlerImpl extends BaseNetworkedHandlerImpl implements ConfigurationHandler {

    /**
     * Computed once when the class loads, as an unmodifiable set.
     */
    private static final Set<String> CONFIGURABLE_PROPERTIES = initConfigurableProperties();

    private static final Set<String> initConfigurableProperties() {
        // Ten identity and structural properties are excluded. Every other ConfigurationDTO
        // property name counts as configurable.
        final List<Property<? extends Object, ?>> nonConfigurable = Arrays.<Property<?, ?>> asList(
                ConfigurationDTO.ID, ConfigurationDTO.NAME, ConfigurationDTO.INTERNAL_NAME,
                ConfigurationDTO.DESCRIPTION, ConfigurationDTO.PARENT, ConfigurationDTO.DEFINE_ROOT_URL, ConfigurationDTO.ROOT_URL,
                ConfigurationDTO.PATH, ConfigurationDTO.DEFINED_PROPERTIES, ConfigurationDTO.LOCKED_PROPERTIES);
        final Set<String> configurable = new HashSet<String>();
        for (final Property<?, ?> property : new ConfigurationDTO().properties()) {
            if (!nonConfigurable.contains(property)) {
                configurable.add(property.getName());
            }
        }
        return Collections.unmodifiableSet(configurable);
    }

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    @Override
    public ConfigurationAccessor getAccessor(final Account account) {
        // A user account resolves through its owner's user accessor. Other accounts use the global
        // default or their network's default configuration.
        if(account instanceof UserAccount) {
            // Account is user account
            final User user = ((UserAccount) account).getUser();
            return getAccessor(user);
        }
        // System account
        if (account.isGlobal()) {
            return configurationHandler.getAccessor(configurationHandler.getGlobalDefault());
        } else {
            // This is a network account. Retrieve default configuration of network
            final Configuration configuration = account.getNetwork().getDefaultConfiguration();
            return configurationHandler.getAccessor(configuration);
        }
    }

    @Override
    public ConfigurationAccessor getAccessor(final BasicGroup group) {
        final Configuration configuration = getConfiguration(group);
        return getAccessor(configuration);
    }

    @Override
    public ConfigurationAccessor getAccessor(final BasicUser user) {
        final SessionData sessionData = getSessionData();
        // The order matters. A persistent global user viewed in a network session gets that
        // network's default before the logged-user test, so an admin logged into network N sees
        // N's defaults.
        if (user == null) {
            return sessionData.getConfiguration();
        } else if (user.isPersistent() && user.isGlobal() && sessionData.getNetwork() != null) {
            return getAccessor(sessionData.getNetwork());
        } else if (user.equals(sessionData.getLoggedBasicUser())) {
            return sessionData.getConfiguration();
        } else {
            // Any other user is resolved from their own group and locale, not from the session.
            return getAccessor(user,false);
        }
    }
    
    @Override
    public ConfigurationAccessor getAccessor(BasicUser basicUser, boolean resolveForLoggedUser) {
        // When resolveForLoggedUser is true, basicUser must equal the logged user, otherwise an
        // IllegalArgumentException is thrown. When it is false, no session lookup happens.
        boolean isLoggedUser = resolveForLoggedUser ? getSessionData().getLoggedBasicUser().equals(basicUser) : false;
        // The only value allowed for resolveForLoggedUser is the logged user
        if(resolveForLoggedUser && !isLoggedUser) {
            throw new IllegalArgumentException("Invalid user parameter: the only allowed value is the current logged user. See getAcessor(BasicUser) method");
        }
        
        if(resolveForLoggedUser) {
            // Goes back to getAccessor(BasicUser), which ends in the session configuration or, for
            // a persistent global user in a network session, the network default.
            return getAccessor(basicUser);
        } else {
            // Look for the user configuration
            User user = basicUser.getUser();
            // Uses the private resolver, so a group without its own or group set configuration
            // falls back to its network's default, not to the session's.
            final Configuration configuration = getConfiguration(user.getGroup());
            List<String> locales = null;
            UserRegionalSettings regionalSettings = user.getRegionalSettings();
            // A blank or missing locale leaves locales null. Example: locale "pt_BR" yields a
            // one-element list.
            if(regionalSettings != null && StringHelper.isNotBlank(regionalSettings.getLocale())) {
                locales = Collections.singletonList(regionalSettings.getLocale());
            }
            return getAccessor(configuration,locales);
        }
    }

    @Override
    public ConfigurationAccessor getAccessor(final Configuration configuration) {
        return getAccessor(configuration,null);
    }

    @Override
    public ConfigurationAccessor getAccessor(Configuration configuration, List<String> locales) {
        if (configuration == null) {
            // Use the default configuration
            configuration = getDefault();
            // Returns null only when no configuration was given and the session default is null
            // too.
            if (configuration == null) {
                return null;
            }
        }

        // The accessor is built from the configuration id, not from the entity passed in.
        return ConfigurationAccessorInvocationHandlerImpl.newAccessor(getApplicationContext(),configuration.getId(),locales);
    }

    @Override
    public ConfigurationAccessor getAccessor(final Network network) {
        // A null network means the global default.
        final Configuration configuration = network == null ? getGlobalDefault() : network.getDefaultConfiguration();
        return getAccessor(configuration);
    }

    @Override
    public List<Configuration> getAncestors(Configuration configuration) {
        List<Configuration> configurations = new ArrayList<Configuration>();
        // Walks up the parent chain. The list starts with the given configuration and ends at the
        // root. A null argument gives an empty list.
        while(configuration != null) {
            configurations.add(configuration);
            configuration = configuration.getParent();
        }
        return configurations;
    }

    @Override
    public Set<String> getConfigurableProperties() {
        return CONFIGURABLE_PROPERTIES;
    }

    @Override
    public Configuration getDefault() {
        final Network network = getSessionData().getNetwork();
        if (network != null) {
            return network.getDefaultConfiguration();
        } else {
            return getGlobalDefault();
        }
    }

    @Override
    public ConfigurationAccessor getDefaultAccessor() {
        return getAccessor(getDefault());
    }

    @Override
    public Configuration getForGroup(final BasicGroup group) {
        Configuration config = null;
        // Unlike the private getConfiguration, this accepts a null group and falls back to the
        // session default rather than the group's network default.
        if (group != null && group.getConfiguration() != null) {
            config = group.getConfiguration();
        }
        if (config == null && group instanceof UserGroup) {
            final GroupSet groupSet = ((UserGroup) group).getGroupSet();
            if (groupSet != null) {
                config = groupSet.getConfiguration();
            }
        }
        if (config == null) {
            config = getDefault();
        }
        return config;
    }

    @Override
    public Configuration getGlobalDefault() {
        final QConfiguration c = QConfiguration.configuration;
        // Selects the configuration whose defaultType is GLOBAL.
        return rawEntityManagerHandler.from(c).where(c.defaultType.eq(DefaultConfigurationType.GLOBAL)).singleResult(c);
    }

    private Configuration getConfiguration(final BasicGroup group) {
        // Requires a non-null group. The fallback order is the group's configuration, then the
        // group set's for a UserGroup, then the group's network default, then the global default
        // when the group has no network.
        Configuration configuration = group.getConfiguration();
        if (configuration == null && group instanceof UserGroup) {
            final GroupSet groupSet = ((UserGroup) group).getGroupSet();
            if (groupSet != null) {
                configuration = groupSet.getConfiguration();
            }
        }
        if (configuration == null) {
            final Network network = group.getNetwork();
            if (network == null) {
                configuration = getGlobalDefault();
            } else {
                configuration = network.getDefaultConfiguration();
            }
        }
        return configuration;
    }

}
