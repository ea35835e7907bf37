/*
 * Builds translated messages and returns them to callers. For each Language it puts together an
 * AlnovelResourceBundle that holds one builtin bundle per Module, taken from the language's
 * template, and links it to the bundle of the parent language; messages are then looked up by the
 * key's full key. A found message is reformatted for the requested MessageFormat, and its {n}
 * placeholders are filled with formatted arguments; a missing bundle or key gives the key wrapped
 * in ???. In development mode the bundles are rebuilt and the class loader caches cleared on every
 * call; otherwise the builtin and per-language bundles are kept in concurrent maps. Customized
 * key/value pairs per language are read from the database through a cache that initialize sets up.
 */
package org.alnovel.impl.contentmanagement;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.Expression;
import com.querydsl.jpa.impl.JPAQuery;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.regex.Matcher;

import javax.annotation.PostConstruct;

import org.alnovel.entities.contentmanagement.QTranslationMessage;
import org.alnovel.entities.system.Language;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.CustomResourceBundleControl;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Module;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TranslationHandlerImpl extends BaseNetworkedHandlerImpl implements TranslationHandler {

    /**
     * The embedded resource bundle, not affected by translations customized by admin
     */
    private Map<Pair<BuiltinLanguage, Module>, ResourceBundle> builtinResourceBundles = new ConcurrentHashMap<Pair<BuiltinLanguage, Module>, ResourceBundle>();
    /**
     * Production-only cache of the full bundle for each language id. The shown code only ever adds
     * entries to it.
     */
    private Map<Long, AlnovelResourceBundle> bundlesByLanguage = new ConcurrentHashMap<Long, AlnovelResourceBundle>();
    /**
     * Built lazily from the EN builtin bundles with no parent, language id 0 and no handler passed
     * in.
     */
    private AlnovelResourceBundle originalEnglishBundle;

    @Autowired
    private AlnovelProperties alnovelProperties;

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    @Autowired
    private CacheHandler cacheHandler;

    /**
     * Stays null until initialize runs, so getCustomizedKeys depends on the post-construct step
     * having happened.
     */
    private Cache<Long, HashMap<String, String>> customizedKeysCache;

    /**
     * Holds no keys at all: its enumeration is empty and handleGetObject returns null for every
     * key. It stands in for a module whose properties file cannot be found.
     */
    private static class NullResourceBundle extends ResourceBundle {

        private static final NullResourceBundle INSTANCE = new NullResourceBundle();

        @Override
        public Enumeration<String> getKeys() {
            return new Enumeration<String>() {

                @Override
                public boolean hasMoreElements() {
                    return false;
                }

                @Override
                public String nextElement() {
                    throw new NoSuchElementException();
                }
            };
        }

        @Override
        protected Object handleGetObject(final String key) {
            return null;
        }
    }

    /**
     * Applies a formatting to a message
     */
    private static String formatMessage(String message, final MessageFormat formatType) {
        // NEW_LINE_TO_BR strips markup before converting newlines, so the br tags it adds are not
        // removed again; a format not listed here leaves the message unchanged.
        switch (formatType) {
            case HTML:
                message = StringHelper.convertNewLineToBr(message);
                break;
            case PLAIN:
                message = StringHelper.removeMarkupTags(message, false);
                break;
            case NEW_LINE_TO_BR:
                message = StringHelper.removeMarkupTags(message, false);
                message = StringHelper.convertNewLineToBr(message);
                break;
        }
        return message;
    }

    /**
     * Reloads the bundles
     */
    private static void reloadBundles() {
        // Clears the JDK bundle cache for the context class loader, then reflectively clears that
        // loader's "resourceEntries" map so the edited files are read again; loaders without that
        // field throw, and the exception is swallowed.
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        ResourceBundle.clearCache(classLoader);
        try {
            @SuppressWarnings("unchecked")
            Map<?, ?> tomcatCache = (Map<?, ?>) FieldHelper.get(classLoader, "resourceEntries");
            tomcatCache.clear();
        } catch (final Exception e) {
            // Ignore. It's proprietary tomcat stuff
        }
    }

    @Override
    public ResourceBundle getBuiltinResourceBundle(final BuiltinLanguage language, final Module module) {
        final Pair<BuiltinLanguage, Module> key = Pair.create(language, module);
        final Supplier<ResourceBundle> supplier = () -> {
            try {
                final Locale locale = LocaleHelper.mapLocale(language);
                // The base name is built from the module constant: for Module.GENERAL it becomes
                // "translations/translation-GENERAL", resolved for the locale mapped from the
                // template language with a control that depends on the development flag.
                return ResourceBundle.getBundle(new StringBuilder().append("translations/translation-").append(module.name()).toString(), locale, CustomResourceBundleControl
                        .getInstance(alnovelProperties.isDevelopment()));
            } catch (final MissingResourceException e) {
                // A missing file gives the shared empty bundle instead of an exception, so
                // building the full bundle never fails on one module; in production this result is
                // also cached.
                return NullResourceBundle.INSTANCE;
            }
        };
        // In development a new bundle is loaded on every call so that file edits show up.
        // Otherwise each (language, module) pair is loaded once and kept in a concurrent map.
        return alnovelProperties.isDevelopment() ? supplier.get() : CollectionHelper.getOrSupply(builtinResourceBundles, key, supplier);
    }

    @Override
    public Map<String, String> getCustomizedKeys(final long languageId) {
        // The loader runs only on a cache miss. It selects the key and value of every
        // TranslationMessage row for the language id, and try-with-resources closes the iterator
        // even if reading fails.
        return customizedKeysCache.get(languageId, () -> {
            final HashMap<String, String> customizedKeys = new HashMap<String, String>();
            final QTranslationMessage tm = QTranslationMessage.translationMessage;
            try (CloseableIterator<Tuple> tuples = rawEntityManagerHandler.fromRaw(tm).select(tm.key, tm.value)
                    .where(tm.language().id.eq(languageId)).iterate()) {
                // If two rows share a key, the later row overwrites the earlier one in the map.
                tuples.forEachRemaining(t -> customizedKeys.put(t.get(tm.key), t.get(tm.value)));
            }
            return customizedKeys;
        });
    }

    @Override
    public AlnovelResourceBundle getOriginalEnglishResourceBundle() {
        if (originalEnglishBundle == null) {
            originalEnglishBundle = createBundle(null, 0, BuiltinLanguage.EN, false);
        }
        return originalEnglishBundle;
    }

    @Override
    public AlnovelResourceBundle getResourceBundle() {
        final ConfigurationAccessor configuration = getConfiguration();
        // A null result here makes the overloads without a language return ???key???, because
        // message treats a null bundle as a missing key.
        if (configuration == null) {
            // No configuration: no bundle
            return null;
        }
        final Language language = configuration.getLanguage();
        return getResourceBundle(language);
    }

    @Override
    public AlnovelResourceBundle getResourceBundle(final Language language) {
        if (alnovelProperties.isDevelopment()) {
            // In development: always recreate to reflect filesystem modifications
            return createBundle(language);
        } else {
            // In production: create once and cache
            AlnovelResourceBundle bundle = bundlesByLanguage.get(language.getId());
            // On a miss, createBundle builds the bundle, including its parent chain, and stores it
            // under the language id. Later calls for the same id return that same instance.
            if (bundle == null) {
                bundle = createBundle(language);
                bundlesByLanguage.put(language.getId(), bundle);
            }
            return bundle;
        }
    }

    @PostConstruct
    public void initialize() {
        // Spring runs this after injection, so cacheHandler is already set.
        customizedKeysCache = cacheHandler.getCache(CacheType.CUSTOMIZED_TRANSLATIONS);
    }

    @Override
    public String message(final Language language, final MessageKey messageKey, final Object... args) {
        // Uses NEW_LINE_TO_BR as the default format, the same as the thread-based overload without
        // a format.
        return message(getResourceBundle(language), messageKey, MessageFormat.NEW_LINE_TO_BR, args);
    }

    @Override
    public String message(final MessageFormat messageFormat, final Language language,
                          final MessageKey key, final Object... args) {
        return message(getResourceBundle(language), key, messageFormat, args);
    }

    @Override
    public String message(final MessageFormat messageFormat, final MessageKey messageKey, final Object... args) {
        // Takes the language from the current thread's configuration through getResourceBundle().
        return message(getResourceBundle(), messageKey, messageFormat, args);
    }

    @Override
    public String message(final MessageKey messageKey, final Object... args) {
        return message(MessageFormat.NEW_LINE_TO_BR, messageKey, args);
    }

    /**
     * Creates a resource bundle with the global messages
     */
    private AlnovelResourceBundle createBundle(final AlnovelResourceBundle parent, final long languageId,
                                              final BuiltinLanguage template, final boolean passThis) {
        // passThis decides whether this handler is handed to the bundle; the original English
        // bundle passes false.
        final AlnovelResourceBundle bundle = new AlnovelResourceBundle(parent, languageId, template,
                passThis ? this : null);
        // Adds one builtin bundle for each Module value, all taken from the same template
        // language; modules without a file add the empty bundle.
        for (final Module module : Module.values()) {
            final ResourceBundle resourceBundle = getBuiltinResourceBundle(template, module);
            bundle.addResourceBundle(module, resourceBundle);
        }
        return bundle;
    }

    /**
     * Creates the bundle for a language
     */
    private AlnovelResourceBundle createBundle(final Language language) {
        // Clears the class loader caches before building, so ResourceBundle.getBundle rereads the
        // files from disk.
        if (alnovelProperties.isDevelopment()) {
            // On development: reload cache
            reloadBundles();
        }
        AlnovelResourceBundle parentBundle = null;
        final Language parent = language.getParent();
        if (parent != null) {
            // Recurses through getResourceBundle, so in production parents are cached as well. The
            // parent chain must end at a language without a parent.
            parentBundle = getResourceBundle(parent);
        }
        final BuiltinLanguage builtinLanguage = language.getTemplate();
        return createBundle(parentBundle, language.getId(), builtinLanguage, true);
    }

    /**
     * Return the message from the specified resource bundle
     */
    private String message(final AlnovelResourceBundle resourceBundle, final MessageKey key, final MessageFormat messageFormat,
                           final Object... args) {
        try {
            if (resourceBundle == null) {
                // A null bundle is turned into a MissingResourceException so it ends in the same
                // ???key??? placeholder as an unknown key.
                throw new MissingResourceException(null, null, null);
            }
            String message = resourceBundle.getString(key.fullKey());

            message = formatMessage(message, messageFormat);
            message = processArguments(message, args);

            return message;
        } catch (final MissingResourceException e) {
            return new StringBuilder().append("???").append(key.fullKey()).append("???").toString();
        }
    }

    private String processArguments(String message, final Object... args) {
        // A null message passes through unchanged, skipping both the argument filling and the
        // cleanup.
        if (message == null) {
            return null;
        }

        if (args != null) {
            final FormatterImpl formatter = getFormatter();
            for (int i = 0; i < args.length; i++) {
                // Each argument is formatted by the Formatter. quoteReplacement escapes $ and \ so
                // that replaceAll inserts the text literally, and a null result inserts an empty
                // string.
                String arg = formatter.format(args[i]);
                arg = arg == null ? null : Matcher.quoteReplacement(arg);
                // Replaces every occurrence of {i}. For example, "{0} of {1}" with arguments
                // formatted as "2" and "5" gives "2 of 5"; with only the first argument, {1} is
                // left in place and removed by the cleanup below, giving "2 of ".
                message = message.replaceAll(new StringBuilder().append("\\{").append(i).append("\\}").toString(), arg == null ? "" : arg);
            }
        }

        // remove from the message any patterns not set by the arguments
        message = message.replaceAll("\\{\\d+\\}", "");
        return message;

    }
}
