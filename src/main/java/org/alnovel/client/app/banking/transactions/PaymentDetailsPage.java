/*
 * Shows a single payment loaded by the required "id" page parameter. It adds authorize, deny and
 * cancel-authorization buttons according to the permission flags in the loaded data. The RPC
 * callback stores the data before calling initialize(data), so the data field is already set when
 * the form and actions are built from it. createForm plugs in the payment-specific form.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.app.banking.transfers.AbstractTransferDetailsPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.ITransData;
import org.alnovel.model.banking.transactions.PaymentData;
import org.alnovel.model.banking.transactions.TransactionDetailedVO;
import org.alnovel.rpc.banking.PaymentRpcService;

/**
 * Page that display a payment and authorization details
 * 
 */
public class PaymentDetailsPage extends AbstractTransferDetailsPage {

    /**
     * Obtained once per page instance and used only for the initial load.
     */
    private PaymentRpcService paymentService = PaymentRpcService.get();

    // the payment data
    private PaymentData data;

    /**
     * Reads the data field, which is assigned in the load callback before initialize(data) runs.
     */
    @Override
    protected void addActions(final ActionPanel actionPanel) {
        // The same handler is given to every action helper so that each of them can call this
        // page's reset().
        Runnable resetHandler = new Runnable() {
            @Override
            public void run() {
                reset();
            }
        };
        TransactionDetailedVO payment = data.getTransaction();
        // Each flag is checked independently, so the page shows zero to three buttons, all on the
        // left of the panel.
        if (data.isCanAuthorize()) {
            TransactionActionHelper.ActionWidgets widgets = TransactionActionHelper.authorizeButton(this, payment, data.getConfirmationPasswordInput(), resetHandler);
            actionPanel.addLeft(widgets.getButton());
        }
        if (data.isCanDeny()) {
            TransactionActionHelper.ActionWidgets widgets = TransactionActionHelper.denyAuthorizationButton(this, payment, data.getConfirmationPasswordInput(),
                    resetHandler);
            actionPanel.addLeft(widgets.getButton());
        }
        if (data.isCanCancelAuthorization()) {
            TransactionActionHelper.ActionWidgets widgets = TransactionActionHelper.cancelAuthorizationButton(this, payment, data.getConfirmationPasswordInput(),
                    resetHandler);
            actionPanel.addLeft(widgets.getButton());
        }
    }

    @Override
    protected TransDetailsForm createForm(final ITransData data) {
        // The cast assumes the data is the PaymentData loaded by this page; any other ITransData
        // type would throw ClassCastException.
        PaymentData paymentData = (PaymentData) data;
        return new PaymentDetailsForm(paymentData);
    }

    @Override
    protected void initializeComponents() {
        // The id is mandatory; the whole page depends on this single lookup.
        final Long id = getParameters().getRequiredLong("id");
        paymentService.getData(id, new RpcCallback<PaymentData>() {
            @Override
            public void onSuccess(final PaymentData data) {
                // Assigned before initialize(data) so that addActions sees the loaded data rather
                // than null.
                PaymentDetailsPage.this.data = data;
                initialize(data);
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Transactions.DETAILS_HEADING));
    }

}
