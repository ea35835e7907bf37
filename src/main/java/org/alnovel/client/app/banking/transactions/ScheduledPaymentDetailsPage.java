/*
 * Page that loads a scheduled payment by its id and builds its detail view once the asynchronous
 * response arrives. initialize fills a ScheduledPaymentDetailsForm and an action panel with
 * buttons chosen by the permission flags in ScheduledPaymentData. For more than one installment,
 * it adds a table of installments with per-row process and settle links. Every action confirms
 * through TransactionActionHelper, sends a DTO carrying the confirmation password to
 * ScheduledPaymentRpcService and calls reset when it succeeds. The scheduledPayment and
 * authHistoryTab fields carry state between initialize, the action handlers and repeated
 * initializations.
 */
package org.alnovel.client.app.banking.transactions;

import static org.alnovel.client.app.banking.transactions.TransactionActionHelper.createAction;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import java.util.List;

import org.alnovel.client.app.banking.authorizations.AuthorizationHistoryTab;
import org.alnovel.client.app.banking.transactions.TransactionActionHelper.ActionWidgets;
import org.alnovel.client.app.banking.transfers.TransfersPageAnchor;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.PrintButton;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingKeys.Transactions;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transactions.ScheduledPaymentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.rpc.banking.ScheduledPaymentRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * Page used to view details and actions of a scheduled payment
 */
public class ScheduledPaymentDetailsPage extends AbstractMutableFormPage {

    /**
     * The service is obtained once per page instance and shared by the data load and every action.
     */
    private ScheduledPaymentRpcService scheduledPaymentService = ScheduledPaymentRpcService.get();
    /**
     * Created on the first initialize that has authorizations and kept afterwards, so later
     * initializations refresh this tab instead of adding another.
     */
    private AuthorizationHistoryTab authHistoryTab;
    /**
     * Set at the start of initialize. The action handlers read it only when clicked, and hasBy and
     * hasInstallmentsActions read it instead of their data parameter.
     */
    private ScheduledPaymentVO scheduledPayment;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS, BankingSubmodule.AUTHORIZATIONS);
    }

    @Override
    protected void initializeComponents() {
        Long id = getParameters().getRequiredLong("id");
        // getData answers asynchronously, so every component is built inside the callback, after
        // the data has arrived.
        scheduledPaymentService.getData(id, data -> initialize(data));
    }

    @Override
    protected void initializeHeading() {
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    /**
     * The handler sends only the given installment and the password typed into the confirmation
     * widgets. On success, it shows a notification and then calls reset on the page.
     */
    private ActionWidgets createProcessInstallmentWidgets(final ScheduledPaymentData data, final ScheduledPaymentInstallmentVO installment) {
        final ActionWidgets widgets = createAction(Transactions.ACTION_PROCESS_INSTALLMENT, data.getConfirmationPasswordInput(),
                Transactions.ACTION_PROCESS_INSTALLMENT_MESSAGE, Transactions.ACTION_PROCESS_INSTALLMENT_HEADING);
        widgets.setActionHandler(new Runnable() {
            @Override
            public void run() {
                ScheduledPaymentInstallmentActionDTO params = new ScheduledPaymentInstallmentActionDTO();
                params.setInstallment(installment);
                params.setConfirmationPassword(widgets.getConfirmationPassword());
                scheduledPaymentService.processInstallment(params, transferId -> {
                    Notification.information(message(Transactions.ACTION_PROCESS_INSTALLMENT_DONE));
                    // The installment may change status
                    ScheduledPaymentDetailsPage.this.reset();
                });
            }
        });
        return widgets;
    }

    /**
     * Same flow as createProcessInstallmentWidgets, but it uses the settle-installment keys and
     * calls settleInstallment.
     */
    private ActionWidgets createSettleInstallmentWidgets(final ScheduledPaymentData data, final ScheduledPaymentInstallmentVO installment) {
        final ActionWidgets widgets = createAction(Transactions.ACTION_SETTLE_INSTALLMENT, data.getConfirmationPasswordInput(),
                Transactions.ACTION_SETTLE_INSTALLMENT_MESSAGE, Transactions.ACTION_SETTLE_INSTALLMENT_HEADING);
        widgets.setActionHandler(new Runnable() {
            @Override
            public void run() {
                ScheduledPaymentInstallmentActionDTO params = new ScheduledPaymentInstallmentActionDTO();
                params.setInstallment(installment);
                params.setConfirmationPassword(widgets.getConfirmationPassword());
                scheduledPaymentService.settleInstallment(params, result -> {
                    Notification.information(message(Transactions.ACTION_SETTLE_INSTALLMENT_DONE));
                    // The installment may change status
                    ScheduledPaymentDetailsPage.this.reset();
                });
            }
        });
        return widgets;
    }

    /**
     * Returns true as soon as one installment has a non-null by. For example, with installments
     * [none, X, none] the loop stops at index 1.
     */
    private boolean hasBy(final ScheduledPaymentData data) {
        boolean hasBy = false;
        List<ScheduledPaymentInstallmentVO> installments = scheduledPayment.getInstallments();
        for (int i = 0; i < installments.size(); i++) {
            ScheduledPaymentInstallmentVO installment = installments.get(i);
            if (installment.getBy() != null) {
                hasBy = true;
                break;
            }
        }
        return hasBy;
    }

    /**
     * The canSettleInstallment and canProcessInstallment flags are read by the same index as the
     * installments, so both lists must have at least as many entries as there are installments.
     * For example, with two installments and settle flags [false, true], the loop returns true at
     * index 1. An existing transferId also counts as an action, because it is shown as a link to
     * view the transfer.
     */
    private boolean hasInstallmentsActions(final ScheduledPaymentData data) {
        boolean hasActions = false;
        List<ScheduledPaymentInstallmentVO> installments = scheduledPayment.getInstallments();
        for (int i = 0; i < installments.size(); i++) {
            ScheduledPaymentInstallmentVO installment = installments.get(i);
            if (data.getCanSettleInstallment().get(i) || data.getCanProcessInstallment().get(i) ||
                    installment.getTransferId() != null) {
                hasActions = true;
                break;
            }
        }
        return hasActions;
    }

    private void initialize(final ScheduledPaymentData data) {
        // This must be assigned first, because the helpers and handlers below all read the field
        // and not the data.
        scheduledPayment = (ScheduledPaymentVO) data.getTransaction();
        if (StringHelper.isNotBlank(scheduledPayment.getTransactionNumber())) {
            setBreadCrumbDetails(scheduledPayment.getTransactionNumber());
        }
        // The installment count picks the layout. One installment puts its actions in the form's
        // action panel, more than one adds the installments table, and 0 adds neither.
        int installmentCount = CollectionHelper.size(scheduledPayment.getInstallments());

        setMenuTokenFromAnchor(TransactionsPageAnchor.resolveMenuAnchor(scheduledPayment));
        ScheduledPaymentDetailsForm form = new ScheduledPaymentDetailsForm(data);
        form.initialize();
        form.addStyleName("formContainer-regular");
        ActionPanel actions = new ActionPanel();
        form.add(actions);
        // A non-blank payment parameter is a navigation token for a new payment button. The
        // add-to-contacts buttons are only added within this same branch.
        String newPaymentToken = getParameters().getString("payment");
        if (StringHelper.isNotBlank(newPaymentToken)) {
            ActionButton newPayment = new ActionButton(message(Transactions.PAYMENT_NEW));
            newPayment.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    Navigation.go(newPaymentToken);
                }
            });
            actions.addLeft(newPayment);
            // Add the add to contacts action if allowed
            for (ActionButton button : TransactionActionHelper.addToContactsButtons(data)) {
                actions.addLeft(button);
            }
        }

        // A single reset callback is handed to all three authorization helpers.
        Runnable resetHandler = new Runnable() {
            @Override
            public void run() {
                reset();
            }
        };

        // The three authorization flags are checked independently, so any combination of their
        // buttons can appear.
        if (data.isCanAuthorize()) {
            // Approve pending authorization
            ActionWidgets authorizeWidgets = TransactionActionHelper.authorizeButton(this, scheduledPayment,
                    data.getConfirmationPasswordInput(), resetHandler);
            actions.addLeft(authorizeWidgets.getButton());
        }
        if (data.isCanDeny()) {
            // Deny pending authorization
            ActionWidgets authorizeWidgets = TransactionActionHelper.denyAuthorizationButton(this, scheduledPayment,
                    data.getConfirmationPasswordInput(), resetHandler);
            actions.addLeft(authorizeWidgets.getButton());
        }
        if (data.isCanCancelAuthorization()) {
            // Cancel authorization
            ActionWidgets authorizeWidgets = TransactionActionHelper.cancelAuthorizationButton(this, scheduledPayment,
                    data.getConfirmationPasswordInput(), resetHandler);
            actions.addLeft(authorizeWidgets.getButton());
        }

        if (installmentCount == 1) {
            ScheduledPaymentInstallmentVO installment = CollectionHelper.first(scheduledPayment.getInstallments());
            // Flag index 0 belongs to the only installment. Settling a single installment is not
            // offered here.
            if (data.getCanProcessInstallment().get(0)) {
                ActionWidgets widgets = createProcessInstallmentWidgets(data, installment);
                actions.addLeft(widgets.getButton());
            }
            // With a transfer id present, the button pushes the transfer details page for that id.
            if (installment.getTransferId() != null) {
                ActionButton viewTransfer = new ActionButton(message(Transactions.ACTION_VIEW_TRANSFER));
                viewTransfer.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(final ClickEvent event) {
                        Navigation.push(TransfersPageAnchor.DETAILS, "id", installment.getTransferId());
                    }
                });
                actions.addLeft(viewTransfer);
            }
        }

        // Block, unblock, cancel and settle all follow one pattern. createAction builds the
        // confirmation widgets, and the handler wraps the scheduledPayment field and the typed
        // password in a ScheduledPaymentActionDTO. It then calls the matching service method and,
        // on success, shows the done message and calls reset.
        if (data.isCanBlock()) {
            final ActionWidgets widgets = createAction(Transactions.ACTION_BLOCK_SCHEDULING, data.getConfirmationPasswordInput(),
                    Transactions.ACTION_BLOCK_SCHEDULING_MESSAGE, Transactions.ACTION_BLOCK_SCHEDULING_HEADING);
            widgets.setActionHandler(new Runnable() {
                @Override
                public void run() {
                    ScheduledPaymentActionDTO params = new ScheduledPaymentActionDTO();
                    params.setScheduledPayment(scheduledPayment);
                    params.setConfirmationPassword(widgets.getConfirmationPassword());
                    scheduledPaymentService.block(params, result -> {
                        Notification.information(message(Transactions.ACTION_BLOCK_SCHEDULING_DONE));
                        ScheduledPaymentDetailsPage.this.reset();
                    });
                }
            });
            actions.addLeft(widgets.getButton());
        }

        if (data.isCanUnblock()) {
            final ActionWidgets widgets = createAction(Transactions.ACTION_UNBLOCK_SCHEDULING, data.getConfirmationPasswordInput(),
                    Transactions.ACTION_UNBLOCK_SCHEDULING_MESSAGE, Transactions.ACTION_UNBLOCK_SCHEDULING_HEADING);
            widgets.setActionHandler(new Runnable() {
                @Override
                public void run() {
                    ScheduledPaymentActionDTO params = new ScheduledPaymentActionDTO();
                    params.setScheduledPayment(scheduledPayment);
                    params.setConfirmationPassword(widgets.getConfirmationPassword());
                    scheduledPaymentService.unblock(params, result -> {
                        Notification.information(message(Transactions.ACTION_UNBLOCK_SCHEDULING_DONE));
                        ScheduledPaymentDetailsPage.this.reset();
                    });
                }
            });
            actions.addLeft(widgets.getButton());
        }

        if (data.isCanCancel()) {
            final ActionWidgets widgets = createAction(Transactions.ACTION_CANCEL_SCHEDULING, data.getConfirmationPasswordInput(),
                    Transactions.ACTION_CANCEL_SCHEDULING_MESSAGE, Transactions.ACTION_CANCEL_SCHEDULING_HEADING);
            widgets.setActionHandler(new Runnable() {
                @Override
                public void run() {
                    ScheduledPaymentActionDTO params = new ScheduledPaymentActionDTO();
                    params.setScheduledPayment(scheduledPayment);
                    params.setConfirmationPassword(widgets.getConfirmationPassword());
                    scheduledPaymentService.cancel(params, result -> {
                        Notification.information(message(Transactions.ACTION_CANCEL_SCHEDULING_DONE));
                        ScheduledPaymentDetailsPage.this.reset();
                    });
                }
            });
            actions.addLeft(widgets.getButton());
        }

        // Calls settleRemaining, the payment-level settle, as opposed to settleInstallment for a
        // single row.
        if (data.isCanSettle()) {
            final ActionWidgets widgets = createAction(Transactions.ACTION_SETTLE, data.getConfirmationPasswordInput(),
                    Transactions.ACTION_SETTLE_MESSAGE, Transactions.ACTION_SETTLE_HEADING);
            widgets.setActionHandler(new Runnable() {
                @Override
                public void run() {
                    ScheduledPaymentActionDTO params = new ScheduledPaymentActionDTO();
                    params.setScheduledPayment(scheduledPayment);
                    params.setConfirmationPassword(widgets.getConfirmationPassword());
                    scheduledPaymentService.settleRemaining(params, result -> {
                        Notification.information(message(Transactions.ACTION_SETTLE_DONE));
                        // Refresh the page to remove this button
                        ScheduledPaymentDetailsPage.this.reset();
                    });
                }
            });
            actions.addLeft(widgets.getButton());
        }

        // Print button
        actions.addRight(new PrintButton() {
            @Override
            protected void getPdf() {
                // The id is read when the print is requested, from the payment loaded by the
                // latest initialize.
                ContentHelper.download("scheduledPayment/print", "id", scheduledPayment.getId());
            }
        });

        // With everything in place, add the form to the page
        add(form);

        // Only more than one installment gets this table. A single installment's actions are
        // already in the action panel above.
        if (installmentCount > 1) {
            // Installments as a page sub section
            final PageSection installmentsSection = new PageSection(message(Transactions.DETAILS_INSTALLMENTS));
            installmentsSection.setNoMargins(true);
            ScheduledPaymentInstallmentsResults installments = new ScheduledPaymentInstallmentsResults(data);
            // Each resolver builds a new set of action widgets for the installment it receives and
            // wraps that set's button in a HyperlinkPanel for the row.
            installments.setProcessInstallmentResolver(installment -> {
                ActionWidgets widgets = createProcessInstallmentWidgets(data, installment);
                return new HyperlinkPanel(widgets.getButton());
            });
            installments.setSettleInstallmentResolver(installment -> {
                ActionWidgets widgets = createSettleInstallmentWidgets(data, installment);
                return new HyperlinkPanel(widgets.getButton());
            });
            installments.setSuppressPagination(true);
            // The actions column is shown only when at least one installment can be settled or
            // processed or already has a transfer.
            installments.setActionsVisible(hasInstallmentsActions(data));
            // The by column is shown only when at least one installment has a by value.
            installments.setByVisible(hasBy(data));
            installments.render(scheduledPayment.getInstallments());
            installmentsSection.add(installments);
            add(installmentsSection);
        }

        // Add the authorizations tab
        if (CollectionHelper.isNotEmpty(data.getAuthorizations())) {
            // A later initialize with authorizations updates the existing tab, so the page never
            // gets a second authorizations tab.
            if (authHistoryTab == null) {
                authHistoryTab = new AuthorizationHistoryTab(data.getAuthorizations());
                addTab(message(BankingKeys.Authorizations.HEADING_TRANSACTION), authHistoryTab);
            } else {
                authHistoryTab.refresh(data.getAuthorizations());
            }
        }
    }

}
