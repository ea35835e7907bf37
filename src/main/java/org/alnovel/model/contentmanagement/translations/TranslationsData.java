/*
 * Gathers a language's translations as a map from key string to translated text, with the language
 * id, a language version, a built-in language chosen as template, and a set of submodules. Scalars
 * go through BasicProperty descriptors, the map through a MapProperty and the set through a
 * SetProperty, all read and written via the inherited get and set.
 */
package org.alnovel.model.contentmanagement.translations;

import java.util.Map;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.MapProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.utils.Submodule;

/**
 * The translations of a language, by key.
 */
public class TranslationsData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Long, TranslationsData> LANGUAGE_ID =
            new BasicProperty<Long, TranslationsData>("languageId", Long.class, TranslationsData.class);
    /**
     * LANGUAGE_VERSION is a boxed Integer, so it reads back as null when unset.
     */
    public static final BasicProperty<Integer, TranslationsData> LANGUAGE_VERSION =
            new BasicProperty<Integer, TranslationsData>("languageVersion", Integer.class, TranslationsData.class);
    public static final BasicProperty<BuiltinLanguage, TranslationsData> TEMPLATE =
            new BasicProperty<BuiltinLanguage, TranslationsData>("template", BuiltinLanguage.class, TranslationsData.class);
    /**
     * Declares String for both key and value types, so each entry maps a translation key to its
     * text, and a key appears at most once, as Map requires.
     */
    public static final MapProperty<String, String, TranslationsData> TRANSLATIONS =
            new MapProperty<String, String, TranslationsData>("translations", String.class, String.class, TranslationsData.class);
    /**
     * As a Set, SUBMODULES holds each submodule at most once under the set's equality rule.
     */
    public static final SetProperty<Submodule, TranslationsData> SUBMODULES =
            new SetProperty<Submodule, TranslationsData>("submodules", Submodule.class, TranslationsData.class);

    public Long getLanguageId() {
        return get(LANGUAGE_ID);
    }

    public Integer getLanguageVersion() {
        return get(LANGUAGE_VERSION);
    }

    public Set<Submodule> getSubmodules() {
        return get(SUBMODULES);
    }

    public BuiltinLanguage getTemplate() {
        return get(TEMPLATE);
    }

    /**
     * Returns the map held in the store, typed only as the Map interface, so its ordering depends
     * on the instance that was set.
     */
    public Map<String, String> getTranslations() {
        return get(TRANSLATIONS);
    }

    public void setLanguageId(final Long languageId) {
        set(LANGUAGE_ID, languageId);
    }

    public void setLanguageVersion(final Integer languageVersion) {
        set(LANGUAGE_VERSION, languageVersion);
    }

    public void setSubmodules(final Set<Submodule> submodules) {
        set(SUBMODULES, submodules);
    }

    public void setTemplate(final BuiltinLanguage template) {
        set(TEMPLATE, template);
    }

    public void setTranslations(final Map<String, String> translations) {
        set(TRANSLATIONS, translations);
    }
}
