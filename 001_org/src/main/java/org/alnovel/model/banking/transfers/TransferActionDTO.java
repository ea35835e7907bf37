package org.alnovel.model.banking.transfers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Data transfer object for transfer action.
 */
public class TransferActionDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, TransferActionDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, TransferActionDTO>("confirmationPassword", String.class, TransferActionDTO.class);
    public static final BasicProperty<TransferDetailedVO, TransferActionDTO> TRANSFER = new BasicProperty<TransferDetailedVO, TransferActionDTO>("transfer", TransferDetailedVO.class, TransferActionDTO.class);

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public TransferDetailedVO getTransfer() {
        return get(TRANSFER);
    }

    public void setTransfer(final TransferDetailedVO transfer) {
        set(TRANSFER, transfer);
    }
}
