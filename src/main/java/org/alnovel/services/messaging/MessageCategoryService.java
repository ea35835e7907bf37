package org.alnovel.services.messaging;

import java.util.List;

import org.alnovel.model.messaging.messagecategories.MessageCategoryDTO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryData;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for message category operations
 */
public interface MessageCategoryService extends CRUDService<MessageCategoryDTO, MessageCategoryData, Void> {

    /**
     * Lists the message category entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<MessageCategoryVO> list();

    /**
     * Saves the order
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrder(List<Long> ids);
}
