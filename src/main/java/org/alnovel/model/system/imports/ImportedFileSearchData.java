/*
 * Groups three values for an imported-file search on a Bean: the allowed import types as a list,
 * an ImportedFileQuery, and a page of ImportedFileVO results. It links the query class with the
 * listed file class, and each value goes through the inherited get and set keyed by its constant.
 */
package org.alnovel.model.system.imports;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.PageProperty;
import org.alnovel.utils.Page;

/**
 * Data for searching imported files: the import types allowed, the initial query and its results.
 */
public class ImportedFileSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * A List, not a Set like ImportedFileQuery.IMPORT_TYPES, so order is kept and nothing here
     * stops the same type from appearing twice.
     */
    public static final ListProperty<ImportType, ImportedFileSearchData> ALLOWED_IMPORTS = new ListProperty<ImportType, ImportedFileSearchData>(
            "allowedImports", ImportType.class, ImportedFileSearchData.class);
    public static final BasicProperty<ImportedFileQuery, ImportedFileSearchData> QUERY = new BasicProperty<ImportedFileQuery, ImportedFileSearchData>(
            "query", ImportedFileQuery.class, ImportedFileSearchData.class);
    /**
     * A PageProperty, so getImports returns a Page of ImportedFileVO rather than a plain list.
     */
    public static final PageProperty<ImportedFileVO, ImportedFileSearchData> IMPORTS = new PageProperty<ImportedFileVO, ImportedFileSearchData>(
            "imports", ImportedFileVO.class, ImportedFileSearchData.class);

    public List<ImportType> getAllowedImports() {
        return get(ALLOWED_IMPORTS);
    }

    public Page<ImportedFileVO> getImports() {
        return get(IMPORTS);
    }

    public ImportedFileQuery getQuery() {
        return get(QUERY);
    }

    public void setAllowedImports(final List<ImportType> allowedImports) {
        set(ALLOWED_IMPORTS, allowedImports);
    }

    public void setImports(final Page<ImportedFileVO> imports) {
        set(IMPORTS, imports);
    }

    public void setQuery(final ImportedFileQuery query) {
        set(QUERY, query);
    }
}
