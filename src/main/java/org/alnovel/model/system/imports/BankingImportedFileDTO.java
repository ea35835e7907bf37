package org.alnovel.model.system.imports;

/**
 * An imported file of banking data.
 */
public class BankingImportedFileDTO extends ImportedFileDTO {

    /**
     * Declares no properties of its own; only inherited ones apply.
     */
    private static final long serialVersionUID = 1L;
}
