/*
 * Forwards import calls to the service named "importService" and adds imported-file handling to
 * the inherited CRUD operations. It searches imported files and their lines, starts processing,
 * reads progress, aborts, and saves a file's description or a single line. Each method is one call
 * to invoke with the remote method name, the result class, an element class for Page results, the
 * callback and the arguments in order. Most ids identify an imported file, while
 * getImportedLineData takes an imported line id. get() lazily creates the shared instance.
 */
package org.alnovel.rpc.system;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.imports.ImportProgressVO;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;
import org.alnovel.model.system.imports.ImportedFileQuery;
import org.alnovel.model.system.imports.ImportedFileSearchData;
import org.alnovel.model.system.imports.ImportedFileVO;
import org.alnovel.model.system.imports.ImportedLineDTO;
import org.alnovel.model.system.imports.ImportedLineData;
import org.alnovel.model.system.imports.ImportedLineQuery;
import org.alnovel.model.system.imports.ImportedLineVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the import service from the browser client
 */
public class ImportRpcService extends CRUDRpcService<ImportedFileDTO, ImportedFileData, ImportType> {

    /**
     * Shared instance, created by get() on first use.
     */
    private static ImportRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ImportRpcService get() {
        if (instance == null) {
            instance = new ImportRpcService("importService");
        }
        return instance;
    }

    protected ImportRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Aborts the import for the given imported file id
     */
    public AlnovelRequest abort(final Long importedFileId, final RpcCallback<? super Boolean> callback) {
        // The callback receives a Boolean; the imported file id is the only argument.
        return invoke("abort", Boolean.class, null, callback, importedFileId);
    }

    /**
     * Returns the import progress
     */
    public AlnovelRequest getImportProgress(final Long importedFileId, final RpcCallback<? super ImportProgressVO> callback) {
        // Each call sends the file id and expects one ImportProgressVO; nothing is kept on the
        // client side here between calls.
        return invoke("getImportProgress", ImportProgressVO.class, null, callback, importedFileId);
    }

    /**
     * Returns the imported line data
     */
    public AlnovelRequest getImportedLineData(final Long importedLineId, final RpcCallback<? super ImportedLineData> callback) {
        // Takes an imported line id, not a file id, unlike the file-level calls around it.
        return invoke("getImportedLineData", ImportedLineData.class, null, callback, importedLineId);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final RpcCallback<? super ImportedFileSearchData> callback) {
        // No arguments; the result is a single ImportedFileSearchData object rather than a Page.
        return invoke("getSearchData", ImportedFileSearchData.class, null, callback);
    }

    /**
     * Processes the import for the given imported file id
     */
    public AlnovelRequest process(final Long importedFileId, final RpcCallback<? super Void> callback) {
        // Void result: no value is expected back, only the file id is sent.
        return invoke("process", Void.class, null, callback, importedFileId);
    }

    /**
     * Saves the description
     */
    public AlnovelRequest saveDescription(final Long importedFileId, final String descrption, final RpcCallback<? super Void> callback) {
        // Two arguments are sent in this order: the file id, then the description text.
        return invoke("saveDescription", Void.class, null, callback, importedFileId, descrption);
    }

    /**
     * Saves the imported line
     */
    public AlnovelRequest saveImportedLine(final ImportedLineDTO importedLineDTO, final RpcCallback<? super Void> callback) {
        // The whole ImportedLineDTO goes out as one argument; no value comes back.
        return invoke("saveImportedLine", Void.class, null, callback, importedLineDTO);
    }

    /**
     * Searches the import for the given params
     */
    public AlnovelRequest search(final ImportedFileQuery params, final RpcCallback<? super Page<ImportedFileVO>> callback) {
        // Page of ImportedFileVO; the element class stands in for the erased generic type.
        return invoke("search", Page.class, ImportedFileVO.class, callback, params);
    }

    /**
     * Searches the imported lines
     */
    public AlnovelRequest searchImportedLines(final ImportedLineQuery params, final RpcCallback<? super Page<ImportedLineVO>> callback) {
        // Same Page pattern as search, but over lines, with ImportedLineVO items and an
        // ImportedLineQuery.
        return invoke("searchImportedLines", Page.class, ImportedLineVO.class, callback, params);
    }
}
