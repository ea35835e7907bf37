/*
 * Carries the two inputs of an action taken on an existing transfer: the transfer it targets and a
 * confirmation password as plain text. Each accessor passes its static descriptor to the inherited
 * get or set, so the value lives in the bean's property store under the names confirmationPassword
 * and transfer.
 */
package org.alnovel.model.banking.transfers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Data transfer object for transfer action.
 */
public class TransferActionDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The password is held as a bare String, unlike TransferData, which wraps its password input
     * in a PasswordInputDTO.
     */
    public static final BasicProperty<String, TransferActionDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, TransferActionDTO>("confirmationPassword", String.class, TransferActionDTO.class);
    public static final BasicProperty<TransferVO, TransferActionDTO> TRANSFER = new BasicProperty<TransferVO, TransferActionDTO>("transfer", TransferVO.class, TransferActionDTO.class);

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public TransferVO getTransfer() {
        return get(TRANSFER);
    }

    public void setTransfer(final TransferVO transfer) {
        set(TRANSFER, transfer);
    }
}
