/*
 * Gathers, for one language and one DataTranslationType, the descriptions of the type's
 * translatable properties and one DataTranslationDTO per entity. The properties list and the
 * translations list are independent ListProperty values, so keeping each DTO's values in line with
 * the property names is left to whoever fills the bean.
 */
package org.alnovel.model.contentmanagement.translations;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.languages.LanguageVO;

/**
 * Data for translating the entities of a type to a language.
 */
public class DataTranslationData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<LanguageVO, DataTranslationData> LANGUAGE_VO =
            new BasicProperty<LanguageVO, DataTranslationData>("languageVO", LanguageVO.class, DataTranslationData.class);
    /**
     * This TYPE and the TYPE of each DataTranslationDTO in TRANSLATIONS are separate values, and
     * this class does not check that they agree.
     */
    public static final BasicProperty<DataTranslationType, DataTranslationData> TYPE =
            new BasicProperty<DataTranslationType, DataTranslationData>("type", DataTranslationType.class, DataTranslationData.class);
    public static final ListProperty<DataTranslationPropertyData, DataTranslationData> PROPERTIES =
            new ListProperty<DataTranslationPropertyData, DataTranslationData>("properties", DataTranslationPropertyData.class, DataTranslationData.class);
    /**
     * Stored and returned as a whole list through get and set; nothing here filters or sorts the
     * entries.
     */
    public static final ListProperty<DataTranslationDTO, DataTranslationData> TRANSLATIONS =
            new ListProperty<DataTranslationDTO, DataTranslationData>("translations", DataTranslationDTO.class, DataTranslationData.class);

    public LanguageVO getLanguageVO() {
        return get(LANGUAGE_VO);
    }

    public List<DataTranslationPropertyData> getProperties() {
        return get(PROPERTIES);
    }

    public List<DataTranslationDTO> getTranslations() {
        return get(TRANSLATIONS);
    }

    public DataTranslationType getType() {
        return get(TYPE);
    }

    public void setLanguageVO(final LanguageVO languageVO) {
        set(LANGUAGE_VO, languageVO);
    }

    public void setProperties(final List<DataTranslationPropertyData> properties) {
        set(PROPERTIES, properties);
    }

    public void setTranslations(final List<DataTranslationDTO> translations) {
        set(TRANSLATIONS, translations);
    }

    public void setType(final DataTranslationType type) {
        set(TYPE, type);
    }
}
