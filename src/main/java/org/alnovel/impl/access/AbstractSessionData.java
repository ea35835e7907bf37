/*
 * Base session data built around one non-null RequestData, resolving network, channel,
 * configuration, products and subject id on demand and caching several of them in fields for the
 * life of the instance. Entity lookups go through a RawEntityManagerHandler and beans come from an
 * ApplicationContext; both are fetched on first use and then reused. Subclasses supply products,
 * subject id and configuration id through the doGet hooks and override the role predicates, most
 * of which answer false or null here. runAsSystem wraps a Callable in a system session built from
 * the same request data and runs it through InvokerHandler.
 */
package org.alnovel.impl.access;

import java.util.List;
import java.util.concurrent.Callable;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.access.InvalidNetworkException;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.utils.StringHelper;
import org.springframework.context.ApplicationContext;

/**
 * Base implementation for session data instances
 */
public abstract class AbstractSessionData implements SessionData {

    /**
     * The constructor rejects null, so this field and getRequestData are never null for any
     * instance.
     */
    protected final RequestData requestData;
    private ApplicationContext applicationContext;
    private RawEntityManagerHandler rawEntityManagerHandler;
    /**
     * Holds the trimmed channel name after the first getChannel call; when the subclass gives a
     * blank name it holds the built-in main channel's name instead.
     */
    private String channelName;
    /**
     * A null from doGetConfigurationId is not kept, so the hook is asked again on every
     * getConfigurationEntity call until it yields an id.
     */
    private Long configurationId;
    private ConfigurationAccessor configurationAccessor;
    private ProductsAccessor products;
    private SessionDataSubjectId subjectId;

    public AbstractSessionData(final RequestData requestData) {
        if (requestData == null) {
            throw new NullPointerException("RequestData is null");
        }
        this.requestData = requestData;
    }

    @Override
    public void checkConsistency() throws InvalidSessionDataException {
        // getNetwork is not cached, so the network is loaded again here; a null network passes and
        // only a disabled one fails.
        final Network network = getNetwork();
        if (network != null && !network.isEnabled()) {
            throw new InvalidNetworkException();
        }
    }

    @Override
    public final Channel getChannel() {
        // Only the name is cached; for example, a subclass returning "  " is trimmed to null and
        // ends up on BuiltInChannel.MAIN.
        if (channelName == null) {
            channelName = StringHelper.trimToNull(getChannelName());
            if (channelName == null) {
                // The default channel is the built in main
                channelName = BuiltInChannel.MAIN.getInternalName();
            }
        }
        // The Channel entity is looked up on every call by the cached name, within the current
        // network, through ChannelServiceLocal.
        return bean(ChannelServiceLocal.class).find(channelName, getNetwork());
    }

    @Override
    public final ConfigurationAccessor getConfiguration() {
        // A null accessor is not remembered, so the hook runs again on the next call.
        if (configurationAccessor == null) {
            configurationAccessor = doGetConfigurationAccessor();
        }
        return configurationAccessor;
    }

    @Override
    public final Operator getLoggedOperator() {
        final BasicUser basicUser = getLoggedBasicUser();
        // Null both when nobody is logged in and when the logged basic user is not an operator.
        return basicUser != null && basicUser.isOperator() ? (Operator) basicUser : null;
    }

    @Override
    public final User getLoggedUser() {
        final BasicUser basicUser = getLoggedBasicUser();
        return basicUser == null ? null : basicUser.getUser();
    }

    @Override
    public final Network getNetwork() {
        // Not cached: each call resolves the id again and reloads the entity through the raw
        // entity manager handler.
        final Long networkId = resolveNetworkId();
        return networkId == null ? null : getRawEntityManagerHandler().find(Network.class, networkId);
    }

    @Override
    public String getPrincipal() {
        return null;
    }

    @Override
    public PrincipalType getPrincipalType() {
        return null;
    }

    @Override
    public final ProductsAccessor getProducts() {
        if (products == null) {
            products = doGetProducts();
        }
        return products;
    }

    @Override
    public String getRemoteAddress() {
        return getRequestData().getRemoteAddress();
    }

    @Override
    public final RequestData getRequestData() {
        return requestData;
    }

    @Override
    public Session getSession() {
        return null;
    }

    @Override
    public SessionDataSubjectId getSubjectId() {
        if (subjectId == null) {
            subjectId = doGetSubjectId();
        }
        return subjectId;
    }

    @Override
    public boolean isAdmin() {
        return false;
    }

    @Override
    public boolean isAdminOf(final BasicUser user) {
        return false;
    }

    @Override
    public boolean isAliasOperator() {
        return false;
    }

    @Override
    public boolean isBroker() {
        return false;
    }

    @Override
    public boolean isBrokerOf(final BasicUser user) {
        return false;
    }

    @Override
    public boolean isGlobalAdmin() {
        return false;
    }

    @Override
    public boolean isGlobalAdminInNetwork() {
        // Evaluated left to right, so getLoggedUser is only reached for an admin with a resolved
        // network; such a session must have a logged user for the isGlobal call.
        if (isAdmin() && getNetwork() != null && getLoggedUser().isGlobal()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isGuest() {
        return false;
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public boolean isManagerOf(final BasicUser operator) {
        // Built from the two overridable predicates, so a subclass that overrides isAdminOf or
        // isBrokerOf changes this answer too.
        return isAdminOf(operator) || isBrokerOf(operator);
    }

    @Override
    public boolean isMember() {
        return false;
    }

    @Override
    public boolean isMemberOnly() {
        return false;
    }

    @Override
    public boolean isNetworkAdmin() {
        return false;
    }

    @Override
    public boolean isOperator() {
        return false;
    }

    @Override
    public boolean isOwnerOf(final BasicUser operator) {
        return false;
    }

    @Override
    public boolean isRestrictedOperator() {
        return false;
    }

    @Override
    public boolean isScript() {
        return false;
    }

    @Override
    public boolean isSystem() {
        return false;
    }

    @Override
    public boolean isUserManager() {
        // Follows whatever isAdmin and isBroker answer in the subclass.
        return isAdmin() || isBroker();
    }

    /**
     * Produce a ProductsAccessor instance for this session data
     */
    protected abstract ProductsAccessor doGetProducts();

    /**
     * DO produce the subject ID for this session data
     */
    protected abstract SessionDataSubjectId doGetSubjectId();

    /**
     * Return or resolve the configuration id
     */
    protected abstract Long doGetConfigurationId();

    /**
     * Return or resolve the user's preferred locales
     */
    protected List<String> doGetPreferredLocales() {
        final RequestData requestData = getRequestData();
        return requestData == null ? null : requestData.getLocales();
    }

    /**
     * Produce the ConfigurationAccessor to be used with this session data
     */
    protected ConfigurationAccessor doGetConfigurationAccessor() {
        // The locales and the configuration entity go to the handler together; the entity is null
        // when no configuration id resolves.
        final List<String> locales = doGetPreferredLocales();
        return bean(ConfigurationHandler.class).getAccessor(getConfigurationEntity(), locales);
    }

    protected <T> T bean(final Class<T> beanClass) {
        // Each bean lookup goes through the cached application context.
        return getApplicationContext().getBean(beanClass);
    }

    /**
     * Returns the application context where this session data works
     */
    protected ApplicationContext getApplicationContext() {
        // The first call binds the context taken from InvocationContext; later calls keep using
        // that same context.
        if (applicationContext == null) {
            applicationContext = InvocationContext.getApplicationContext();
        }
        return applicationContext;
    }

    /**
     * Returns the configuration to be used
     */
    protected final Configuration getConfigurationEntity() {
        // The id is cached once it is non-null, but the Configuration entity is loaded again on
        // each call.
        if (configurationId == null) {
            configurationId = doGetConfigurationId();
        }
        return configurationId == null ? null : getRawEntityManagerHandler().find(Configuration.class, configurationId);
    }

    /**
     * Resolve or returns the raw entity manager handler to use
     */
    protected RawEntityManagerHandler getRawEntityManagerHandler() {
        // Resolved once from the application context and reused for every later entity lookup.
        if (rawEntityManagerHandler == null) {
            rawEntityManagerHandler = bean(RawEntityManagerHandler.class);
        }
        return rawEntityManagerHandler;
    }

    /**
     * Resolves the network id from the request data
     */
    protected Long resolveNetworkId() {
        final RequestData requestData = getRequestData();
        return requestData == null ? null : requestData.getNetworkId();
    }

    /**
     * Run the given lambda as system
     */
    protected <T> T runAsSystem(final Callable<T> callable) {
        // Defaults to carrying this session's channel name into the system session.
        return runAsSystem(callable, true);
    }

    /**
     * Run the given lambda as system
     */
    protected <T> T runAsSystem(final Callable<T> callable, boolean useCurrentChannelName) {
        SessionData system;
        // With true, the system session is built with this session's channel name; with false,
        // SystemSessionData is given only the request data.
        if (useCurrentChannelName) {
            system = SystemSessionData.getInstance(getRequestData(), getChannelName());
        } else {
            system = SystemSessionData.getInstance(getRequestData());
        }
        // The callable runs with the system session as the acting session data, and its result is
        // returned unchanged.
        return InvocationContext.bean(InvokerHandler.class).runAs(system, callable);
    }

}
