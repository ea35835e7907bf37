package org.alnovel.model.system.imports;

/**
 * An imported file of general references.
 */
public class GeneralReferenceImportedFileDTO extends ImportedFileDTO {

    /**
     * Declares no properties of its own; only inherited ones apply.
     */
    private static final long serialVersionUID = 1L;
}
