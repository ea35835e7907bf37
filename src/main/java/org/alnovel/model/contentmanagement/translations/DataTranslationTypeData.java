/*
 * Pairs a target language with a list of HierarchicalDataTranslationType entries to choose the
 * entity type from, both going through the inherited get and set.
 */
package org.alnovel.model.contentmanagement.translations;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.languages.LanguageVO;

/**
 * Data for choosing the entity type to translate to a language.
 */
public class DataTranslationTypeData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<LanguageVO, DataTranslationTypeData> LANGUAGE_VO =
            new BasicProperty<LanguageVO, DataTranslationTypeData>("languageVO", LanguageVO.class, DataTranslationTypeData.class);
    /**
     * The list itself is flat; any nesting is carried by each entry's own parent reference, not by
     * the list structure.
     */
    public static final ListProperty<HierarchicalDataTranslationType, DataTranslationTypeData> TYPES =
            new ListProperty<HierarchicalDataTranslationType, DataTranslationTypeData>("types", HierarchicalDataTranslationType.class, DataTranslationTypeData.class);

    public LanguageVO getLanguageVO() {
        return get(LANGUAGE_VO);
    }

    public List<HierarchicalDataTranslationType> getTypes() {
        return get(TYPES);
    }

    public void setLanguageVO(final LanguageVO languageVO) {
        set(LANGUAGE_VO, languageVO);
    }

    public void setTypes(final List<HierarchicalDataTranslationType> types) {
        set(TYPES, types);
    }
}
