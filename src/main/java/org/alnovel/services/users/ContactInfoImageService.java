package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.contactinfos.ContactInfoImageVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.system.BaseOwnedImageService;

/**
 * Service for contact info image operations
 */
public interface ContactInfoImageService extends BaseOwnedImageService<ContactInfoImageVO> {

    /**
     * Saves the order
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrder(Long contactInfoId, List<Long> imageIds) throws FrameworkException;
}
