/*
 * Holds a language and a String-to-String map of translations, both read and written through the
 * inherited get and set with their descriptors.
 */
package org.alnovel.model.contentmanagement.translations;

import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.MapProperty;
import org.alnovel.model.system.languages.LanguageVO;

/**
 * Customized translations to store for a language, by key.
 */
public class SetCustomizedTranslationsDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<LanguageVO, SetCustomizedTranslationsDTO> LANGUAGE =
            new BasicProperty<LanguageVO, SetCustomizedTranslationsDTO>("language", LanguageVO.class, SetCustomizedTranslationsDTO.class);
    /**
     * A MapProperty with String keys and String values; the setter replaces the whole map, and
     * since map keys are unique, each key carries one customized text per DTO.
     */
    public static final MapProperty<String, String, SetCustomizedTranslationsDTO> TRANSLATIONS =
            new MapProperty<String, String, SetCustomizedTranslationsDTO>("translations", String.class, String.class, SetCustomizedTranslationsDTO.class);

    public LanguageVO getLanguage() {
        return get(LANGUAGE);
    }

    public Map<String, String> getTranslations() {
        return get(TRANSLATIONS);
    }

    public void setLanguage(final LanguageVO language) {
        set(LANGUAGE, language);
    }

    public void setTranslations(final Map<String, String> translations) {
        set(TRANSLATIONS, translations);
    }
}
