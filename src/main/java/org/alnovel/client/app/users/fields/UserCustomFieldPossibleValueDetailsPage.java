/*
 * Details page for a single possible value of a user custom field, reusing the shared base page
 * and supplying only the user possible value RPC service obtained when the page is created.
 */
package org.alnovel.client.app.users.fields;

import org.alnovel.client.app.system.fields.BaseCustomFieldPossibleValueDetailsPage;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.users.UserCustomFieldPossibleValueRpcService;

public class UserCustomFieldPossibleValueDetailsPage extends BaseCustomFieldPossibleValueDetailsPage {

    private UserCustomFieldPossibleValueRpcService userCustomFieldService = UserCustomFieldPossibleValueRpcService.get();

    @Override
    protected BaseCustomFieldPossibleValueRpcService getService() {
        return userCustomFieldService;
    }
}
