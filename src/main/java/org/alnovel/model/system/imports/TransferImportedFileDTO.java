package org.alnovel.model.system.imports;

/**
 * An imported file of transfers.
 */
public class TransferImportedFileDTO extends BankingImportedFileDTO {

    /**
     * Adds nothing to BankingImportedFileDTO; the type marks the file as holding transfers.
     */
    private static final long serialVersionUID = 1L;
}
