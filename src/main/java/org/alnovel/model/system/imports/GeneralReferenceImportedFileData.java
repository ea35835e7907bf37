package org.alnovel.model.system.imports;

/**
 * Data for importing general references.
 */
public class GeneralReferenceImportedFileData extends ImportedFileData {

    /**
     * Declares no properties of its own; only inherited ones apply.
     */
    private static final long serialVersionUID = 1L;
}
