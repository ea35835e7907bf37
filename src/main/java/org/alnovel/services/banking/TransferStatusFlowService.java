package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowData;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for transfer status flow operations
 */
public interface TransferStatusFlowService extends CRUDService<TransferStatusFlowDTO, TransferStatusFlowData, Void> {

    /**
     * Lists the transfer status flow entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<TransferStatusFlowVO> list() throws FrameworkException;
}
