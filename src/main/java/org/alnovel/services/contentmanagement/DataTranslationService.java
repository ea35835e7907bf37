package org.alnovel.services.contentmanagement;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.translations.DataTranslationDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationData;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.contentmanagement.translations.DataTranslationTypeData;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for data translation operations
 */
public interface DataTranslationService extends Service {

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    DataTranslationData getData(LanguageVO languageVO, DataTranslationType type) throws FrameworkException;

    /**
     * Returns the type data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    DataTranslationTypeData getTypeData(LanguageVO languageVO) throws FrameworkException;

    /**
     * Translates the data translation for the given language VO
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void translate(LanguageVO languageVO, List<DataTranslationDTO> translations) throws FrameworkException;
}
