/*
 * Gives browser code one shared client for the remote document custom field service, built on
 * BaseCustomFieldRpcService with Long as its third type argument. It adds one call that lists the
 * custom fields for a given document.
 */
package org.alnovel.rpc.contentmanagement;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.rpc.system.BaseCustomFieldRpcService;

/**
 * Calls the document custom field service from the browser client
 */
public class DocumentCustomFieldRpcService extends BaseCustomFieldRpcService<DocumentCustomFieldDTO, DocumentCustomFieldData, Long> {

    private static DocumentCustomFieldRpcService instance;

    /**
     * Returns the shared instance
     */
    public static DocumentCustomFieldRpcService get() {
        if (instance == null) {
            instance = new DocumentCustomFieldRpcService("documentCustomFieldService");
        }
        return instance;
    }

    protected DocumentCustomFieldRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the document custom field for the given document VO
     */
    public AlnovelRequest list(final DocumentVO documentVO, final RpcCallback<? super List<CustomFieldVO>> callback) {
        // The result is a list of CustomFieldVO rather than a document-specific type;
        // CustomFieldVO.class is passed so the element type survives the erasure of List.class,
        // and the DocumentVO goes after the callback as the only remote argument.
        return invoke("list", List.class, CustomFieldVO.class, callback, documentVO);
    }
}
