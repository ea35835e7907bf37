/*
 * Details page for a possible value category of a user custom field; the shared base page does the
 * work, and this subclass only supplies the user category RPC service, obtained once per page
 * instance.
 */
package org.alnovel.client.app.users.fields;

import org.alnovel.client.app.system.fields.BaseCustomFieldPossibleValueCategoryDetailsPage;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.users.UserCustomFieldPossibleValueCategoryRpcService;

public class UserCustomFieldPossibleValueCategoryDetailsPage extends BaseCustomFieldPossibleValueCategoryDetailsPage {

    private UserCustomFieldPossibleValueCategoryRpcService userCustomFieldService = UserCustomFieldPossibleValueCategoryRpcService.get();

    @Override
    protected BaseCustomFieldPossibleValueCategoryRpcService getService() {
        return userCustomFieldService;
    }
}
