package org.alnovel.model.system.imports;

/**
 * Data for importing banking data.
 */
public class BankingImportedFileData extends ImportedFileData {

    /**
     * Declares no properties of its own; only inherited ones apply.
     */
    private static final long serialVersionUID = 1L;
}
