/*
 * Shows one transfer read-only. It takes the required "id" parameter, asks the transfer service
 * for that transfer's data and passes the result to initialize. The heading is fixed and no
 * actions are added.
 */
package org.alnovel.client.app.banking.transfers;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.rpc.banking.TransferRpcService;

public class TransferDetailsPage extends AbstractTransferDetailsPage {

    private TransferRpcService transferService = TransferRpcService.get();

    @Override
    protected void addActions(final ActionPanel actions) {
        // No actions
    }

    @Override
    protected void initializeComponents() {
        final Long id = getParameters().getRequiredLong("id");
        // Only the id is set on the VO sent to the service, and the callback hands the returned
        // data straight to initialize.
        transferService.getData(new TransferVO(id), (TransferData data) -> initialize(data));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Transfers.HEADING_DETAILS));
    }
}
