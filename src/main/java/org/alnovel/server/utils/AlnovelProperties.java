/*
 * Turns a raw properties set into typed server configuration. The constructor merges JVM system
 * properties into the given set, substitutes environment variables into every value, trims the
 * values, and then reads each setting once into a final field, using a default where the key is
 * missing. Settings that name an implementation accept short aliases from static maps, which
 * become full class names; any other value passes through unchanged. Keyed groups such as data
 * source, stored file content, cache and response headers are split out with their prefix
 * stripped. Cache settings are combined on request in getCacheSpec, layered from the default group
 * up to the most specific dotted name.
 */
package org.alnovel.server.utils;

import com.google.common.cache.CacheBuilderSpec;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

public class AlnovelProperties {

    /**
     * Only these keys survive into the spec string built by getCacheSpec. Any other key left after
     * prefix stripping is dropped there, such as a remainder that still contains dots.
     */
    private static final String[] ALLOWED_CACHE_PROPERTIES = new String[] {
            "concurrencyLevel",
            "maximumSize",
            "expireAfterAccess",
            "expireAfterWrite"
    };

    /**
     * Used only to name the file in the error that getInt throws.
     */
    public static final String ALNOVEL_PROPERTIES = "alnovel.properties";
    public static final String DEVELOPMENT = "alnovel.development";
    public static final String DATASOURCE_PREFIX = "alnovel.datasource.";
    public static final String DATASOURCE_PROVIDER_SUFFIX = "provider";
    public static final String ID_MASK = "alnovel.idMask";
    public static final String NFC_TOKEN_TYPE_KEY = "alnovel.nfcTokenTypeKey";
    public static final String MAX_BCRYPT_STRENGTH = "alnovel.maxBCryptStrength";
    public static final String DB_MANAGED = "alnovel.db.managed";
    public static final String DB_POPULATOR = "alnovel.db.populator";
    public static final String DB_QUERY_HANDLER = "alnovel.db.queryHandler";
    public static final String FORCE_FLUSH_ON_EVERY_TRANSACTION = "alnovel.db.forceFlushOnEveryTransaction";
    public static final String LICENSE_URL = "alnovel.license.url";
    public static final String CLUSTER_HANDLER = "alnovel.clusterHandler";
    public static final String STORED_FILE_CONTENT_MANAGER = "alnovel.storedFileContentManager";
    public static final String TEMP_DIR = "alnovel.tempDir";
    /**
     * Stripped from keys to build cacheSpecs, so its entries read like "default.maximumSize" or
     * "org.alnovel.expireAfterWrite". QUERY_CACHE also starts with this prefix, so it lands in
     * cacheSpecs as "queries".
     */
    public static final String CACHE_PREFIX = "alnovel.cache.";
    public static final String LOG_THREADS = "alnovel.log.threads";
    public static final String LOG_DIR = "alnovel.log.dir";
    public static final String MAIL_SLEEP_SECONDS = "alnovel.mail.sleepSeconds";
    public static final String QUERY_CACHE = "alnovel.cache.queries";
    public static final String CORS_ORIGIN = "alnovel.cors.origin";
    public static final String REST_REFERENCE = "alnovel.rest.reference";
    public static final String MAX_BACKGROUND_TASKS = "alnovel.maxBackgroundTasks";
    public static final String SKIP_INITIALIZATIONS = "alnovel.skipInitializations";
    public static final String DUMP_ALL_ERORS = "alnovel.dumpAllErrors";
    public static final String DISABLE_SEARCH_ENGINES_INDEXING = "alnovel.disableSearchEnginesIndexing";
    public static final String PURGE_MESSAGES_ON_TRASH_DAYS = "alnovel.purgeMessagesOnTrash.days";
    public static final String PURGE_NOTIFICATIONS_DAYS = "alnovel.purgeNotifications.days";
    public static final String PURGE_UNCONFIRMED_USERS_DAYS = "alnovel.purgeUnconfirmedUsers.days";
    public static final String ARCHIVE_IMPORTS_DAYS = "alnovel.archiveImports.days";
    public static final String EXPIRE_EXTERNAL_PAYMENTS_DAYS = "alnovel.expireExternalPayments.days";
    public static final String HEADER_REMOTE_ADDRESS = "alnovel.header.remoteAddress";
    public static final String HEADER_PROTOCOL = "alnovel.header.protocol";
    public static final String SESSIONS_ANY_ADDRESS = "alnovel.sessions.anyAddress";
    public static final String WEB_SERVICES_GZIP = "alnovel.ws.gzip";
    public static final String RATE_LIMIT_GLOBAL = "alnovel.rateLimit.global";
    public static final String RATE_LIMIT_IP = "alnovel.rateLimit.ip";
    public static final String RATE_LIMIT_WHITELIST = "alnovel.rateLimit.whitelist";
    /**
     * Keys under this prefix become response headers, named by the rest of the key.
     */
    public static final String RESPONSE_HEADERS_PREFIX = "alnovel.responseHeader.";

    // NFC token type key values
    public static final String NFC_TOKEN_TYPE_KEY_ZERO_VALUE = "zero";
    public static final String NFC_TOKEN_TYPE_KEY_RANDOM_VALUE = "random";

    // Defaults
    public static final String DEFAULT_NFC_TOKEN_TYPE_KEY = "zero";
    public static final int DEFAULT_MAX_BACKGROUND_TASKS = 4;
    public static final int DEFAULT_MAX_BCRYPT_STRENGTH = 10;
    public static final int DEFAULT_PURGE_MESSAGES_ON_TRASH_DAYS = 30;
    public static final int DEFAULT_PURGE_NOTIFICATIONS_DAYS = 30;
    public static final int DEFAULT_PURGE_UNCONFIRMED_USERS_DAYS = 7;
    public static final int DEFAULT_EXPIRE_EXTERNAL_PAYMENTS_DAYS = 30;
    public static final int DEFAULT_ARCHIVE_IMPORTS_DAYS = 30;

    // Constants
    public static final String DEFAULT_CACHE_NAME = "default";

    /**
     * getString consults this map with the configured value. Only "postgresql" is listed; any
     * other value is kept as the class name.
     */
    private static final Map<String, String> QUERY_HANDLER_ALIASES = new HashMap<>();
    static {
        QUERY_HANDLER_ALIASES.put("postgresql", "org.alnovel.impl.sql.postgresql.PostgresqlQueryHandlerImpl");
    }

    /**
     * Default value "none" is looked up here, so an unset key yields the NoClusterHandlerImpl
     * class name.
     */
    private static final Map<String, String> CLUSTER_HANDLER_ALIASES = new HashMap<>();
    static {
        CLUSTER_HANDLER_ALIASES.put("none", "org.alnovel.impl.utils.cluster.NoClusterHandlerImpl");
        CLUSTER_HANDLER_ALIASES.put("hazelcast", "org.alnovel.impl.utils.cluster.HazelcastClusterHandlerImpl");
    }

    /**
     * Looked up in both directions: forward in the constructor, and in reverse by
     * getStoredFileContentManagerAlias.
     */
    private static final Map<String, String> STORED_FILE_CONTENT_MANAGER_ALIASES = new HashMap<>();
    static {
        STORED_FILE_CONTENT_MANAGER_ALIASES.put("db", "org.alnovel.impl.storage.DbStoredFileContentManagerImpl");
        STORED_FILE_CONTENT_MANAGER_ALIASES.put("file", "org.alnovel.impl.storage.FsStoredFileContentManagerImpl");
        STORED_FILE_CONTENT_MANAGER_ALIASES.put("s3", "org.alnovel.impl.storage.AmazonS3StoredFileContentManagerImpl");
    }

    /**
     * Reverse lookup over the alias map: "org.alnovel.impl.storage.DbStoredFileContentManagerImpl"
     * gives "db". A class name that has no alias, such as a custom implementation, throws
     * IllegalStateException instead of returning null.
     */
    public static String getStoredFileContentManagerAlias(final String className) {
        for (final Map.Entry<String, String> entry : getStoredFileContentManagers().entrySet()) {
            if (entry.getValue().equals(className)) {
                return entry.getKey();
            }
        }
        throw new IllegalStateException(String.format("Alias not found for content manager implementation: %s", className));
    }

    /**
     * Read-only view of the static map, so callers cannot add or remove aliases through it.
     */
    public static Map<String, String> getStoredFileContentManagers() {
        return Collections.unmodifiableMap(STORED_FILE_CONTENT_MANAGER_ALIASES);
    }

    /**
     * Resolves the literal "alnovel.datasource.provider" key read in the constructor.
     */
    private static final Map<String, String> DATASOURCE_PROVIDER_ALIASES = new HashMap<>();
    static {
        DATASOURCE_PROVIDER_ALIASES.put("c3p0", "org.alnovel.bootstrap.C3P0DataSourceProvider");
        DATASOURCE_PROVIDER_ALIASES.put("jndi", "org.alnovel.bootstrap.JndiDataSourceProvider");
    }

    /**
     * The constructor's default "cipher" resolves through this map to the IdMaskCipher class name.
     */
    private static final Map<String, String> ID_MASK_ALIASES = new HashMap<>();
    static {
        ID_MASK_ALIASES.put("none", "org.alnovel.impl.utils.NoOpIdMask");
        ID_MASK_ALIASES.put("cipher", "org.alnovel.impl.utils.IdMaskCipher");
    }

    /**
     * The same object the constructor received, left holding the merged and substituted values.
     */
    private final Properties properties;
    private final boolean development;
    private final String dataSourceProviderClass;
    private final Properties dataSourceProviderProperties;
    private final boolean dbManaged;
    private final String dbPopulatorClass;
    private final String dbQueryHandlerClass;
    private final String clusterHandlerClass;
    private final String storedFileContentManagerClass;
    private final Properties storedFileContentManagerProperties;
    private final File tempDir;
    private final String idMaskClass;
    private final String nfcTokenTypeKey;
    private final int maxBCryptStrength;
    private final String licenseUrl;
    /**
     * All "alnovel.cache." entries, keyed by what follows that prefix.
     */
    private final Properties cacheSpecs;
    /**
     * Subset of cacheSpecs under "default.", keyed by the bare setting name; getCacheSpec uses it
     * as the base layer.
     */
    private final Properties defaultCacheSpecs;
    private final String logDir;
    private final int logThreads;
    private final int mailSleepSeconds;
    private final int maxBackgroundTasks;
    private final boolean dumpAllErrors;
    private final String corsOrigin;
    private final boolean restReference;
    private final boolean forceFlushOnEveryTransaction;
    private final boolean cacheQueries;
    private final boolean disableSearchEnginesIndexing;
    private final boolean webServicesGzip;
    private final boolean sessionsAnyAddress;
    private final int purgeMessagesOnTrashDays;
    private final int purgeNotificationsDays;
    private final int purgeUnconfirmedUsersDays;
    private final int expireExternalPaymentsDays;
    private final int archiveImportsDays;
    private final boolean isSkipInitializations;

    // Request headers
    private final String remoteAddressHeader;
    private final String protocolHeader;

    // Limits
    private final int rateLimitGlobal;
    private final int rateLimitIp;
    private final String rateLimitWhitelist;

    // Response headers
    private final Map<String, String> responseHeaders;

    /**
     * Mutates the given properties in place, and the order of steps matters. Merging and
     * substitution must come before any field is read, and cacheSpecs must exist before
     * defaultCacheSpecs is derived from it. A missing or malformed integer value aborts
     * construction with IllegalArgumentException from getInt.
     */
    public AlnovelProperties(final Properties properties, final Map<String, String> pathMappings) {
        this.properties = properties;

        // Merge the system properties and read the environment variables for replacements
        properties.putAll(System.getProperties());
        // System properties were copied over the file values just above, so a -D flag wins over
        // the same key from the file.
        final Map<String, String> environment = new HashMap<>(System.getenv());
        // Keep positional placeholders such as {0} unchanged
        for (int i = 0; i < 10; i++) {
            environment.put(String.valueOf(i), "{" + i + "}");
        }

        // Replace variables in the values with the environment variables, if any
        for (final Iterator<Map.Entry<Object, Object>> it = properties.entrySet().iterator(); it.hasNext();) {
            final Map.Entry<Object, Object> entry = it.next();
            final String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            value = StringHelper.replaceVariables(value, environment);
            // Values are stored trimmed, and trimToEmpty turns null into an empty string. Setting
            // an existing key only replaces its value, so the ongoing iteration is not disturbed.
            properties.setProperty(key, StringUtils.trimToEmpty(value));
        }

        // Populate the fields
        this.development = getBoolean(properties, DEVELOPMENT);
        // When the key is unset, "c3p0" is the default, and the alias map turns it into
        // "org.alnovel.bootstrap.C3P0DataSourceProvider".
        this.dataSourceProviderClass = getString(properties, "alnovel.datasource.provider", "c3p0", DATASOURCE_PROVIDER_ALIASES);
        // Example: "alnovel.datasource.url" is copied as "url". Keys outside the prefix are
        // ignored.
        this.dataSourceProviderProperties = getSubProperties(properties, DATASOURCE_PREFIX);
        // The prefix is stripped from the keys, so "alnovel.datasource.provider" has become
        // "provider" at this point. Removing it leaves only the settings meant for the provider
        // itself.
        dataSourceProviderProperties.remove(DATASOURCE_PROVIDER_SUFFIX);

        // The default holds a "%w" token, which is replaced only if pathMappings has that key;
        // "%t" is then handled by resolveFile.
        this.tempDir = getFile(properties, TEMP_DIR, "%w/WEB-INF/temp", pathMappings);
        this.dbManaged = getBoolean(properties, DB_MANAGED);
        // No alias map is passed, so the configured value is used as the class name as it stands.
        this.dbPopulatorClass = getString(properties, DB_POPULATOR, "org.alnovel.db.BasicPopulator", null);
        this.dbQueryHandlerClass = getString(properties, DB_QUERY_HANDLER, "postgresql", QUERY_HANDLER_ALIASES);
        this.clusterHandlerClass = getString(properties, CLUSTER_HANDLER, "none", CLUSTER_HANDLER_ALIASES);
        // Example: "file" becomes FsStoredFileContentManagerImpl. A full class name that is not in
        // the map passes through unchanged.
        this.storedFileContentManagerClass = getString(properties, STORED_FILE_CONTENT_MANAGER, "db", STORED_FILE_CONTENT_MANAGER_ALIASES);
        this.storedFileContentManagerProperties = getSubProperties(properties, STORED_FILE_CONTENT_MANAGER + ".");
        // The sub-properties use the prefix with a trailing dot, so the manager key itself is
        // never copied and this removal has nothing to match. Only keys such as
        // "alnovel.storedFileContentManager.x" end up in the result, stored as "x".
        storedFileContentManagerProperties.remove(STORED_FILE_CONTENT_MANAGER);
        this.idMaskClass = getString(properties, ID_MASK, "cipher", ID_MASK_ALIASES);
        this.nfcTokenTypeKey = getString(properties, NFC_TOKEN_TYPE_KEY, DEFAULT_NFC_TOKEN_TYPE_KEY);
        // A non-integer value here, such as "ten", stops construction with
        // IllegalArgumentException.
        this.maxBCryptStrength = getInt(properties, MAX_BCRYPT_STRENGTH, DEFAULT_MAX_BCRYPT_STRENGTH);
        this.licenseUrl = getString(properties, LICENSE_URL, "https://license.example");
        // Built from the full set, so the QUERY_CACHE key also appears here under "queries".
        this.cacheSpecs = getSubProperties(properties, CACHE_PREFIX);
        // This reads from cacheSpecs, whose keys no longer carry "alnovel.cache.". For example,
        // "alnovel.cache.default.maximumSize" is taken here as "maximumSize".
        this.defaultCacheSpecs = getSubProperties(cacheSpecs, "default.");
        // Null when unset, since the default passed is null.
        this.logDir = getString(properties, LOG_DIR, null);
        // The two-argument getInt defaults to 0 when the key is missing.
        this.logThreads = getInt(properties, LOG_THREADS);
        this.mailSleepSeconds = getInt(properties, MAIL_SLEEP_SECONDS);
        this.cacheQueries = getBoolean(properties, QUERY_CACHE);
        this.maxBackgroundTasks = getInt(properties, MAX_BACKGROUND_TASKS, DEFAULT_MAX_BACKGROUND_TASKS);
        this.dumpAllErrors = getBoolean(properties, DUMP_ALL_ERORS);
        this.corsOrigin = getString(properties, CORS_ORIGIN, null);
        // One of the two booleans that default to true; the other is sessionsAnyAddress. A value
        // other than "true" in any case still reads as false.
        this.restReference = getBoolean(properties, REST_REFERENCE, true);
        this.disableSearchEnginesIndexing = getBoolean(properties, DISABLE_SEARCH_ENGINES_INDEXING);
        this.webServicesGzip = getBoolean(properties, WEB_SERVICES_GZIP);
        this.purgeMessagesOnTrashDays = getInt(properties, PURGE_MESSAGES_ON_TRASH_DAYS, DEFAULT_PURGE_MESSAGES_ON_TRASH_DAYS);
        this.purgeNotificationsDays = getInt(properties, PURGE_NOTIFICATIONS_DAYS, DEFAULT_PURGE_NOTIFICATIONS_DAYS);
        this.purgeUnconfirmedUsersDays = getInt(properties, PURGE_UNCONFIRMED_USERS_DAYS, DEFAULT_PURGE_UNCONFIRMED_USERS_DAYS);
        this.expireExternalPaymentsDays = getInt(properties, EXPIRE_EXTERNAL_PAYMENTS_DAYS, DEFAULT_EXPIRE_EXTERNAL_PAYMENTS_DAYS);
        this.archiveImportsDays = getInt(properties, ARCHIVE_IMPORTS_DAYS, DEFAULT_ARCHIVE_IMPORTS_DAYS);
        this.remoteAddressHeader = getString(properties, HEADER_REMOTE_ADDRESS, null);
        this.protocolHeader = getString(properties, HEADER_PROTOCOL, null);
        this.sessionsAnyAddress = getBoolean(properties, SESSIONS_ANY_ADDRESS, true);
        this.forceFlushOnEveryTransaction = getBoolean(properties, FORCE_FLUSH_ON_EVERY_TRANSACTION);
        this.isSkipInitializations = getBoolean(properties, SKIP_INITIALIZATIONS);
        // Both rate limits default to 0 when unset.
        this.rateLimitGlobal = getInt(properties, RATE_LIMIT_GLOBAL, 0);
        this.rateLimitIp = getInt(properties, RATE_LIMIT_IP, 0);
        this.rateLimitWhitelist = getString(properties, RATE_LIMIT_WHITELIST, null);

        final Map<String, String> responseHeaders = new HashMap<>();
        // Each key is trimmed and lowercased, and each value trimmed. Example:
        // "alnovel.responseHeader.X-Frame-Options" becomes "x-frame-options". Two keys that differ
        // only in case collapse into one entry, and whichever is iterated last wins.
        getSubProperties(properties, RESPONSE_HEADERS_PREFIX).forEach(
                (k, v) -> responseHeaders.put(StringHelper.trim(k).toLowerCase(), StringHelper.trim(v)));
        // Wrapped so callers of getResponseHeaders cannot change it.
        this.responseHeaders = Collections.unmodifiableMap(responseHeaders);
    }

    public int getArchiveImportsDays() {
        return archiveImportsDays;
    }

    /**
     * Returns the cache spec for the given entity
     */
    public @Nonnull CacheBuilderSpec getCacheSpec(final String name) {
        // Read all specs from the less specific to the most specific, e.g if you ask for getSpec("org.alnovel.entities.access.User")
        // it will read and combine the following keys (in the given order):
        // default, org, org.alnovel, org.alnovel.entities, org.alnovel.entities.access, org.alnovel.entities.access.User
        final Properties specs = (Properties) defaultCacheSpecs.clone();
        // A name without dots gives a single part, so only the default group and that one group
        // are combined.
        final String[] parts = name.split("\\.");
        for (int i = 0; i < parts.length; i++) {
            // Joins parts 0 through i. For "a.b.c" it yields "a", "a.b", "a.b.c" in turn.
            final String partName = StringUtils.join(parts, ".", 0, i + 1);
            // The trailing dot keeps "org" from matching "organization.maximumSize". The lookup
            // also returns deeper keys such as "alnovel.maximumSize" for prefix "org.", which the
            // allowlist then discards.
            final Properties partSpecs = getSubProperties(cacheSpecs, partName + ".");
            // Each later, more specific group overwrites keys set by earlier ones, so the most
            // specific setting wins.
            specs.putAll(partSpecs);
        }

        // Build the cache spec parameter
        final StringBuilder sb = new StringBuilder();
        // Pairs are appended in the table's iteration order, which is not the order the keys were
        // defined in.
        for (final Map.Entry<Object, Object> entry : specs.entrySet()) {
            final String key = StringHelper.trimToNull(entry.getKey());
            // Drops anything outside the four allowed keys before the value is even read.
            if (!ArrayUtils.contains(ALLOWED_CACHE_PROPERTIES, key)) {
                continue;
            }
            final String value = StringHelper.trimToNull(entry.getValue());
            if (key != null && value != null) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(key).append('=').append(value);
            }
        }

        // Example: default maximumSize=1000 plus "org.alnovel.entities.access.maximumSize=0"
        // leaves maximumSize=0 for User, so caching is disabled even if other keys were set. If no
        // allowed key exists at any level, caching is disabled as well.
        if (sb.length() == 0 || "0".equals(specs.get("maximumSize"))) {
            return CacheBuilderSpec.disableCaching();
        }
        // A value Guava cannot parse, such as "maximumSize=abc", throws IllegalArgumentException
        // here.
        return CacheBuilderSpec.parse(sb.toString());
    }

    public @Nonnull String getClusterHandlerClass() {
        return clusterHandlerClass;
    }

    public @Nonnull String getCorsOrigin() {
        return corsOrigin;
    }

    public @Nonnull String getDataSourceProviderClass() {
        return dataSourceProviderClass;
    }

    /**
     * Returns the live object, so a caller's change is seen by every later caller.
     */
    public @Nonnull Properties getDataSourceProviderProperties() {
        return dataSourceProviderProperties;
    }

    public @Nonnull String getDbPopulatorClass() {
        return dbPopulatorClass;
    }

    public @Nonnull String getDbQueryHandlerClass() {
        return dbQueryHandlerClass;
    }

    public @Nonnull int getExpireExternalPaymentsDays() {
        return expireExternalPaymentsDays;
    }

    public @Nonnull String getIdMaskClass() {
        return idMaskClass;
    }

    public @Nonnull String getLicenseUrl() {
        return licenseUrl;
    }

    public @Nonnull String getLogDir() {
        return logDir;
    }

    public int getLogThreads() {
        return logThreads;
    }

    public int getMailSleepSeconds() {
        return mailSleepSeconds;
    }

    /**
     * Returns the maximum number of background tasks
     */
    public int getMaxBackgroundTasks() {
        return maxBackgroundTasks;
    }

    public int getMaxBCryptStrength() {
        return maxBCryptStrength;
    }

    public @Nonnull String getNFCTokenTypeKey() {
        return nfcTokenTypeKey;
    }

    /**
     * The constructor's input after system properties were merged in and values were substituted
     * and trimmed.
     */
    public @Nonnull Properties getProperties() {
        return properties;
    }

    /**
     * Null when the key is unset.
     */
    public String getProtocolHeader() {
        return protocolHeader;
    }

    public int getPurgeMessagesOnTrashDays() {
        return purgeMessagesOnTrashDays;
    }

    public int getPurgeNotificationsDays() {
        return purgeNotificationsDays;
    }

    public int getPurgeUnconfirmedUsersDays() {
        return purgeUnconfirmedUsersDays;
    }

    /**
     * 0 when the key is unset.
     */
    public int getRateLimitGlobal() {
        return rateLimitGlobal;
    }

    public int getRateLimitIp() {
        return rateLimitIp;
    }

    public @Nonnull String getRateLimitWhitelist() {
        return rateLimitWhitelist;
    }

    /**
     * Null when the key is unset.
     */
    public String getRemoteAddressHeader() {
        return remoteAddressHeader;
    }

    /**
     * Header names are lowercased; the map cannot be modified.
     */
    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public @Nonnull String getStoredFileContentManagerClass() {
        return storedFileContentManagerClass;
    }

    public @Nonnull Properties getStoredFileContentManagerProperties() {
        // Keys have "alnovel.storedFileContentManager." stripped; the live object is returned.
        return storedFileContentManagerProperties;
    }

    /**
     * Resolved once at construction, after path mappings and "%t" were applied.
     */
    public @Nonnull File getTempDir() {
        return tempDir;
    }

    public boolean isCacheQueries() {
        return cacheQueries;
    }

    public boolean isDbManaged() {
        return dbManaged;
    }

    public boolean isDevelopment() {
        return development;
    }

    public boolean isDisableSearchEnginesIndexing() {
        return disableSearchEnginesIndexing;
    }

    public boolean isDumpAllErrors() {
        return dumpAllErrors;
    }

    public boolean isForceFlushOnEveryTransaction() {
        return forceFlushOnEveryTransaction;
    }

    public boolean isRestReference() {
        return restReference;
    }

    public boolean isSessionsAnyAddress() {
        return sessionsAnyAddress;
    }

    public boolean isSkipInitializations() {
        return isSkipInitializations;
    }

    public boolean isWebServicesGzip() {
        return webServicesGzip;
    }

    /**
     * Resolves a file string, replacing occurrences of '%t' with the temporary dir
     */
    public @Nonnull File resolveFile(String path) {
        // Example: with java.io.tmpdir "/tmp", "%t/uploads" becomes "/tmp/uploads". Other tokens
        // are left as they are, and a relative result resolves against the working directory.
        path = StringHelper.replace(path, "%t", System.getProperty("java.io.tmpdir"));
        return new File(path);
    }

    private boolean getBoolean(final Properties properties, final String name) {
        return getBoolean(properties, name, false);
    }

    /**
     * The default goes through getString as text, so a missing key parses back to the default.
     * parseBoolean is true only for "true" in any case, so "yes" or "1" reads as false.
     */
    private boolean getBoolean(final Properties properties, final String name, final boolean defaultValue) {
        String value = getString(properties, name, String.valueOf(defaultValue));
        return Boolean.parseBoolean(value);
    }

    /**
     * Mappings are applied as literal replace-all in the map's iteration order. If one mapping's
     * value contains another mapping's key, the result depends on that order. "%t" is expanded
     * last by resolveFile.
     */
    private File getFile(final Properties properties, final String name, final String defaultPath, final Map<String, String> pathMappings) {
        String path = getString(properties, name, defaultPath);
        if (pathMappings != null) {
            for (final Map.Entry<String, String> entry : pathMappings.entrySet()) {
                path = path.replace(entry.getKey(), entry.getValue());
            }
        }
        return resolveFile(path);
    }

    private int getInt(final Properties properties, final String name) {
        return getInt(properties, name, 0);
    }

    /**
     * Any failure to parse is reported with the key and file name. Examples are "abc", or
     * "3000000000", which overflows int.
     */
    private int getInt(final Properties properties, final String name, final int defaultValue) {
        String value = getString(properties, name, String.valueOf(defaultValue));
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid value for '" + name + "' in " + AlnovelProperties.ALNOVEL_PROPERTIES + ". Expected an integer, but was " + value);
        }
    }

    /**
     * The stored value is trimmed to null first, so a key set to blank text behaves like a missing
     * key and gets the default.
     */
    private String getString(final Properties properties, final String name, final String defaultValue) {
        String v = StringHelper.trimToNull(properties.get(name));
        if (v == null) {
            v = defaultValue;
        }
        return v;
    }

    /**
     * The resolved value, default included, is looked up in the alias map. A hit yields the mapped
     * class name, and otherwise the value itself is kept.
     */
    private String getString(final Properties properties, final String key, final String defaultValue, final Map<String, String> aliases) {
        String value = getString(properties, key, defaultValue);
        String alias = aliases == null ? null : aliases.get(value);
        return ObjectHelper.defaultValue(alias, value);
    }

    /**
     * Builds a new Properties and leaves the source untouched. Only keys that start with the
     * prefix are copied, with the prefix removed from each. Example: prefix "default." turns
     * "default.maximumSize" into "maximumSize". No match gives an empty result.
     */
    private Properties getSubProperties(final Properties properties, final String keyPrefix) {
        final Properties result = new Properties();
        for (final Map.Entry<Object, Object> entry : properties.entrySet()) {
            final String key = (String) entry.getKey();
            if (key.startsWith(keyPrefix)) {
                final String value = (String) entry.getValue();
                result.setProperty(StringUtils.removeStart(key, keyPrefix), value);
            }
        }
        return result;
    }

}
