/*
 * Details page for a possible value of a custom operation field. The generic base page does the
 * work, and this class supplies only the operation-field possible value RPC service.
 */
package org.alnovel.client.app.system.operationfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldPossibleValueDetailsPage;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.system.CustomOperationFieldPossibleValueRpcService;

public class CustomOperationFieldPossibleValueDetailsPage extends BaseCustomFieldPossibleValueDetailsPage {

    /**
     * Fetched once per page instance and reused by getService.
     */
    private CustomOperationFieldPossibleValueRpcService customOperationFieldPossibleValueRpcService = CustomOperationFieldPossibleValueRpcService.get();


    @Override
    protected BaseCustomFieldPossibleValueRpcService getService() {
        return customOperationFieldPossibleValueRpcService;
    }
}
