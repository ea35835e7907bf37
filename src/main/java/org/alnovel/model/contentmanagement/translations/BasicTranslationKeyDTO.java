/*
 * Pairs a language with a translation key string and can copy both into another instance of this
 * class.
 */
package org.alnovel.model.contentmanagement.translations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.languages.LanguageVO;

/**
 * Identifies a translation key of a language.
 */
public class BasicTranslationKeyDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<LanguageVO, BasicTranslationKeyDTO> LANGUAGE =
            new BasicProperty<LanguageVO, BasicTranslationKeyDTO>("language", LanguageVO.class, BasicTranslationKeyDTO.class);
    public static final BasicProperty<String, BasicTranslationKeyDTO> KEY =
            new BasicProperty<String, BasicTranslationKeyDTO>("key", String.class, BasicTranslationKeyDTO.class);

    /**
     * Copies the language and key to the given DTO
     */
    public void copyPropertiesTo(final BasicTranslationKeyDTO dto) {
        // Copies only these two properties, through the target's setters, so a subclass adding
        // properties must copy them itself; a null dto throws NullPointerException at this first
        // call, before anything is copied.
        dto.setLanguage(getLanguage());
        dto.setKey(getKey());
    }

    public String getKey() {
        return get(KEY);
    }

    public LanguageVO getLanguage() {
        return get(LANGUAGE);
    }

    public void setKey(final String key) {
        set(KEY, key);
    }

    public void setLanguage(final LanguageVO language) {
        set(LANGUAGE, language);
    }
}
