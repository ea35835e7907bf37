package org.alnovel.services.contentmanagement;

import java.util.List;
import java.util.Properties;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.translations.ApplicationTranslationData;
import org.alnovel.model.contentmanagement.translations.BasicTranslationKeyDTO;
import org.alnovel.model.contentmanagement.translations.SetCustomizedTranslationsDTO;
import org.alnovel.model.contentmanagement.translations.TranslationKeyDTO;
import org.alnovel.model.contentmanagement.translations.TranslationKeyData;
import org.alnovel.model.contentmanagement.translations.TranslationKeyVO;
import org.alnovel.model.contentmanagement.translations.TranslationQuery;
import org.alnovel.model.system.languages.LanguageDetailedVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for translation message operations
 */
public interface TranslationMessageService extends Service {

    /**
     * Returns the application translation data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ApplicationTranslationData getApplicationTranslationData(LanguageVO vo);

    /**
     * Returns the customized keys per language
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Properties getCustomizedKeysPerLanguage(LanguageVO vo);

    /**
     * Returns the translation key data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TranslationKeyData getTranslationKeyData(BasicTranslationKeyDTO params) throws FrameworkException;

    /**
     * Lists the translatable languages
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<LanguageDetailedVO> listTranslatableLanguages() throws FrameworkException;

    /**
     * Restores the original translation
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void restoreOriginalTranslation(BasicTranslationKeyDTO params) throws FrameworkException;

    /**
     * Saves the key
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveKey(TranslationKeyDTO dto) throws FrameworkException;

    /**
     * Searches the keys
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<TranslationKeyVO> searchKeys(TranslationQuery query);

    /**
     * Sets the customized keys per language
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void setCustomizedKeysPerLanguage(SetCustomizedTranslationsDTO params) throws FrameworkException;
}
