/*
 * Tab on a flow's details page that lists the statuses belonging to that flow. Each search sends
 * the status service a flow VO carrying only the flow's id, and the tab loads as soon as it is
 * shown. When the flow data is editable, the tab also offers a NEW action and row removal, and
 * both use the same flow.
 */
package org.alnovel.client.app.banking.transferstatus;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transferstatus.TransferStatusDetailedVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowData;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.TransferStatusRpcService;

public class StatusTab extends ListPageTab<TransferStatusDetailedVO> {

    private TransferStatusRpcService transferStatusService = TransferStatusRpcService.get();
    /**
     * Flow data shared with the owning details page; the id of its DTO identifies the flow both
     * for listing and for creating statuses.
     */
    private TransferStatusFlowData data;

    public StatusTab(final TransferStatusFlowData data) {
        super("status");
        this.data = data;
    }

    @Override
    protected void initialize() {
        final boolean editable = data.isEditable();
        TransferStatusResults results = new TransferStatusResults();
        initResults(results);
        // The NEW action and removal are wired only for editable data, so other viewers get a
        // plain list.
        if (editable) {
            addAction(message(GeneralKeys.Ui.NEW), () -> {
                // Passes the flow id as "flowId", which TransferStatusDetailsPage reads as a
                // required long to build a new status inside this flow.
                Navigation.push(TransferStatusPageAnchor.STATUS_DETAILS, "flowId", data.getDto().getId());
            });
            results.initializeRemove((CRUDRpcService) transferStatusService, afterRemoveCallback);
        }
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<TransferStatusDetailedVO>> callback) {
        TransferStatusFlowVO transferStatusFlowVO = new TransferStatusFlowVO(data.getDto().getId());

        // asListCallback adapts the service's result to the Iterable callback the tab's search
        // expects.
        transferStatusService.list(transferStatusFlowVO, asListCallback(callback));
    }

    @Override
    protected boolean shouldInitiallyUpdate() {
        return true;
    }
}
