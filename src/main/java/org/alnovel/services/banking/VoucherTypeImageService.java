package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.vouchertypes.VoucherTypeImageVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.system.BaseOwnedImageService;

/**
 * Service for voucher type image operations
 */
public interface VoucherTypeImageService extends BaseOwnedImageService<VoucherTypeImageVO> {

    /**
     * Saves the order
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrder(Long ownerId, List<Long> imageIds) throws FrameworkException;
}
