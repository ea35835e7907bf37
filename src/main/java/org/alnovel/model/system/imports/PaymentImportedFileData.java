package org.alnovel.model.system.imports;

/**
 * Data for importing payments.
 */
public class PaymentImportedFileData extends BankingImportedFileData {

    /**
     * Adds nothing to BankingImportedFileData; the type marks the data as payments.
     */
    private static final long serialVersionUID = 1L;
}
