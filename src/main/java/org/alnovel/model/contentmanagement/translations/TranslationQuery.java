/*
 * Carries search filters for the translation keys of one language: the language id, a module and
 * submodule, text filters on the key and on each of the three translations, and a flag to keep
 * only customized keys. It extends QueryParameters and keeps every filter in the inherited store,
 * each named by a static descriptor that its getter and setter pass to get or set.
 */
package org.alnovel.model.contentmanagement.translations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * Parameters for searching the translation keys of a language.
 */
public class TranslationQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * Held as a boxed Long, so an unset language reads back as null rather than zero.
     */
    public static final BasicProperty<Long, TranslationQuery> LANGUAGE_ID =
            new BasicProperty<Long, TranslationQuery>("languageId", Long.class, TranslationQuery.class);
    /**
     * MODULE and SUBMODULE share names and types with those of TranslationCategoryVO, so a chosen
     * category's module and submodule can be set straight into a query.
     */
    public static final BasicProperty<Module, TranslationQuery> MODULE =
            new BasicProperty<Module, TranslationQuery>("module", Module.class, TranslationQuery.class);
    public static final BasicProperty<Submodule, TranslationQuery> SUBMODULE =
            new BasicProperty<Submodule, TranslationQuery>("submodule", Submodule.class, TranslationQuery.class);
    public static final BasicProperty<String, TranslationQuery> KEY = new BasicProperty<String, TranslationQuery>("key", String.class, TranslationQuery.class);
    /**
     * The three translation filters match the names of the TranslationKeyVO properties, one filter
     * per translation text.
     */
    public static final BasicProperty<String, TranslationQuery> CURRENT_TRANSLATION =
            new BasicProperty<String, TranslationQuery>("currentTranslation", String.class, TranslationQuery.class);
    public static final BasicProperty<String, TranslationQuery> ORIGINAL_TRANSLATION =
            new BasicProperty<String, TranslationQuery>("originalTranslation", String.class, TranslationQuery.class);
    public static final BasicProperty<String, TranslationQuery> ENGLISH_TRANSLATION =
            new BasicProperty<String, TranslationQuery>("englishTranslation", String.class, TranslationQuery.class);
    /**
     * ONLY_CUSTOMIZED is the only descriptor here built with the extra argument false; by name it
     * pairs with the CUSTOMIZED flag of TranslationKeyVO.
     */
    public static final BasicProperty<Boolean, TranslationQuery> ONLY_CUSTOMIZED =
            new BasicProperty<Boolean, TranslationQuery>("onlyCustomized", Boolean.class, TranslationQuery.class, false);

    public String getCurrentTranslation() {
        return get(CURRENT_TRANSLATION);
    }

    public String getEnglishTranslation() {
        return get(ENGLISH_TRANSLATION);
    }

    public String getKey() {
        return get(KEY);
    }

    public Long getLanguageId() {
        return get(LANGUAGE_ID);
    }

    public Module getModule() {
        return get(MODULE);
    }

    public String getOriginalTranslation() {
        return get(ORIGINAL_TRANSLATION);
    }

    public Submodule getSubmodule() {
        return get(SUBMODULE);
    }

    /**
     * Unboxes the stored Boolean, so a null under ONLY_CUSTOMIZED throws NullPointerException,
     * whereas getLanguageId hands back the boxed value as it is.
     */
    public boolean isOnlyCustomized() {
        return get(ONLY_CUSTOMIZED);
    }

    public void setCurrentTranslation(final String currentTranslation) {
        set(CURRENT_TRANSLATION, currentTranslation);
    }

    public void setEnglishTranslation(final String englishTranslation) {
        set(ENGLISH_TRANSLATION, englishTranslation);
    }

    public void setKey(final String key) {
        set(KEY, key);
    }

    public void setLanguageId(final Long languageId) {
        set(LANGUAGE_ID, languageId);
    }

    public void setModule(final Module module) {
        set(MODULE, module);
    }

    /**
     * Taking a primitive means this setter cannot clear the flag back to null.
     */
    public void setOnlyCustomized(final boolean onlyCustomized) {
        set(ONLY_CUSTOMIZED, onlyCustomized);
    }

    public void setOriginalTranslation(final String originalTranslation) {
        set(ORIGINAL_TRANSLATION, originalTranslation);
    }

    public void setSubmodule(final Submodule submodule) {
        set(SUBMODULE, submodule);
    }
}
