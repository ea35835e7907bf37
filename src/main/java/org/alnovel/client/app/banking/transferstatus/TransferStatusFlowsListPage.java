/*
 * Lists every transfer status flow. Users holding ACCOUNT_CONFIGURATION_MANAGE also get a NEW
 * action that opens an empty flow details page, and remove buttons on the rows. Other users only
 * see the list. Opening a flow's details on row selection is handled by
 * TransferStatusFlowsResults.
 */
package org.alnovel.client.app.banking.transferstatus;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.TransferStatusFlowRpcService;
import org.alnovel.utils.Submodule;

public class TransferStatusFlowsListPage extends ListPage<TransferStatusFlowVO> {

    private TransferStatusFlowRpcService transferStatusFlowService = TransferStatusFlowRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.TRANSFER_STATUS;
    }

    @Override
    protected void initializeComponents() {
        // The anchor itself asks only for the VIEW permission, so this MANAGE check is what
        // separates editors from viewers on this page.
        final boolean editable = LoggedUser.hasPermission(Permission.ACCOUNT_CONFIGURATION_MANAGE);

        TransferStatusFlowsResults results = new TransferStatusFlowsResults();
        if (editable) {
            addAction(message(GeneralKeys.Ui.NEW), () -> {
                // Navigates to FLOW_DETAILS with no "id" parameter.
                Navigation.push(TransferStatusPageAnchor.FLOW_DETAILS);
            });
            results.initializeRemove((CRUDRpcService) transferStatusFlowService, afterRemoveCallback);
        }
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.TransferStatus.HEADING_LIST_FLOWS));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<TransferStatusFlowVO>> callback) {
        // The list call takes no filter, so all flows the service returns are shown.
        transferStatusFlowService.list(asListCallback(callback));
    }
}
