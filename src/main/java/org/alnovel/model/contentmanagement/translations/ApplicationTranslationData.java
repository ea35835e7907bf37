/*
 * Bundles a target language with the list of translation categories for it, both held as
 * descriptor-keyed properties that the accessors read and write through the inherited get and set.
 */
package org.alnovel.model.contentmanagement.translations;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.languages.LanguageVO;

/**
 * Data for translating the application to a language.
 */
public class ApplicationTranslationData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Named languageVO, unlike the language property that BasicTranslationKeyDTO and
     * SetCustomizedTranslationsDTO use.
     */
    public static final BasicProperty<LanguageVO, ApplicationTranslationData> LANGUAGE_VO =
            new BasicProperty<LanguageVO, ApplicationTranslationData>("languageVO", LanguageVO.class, ApplicationTranslationData.class);
    /**
     * A ListProperty of TranslationCategoryVO, so setCategories replaces the entire category list
     * in one call.
     */
    public static final ListProperty<TranslationCategoryVO, ApplicationTranslationData> CATEGORIES =
            new ListProperty<TranslationCategoryVO, ApplicationTranslationData>("categories", TranslationCategoryVO.class, ApplicationTranslationData.class);

    public List<TranslationCategoryVO> getCategories() {
        return get(CATEGORIES);
    }

    public LanguageVO getLanguageVO() {
        return get(LANGUAGE_VO);
    }

    public void setCategories(final List<TranslationCategoryVO> categories) {
        set(CATEGORIES, categories);
    }

    public void setLanguageVO(final LanguageVO languageVO) {
        set(LANGUAGE_VO, languageVO);
    }
}
