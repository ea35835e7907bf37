/*
 * Gives browser code one shared client for the remote document service. On top of the inherited
 * CRUD calls, whose third type argument is DocumentDataParams, it adds reads for search data and
 * for dynamic-document processing data, an argument-free listMyDocuments call, a paged search, and
 * a call that processes a dynamic document and yields a String. Each method forwards to invoke
 * with the remote method name, the result class, an element class for List or Page results, the
 * callback and its arguments in declared order.
 */
package org.alnovel.rpc.contentmanagement;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentData;
import org.alnovel.model.contentmanagement.documents.DocumentDataParams;
import org.alnovel.model.contentmanagement.documents.DocumentQuery;
import org.alnovel.model.contentmanagement.documents.DocumentSearchData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the document service from the browser client
 */
public class DocumentRpcService extends CRUDRpcService<DocumentDTO, DocumentData, DocumentDataParams> {

    private static DocumentRpcService instance;

    /**
     * Returns the shared instance
     */
    public static DocumentRpcService get() {
        if (instance == null) {
            instance = new DocumentRpcService("documentService");
        }
        return instance;
    }

    protected DocumentRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the document search data
     */
    public AlnovelRequest getDocumentSearchData(final UserLocatorVO userVO, final RpcCallback<? super DocumentSearchData> callback) {
        return invoke("getDocumentSearchData", DocumentSearchData.class, null, callback, userVO);
    }

    /**
     * Returns the process dynamic document data
     */
    public AlnovelRequest getProcessDynamicDocumentData(final DocumentVO document, final UserLocatorVO userLocatorVO, final RpcCallback<? super ProcessDynamicDocumentData> callback) {
        // The document goes before the user locator in the remote argument list; swapping them
        // would send each value in the other's position.
        return invoke("getProcessDynamicDocumentData", ProcessDynamicDocumentData.class, null, callback, document, userLocatorVO);
    }

    /**
     * Lists the my documents
     */
    public AlnovelRequest listMyDocuments(final RpcCallback<? super List<DocumentVO>> callback) {
        return invoke("listMyDocuments", List.class, DocumentVO.class, callback);
    }

    /**
     * Processes the dynamic document
     */
    public AlnovelRequest processDynamicDocument(final ProcessDynamicDocumentDTO params, final RpcCallback<? super String> callback) {
        // The result class is String with a null element class, so the callback receives a single
        // string.
        return invoke("processDynamicDocument", String.class, null, callback, params);
    }

    /**
     * Searches the document for the given params
     */
    public AlnovelRequest search(final DocumentQuery params, final RpcCallback<? super Page<DocumentVO>> callback) {
        // Page is generic like List, so DocumentVO.class is passed as the element type for the
        // entries of the returned page.
        return invoke("search", Page.class, DocumentVO.class, callback, params);
    }
}
