/*
 * Holds a transfer linked by a custom field value: the full TransferVO sits under the TRANSFER
 * property, beside the id, name and internal name kept by LinkedEntityVO.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transfers.TransferVO;

/**
 * A transfer linked by a custom field value.
 */
public class LinkedTransferVO extends LinkedEntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Typed key through which getTransfer and setTransfer store the transfer, so neither needs a
     * cast.
     */
    public static final BasicProperty<TransferVO, LinkedTransferVO> TRANSFER = new BasicProperty<TransferVO, LinkedTransferVO>(
            "transfer", TransferVO.class, LinkedTransferVO.class);

    public LinkedTransferVO() {
    }

    public LinkedTransferVO(final Long id) {
        super(id);
    }

    public TransferVO getTransfer() {
        return get(TRANSFER);
    }

    public void setTransfer(final TransferVO transfer) {
        set(TRANSFER, transfer);
    }
}
