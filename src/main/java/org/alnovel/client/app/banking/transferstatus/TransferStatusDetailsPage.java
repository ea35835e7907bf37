/*
 * Details page for one status within a flow, used both to create and to edit. For a new status,
 * the data request is a flow VO built from the required "flowId" parameter. The status service,
 * adapted to the CRUD contract, loads and saves the data. The loaded data becomes a
 * TransferStatusForm, and the heading depends on whether the record is new or existing.
 */
package org.alnovel.client.app.banking.transferstatus;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transferstatus.TransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusData;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.TransferStatusRpcService;
import org.alnovel.utils.Submodule;

public class TransferStatusDetailsPage extends DetailsPage<TransferStatusDTO, TransferStatusData, TransferStatusFlowVO> {

    private TransferStatusRpcService transferStatusService = TransferStatusRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.TRANSFER_STATUS;
    }

    @Override
    protected TransferStatusFlowVO getDataParamsForNew() {
        // The flowId comes from the NEW action in StatusTab, so every new status is created inside
        // the flow it was started from.
        return new TransferStatusFlowVO(parameters.getRequiredLong("flowId"));
    }

    @Override
    protected CRUDRpcService<TransferStatusDTO, TransferStatusData, TransferStatusFlowVO> getService() {
        // The raw cast lets the status service fill the generic CRUD service slot that the base
        // details page works through.
        return (CRUDRpcService) transferStatusService;
    }

    @Override
    protected void initialize() {
        TransferStatusForm form = new TransferStatusForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(BankingKeys.TransferStatus.HEADING_DETAILS_STATUS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(BankingKeys.TransferStatus.HEADING_NEW_STATUS);
    }
}
