package org.alnovel.services.marketplace;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.model.marketplace.advertisements.AdImagesListData;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.system.BaseOwnedImageService;

/**
 * Service for ad image operations
 */
public interface AdImageService extends BaseOwnedImageService<AdImageVO> {

    /**
     * Returns the list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AdImagesListData getListData(BasicAdVO adVO) throws FrameworkException;

    /**
     * Saves the order
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrder(Long adId, List<Long> imageIds) throws FrameworkException;
}
