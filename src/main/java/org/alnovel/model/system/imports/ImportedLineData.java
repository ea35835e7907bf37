/*
 * Extends EntityData typed by ImportedLineDTO and adds only the ImportType, read and written
 * through the inherited get and set, so a line's data carries which kind of import the line
 * belongs to.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;

/**
 * Data for viewing or editing a line of an imported file.
 */
public class ImportedLineData extends EntityData<ImportedLineDTO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ImportType, ImportedLineData> IMPORT_TYPE = new BasicProperty<ImportType, ImportedLineData>(
            "importType", ImportType.class, ImportedLineData.class);

    public ImportType getImportType() {
        return get(IMPORT_TYPE);
    }

    public void setImportType(final ImportType importType) {
        set(IMPORT_TYPE, importType);
    }
}
