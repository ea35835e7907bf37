package org.alnovel.services.contentmanagement;

import java.util.List;

import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryDTO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryData;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for system image category operations
 */
public interface SystemImageCategoryService extends CRUDService<SystemImageCategoryDTO, SystemImageCategoryData, Void> {

    /**
     * Lists the system image category entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<SystemImageCategoryVO> list();

    /**
     * Saves the order
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrder(List<Long> ids);
}
