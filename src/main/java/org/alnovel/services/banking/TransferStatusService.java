package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.transferstatus.ChangeTransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusData;
import org.alnovel.model.banking.transferstatus.TransferStatusDetailedVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for transfer status operations
 */
public interface TransferStatusService extends CRUDService<TransferStatusDTO, TransferStatusData, TransferStatusFlowVO> {

    /**
     * Changes the status
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void changeStatus(ChangeTransferStatusDTO params) throws FrameworkException;

    /**
     * Lists the transfer status for the given transfer status flow VO
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<TransferStatusDetailedVO> list(TransferStatusFlowVO transferStatusFlowVO) throws FrameworkException;
}
