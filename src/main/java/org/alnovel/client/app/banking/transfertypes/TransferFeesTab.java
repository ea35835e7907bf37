/*
 * Lists the fees of the transfer type being edited, with the results table built from the data's
 * currency. The first rows come from EditTransferTypeData, and onSearch reloads them through the
 * fee service. Each reload writes the fees back into that data before passing them on. Only when
 * the data is editable does the tab offer a new-fee action and removal.
 */
package org.alnovel.client.app.banking.transfertypes;

import org.alnovel.client.app.banking.transferfees.TransferFeeResults;
import org.alnovel.client.app.banking.transferfees.TransferFeesPageAnchor;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transferfees.TransferFeeVO;
import org.alnovel.model.banking.transfertypes.EditTransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.TransferFeeRpcService;

public class TransferFeesTab extends ListPageTab<TransferFeeVO> {

    private TransferFeeRpcService transferFeeService = TransferFeeRpcService.get();
    private EditTransferTypeData data;

    public TransferFeesTab(final EditTransferTypeData data) {
        super("transferFees");
        this.data = data;
    }

    @Override
    protected void initialize() {
        boolean editable = data.isEditable();
        TransferFeeResults results = new TransferFeeResults(data.getCurrency());
        if (editable) {
            addAction(message(GeneralKeys.Ui.NEW), () -> {
                // The new fee page gets the owning transfer type's id as "transferTypeId" so the
                // fee can be tied to it.
                Navigation.push(TransferFeesPageAnchor.DETAILS, "transferTypeId", data.getDto().getId());
            });
            // Removal is set up only in editable mode, together with the new action, and reports
            // through the inherited afterRemoveCallback.
            results.initializeRemove(transferFeeService, afterRemoveCallback);
        }
        results.render(data.getTransferFees());
        initResults(results);
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<TransferFeeVO>> callback) {
        transferFeeService.list(new TransferTypeVO(data.getDto().getId()), result -> {
            // Stored before the callback so the shared EditTransferTypeData keeps the latest fees
            // for later readers.
            data.setTransferFees(result);
            callback.onSuccess(result);
        });
    }

}
