package org.alnovel.services.marketplace;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.marketplace.advertisements.AdQuestionQuery;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for ad question operations
 */
public interface AdQuestionService extends Service {

    /**
     * Answers the ad question with the given id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void answer(Long id, String answer) throws FrameworkException, IllegalActionException;

    /**
     * Asks the ad question for the given ad VO
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long ask(BasicAdVO adVO, String question) throws FrameworkException;

    /**
     * Lists the ad question for the given ad VO
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AdQuestionVO> list(BasicAdVO adVO);

    /**
     * Loads the ad question with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AdQuestionVO load(Long id) throws FrameworkException;

    /**
     * Removes the ad question with the given id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id) throws FrameworkException;

    /**
     * Searches the ad question for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<AdQuestionVO> search(AdQuestionQuery params);
}
