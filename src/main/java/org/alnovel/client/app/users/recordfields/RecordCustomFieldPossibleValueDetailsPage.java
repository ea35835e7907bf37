/*
 * Binds the shared possible value details page to the record custom field possible value RPC
 * service. The service is fetched once per page instance and handed out by getService.
 */
package org.alnovel.client.app.users.recordfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldPossibleValueDetailsPage;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.users.RecordCustomFieldPossibleValueRpcService;

public class RecordCustomFieldPossibleValueDetailsPage extends BaseCustomFieldPossibleValueDetailsPage {

    private RecordCustomFieldPossibleValueRpcService recordCustomFieldService = RecordCustomFieldPossibleValueRpcService.get();

    @Override
    protected BaseCustomFieldPossibleValueRpcService getService() {
        return recordCustomFieldService;
    }
}
