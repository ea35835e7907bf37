/*
 * Maps each transactions anchor to the page that shows it, for the transactions banking submodule.
 * The base class gets the submodule and anchor enum type from the constructor and calls
 * doInstantiate with a resolved anchor; the switch groups related anchors so that one page class
 * serves every variant of a flow, such as the eight "perform payment" directions. Anchors not
 * listed produce null.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class TransactionsPageInstantiator extends BasePageInstantiator<TransactionsPageAnchor> {

    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance,
     * reached through instance().
     */
    private static final TransactionsPageInstantiator INSTANCE = new TransactionsPageInstantiator();

    public static TransactionsPageInstantiator instance() {
        return INSTANCE;
    }

    private TransactionsPageInstantiator() {
        // Ties this instantiator to the TRANSACTIONS submodule and to the TransactionsPageAnchor
        // enum that doInstantiate receives.
        super(BankingSubmodule.TRANSACTIONS, TransactionsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final TransactionsPageAnchor pageAnchor) {
        // Each call returns a fresh page object, so pages are never shared between navigations.
        // Grouped cases share one page type: for example PAYMENT_USER_TO_SELF and
        // PAYMENT_AS_USER_TO_SYSTEM both get a new PerformPaymentPage.
        switch (pageAnchor) {
        case DETAILS:
            return new TransactionDetailsRedirectPage();
        case PAYMENT_SYSTEM_TO_USER:
        case PAYMENT_SYSTEM_TO_SYSTEM:
        case PAYMENT_USER_TO_USER:
        case PAYMENT_USER_TO_SYSTEM:
        case PAYMENT_USER_TO_SELF:
        case PAYMENT_AS_USER_TO_USER:
        case PAYMENT_AS_USER_TO_SYSTEM:
        case PAYMENT_AS_USER_TO_SELF:
            return new PerformPaymentPage();
        case CONFIRM_PAYMENT:
        case CONFIRM_RECEIVE_PAYMENT:
        case CONFIRM_EXTERNAL_PAYMENT:
            return new ConfirmPaymentPage();
        case PAYMENT_DETAILS:
            return new PaymentDetailsPage();
        case MY_RECURRING_PAYMENTS:
        case USER_RECURRING_PAYMENTS:
        case SYSTEM_RECURRING_PAYMENTS:
            return new RecurringPaymentsSearchPage();
        case RECURRING_PAYMENT_DETAILS:
            return new RecurringPaymentDetailsPage();
        case MY_SCHEDULED_PAYMENTS:
        case USER_SCHEDULED_PAYMENTS:
        case SYSTEM_SCHEDULED_PAYMENTS:
            return new ScheduledPaymentsSearchPage();
        case MY_SCHEDULED_PAYMENT_INSTALLMENTS:
        case USER_SCHEDULED_PAYMENT_INSTALLMENTS:
        case SYSTEM_SCHEDULED_PAYMENT_INSTALLMENTS:
            return new ScheduledPaymentInstallmentsSearchPage();
        case SCHEDULED_PAYMENT_DETAILS:
            return new ScheduledPaymentDetailsPage();
        case SYSTEM_PAYMENT_REQUESTS:
        case USER_PAYMENT_REQUESTS:
        case MY_PAYMENT_REQUESTS:
            return new PaymentRequestsSearchPage();
        case REQUEST_PAYMENT_SYSTEM_TO_USER:
        case REQUEST_PAYMENT_USER_TO_USER:
        case REQUEST_PAYMENT_USER_TO_SYSTEM:
        case REQUEST_PAYMENT_AS_USER_TO_USER:
        case REQUEST_PAYMENT_AS_USER_TO_SYSTEM:
            return new RequestPaymentPage();
        case PAYMENT_REQUEST_DETAILS:
            return new PaymentRequestDetailsPage();
        case RECEIVE_PAYMENT:
            return new ReceivePaymentPage();
        case SYSTEM_EXTERNAL_PAYMENTS:
        case USER_EXTERNAL_PAYMENTS:
        case MY_EXTERNAL_PAYMENTS:
            return new ExternalPaymentsSearchPage();
        case EXTERNAL_PAYMENT_SYSTEM_TO_USER:
        case EXTERNAL_PAYMENT_USER_TO_USER:
        case EXTERNAL_PAYMENT_AS_USER_TO_USER:
            return new PerformExternalPaymentPage();
        case EXTERNAL_PAYMENT_DETAILS:
            return new ExternalPaymentDetailsPage();
        case TICKET_DETAILS:
            return new TicketDetailsPage();
        case MY_TICKETS:
        case USER_TICKETS:
            return new TicketsSearchPage();
        // Any anchor without a case here, including constants added to the enum later, yields null
        // rather than a page.
        default:
            return null;
        }
    }
}
