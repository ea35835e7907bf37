/*
 * Bundles what an editor needs for one key in one language: the language, the key with its
 * translations, and whether editing is allowed. Values sit in the inherited Bean store behind the
 * static descriptors.
 */
package org.alnovel.model.contentmanagement.translations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.languages.LanguageVO;

/**
 * Data for editing a translation key of a language.
 */
public class TranslationKeyData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<LanguageVO, TranslationKeyData> LANGUAGE_VO =
            new BasicProperty<LanguageVO, TranslationKeyData>("languageVO", LanguageVO.class, TranslationKeyData.class);
    public static final BasicProperty<TranslationKeyVO, TranslationKeyData> TRANSLATION_KEY_VO =
            new BasicProperty<TranslationKeyVO, TranslationKeyData>("translationKeyVO", TranslationKeyVO.class, TranslationKeyData.class);
    /**
     * Built with false as an extra constructor argument, unlike the two object-valued descriptors
     * above.
     */
    public static final BasicProperty<Boolean, TranslationKeyData> EDITABLE =
            new BasicProperty<Boolean, TranslationKeyData>("editable", Boolean.class, TranslationKeyData.class, false);

    public LanguageVO getLanguageVO() {
        return get(LANGUAGE_VO);
    }

    public TranslationKeyVO getTranslationKeyVO() {
        return get(TRANSLATION_KEY_VO);
    }

    /**
     * Unboxes the stored Boolean into a primitive, so a null value under EDITABLE would throw
     * NullPointerException here.
     */
    public boolean isEditable() {
        return get(EDITABLE);
    }

    /**
     * The primitive is boxed on the way into the store, so this setter never stores null.
     */
    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setLanguageVO(final LanguageVO languageVO) {
        set(LANGUAGE_VO, languageVO);
    }

    public void setTranslationKeyVO(final TranslationKeyVO translationKeyVO) {
        set(TRANSLATION_KEY_VO, translationKeyVO);
    }
}
