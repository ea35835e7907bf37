/*
 * Shows the form fields of a custom operation and, when the operation is editable, lets the user
 * add, reorder and remove them. The first rows come from data.getFormParameters(), and onSearch
 * reloads them from the field service by the owner operation's id. Any reorder saves the full id
 * order of the table's current records. A removal calls the service and then update().
 */
package org.alnovel.client.app.system.operations;

import org.alnovel.client.app.system.operationfields.CustomOperationFieldsResults;
import org.alnovel.client.app.system.operationfields.OperationFieldsPageAnchor;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operations.CustomOperationData;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.rpc.system.CustomOperationFieldRpcService;

/**
 * The custom fields tab
 */
public class CustomFieldsTab extends ListPageTab<CustomFieldVO> {

    private CustomOperationFieldRpcService customOperationFieldService = CustomOperationFieldRpcService.get();
    private CustomOperationData data;
    private CustomOperationFieldsResults results;

    public CustomFieldsTab(CustomOperationData data) {
        super("customFields");
        this.data = data;
    }

    @Override
    protected void initialize() {
        boolean editable = data.isEditable();
        if (editable) {
            // The add action exists only for editable operations and opens the field details page
            // with the owner operation's id.
            addAction(message(GeneralKeys.Ui.ADD_NEW), () -> Navigation.push(OperationFieldsPageAnchor.DETAILS,
                    "customOperationId", data.getDto().getId()));
        }

        results = new CustomOperationFieldsResults(editable);
        if (editable) {
            // The old and new positions are ignored, and every move saves the whole order again.
            results.addOrderListener((object, oldPosition, newPosition) -> saveOrder());
            // update() is called from the service callback, so it runs only after the removal has
            // come back.
            results.setRemoveListener(record -> customOperationFieldService.remove(record.getId(), result -> update()));
        }
        results.render(data.getFormParameters());

        initResults(results);

    }

    @Override
    protected void onSearch(RpcCallback<Iterable<CustomFieldVO>> callback) {
        customOperationFieldService.list(new CustomOperationVO(data.getDto().getId()), asListCallback(callback));
    }

    private void saveOrder() {
        // The ids are sent in the table's current row order, and that sequence is the order being
        // stored.
        customOperationFieldService.saveOrder(EntityVO.getIds(results.getRecords()), SilentAsyncCallback.instance());
    }
}
