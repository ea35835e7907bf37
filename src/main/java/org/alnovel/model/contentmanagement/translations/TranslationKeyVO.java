/*
 * Describes one translation key as an entity with three texts, the current, original and English
 * translations, plus a flag for whether the key is customized. Each accessor reads or writes one
 * value in the inherited store through its static descriptor, and the entity identity comes from
 * EntityVO.
 */
package org.alnovel.model.contentmanagement.translations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;

/**
 * A translation key with its current, original and English translations.
 */
public class TranslationKeyVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, TranslationKeyVO> KEY = new BasicProperty<String, TranslationKeyVO>("key", String.class, TranslationKeyVO.class);
    public static final BasicProperty<String, TranslationKeyVO> CURRENT_TRANSLATION =
            new BasicProperty<String, TranslationKeyVO>("currentTranslation", String.class, TranslationKeyVO.class);
    public static final BasicProperty<String, TranslationKeyVO> ORIGINAL_TRANSLATION =
            new BasicProperty<String, TranslationKeyVO>("originalTranslation", String.class, TranslationKeyVO.class);
    public static final BasicProperty<String, TranslationKeyVO> ENGLISH_TRANSLATION =
            new BasicProperty<String, TranslationKeyVO>("englishTranslation", String.class, TranslationKeyVO.class);
    /**
     * CUSTOMIZED is the only descriptor here built with an extra argument, false; isCustomized
     * unboxes its Boolean, so a null stored value would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, TranslationKeyVO> CUSTOMIZED =
            new BasicProperty<Boolean, TranslationKeyVO>("customized", Boolean.class, TranslationKeyVO.class, false);

    /**
     * The three translation strings are independent values; nothing in this class ties them
     * together or derives one from another, so each may be null on its own.
     */
    public String getCurrentTranslation() {
        return get(CURRENT_TRANSLATION);
    }

    public String getEnglishTranslation() {
        return get(ENGLISH_TRANSLATION);
    }

    public String getKey() {
        return get(KEY);
    }

    public String getOriginalTranslation() {
        return get(ORIGINAL_TRANSLATION);
    }

    public boolean isCustomized() {
        return get(CUSTOMIZED);
    }

    public void setCurrentTranslation(final String currentTranslation) {
        set(CURRENT_TRANSLATION, currentTranslation);
    }

    /**
     * Takes a primitive, so the stored flag is always a non-null Boolean once this has been
     * called.
     */
    public void setCustomized(final boolean customized) {
        set(CUSTOMIZED, customized);
    }

    public void setEnglishTranslation(final String englishTranslation) {
        set(ENGLISH_TRANSLATION, englishTranslation);
    }

    public void setKey(final String key) {
        set(KEY, key);
    }

    public void setOriginalTranslation(final String originalTranslation) {
        set(ORIGINAL_TRANSLATION, originalTranslation);
    }
}
