package org.alnovel.model.system.imports;

/**
 * An imported file of payments.
 */
public class PaymentImportedFileDTO extends BankingImportedFileDTO {

    /**
     * Adds nothing to BankingImportedFileDTO; the type marks the file as holding payments.
     */
    private static final long serialVersionUID = 1L;
}
