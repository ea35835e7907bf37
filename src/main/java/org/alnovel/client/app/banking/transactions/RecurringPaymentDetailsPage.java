/*
 * Shows one recurring payment, chosen by the required "id" page parameter, and the actions the
 * current user may take on it. initializeComponents requests RecurringPaymentData, and initialize
 * builds the page from it. That means the details form, an action bar whose buttons follow the
 * data's permission flags, an occurrences table when occurrences exist, and an authorization
 * history tab when authorizations exist. Cancelling and processing a failed occurrence call
 * reset() on success, and the authorization buttons receive reset as their handler. The history
 * tab is kept in a field, so a later initialize refreshes it instead of adding a second tab.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.List;

import org.alnovel.client.app.banking.authorizations.AuthorizationHistoryTab;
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
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transactions.FailedOccurrenceActionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentActionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentOccurrenceStatus;
import org.alnovel.model.banking.transactions.RecurringPaymentOccurrenceVO;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.rpc.banking.RecurringPaymentRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * Displays the details of a recurring payment using the same details form as
 * other transactions.
 * 
 */
public class RecurringPaymentDetailsPage extends AbstractMutableFormPage {

    /**
     * Used both to load the page data and to send the cancel and process-failure actions.
     */
    private RecurringPaymentRpcService recurringPaymentService = RecurringPaymentRpcService.get();
    /**
     * Survives across initialize calls: null means the tab has not been added yet, and a non-null
     * value is refreshed in place.
     */
    private AuthorizationHistoryTab authHistoryTab;
    /**
     * Set in initialize and read when the cancel and print actions run, so those actions use the
     * most recently loaded payment.
     */
    private RecurringPaymentVO recurringPayment;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS, BankingSubmodule.AUTHORIZATIONS);
    }

    @Override
    protected void initializeComponents() {
        Long id = getParameters().getRequiredLong("id");
        // The page is built only after the data arrives, inside the private initialize below.
        recurringPaymentService.getData(id, data -> initialize(data));
    }

    @Override
    protected void initializeHeading() {
        // Assumes this page is always opened through a TransactionsPageAnchor; the heading key
        // comes from that anchor.
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    private void initialize(final RecurringPaymentData data) {
        recurringPayment = (RecurringPaymentVO) data.getTransaction();
        // The breadcrumb detail is added only when the payment has a non-blank transaction number.
        if (StringHelper.isNotBlank(recurringPayment.getTransactionNumber())) {
            setBreadCrumbDetails(recurringPayment.getTransactionNumber());
        }
        setMenuTokenFromAnchor(TransactionsPageAnchor.resolveMenuAnchor(recurringPayment));
        RecurringPaymentDetailsForm form = new RecurringPaymentDetailsForm(data);
        form.initialize();
        form.addStyleName("formContainer-regular");
        // Build the main actions
        ActionPanel actions = new ActionPanel();
        form.add(actions);
        // The new-payment and add-to-contacts buttons appear only when the page was opened with a
        // non-blank "payment" token; clicking the new-payment button navigates to that token.
        final String newPaymentToken = getParameters().getString("payment");
        if (StringHelper.isNotBlank(newPaymentToken)) {
            final ActionButton newPayment = new ActionButton(message(BankingKeys.Transactions.PAYMENT_NEW));
            newPayment.addClickHandler(event -> Navigation.go(newPaymentToken));
            actions.addLeft(newPayment);
            for (final ActionButton button : TransactionActionHelper.addToContactsButtons(data)) {
                actions.addLeft(button);
            }
        }
        // One handler is shared by all three authorization buttons so that each resets the page
        // after acting.
        final Runnable resetHandler = () -> reset();
        if (data.isCanAuthorize()) {
            TransactionActionHelper.ActionWidgets authorizeWidgets = TransactionActionHelper.authorizeButton(this, recurringPayment, data.getConfirmationPasswordInput(), resetHandler);
            actions.addLeft(authorizeWidgets.getButton());
        }
        if (data.isCanDeny()) {
            TransactionActionHelper.ActionWidgets authorizeWidgets = TransactionActionHelper.denyAuthorizationButton(this, recurringPayment, data.getConfirmationPasswordInput(), resetHandler);
            actions.addLeft(authorizeWidgets.getButton());
        }
        if (data.isCanCancelAuthorization()) {
            TransactionActionHelper.ActionWidgets authorizeWidgets = TransactionActionHelper.cancelAuthorizationButton(this, recurringPayment, data.getConfirmationPasswordInput(), resetHandler);
            actions.addLeft(authorizeWidgets.getButton());
        }
        if (data.isCanCancel()) {
            // The cancel button asks for confirmation, including the password input when the data
            // provides one. On confirm it sends the current payment and the entered password, then
            // shows a notice and calls reset().
            final TransactionActionHelper.ActionWidgets widgets = TransactionActionHelper.createAction(BankingKeys.Transactions.ACTION_CANCEL_SCHEDULING, data.getConfirmationPasswordInput(), BankingKeys.Transactions.ACTION_CANCEL_SCHEDULING_MESSAGE, BankingKeys.Transactions.ACTION_CANCEL_SCHEDULING_HEADING);
            widgets.setActionHandler(() -> {
                RecurringPaymentActionDTO params = new RecurringPaymentActionDTO();
                params.setRecurringPayment(recurringPayment);
                params.setConfirmationPassword(widgets.getConfirmationPassword());
                recurringPaymentService.cancel(params, result -> {
                    Notification.information(message(BankingKeys.Transactions.ACTION_CANCEL_SCHEDULING_DONE));
                    reset();
                });
            });
            actions.addLeft(widgets.getButton());
        }
        actions.addRight(new PrintButton() {
            @Override
            protected void getPdf() {
                // Downloads the PDF for this payment by passing its id to the
                // "recurringPayment/print" content path.
                ContentHelper.download("recurringPayment/print", "id", recurringPayment.getId());
            }
        });

        add(form);

        // The section is built only for a non-empty occurrence list, which is also why the two
        // scans below can iterate it without a null check.
        if (CollectionHelper.isNotEmpty(data.getOccurrences())) {
            PageSection occurrencesSection = new PageSection(message(BankingKeys.Transactions.DETAILS_OCCURRENCES));
            occurrencesSection.setNoMargins(true);
            final RecurringPaymentOccurrencesResults occurrences = new RecurringPaymentOccurrencesResults(data);
            // The table calls this to get the process-failure link for a row; each call builds a
            // separate confirmation action tied to that occurrence.
            occurrences.setProcessFailureResolver(failedInstallment -> {
                TransactionActionHelper.ActionWidgets widgets = createProcessOccurrenceWidgets(data, failedInstallment);
                return new HyperlinkPanel(widgets.getButton());
            });
            // Every occurrence is rendered in one page with no pager.
            occurrences.setSuppressPagination(true);
            // Hides the actions and processed-by columns when no row would put anything in them.
            occurrences.setActionsVisible(hasOccurrencesActions(data));
            occurrences.setProcessedByVisible(hasProcessedBy(data));
            occurrences.render(data.getOccurrences());
            occurrencesSection.add(occurrences);

            add(occurrencesSection);
        }

        if (CollectionHelper.isNotEmpty(data.getAuthorizations())) {
            // First load adds the tab; later loads refresh the same tab so it is not duplicated.
            if (authHistoryTab == null) {
                authHistoryTab = new AuthorizationHistoryTab(data.getAuthorizations());
                addTab(message(BankingKeys.Authorizations.HEADING_TRANSACTION), authHistoryTab);
            } else {
                authHistoryTab.refresh(data.getAuthorizations());
            }
        }
    }

    /**
     * Builds the confirmation action that reprocesses one failed occurrence. It sends the
     * occurrence id as the failure id along with the entered password. On success the returned
     * transfer id is not used; the page shows a notice and resets.
     */
    private TransactionActionHelper.ActionWidgets createProcessOccurrenceWidgets(final RecurringPaymentData data, final RecurringPaymentOccurrenceVO occurrence) {
        final TransactionActionHelper.ActionWidgets widgets = TransactionActionHelper.createAction(BankingKeys.Transactions.ACTION_PROCESS_FAILED_OCCURRENCE, data.getConfirmationPasswordInput(), BankingKeys.Transactions.ACTION_PROCESS_FAILED_OCCURRENCE_MESSAGE, BankingKeys.Transactions.ACTION_PROCESS_FAILED_OCCURRENCE_HEADING);
        widgets.setActionHandler(() -> {
            FailedOccurrenceActionDTO params = new FailedOccurrenceActionDTO();
            params.setFailureId(occurrence.getId());
            params.setConfirmationPassword(widgets.getConfirmationPassword());
            recurringPaymentService.processFailure(params, transferId -> {
                Notification.information(message(BankingKeys.Transactions.ACTION_PROCESS_FAILED_OCCURRENCE_DONE));
                reset();
            });
        });
        return widgets;
    }

    /**
     * The actions column is needed if any row has a transfer (a view link) or is FAILED while the
     * user may process failures. For example, a lone FAILED row with no transfer gives false when
     * isCanProcessFailed is false and true when it is true. The scan stops at the first match.
     */
    private boolean hasOccurrencesActions(final RecurringPaymentData data) {
        boolean hasActions = false;
        List<RecurringPaymentOccurrenceVO> occurrences = data.getOccurrences();
        for (int i = 0; i < occurrences.size(); i++) {
            RecurringPaymentOccurrenceVO occurrence = occurrences.get(i);
            if ((occurrence.getStatus() == RecurringPaymentOccurrenceStatus.FAILED && data.isCanProcessFailed()) || occurrence.getTransferId() != null) {
                hasActions = true;
                break;
            }
        }
        return hasActions;
    }

    /**
     * Returns true at the first occurrence with a processed-by user, and false for a list where
     * none has one.
     */
    private boolean hasProcessedBy(final RecurringPaymentData data) {
        List<RecurringPaymentOccurrenceVO> occurrences = data.getOccurrences();
        for (int i = 0; i < occurrences.size(); i++) {
            RecurringPaymentOccurrenceVO occurrence = occurrences.get(i);
            if (occurrence.getProcessedBy() != null) {
                return true;
            }
        }
        return false;
    }
}
