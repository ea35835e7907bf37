/*
 * Details page for a category of possible values of a document custom field. It reuses the generic
 * category page and only supplies the document-specific RPC service, fetched once per page and
 * returned on every getService call.
 */
package org.alnovel.client.app.contentmanagement.documentfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldPossibleValueCategoryDetailsPage;
import org.alnovel.rpc.contentmanagement.DocumentCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;

public class DocumentCustomFieldPossibleValueCategoryDetailsPage extends BaseCustomFieldPossibleValueCategoryDetailsPage {

    private DocumentCustomFieldPossibleValueCategoryRpcService documentCustomFieldPossibleValueCategoryRpcService = DocumentCustomFieldPossibleValueCategoryRpcService.get();
    
    @Override
    protected BaseCustomFieldPossibleValueCategoryRpcService getService() {
        return documentCustomFieldPossibleValueCategoryRpcService;
    }

}
