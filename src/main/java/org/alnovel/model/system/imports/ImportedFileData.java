/*
 * Extends EntityData typed by ImportedFileDTO and adds three values: the ImportType, an
 * ImportProgressVO nested as one property, and a list of ImportField headers. Any ImportField
 * enum, such as RecordImportField or TokenImportField, can fill the headers, and
 * RecordImportedFileData and TokenImportedFileData build on this class.
 */
package org.alnovel.model.system.imports;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;

/**
 * Data for viewing an imported file: its import type, progress and the columns shown for its lines.
 */
public class ImportedFileData extends EntityData<ImportedFileDTO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ImportType, ImportedFileData> IMPORT_TYPE = new BasicProperty<ImportType, ImportedFileData>(
            "importType", ImportType.class, ImportedFileData.class);
    public static final BasicProperty<ImportProgressVO, ImportedFileData> PROGRESS = new BasicProperty<ImportProgressVO, ImportedFileData>(
            "progress", ImportProgressVO.class, ImportedFileData.class);
    /**
     * A ListProperty keyed by the ImportField interface rather than by one enum, so a single list
     * can hold constants like RecordImportField.USER whatever import type is set.
     */
    public static final ListProperty<ImportField, ImportedFileData> RESULT_HEADERS = new ListProperty<ImportField, ImportedFileData>(
            "resultHeaders", ImportField.class, ImportedFileData.class);

    public ImportType getImportType() {
        return get(IMPORT_TYPE);
    }

    public ImportProgressVO getProgress() {
        return get(PROGRESS);
    }

    public List<ImportField> getResultHeaders() {
        return get(RESULT_HEADERS);
    }

    public void setImportType(final ImportType importType) {
        set(IMPORT_TYPE, importType);
    }

    public void setProgress(final ImportProgressVO progress) {
        set(PROGRESS, progress);
    }

    public void setResultHeaders(final List<ImportField> resultHeaders) {
        set(RESULT_HEADERS, resultHeaders);
    }
}
