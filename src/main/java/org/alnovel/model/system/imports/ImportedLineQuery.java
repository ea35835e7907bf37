/*
 * Adds four filters for lines to QueryParameters: the id of the imported file, a line number,
 * keywords as free text and one ImportedLineStatus, each read and written through the inherited
 * get and set keyed by its constant.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;

/**
 * Query for the lines of an imported file.
 */
public class ImportedLineQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, matching the Long id that entity views such as ImportedFileVO take in their
     * constructor.
     */
    public static final BasicProperty<Long, ImportedLineQuery> IMPORTED_FILE_ID = new BasicProperty<Long, ImportedLineQuery>(
            "importedFileId", Long.class, ImportedLineQuery.class);
    /**
     * A single Integer line number, so one line such as 12 is asked for, not a range.
     */
    public static final BasicProperty<Integer, ImportedLineQuery> LINE = new BasicProperty<Integer, ImportedLineQuery>(
            "line", Integer.class, ImportedLineQuery.class);
    public static final BasicProperty<String, ImportedLineQuery> KEYWORDS = new BasicProperty<String, ImportedLineQuery>(
            "keywords", String.class, ImportedLineQuery.class);
    /**
     * One status, not a set as in ImportedFileQuery.STATUSES, so a single query cannot ask for
     * both INVALID and IMPORT_ERROR lines.
     */
    public static final BasicProperty<ImportedLineStatus, ImportedLineQuery> STATUS = new BasicProperty<ImportedLineStatus, ImportedLineQuery>(
            "status", ImportedLineStatus.class, ImportedLineQuery.class);

    public Long getImportedFileId() {
        return get(IMPORTED_FILE_ID);
    }

    public String getKeywords() {
        return get(KEYWORDS);
    }

    public Integer getLine() {
        return get(LINE);
    }

    public ImportedLineStatus getStatus() {
        return get(STATUS);
    }

    public void setImportedFileId(final Long importedFileId) {
        set(IMPORTED_FILE_ID, importedFileId);
    }

    public void setKeywords(final String keywords) {
        set(KEYWORDS, keywords);
    }

    public void setLine(final Integer line) {
        set(LINE, line);
    }

    public void setStatus(final ImportedLineStatus status) {
        set(STATUS, status);
    }
}
