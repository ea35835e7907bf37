/*
 * Lists the user custom fields, loading them through the user custom field RPC service and letting
 * users with the manage permission create, reorder and remove them. initializeComponents builds
 * the results table and wires its listeners, while onSearch fills the table from the server list
 * call.
 */
package org.alnovel.client.app.users.fields;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.users.UserCustomFieldRpcService;
import org.alnovel.utils.Submodule;

public class UserCustomFieldsListPage extends ListPage<CustomFieldVO> {

    private UserCustomFieldRpcService userCustomFieldRpcService = UserCustomFieldRpcService.get();
    private UserCustomFieldsResults results;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(SystemSubmodule.FIELDS, UsersSubmodule.FIELDS);
    }

    @Override
    protected void initializeComponents() {
        // The manage permission decides both whether the New action appears and whether the
        // results table is built as editable.
        final boolean editable = LoggedUser.hasPermission(Permission.USER_CONFIGURATION_MANAGE);
        if (editable) {
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(UsersFieldsPageAnchor.DETAILS));
        }
        results = new UserCustomFieldsResults(editable);
        // Any reorder sends the full current id order to the server; the object and position
        // values passed to the listener are ignored.
        results.addOrderListener((object, oldPosition, newPosition) -> saveOrder());
        results.setRemoveListener(record -> {
            // The record is dropped from the table and the table redrawn only inside the server
            // callback, after the removal call returns.
            userCustomFieldRpcService.remove(EntityVO.getId(record), uselessResult -> {
                results.getRecords().remove(record);
                results.refresh();
            });
        });
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Fields.HEADING_LIST));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<CustomFieldVO>> callback) {
        userCustomFieldRpcService.list(asListCallback(callback));
    }

    protected void saveOrder() {
        // Sends the ids in the table's current record order, which is how the new position of each
        // field is expressed.
        userCustomFieldRpcService.saveOrder(EntityVO.getIds(results.getRecords()), SilentAsyncCallback.instance());
    }
}
