package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.system.languages.LanguageDTO;
import org.alnovel.model.system.languages.LanguageData;
import org.alnovel.model.system.languages.LanguageDetailedVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for language operations
 */
public interface LanguageService extends CRUDService<LanguageDTO, LanguageData, Void> {

    /**
     * Returns the language for the given language VO
     */
    @Transaction(TransactionLevel.READ_ONLY)
    LanguageDetailedVO get(LanguageVO languageVO);

    /**
     * Returns the current language
     */
    @Transaction(TransactionLevel.READ_ONLY)
    LanguageDetailedVO getCurrent();

    /**
     * Lists the language entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<LanguageDetailedVO> list();
}
