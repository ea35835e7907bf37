package org.alnovel.services.contentmanagement;

import java.util.List;

import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryDTO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryData;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for document category operations
 */
public interface DocumentCategoryService extends CRUDService<DocumentCategoryDTO, DocumentCategoryData, Void> {

    /**
     * Lists the document category entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<DocumentCategoryVO> list();

    /**
     * Saves the order
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrder(List<Long> ids);
}
