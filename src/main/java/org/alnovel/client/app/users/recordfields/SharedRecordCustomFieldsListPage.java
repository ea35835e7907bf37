/*
 * Lists the shared custom fields of records in a results table, loading them through the record
 * custom field RPC service's listShared call. A user holding the user configuration manage
 * permission also gets an add action to the field details anchor, reorder columns and row removal.
 * Every reorder sends the complete id order back to the server.
 */
package org.alnovel.client.app.users.recordfields;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.RecordCustomFieldRpcService;
import org.alnovel.utils.Submodule;

public class SharedRecordCustomFieldsListPage extends ListPage<CustomFieldVO> {

    private RecordCustomFieldRpcService recordCustomFieldRpcService = RecordCustomFieldRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(SystemSubmodule.FIELDS);
    }

    @Override
    protected void initializeComponents() {
        // One permission check gates both the add action and the table's editing features, so a
        // user without it sees a read-only list.
        boolean editable = LoggedUser.hasPermission(Permission.USER_CONFIGURATION_MANAGE);
        if (editable) {
            addAction(message(GeneralKeys.Ui.ADD_NEW), () -> Navigation.push(RecordFieldsPageAnchor.DETAILS));
        }

        SharedRecordCustomFieldsResults results = new SharedRecordCustomFieldsResults();
        if (editable) {
            results.addOrderColumns();
            // Whichever positions moved, each reorder event saves the whole current order rather
            // than only the moved row.
            results.addOrderListener((object, oldPosition, newPosition) -> {
                saveOrder();
            });
            results.initializeRemove((CRUDRpcService) recordCustomFieldRpcService, afterRemoveCallback);
        }
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.Fields.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<CustomFieldVO>> callback) {
        recordCustomFieldRpcService.listShared(asListCallback(callback));
    }

    private void saveOrder() {
        // Reads the rows in their current table order, so the server gets ids in that sequence;
        // rows A (id 7) then B (id 3) send [7, 3].
        List<? extends CustomFieldVO> rows = getResults().getRecords();
        List<Long> ids = new ArrayList<Long>(rows.size());
        for (CustomFieldVO vo : rows) {
            ids.add(vo.getId());
        }
        recordCustomFieldRpcService.saveOrder(ids, SilentAsyncCallback.instance());
    }

}
