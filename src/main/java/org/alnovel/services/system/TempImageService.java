package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.images.TempImageVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;

/**
 * Service for temp image operations
 */
public interface TempImageService extends BaseImageService<TempImageVO, String> {

    /**
     * Lists the temp image for the given guest key
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<TempImageVO> list(String guestKey) throws FrameworkException;

    /**
     * Removes all the given temp image entries
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeAll(List<Long> ids);
}
