/*
 * Details page for a possible value category of a custom operation field. The generic base page
 * does all the work, and this class only supplies the operation-field category RPC service.
 */
package org.alnovel.client.app.system.operationfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldPossibleValueCategoryDetailsPage;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.CustomOperationFieldPossibleValueCategoryRpcService;

public class CustomOperationFieldPossibleValueCategoryDetailsPage extends BaseCustomFieldPossibleValueCategoryDetailsPage {

    /**
     * Fetched once when the page is created and returned on every getService call.
     */
    private CustomOperationFieldPossibleValueCategoryRpcService customOperationFieldPossibleValueCategoryRpcService = CustomOperationFieldPossibleValueCategoryRpcService.get();

    @Override
    protected BaseCustomFieldPossibleValueCategoryRpcService getService() {
        return customOperationFieldPossibleValueCategoryRpcService;
    }
}
