/*
 * Adds the TransferVO to the inherited custom operation identification, so the operation, the
 * names of parameters already given and the transfer travel together in one bean.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transfers.TransferVO;

/**
 * Identifies a custom operation to run for a transfer.
 */
public class RunTransferCustomOperationDataParams extends RunCustomOperationDataParams {

    private static final long serialVersionUID = 1L;

    /**
     * Owned by this class, so it is distinct from the TRANSFER descriptor of the DTO variant.
     */
    public static final BasicProperty<TransferVO, RunTransferCustomOperationDataParams> TRANSFER = new BasicProperty<TransferVO, RunTransferCustomOperationDataParams>(
            "transfer", TransferVO.class, RunTransferCustomOperationDataParams.class);

    public TransferVO getTransfer() {
        return get(TRANSFER);
    }

    public void setTransfer(final TransferVO transfer) {
        set(TRANSFER, transfer);
    }
}
