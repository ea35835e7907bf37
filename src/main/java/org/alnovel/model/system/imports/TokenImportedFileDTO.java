package org.alnovel.model.system.imports;

/**
 * An imported file of tokens.
 */
public class TokenImportedFileDTO extends ImportedFileDTO {

    /**
     * Adds nothing to ImportedFileDTO; the type marks the file as holding tokens.
     */
    private static final long serialVersionUID = 1L;
}
