package org.alnovel.model.system.imports;

/**
 * Data for importing tokens.
 */
public class TokenImportedFileData extends ImportedFileData {

    /**
     * Adds nothing to ImportedFileData; the type marks the data as tokens.
     */
    private static final long serialVersionUID = 1L;
}
