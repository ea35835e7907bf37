package org.alnovel.model.banking.transfertypes;

/**
 * Data transfer object for generated transfer type.
 */
public class GeneratedTransferTypeDTO extends TransferTypeDTO {

    /**
     * Extends TransferTypeDTO directly, so none of the ManualTransferTypeDTO settings apply.
     */
    private static final long serialVersionUID = 1L;
}
