/*
 * Serves localized messages for one language by joining one inner ResourceBundle per Module under
 * keys shaped Module.rest, where rest is the key inside that module's bundle. Bundles are
 * registered through addResourceBundle and then read by key. A value customized for this language
 * wins, then the parent chain is consulted, and the built-in inner bundles give the fallback.
 * Customized values come from the TranslationHandler by language id, and parent links let one
 * language inherit another's customizations. Key enumeration walks the inner bundles in map order
 * and prefixes each key with its module name.
 */
package org.alnovel.impl.contentmanagement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Module;
import org.alnovel.utils.Pair;
import org.alnovel.utils.Submodule;

/**
 * ResourceBundle combining one inner ResourceBundle per module. Keys have the Module.key format, and customized keys
 * take precedence over the original values.
 */
public class AlnovelResourceBundle extends ResourceBundle {

    /**
     * Bundle whose customizations are consulted after this one's; null ends the chain.
     */
    private final AlnovelResourceBundle parent;
    private final long languageId;
    private final BuiltinLanguage template;
    private final TranslationHandler translationHandler;

    /**
     * The key iterator just needs to find the next available key from the inner resource bundles
     */
    private class KeyEnumeration implements Enumeration<String> {

        /**
         * Keys of the current inner bundle; null once every bundle is used up, and that null is
         * all hasMoreElements checks.
         */
        private Enumeration<String> keys;
        private Iterator<Map.Entry<Module, ResourceBundle>> resourceBundles;
        private Module currentModule;

        /**
         * Moves to the first non-empty inner bundle at once, so hasMoreElements is correct before
         * the first nextElement.
         */
        public KeyEnumeration() {
            resourceBundles = internalMap.entrySet().iterator();
            nextResourceBundle();
        }

        @Override
        public boolean hasMoreElements() {
            if (keys != null) {
                return true;
            }
            return false;
        }

        @Override
        public String nextElement() {
            // The module name is prefixed here, e.g. inner key 'title' in module M yields
            // 'M.title'. Advancing as soon as this bundle runs dry keeps keys non-null only while
            // a key is left.
            String key = currentModule.name() + "." + keys.nextElement();
            if (!keys.hasMoreElements()) {
                nextResourceBundle();
            }
            return key;
        }

        /**
         * Changes the inner keyenumeration to the next resource and the current module to that one
         */
        private void nextResourceBundle() {
            if (resourceBundles.hasNext()) {
                Map.Entry<Module, ResourceBundle> entry = resourceBundles.next();
                currentModule = entry.getKey();
                keys = entry.getValue().getKeys();

                if (!keys.hasMoreElements()) {
                    // This resource bundle is empty, try next on
                    nextResourceBundle();
                }
            } else {
                currentModule = null;
                keys = null;
            }
        }
    }

    /**
     * Helper class for accessing the keys taking into consideration customized keys
     */
    private class KeyAccessor {

        /**
         * Customized maps ordered from this bundle up to the root, so the first hit in the loop is
         * the closest customization.
         */
        private List<Map<String, String>> allCustomizedKeys;
        private boolean onlyCustomized;

        public KeyAccessor(List<Map<String, String>> allCustomizedKeys, boolean onlyCustomized) {
            this.allCustomizedKeys = allCustomizedKeys;
            this.onlyCustomized = onlyCustomized;
        }

        /**
         * Gets a key, considering that it is an inner key(Module.key)
         */
        private String get(String key) {
            String value = null;
            // Get closest customized
            for (final Map<String, String> customizedKeys : allCustomizedKeys) {
                if ((value = customizedKeys.get(key)) != null) {
                    break;
                }
            }
            // Get closest original value
            if (value == null && !onlyCustomized) {
                // The original value comes from this bundle's own inner bundles, not the parent's,
                // which differs from handleGetObject.
                value = getOriginalValue(key);
            }
            return value;
        }
    }

    /**
     * Inner bundles by module; a later addResourceBundle for the same module replaces the earlier
     * one. Iteration follows HashMap order, so the order of enumerated keys is unspecified.
     */
    private Map<Module, ResourceBundle> internalMap = new HashMap<Module, ResourceBundle>();

    public AlnovelResourceBundle(AlnovelResourceBundle parent, long languageId, BuiltinLanguage template, TranslationHandler translationHandler) {
        this.parent = parent;
        this.languageId = languageId;
        this.template = template;
        this.translationHandler = translationHandler;
    }

    public void addResourceBundle(Module mod, ResourceBundle rb) {
        internalMap.put(mod, rb);
    }

    /**
     * Gets all values from a list of submodules
     */
    public Map<String, String> getBySubmodule(Set<Submodule> submodules) {
        // Uses the customizations of the whole parent chain plus the originals; a key with no
        // value anywhere is still put, with a null value.
        KeyAccessor accessor = getKeyAccessor(false);
        Map<String, String> result = new HashMap<String, String>();
        for (Submodule submodule : submodules) {
            List<MessageKey> messageKeys = TranslationMapping.getMessageKeys(submodule);
            for (MessageKey messageKey : messageKeys) {
                String key = messageKey.fullKey();
                result.put(key, accessor.get(key));
            }
        }
        return result;
    }

    public Map<String, String> getCustomizedKeys() {
        // Customizations are fetched from the handler on every call; with no handler there are
        // none.
        if (translationHandler == null) {
            return Collections.emptyMap();
        }
        return translationHandler.getCustomizedKeys(languageId);
    }

    @Override
    public Enumeration<String> getKeys() {
        return new KeyEnumeration();
    }

    public long getLanguageId() {
        return languageId;
    }

    public Map<String, String> getMultiple(Set<String> keys, boolean onlyCustomized) {
        if (CollectionHelper.isEmpty(keys)) {
            return Collections.emptyMap();
        }
        final KeyAccessor accessor = getKeyAccessor(onlyCustomized);
        // Pairs without a value are dropped because Collectors.toMap rejects null values; the
        // input Set keeps keys unique, so no merge function is needed.
        return keys.stream()
                .map(k -> Pair.create(k, accessor.get(k)))
                .filter(p -> p.getSecond() != null)
                .collect(Collectors.toMap(p -> p.getFirst(), p -> p.getSecond()));
    }

    /**
     * Gets the original value of some key
     */
    public String getOriginalValue(String key) {
        // Try to search the key on the mod.submod.key format
        Module module;
        // For 'M.sub.key' this splits into module M and inner key 'sub.key'. A key with no dot
        // gives -1, so substring throws and the catch returns null; a first segment that is not a
        // Module constant also returns null.
        int firstdotindex = key.indexOf(".");
        try {
            module = Module.valueOf(key.substring(0, firstdotindex));
        } catch (Exception e) {
            return null;
        }

        String submoduleAndKey = key.substring(firstdotindex + 1);

        // A bundle must be registered for the module, and a key absent from it gives null.
        ResourceBundle moduleBundle = internalMap.get(module);
        if (!moduleBundle.containsKey(submoduleAndKey)) {
            return null;
        }
        return moduleBundle.getString(submoduleAndKey);
    }

    public AlnovelResourceBundle getParent() {
        return parent;
    }

    public BuiltinLanguage getTemplate() {
        return template;
    }

    public boolean isCustomized(String key) {
        return getCustomizedKeys().containsKey(key);
    }

    @Override
    protected Object handleGetObject(String key) {
        // Lookup order: this language's customization, then the parent chain through recursion.
        // Only the root bundle, which has no parent, falls back to its own original values.
        String customizedValue = getCustomizedKeys().get(key);
        if (customizedValue != null) {
            return customizedValue;
        }
        if (parent != null) {
            return parent.handleGetObject(key);
        }
        return getOriginalValue(key);
    }

    private KeyAccessor getKeyAccessor(boolean onlyCustomized) {
        List<Map<String, String>> allCustomizedKeys = new ArrayList<Map<String, String>>();
        AlnovelResourceBundle currentBundle = this;
        // Walks from this bundle up to the root, collecting each level's customized map.
        while (currentBundle != null) {
            allCustomizedKeys.add(currentBundle.getCustomizedKeys());
            currentBundle = currentBundle.getParent();
        }
        return new KeyAccessor(allCustomizedKeys, onlyCustomized);
    }
}
