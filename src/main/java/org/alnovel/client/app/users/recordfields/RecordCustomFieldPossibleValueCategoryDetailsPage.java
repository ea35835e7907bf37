/*
 * Binds the shared possible value category details page to the record custom field category RPC
 * service. The service is obtained once per page instance and returned by getService.
 */
package org.alnovel.client.app.users.recordfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldPossibleValueCategoryDetailsPage;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.users.RecordCustomFieldPossibleValueCategoryRpcService;

public class RecordCustomFieldPossibleValueCategoryDetailsPage extends BaseCustomFieldPossibleValueCategoryDetailsPage {

    private RecordCustomFieldPossibleValueCategoryRpcService recordCustomFieldService = RecordCustomFieldPossibleValueCategoryRpcService.get();

    @Override
    protected BaseCustomFieldPossibleValueCategoryRpcService getService() {
        return recordCustomFieldService;
    }

}
