/*
 * Details page for one possible value of a document custom field. The generic page does the work,
 * and only the document-specific RPC service, fetched once per page, is supplied here.
 */
package org.alnovel.client.app.contentmanagement.documentfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldPossibleValueDetailsPage;
import org.alnovel.rpc.contentmanagement.DocumentCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;

public class DocumentCustomFieldPossibleValueDetailsPage extends BaseCustomFieldPossibleValueDetailsPage {

    private DocumentCustomFieldPossibleValueRpcService documentCustomFieldPossibleValueRpcService = DocumentCustomFieldPossibleValueRpcService.get();
    
    @Override
    protected BaseCustomFieldPossibleValueRpcService getService() {
        return documentCustomFieldPossibleValueRpcService;
    }

}
