package org.alnovel.impl.access;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.system.ConfigurationAccessor;

/**
 * Handler with several read methods for configurations
 */
public interface ConfigurationHandler {

    /**
     * Returns a configuration for the given account
     */
    ConfigurationAccessor getAccessor(Account account);

    /**
     * Returns a configuration accessor for the given group
     */
    ConfigurationAccessor getAccessor(BasicGroup group);

    /**
     * Returns a configuration accessor for the given user. For a null user or the logged user, the session configuration is used
     * @see #getAccessor(BasicUser, boolean)
     */
    ConfigurationAccessor getAccessor(BasicUser user);

    /**
     * Returns a configuration accessor for the passed user and resolveForLoggedUser
     * @param resolveForLoggedUser Indicates if the accessor will be resolved for the logged user. The only value allowed is the current logged user
     * @throws IllegalArgumentException If resolveForLoggedUser is true and user isn't the current logged user
     */
    ConfigurationAccessor getAccessor(BasicUser user, boolean resolveForLoggedUser) throws IllegalArgumentException;

    /**
     * Returns a configuration accessor for the given configuration
     */
    ConfigurationAccessor getAccessor(Configuration configuration);

    /**
     * Returns a configuration accessor for the given configuration and preferred locales
     */
    ConfigurationAccessor getAccessor(Configuration configuration, List<String> preferredLocales);

    /**
     * Returns a configuration for the default configuration of the network
     */
    ConfigurationAccessor getAccessor(Network network);

    /**
     * Returns a list with all ancestors of the given configuration (including itself)
     */
    List<Configuration> getAncestors(Configuration configuration);

    /**
     * Returns a set with the name of all configurable properties
     */
    Set<String> getConfigurableProperties();

    /**
     * Returns the configuration for the default configuration of session's network. If the session network is null, it returns the global default
     */
    Configuration getDefault();

    /**
     * Returns the accessor for the default configuration of session's network
     */
    ConfigurationAccessor getDefaultAccessor();

    /**
     * Returns the assigned configuration of a group
     */
    Configuration getForGroup(BasicGroup group);

    /**
     * Returns the configuration set as global default. Note this is not the default configuration for a network. It's mostly used when there is no network
     */
    Configuration getGlobalDefault();

}
