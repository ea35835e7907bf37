/*
 * Answers every call on a dynamic ConfigurationAccessor proxy by reading settings from a
 * configuration hierarchy obtained through Spring beans. invoke handles the Object methods and the
 * two entity lookups itself; any other call is keyed by configuration id, locales, method name and
 * first argument, and its result is computed by resolve only on a cache miss. resolve picks a
 * dedicated resolver by method name or else derives a property name and reads it from this
 * configuration, from the chosen source in the hierarchy, or as content. getChain, rebuilt on each
 * use, gives the root-first order that getSource, resolveContent and resolveChannelConfiguration
 * walk.
 */
package org.alnovel.impl.system;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.contentmanagement.BaseHelpContent;
import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.utils.FileSize;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.utils.cache.AccessorCacheValue;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.contentmanagement.staticcontents.HelpContentDefinitionType;
import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.context.ApplicationContext;

/**
 * Implements a {@link ConfigurationAccessor} for a configuration. Each property is read from the configuration in the
 * hierarchy (the configuration, its parent, and so on up to the root) that defines it: the nearest one defining it,
 * unless an ancestor locks it for its subconfigurations. Results are cached per configuration, preferred locales and
 * accessor method.
 */
public class ConfigurationAccessorInvocationHandlerImpl implements InvocationHandler, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Properties that belong to each configuration itself, and are not inherited
     */
    private static final Set<String> OWN_PROPERTIES = CollectionHelper.asSet("name", "description", "parent", "definedProperties",
            "lockedProperties", "rootUrl", "path", "defaultType", "network", "internalName");

    /**
     * Returns a new accessor for the configuration with the given id. The locales, if any, are the preferred ones, in
     * order, to resolve the language.
     */
    public static ConfigurationAccessor newAccessor(final ApplicationContext applicationContext, final Long configurationId, final List<String> locales) {
        // Each call makes a new handler and proxy, but proxies with equal id and locales are equal
        // through equalsProxy and hashCode and share cache entries.
        final ConfigurationAccessorInvocationHandlerImpl handler = new ConfigurationAccessorInvocationHandlerImpl(applicationContext, configurationId, locales);
        return (ConfigurationAccessor) Proxy.newProxyInstance(ConfigurationAccessor.class.getClassLoader(), new Class<?>[] { ConfigurationAccessor.class },
                handler);
    }

    private final ApplicationContext applicationContext;
    private final Long configurationId;
    private final List<String> locales;
    /**
     * Both caches are obtained from the CacheHandler, so handlers with the same id and locales
     * reuse results computed by one another.
     */
    private final Cache<ConfigurationAccessorCacheKey, AccessorCacheValue> cache;
    private final Cache<ChannelConfigurationCacheKey, AccessorCacheValue> channelConfigurationCache;

    public ConfigurationAccessorInvocationHandlerImpl(final ApplicationContext applicationContext, final Long configurationId, final List<String> locales) {
        this.applicationContext = applicationContext;
        this.configurationId = configurationId;
        // Locales are copied and a null list stays null, which as a cache key is not the same as
        // an empty list.
        this.locales = locales == null ? null : new ArrayList<>(locales);
        // A CacheHandler bean must exist in the context when the handler is built, as both caches
        // are fetched here once.
        final CacheHandler cacheHandler = applicationContext.getBean(CacheHandler.class);
        cache = cacheHandler.getCache(CacheType.CONFIGURATION_ACCESSOR);
        channelConfigurationCache = cacheHandler.getCache(CacheType.CHANNEL_CONFIGURATION);
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public List<String> getLocales() {
        return locales;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        final String name = method.getName();
        // These names skip the accessor cache: equality and hashing depend only on id and locales,
        // getConfiguration looks the entity up on each call, and getChannelConfiguration uses its
        // own cache.
        switch (name) {
            case "equals":
                return equalsProxy(args[0]);
            case "hashCode":
                // Hashes the same two fields that equalsProxy compares, so equal proxies get equal
                // hash codes.
                return Objects.hash(configurationId, locales);
            case "toString":
                return "ConfigurationAccessor[" + configurationId + (locales == null ? "" : ", " + locales) + "]";
            case "getConfiguration":
                return getConfiguration();
            case "getChannelConfiguration":
                return getChannelConfiguration((Channel) args[0]);
            default:
                break;
        }
        // Only the first argument enters the key, as text through String.valueOf:
        // getConfigurationFor("x") gives "x", and a call without arguments, where the proxy passes
        // null or an empty array, gives null.
        final String argument = args == null || args.length == 0 ? null : String.valueOf(args[0]);
        final ConfigurationAccessorCacheKey key = new ConfigurationAccessorCacheKey(configurationId, locales, name, argument);
        // On a miss resolve computes the value and AccessorCacheValue wraps it; on a hit the
        // stored wrapper is reused, and unwrap with the application context yields the object
        // returned.
        final AccessorCacheValue value = cache.get(key, () -> AccessorCacheValue.create(resolve(method, args)));
        return value.unwrap(applicationContext);
    }

    private Set<String> allSchemes(final String url) {
        final Set<String> urls = new LinkedHashSet<>();
        final int schemePos = url.indexOf("://");
        final String part = schemePos >= 0 ? url.substring(schemePos + "://".length()) : url;
        urls.add("http://" + part);
        urls.add("https://" + part);
        return urls;
    }

    private boolean equalsProxy(final Object other) {
        // Only a proxy whose handler is of this class can be equal, so a plain object or another
        // kind of proxy yields false.
        if (other == null || !Proxy.isProxyClass(other.getClass())) {
            return false;
        }
        final InvocationHandler handler = Proxy.getInvocationHandler(other);
        if (!(handler instanceof ConfigurationAccessorInvocationHandlerImpl)) {
            return false;
        }
        final ConfigurationAccessorInvocationHandlerImpl o = (ConfigurationAccessorInvocationHandlerImpl) handler;
        return Objects.equals(configurationId, o.configurationId) && Objects.equals(locales, o.locales);
    }

    /**
     * Returns the configuration hierarchy, from the root down to this configuration
     */
    private List<Configuration> getChain() {
        // Reversing makes index 0 the root, which getSource uses as its fallback source.
        final List<Configuration> chain = new ArrayList<>(applicationContext.getBean(ConfigurationHandler.class).getAncestors(getConfiguration()));
        Collections.reverse(chain);
        return chain;
    }

    /**
     * Returns the channel configuration in use for the channel: the nearest defined one in the hierarchy, unless an
     * ancestor locks its own
     */
    private ChannelConfiguration getChannelConfiguration(final Channel channel) {
        // A null channel yields null without touching the cache.
        if (channel == null) {
            return null;
        }
        // Keyed by configuration and channel only, since the preferred locales do not affect which
        // channel configuration applies.
        final ChannelConfigurationCacheKey key = new ChannelConfigurationCacheKey(configurationId, channel.getId());
        final AccessorCacheValue value = channelConfigurationCache.get(key, () -> AccessorCacheValue.create(resolveChannelConfiguration(channel)));
        return (ChannelConfiguration) value.unwrap(applicationContext);
    }

    private Configuration getConfiguration() {
        // Not cached here: every call asks the entity manager handler again.
        return applicationContext.getBean(RawEntityManagerHandler.class).find(Configuration.class, configurationId);
    }

    /**
     * Returns the configuration from which the given property is read
     */
    private Configuration getSource(final String property) {
        final List<Configuration> chain = getChain();
        // The root is the fallback source, used when no descendant defines the property before a
        // lock.
        Configuration source = chain.get(0);
        for (int i = 1; i < chain.size(); i++) {
            final Configuration parent = chain.get(i - 1);
            // A lock on the parent ends the walk before its child is checked: with the chain root,
            // A, B, where A defines and locks p and B defines p, i=1 makes A the source and i=2
            // stops, so A is returned.
            if (parent.getLockedProperties() != null && parent.getLockedProperties().contains(property)) {
                break;
            }
            final Configuration configuration = chain.get(i);
            // Later levels overwrite earlier ones, so the deepest defining configuration above any
            // lock wins.
            if (configuration.getDefinedProperties() != null && configuration.getDefinedProperties().contains(property)) {
                source = configuration;
            }
        }
        return source;
    }

    private Object read(final String property) {
        // The name must match a readable bean property of the chosen configuration, as it is read
        // through a Spring BeanWrapper.
        final BeanWrapper bean = InvocationContext.wrap(getSource(property));
        return bean.getPropertyValue(property);
    }

    private Object resolve(final Method method, final Object[] args) {
        final String name = method.getName();
        switch (name) {
            // These names have dedicated resolvers, but their results still pass through the
            // accessor cache in invoke.
            case "getConfigurationFor":
                return getSource((String) args[0]);
            case "getAccessPasswords":
                return resolvePasswords(false);
            case "getPasswords":
                return resolvePasswords(true);
            case "getChannels":
                return resolveChannels();
            case "getFullUrl":
                return resolveFullUrl();
            case "getFullUrls":
                // The same address as getFullUrl, offered under both http and https.
                return allSchemes(resolveFullUrl());
            case "getLanguage":
                return resolveLanguage();
            case "getLogConfiguration":
                return resolveLogConfiguration();
            case "getTimeZone":
                final String timeZoneId = (String) read("timeZoneId");
                // An unset time zone falls back to the JVM default; TimeZone.getTimeZone yields
                // GMT for an id it does not know.
                return timeZoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
            default:
                break;
        }
        // For any other method the property name comes from the method, and the return type
        // decides how it is found.
        final String property = PropertyHelper.getPropertyName(method);
        final Object value;
        // Content and themes are checked first, so they go through resolveContent even if their
        // name is in OWN_PROPERTIES.
        if (BaseStaticContent.class.isAssignableFrom(method.getReturnType()) || Theme.class.equals(method.getReturnType())) {
            value = resolveContent(property);
        } else if (OWN_PROPERTIES.contains(property)) {
            value = InvocationContext.wrap(getConfiguration()).getPropertyValue(property);
        } else {
            value = read(property);
        }
        // Values from this path are adapted to the declared return type, while the special cases
        // above return theirs as they are.
        return toReturnType(method.getReturnType(), value);
    }

    /**
     * Returns the channels whose channel configuration in use is defined and enabled
     */
    private List<Channel> resolveChannels() {
        // The set removes a channel configured at several levels and keeps the order in which
        // channels first appear from the root down.
        final Set<Channel> channels = new LinkedHashSet<>();
        for (final Configuration configuration : getChain()) {
            for (final ChannelConfiguration channelConfiguration : configuration.getChannelConfigurations()) {
                channels.add(channelConfiguration.getChannel());
            }
        }
        final List<Channel> result = new ArrayList<>();
        for (final Channel channel : channels) {
            // Each channel is judged by the configuration that applies to it in the whole
            // hierarchy, not by the entry at the level where it was found.
            final ChannelConfiguration channelConfiguration = resolveChannelConfiguration(channel);
            if (channelConfiguration != null && channelConfiguration.isDefined() && channelConfiguration.isEnabled()) {
                result.add(channel);
            }
        }
        return result;
    }

    private ChannelConfiguration resolveChannelConfiguration(final Channel channel) {
        ChannelConfiguration result = null;
        for (final Configuration configuration : getChain()) {
            // Once the kept entry is locked, deeper levels cannot replace it; the check runs
            // before each further level, so the level holding the lock was itself still chosen.
            if (result != null && result.isLocked()) {
                break;
            }
            final ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
            // An undefined entry is only taken when nothing is kept yet, and a defined one
            // replaces whatever came before: with the root undefined and A and B defined the
            // result is B, or A if A is locked.
            if (channelConfiguration != null && (channelConfiguration.isDefined() || result == null)) {
                result = channelConfiguration;
            }
        }
        return result;
    }

    /**
     * Returns the static content or theme in use: the nearest one in the hierarchy that is set and, for a static
     * content, customized (for a help, not inherited), or else the root's
     */
    private Object resolveContent(final String property) {
        Object result = null;
        for (final Configuration configuration : getChain()) {
            final Object value = InvocationContext.wrap(configuration).getPropertyValue(property);
            final boolean defined;
            // Help content counts as defined unless its definition type is INHERIT, other static
            // content only when customized, and a theme or any other value whenever it is set.
            if (value instanceof BaseHelpContent) {
                defined = ((BaseHelpContent) value).getDefinitionType() != HelpContentDefinitionType.INHERIT;
            } else {
                defined = value instanceof BaseStaticContent ? ((BaseStaticContent) value).isCustomized() : value != null;
            }
            // The first non-null value is kept as a fallback and any later defined value replaces
            // it: with the root customized, A not customized and B customized, the result is B's
            // content.
            if (result == null || defined) {
                result = value;
            }
        }
        return result;
    }

    /**
     * Returns the URL of the configuration: its root URL, followed, when it is the global root URL, by the network (or
     * global) path, and then by the configuration path, if any
     */
    private String resolveFullUrl() {
        final ConfigurationHandler configurationHandler = applicationContext.getBean(ConfigurationHandler.class);
        final Configuration configuration = getConfiguration();
        final String rootUrl = StringHelper.removeEnd(configuration.getRootUrl(), "/");
        final String globalRootUrl = StringHelper.removeEnd(configurationHandler.getGlobalDefault().getRootUrl(), "/");
        // A null root URL starts the result empty, and no network part follows because the
        // equality check below needs a non-null URL.
        final StringBuilder url = new StringBuilder(rootUrl == null ? "" : rootUrl);
        // Only a configuration that shares the global root URL gets a network part: its network's
        // internal name, or "/global" when it has no network but an enabled default network
        // exists.
        if (rootUrl != null && rootUrl.equals(globalRootUrl)) {
            final Network network = configuration.getNetwork();
            if (network == null) {
                final QNetwork n = QNetwork.network;
                final boolean hasDefaultNetwork = applicationContext.getBean(RawEntityManagerHandler.class).from(n)
                        .where(n.defaultNetwork.isTrue(), n.enabled.isTrue()).singleResult(n) != null;
                if (hasDefaultNetwork) {
                    url.append("/global");
                }
            } else {
                url.append('/').append(network.getInternalName());
            }
        }
        if (StringHelper.isNotBlank(configuration.getPath())) {
            url.append('/').append(configuration.getPath());
        }
        return url.toString();
    }

    /**
     * Returns the language for the first preferred locale that matches the default or an allowed language, or else the
     * default language
     */
    @SuppressWarnings("unchecked")
    private Language resolveLanguage() {
        final Language defaultLanguage = (Language) read("defaultLanguage");
        // Without preferred locales the default language is returned at once, even when it is
        // null.
        if (CollectionHelper.isEmpty(locales)) {
            return defaultLanguage;
        }
        final List<Language> languages = new ArrayList<>();
        // The default is tried before the allowed languages, so it wins when several languages
        // match equally.
        if (defaultLanguage != null) {
            languages.add(defaultLanguage);
        }
        final Collection<Language> allowed = (Collection<Language>) read("allowedLanguages");
        if (allowed != null) {
            languages.addAll(allowed);
        }
        for (final String localeString : locales) {
            // Underscores become hyphens so that a tag such as "pt_BR" parses as pt-BR;
            // Locale.forLanguageTag does not accept the underscore form.
            final Locale locale = Locale.forLanguageTag(StringHelper.replace(localeString, "_", "-"));
            // An exact match first, then by language only
            for (final Language language : languages) {
                if (language.getTemplate() != null && LocaleHelper.mapLocale(language.getTemplate()).equals(locale)) {
                    return language;
                }
            }
            // Each locale gets both passes before the next is tried, so for the locales fr_CA and
            // en, a plain French language is chosen over an exact English match.
            for (final Language language : languages) {
                if (language.getTemplate() != null && LocaleHelper.mapLocale(language.getTemplate()).getLanguage().equals(locale.getLanguage())) {
                    return language;
                }
            }
        }
        return defaultLanguage;
    }

    private LogConfiguration resolveLogConfiguration() {
        // Unset flags read as false and an unset maxFilesPerLog as 0; each read picks its own
        // source, so settings may come from different levels.
        final LogConfiguration log = new LogConfiguration();
        log.setEnableServicesLog(Boolean.TRUE.equals(read("enableServicesLog")));
        log.setEnableTasksLog(Boolean.TRUE.equals(read("enableTasksLog")));
        log.setLogServicesParameters(Boolean.TRUE.equals(read("logServicesParameters")));
        log.setLogServicesResults(Boolean.TRUE.equals(read("logServicesResults")));
        log.setLogServicesForGuests(Boolean.TRUE.equals(read("logServicesForGuests")));
        log.setLogServicesWritesOnly(Boolean.TRUE.equals(read("logServicesWritesOnly")));
        log.setLogDir((String) read("logDir"));
        final Integer maxFilesPerLog = (Integer) read("maxFilesPerLog");
        log.setMaxFilesPerLog(maxFilesPerLog == null ? 0 : maxFilesPerLog);
        log.setMaxLogFileSize((FileSize) read("maxLogFileSize"));
        return log;
    }

    /**
     * Returns the access passwords (and also the confirmation passwords, when all are requested) of the channels in use
     */
    private List<PasswordType> resolvePasswords(final boolean all) {
        // The set drops a password type shared by several channels or used as both access and
        // secondary password, and keeps the order in which types are first seen.
        final Set<PasswordType> result = new LinkedHashSet<>();
        for (final Channel channel : resolveChannels()) {
            final ChannelConfiguration channelConfiguration = resolveChannelConfiguration(channel);
            if (channelConfiguration == null) {
                continue;
            }
            addIfNotNull(result, channelConfiguration.getAccessPassword());
            addIfNotNull(result, channelConfiguration.getSecondaryAccessPassword());
            // Confirmation passwords are included only when all is true, which is the getPasswords
            // case.
            if (all) {
                addIfNotNull(result, channelConfiguration.getConfirmationPassword());
            }
        }
        return new ArrayList<>(result);
    }

    private static <T> void addIfNotNull(final Set<T> set, final T value) {
        if (value != null) {
            set.add(value);
        }
    }

    /**
     * Adapts the value read from the configuration to the return type of the accessor method
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object toReturnType(final Class<?> returnType, final Object value) {
        if (value == null) {
            // A missing value for a primitive return type goes to CoercionHelper instead of
            // returning null, because a proxy returning null for a primitive method throws a
            // NullPointerException.
            return returnType.isPrimitive() ? CoercionHelper.coerce(returnType, null) : null;
        }
        // A collection that is not a list becomes one, sorted in natural order when every element
        // is Comparable, so a set of strings comes back in alphabetical order; other contents keep
        // their iteration order.
        if (List.class.isAssignableFrom(returnType) && value instanceof Collection && !(value instanceof List)) {
            final List list = new ArrayList((Collection) value);
            if (list.stream().allMatch(e -> e instanceof Comparable)) {
                Collections.sort(list);
            }
            return list;
        }
        // A collection that is not a set becomes an insertion-ordered set, and duplicates are
        // dropped.
        if (Set.class.isAssignableFrom(returnType) && value instanceof Collection && !(value instanceof Set)) {
            return new LinkedHashSet((Collection) value);
        }
        // Other reference types that do not match are handed to CoercionHelper; for primitive
        // return types the value is returned as is and unboxed by the proxy.
        if (!returnType.isPrimitive() && !returnType.isInstance(value)) {
            return CoercionHelper.coerce(returnType, value);
        }
        return value;
    }
}
