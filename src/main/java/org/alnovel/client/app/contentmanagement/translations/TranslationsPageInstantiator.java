/*
 * Maps each translation page anchor to a newly constructed page, through one shared instantiator
 * bound to the translations submodule and the anchor enum type. Each call to doInstantiate creates
 * a fresh page object and never reuses one.
 */
package org.alnovel.client.app.contentmanagement.translations;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

public class TranslationsPageInstantiator extends BasePageInstantiator<TranslationsPageAnchor> {

    private static final TranslationsPageInstantiator INSTANCE = new TranslationsPageInstantiator();

    public static TranslationsPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * Private, so instance() is the only way to get the instantiator; the submodule and enum class
     * are handed to the base class.
     */
    private TranslationsPageInstantiator() {
        super(ContentManagementSubmodule.TRANSLATIONS, TranslationsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final TranslationsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LANGUAGE_FOR_APPLICATION_TRANSLATION:
                return new LanguageSelectionForApplicationTranslationPage();
            case APPLICATION_TRANSLATION:
                return new ApplicationTranslationPage();
            case TRANSLATION_KEY_DETAILS:
                return new TranslationKeyDetailsPage();
            case LANGUAGE_FOR_DATA_TRANSLATION:
                return new LanguageSelectionForDataTranslationPage();
            case TYPE_FOR_DATA_TRANSLATION:
                return new TypeSelectionForDataTranslationPage();
            case DATA_TRANSLATION:
                return new DataTranslationPage();
        }
        // Not reached for the six current constants; a constant added without a case here makes
        // this return null.
        return null;
    }

}
