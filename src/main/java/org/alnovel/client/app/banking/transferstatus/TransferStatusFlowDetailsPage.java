/*
 * Details page for a transfer status flow, used both to create and to edit. A new flow needs no
 * request parameters, so that value is null. Once data is loaded, the flow form is built. For a
 * flow that is already persistent, a status tab listing its statuses is added.
 */
package org.alnovel.client.app.banking.transferstatus;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.TransferStatusFlowRpcService;
import org.alnovel.utils.Submodule;

public class TransferStatusFlowDetailsPage extends DetailsPage<TransferStatusFlowDTO, TransferStatusFlowData, Void> {

    private TransferStatusFlowRpcService transferStatusFlowService = TransferStatusFlowRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.TRANSFER_STATUS;
    }

    @Override
    protected Void getDataParamsForNew() {
        // Flows are top-level records, so creating one needs no context parameter.
        return null;
    }

    @Override
    protected CRUDRpcService<TransferStatusFlowDTO, TransferStatusFlowData, Void> getService() {
        return (CRUDRpcService) transferStatusFlowService;
    }

    @Override
    protected void initialize() {
        TransferStatusFlowForm form = new TransferStatusFlowForm(data);
        initForm(form);

        // The tab appears only for saved flows: StatusTab lists and creates statuses by the flow
        // DTO's id, which a flow that is not yet persistent has not got.
        if (data.getDto().isPersistent()) {
            addTab(message(BankingKeys.TransferStatus.TAB_STATUS), new StatusTab(data));
        }
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(BankingKeys.TransferStatus.HEADING_DETAILS_FLOW);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(BankingKeys.TransferStatus.HEADING_NEW_FLOW);
    }
}
