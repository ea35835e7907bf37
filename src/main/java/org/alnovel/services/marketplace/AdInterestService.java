package org.alnovel.services.marketplace;

import org.alnovel.model.marketplace.interests.AdInterestDTO;
import org.alnovel.model.marketplace.interests.AdInterestData;
import org.alnovel.model.marketplace.interests.AdInterestQuery;
import org.alnovel.model.marketplace.interests.AdInterestVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for ad interest operations
 */
public interface AdInterestService extends CRUDService<AdInterestDTO, AdInterestData, Void> {

    /**
     * Searches the ad interest for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<AdInterestVO> search(AdInterestQuery params);
}
