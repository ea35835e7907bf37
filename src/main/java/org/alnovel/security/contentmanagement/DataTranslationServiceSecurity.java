/*
 * Guards data translations per language by reusing the translation message security. Reading
 * translation data or type data needs view rights on the language, and storing translations needs
 * manage rights. Each method converts the incoming LanguageVO to a Language entity, runs the
 * check, and only then passes the original VO to the local service.
 */
package org.alnovel.security.contentmanagement;

import java.util.List;

import org.alnovel.entities.system.Language;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.contentmanagement.DataTranslationServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.translations.DataTranslationDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationData;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.contentmanagement.translations.DataTranslationTypeData;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.contentmanagement.DataTranslationService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class DataTranslationServiceSecurity extends BaseServiceSecurity implements DataTranslationService {

    @Autowired
    private TranslationMessageServiceSecurity translationMessageServiceSecurity;
    @Autowired
    private DataTranslationServiceLocal dataTranslationService;

    @Override
    public DataTranslationData getData(final LanguageVO languageVO, final DataTranslationType type) throws FrameworkException {
        // Conversion is needed because the check works on the entity while the local service takes
        // the VO.
        final Language language = conversionHandler.convert(Language.class, languageVO);
        translationMessageServiceSecurity.checkView(language);
        return dataTranslationService.getData(languageVO, type);
    }

    @Override
    public DataTranslationTypeData getTypeData(final LanguageVO languageVO) throws FrameworkException {
        final Language language = conversionHandler.convert(Language.class, languageVO);
        translationMessageServiceSecurity.checkView(language);
        return dataTranslationService.getTypeData(languageVO);
    }

    @Override
    public void translate(final LanguageVO languageVO, final List<DataTranslationDTO> translations) throws FrameworkException {
        final Language language = conversionHandler.convert(Language.class, languageVO);
        // Manage is checked once on the language for the whole list; the individual translations
        // get no separate check here.
        translationMessageServiceSecurity.checkManage(language);
        dataTranslationService.translate(languageVO, translations);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

}
