/*
 * Adds a TransferVO under TRANSFER to the inherited RunCustomOperationDTO properties. The generic
 * constructor builds an instance with a single property preset, and its ? super bound also accepts
 * properties declared on parent classes.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Property;
import org.alnovel.model.banking.transfers.TransferVO;

/**
 * The parameters to run a custom operation for a transfer.
 */
public class RunTransferCustomOperationDTO extends RunCustomOperationDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<TransferVO, RunTransferCustomOperationDTO> TRANSFER = new BasicProperty<TransferVO, RunTransferCustomOperationDTO>(
            "transfer", TransferVO.class, RunTransferCustomOperationDTO.class);

    /**
     * Kept explicit because declaring the generic constructor removes Java's implicit no-argument
     * one.
     */
    public RunTransferCustomOperationDTO() {
    }

    /**
     * Creates a bean with the given property set
     */
    public <T> RunTransferCustomOperationDTO(final Property<T, ? super RunTransferCustomOperationDTO> property, final T value) {
        set(property, value);
    }

    public TransferVO getTransfer() {
        return get(TRANSFER);
    }

    public void setTransfer(final TransferVO transfer) {
        set(TRANSFER, transfer);
    }
}
