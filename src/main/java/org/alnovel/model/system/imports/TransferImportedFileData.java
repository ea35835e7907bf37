package org.alnovel.model.system.imports;

/**
 * Data for importing transfers.
 */
public class TransferImportedFileData extends BankingImportedFileData {

    /**
     * Adds nothing to BankingImportedFileData; the type marks the data as transfers.
     */
    private static final long serialVersionUID = 1L;
}
