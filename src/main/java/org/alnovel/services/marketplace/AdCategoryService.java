package org.alnovel.services.marketplace;

import java.util.List;

import org.alnovel.model.marketplace.categories.AdCategoryDTO;
import org.alnovel.model.marketplace.categories.AdCategoryData;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryQuery;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for ad category operations
 */
public interface AdCategoryService extends CRUDService<AdCategoryDTO, AdCategoryData, AdCategoryVO> {

    /**
     * Saves the categories
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveCategories(List<AdCategoryDTO> categories);

    /**
     * Saves the order
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrder(List<Long> categoryIds);

    /**
     * Searches the ad category for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<AdCategoryDetailedVO> search(AdCategoryQuery params);

    /**
     * Sorts the alphabetically
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void sortAlphabetically(AdCategoryVO adCategoryVO);
}
