/*
 * Extends RunCustomOperationData with the TransferVO the operation applies to, held under TRANSFER
 * and accessed only through Bean's get and set.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transfers.TransferVO;

/**
 * Data for running a custom operation for a transfer.
 */
public class RunTransferCustomOperationData extends RunCustomOperationData {

    private static final long serialVersionUID = 1L;

    /**
     * Typed to TransferVO, the same value type used by the DTO and params variants.
     */
    public static final BasicProperty<TransferVO, RunTransferCustomOperationData> TRANSFER = new BasicProperty<TransferVO, RunTransferCustomOperationData>(
            "transfer", TransferVO.class, RunTransferCustomOperationData.class);

    public TransferVO getTransfer() {
        return get(TRANSFER);
    }

    public void setTransfer(final TransferVO transfer) {
        set(TRANSFER, transfer);
    }
}
