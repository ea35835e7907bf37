/*
 * Adds four filters for imported files to QueryParameters: import types to include, import types
 * to exclude, a set of file statuses and a creation date period. Each is read and written through
 * the inherited get and set keyed by its property constant. The three SetProperty values hold
 * java.util.Set values, so a type or status appears at most once, and the period uses the
 * DatePeriodDTO type.
 */
package org.alnovel.model.system.imports;

import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query for imported files.
 */
public class ImportedFileQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<ImportType, ImportedFileQuery> IMPORT_TYPES = new SetProperty<ImportType, ImportedFileQuery>(
            "importTypes", ImportType.class, ImportedFileQuery.class);
    /**
     * A separate set from IMPORT_TYPES with the same element type, so including and excluding are
     * two independent values on the query.
     */
    public static final SetProperty<ImportType, ImportedFileQuery> EXCLUDED_IMPORT_TYPES = new SetProperty<ImportType, ImportedFileQuery>(
            "excludedImportTypes", ImportType.class, ImportedFileQuery.class);
    /**
     * Plural and a Set, unlike the single STATUS of ImportedLineQuery, so several file statuses
     * such as READY and IMPORTED can be asked for at once.
     */
    public static final SetProperty<ImportedFileStatus, ImportedFileQuery> STATUSES = new SetProperty<ImportedFileStatus, ImportedFileQuery>(
            "statuses", ImportedFileStatus.class, ImportedFileQuery.class);
    public static final BasicProperty<DatePeriodDTO, ImportedFileQuery> CREATION_DATE = new BasicProperty<DatePeriodDTO, ImportedFileQuery>(
            "creationDate", DatePeriodDTO.class, ImportedFileQuery.class);

    public DatePeriodDTO getCreationDate() {
        return get(CREATION_DATE);
    }

    public Set<ImportType> getExcludedImportTypes() {
        return get(EXCLUDED_IMPORT_TYPES);
    }

    public Set<ImportType> getImportTypes() {
        return get(IMPORT_TYPES);
    }

    public Set<ImportedFileStatus> getStatuses() {
        return get(STATUSES);
    }

    public void setCreationDate(final DatePeriodDTO creationDate) {
        set(CREATION_DATE, creationDate);
    }

    public void setExcludedImportTypes(final Set<ImportType> excludedImportTypes) {
        set(EXCLUDED_IMPORT_TYPES, excludedImportTypes);
    }

    public void setImportTypes(final Set<ImportType> importTypes) {
        set(IMPORT_TYPES, importTypes);
    }

    public void setStatuses(final Set<ImportedFileStatus> statuses) {
        set(STATUSES, statuses);
    }
}
