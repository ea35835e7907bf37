/*
 * Carries a request to move one transfer into a new status, with free-text comments. The target
 * status is a plain TransferStatusVO, while the allowed next statuses are listed by
 * TransferStatusDTO and TransferStatusDetailedVO, so nothing in this bean itself limits which
 * status may be requested. All three values go through the inherited get and set.
 */
package org.alnovel.model.banking.transferstatus;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.transfers.TransferVO;

/**
 * Data transfer object for change transfer status.
 */
public class ChangeTransferStatusDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ChangeTransferStatusDTO> COMMENTS = new BasicProperty<String, ChangeTransferStatusDTO>("comments", String.class, ChangeTransferStatusDTO.class);
    public static final BasicProperty<TransferStatusVO, ChangeTransferStatusDTO> NEW_STATUS = new BasicProperty<TransferStatusVO, ChangeTransferStatusDTO>("newStatus", TransferStatusVO.class, ChangeTransferStatusDTO.class);
    /**
     * Typed as the basic TransferVO; a TransferDetailedVO can be passed as well, since it is a
     * subclass.
     */
    public static final BasicProperty<TransferVO, ChangeTransferStatusDTO> TRANSFER = new BasicProperty<TransferVO, ChangeTransferStatusDTO>("transfer", TransferVO.class, ChangeTransferStatusDTO.class);

    public String getComments() {
        return get(COMMENTS);
    }

    public void setComments(final String comments) {
        set(COMMENTS, comments);
    }

    public TransferStatusVO getNewStatus() {
        return get(NEW_STATUS);
    }

    public void setNewStatus(final TransferStatusVO newStatus) {
        set(NEW_STATUS, newStatus);
    }

    public TransferVO getTransfer() {
        return get(TRANSFER);
    }

    public void setTransfer(final TransferVO transfer) {
        set(TRANSFER, transfer);
    }
}
