package org.alnovel.model.banking.vouchers;

/**
 * Data transfer object for generate vouchers.
 */
public class GenerateVouchersDTO extends CreateVouchersDTO {

    /**
     * Adds no properties. Every field comes from CreateVouchersDTO.
     */
    private static final long serialVersionUID = 1L;
}
