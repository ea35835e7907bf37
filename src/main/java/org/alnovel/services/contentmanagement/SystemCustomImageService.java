package org.alnovel.services.contentmanagement;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.system.images.AccessibleSystemImageCategoriesData;
import org.alnovel.model.system.images.SystemCustomImageDTO;
import org.alnovel.model.system.images.SystemCustomImageVO;
import org.alnovel.model.system.images.SystemCustomImagesSearchData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.system.BaseCustomImageService;

/**
 * Service for system custom image operations
 */
public interface SystemCustomImageService extends BaseCustomImageService<SystemCustomImageVO, Long> {

    /**
     * Returns the accessible image categories
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccessibleSystemImageCategoriesData getAccessibleImageCategories() throws FrameworkException;

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SystemCustomImagesSearchData getSearchData() throws FrameworkException;

    /**
     * Saves the category
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveCategory(Long id, SystemImageCategoryVO systemImageCategoryVO) throws FrameworkException;

    /**
     * Saves the details
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long saveDetails(SystemCustomImageDTO imageParamsDTO) throws FrameworkException;
}
