package org.alnovel.services.marketplace;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.advertisements.AdDataParams;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdSearchData;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdViewData;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.advertisements.UserAdsSearchData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for ad operations
 */
public interface AdService extends CRUDService<BasicAdDTO, AdDetailsData, AdDataParams> {

    /**
     * Returns the ad search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AdSearchData getAdSearchData(AdType type, boolean includeBrokeredUsers);

    /**
     * Returns the user ads search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserAdsSearchData getUserAdsSearchData(UserLocatorVO userLocatorVO, AdType type);

    /**
     * Returns the view data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AdViewData getViewData(BasicAdVO adVO) throws EntityNotFoundException;

    /**
     * Loads the VO
     */
    @Transaction(TransactionLevel.READ_ONLY)
    BasicAdVO loadVO(BasicAdVO adVO) throws FrameworkException;

    /**
     * Searches the ad for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<BasicAdVO> search(BasicAdQuery params);

    /**
     * Sets the ad as draft
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void setAsDraft(BasicAdVO adVO, String comment);

    /**
     * Sets the hidden
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void setHidden(BasicAdVO adVO, boolean hidden);
}
