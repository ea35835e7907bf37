/*
 * Serializable container under PermissionsVO that holds a list of AccountPermissionsVO entries
 * plus six single objects, each of its own type. Every accessor passes references straight
 * through: getters return the stored object and setters replace it, and nothing is copied,
 * validated or created by default.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;
import java.util.List;

/**
 * Contains all operations an user can perform with banking permissions.
 *
 */
public class BankingPermissionsVO implements Serializable {
    private static final long              serialVersionUID = 1L;
    /**
     * Null until setAccounts runs. An empty list and a null list are distinct states that the
     * class does not reconcile, so readers must handle both.
     */
    private List<AccountPermissionsVO>     accounts;
    /**
     * The six objects below also start null, so calling getTickets() on an instance built without
     * setTickets returns null rather than an empty object.
     */
    private PaymentsPermissionsVO          payments;
    private ScheduledPaymentsPermissionsVO scheduledPayments;
    private RecurringPaymentsPermissionsVO recurringPayments;
    private ExternalPaymentsPermissionsVO  externalPayments;
    private PaymentRequestsPermissionsVO   paymentRequests;
    private TicketsPermissionsVO           tickets;

    public List<AccountPermissionsVO> getAccounts() {
        return accounts;
    }

    public ExternalPaymentsPermissionsVO getExternalPayments() {
        return externalPayments;
    }

    public PaymentRequestsPermissionsVO getPaymentRequests() {
        return paymentRequests;
    }

    public PaymentsPermissionsVO getPayments() {
        return payments;
    }

    public RecurringPaymentsPermissionsVO getRecurringPayments() {
        return recurringPayments;
    }

    public ScheduledPaymentsPermissionsVO getScheduledPayments() {
        return scheduledPayments;
    }

    public TicketsPermissionsVO getTickets() {
        return tickets;
    }

    public void setAccounts(final List<AccountPermissionsVO> accounts) {
        this.accounts = accounts;
    }

    public void setExternalPayments(final ExternalPaymentsPermissionsVO externalPayments) {
        this.externalPayments = externalPayments;
    }

    public void setPaymentRequests(final PaymentRequestsPermissionsVO paymentRequests) {
        this.paymentRequests = paymentRequests;
    }

    public void setPayments(final PaymentsPermissionsVO payments) {
        this.payments = payments;
    }

    public void setRecurringPayments(final RecurringPaymentsPermissionsVO recurringPayments) {
        this.recurringPayments = recurringPayments;
    }

    public void setScheduledPayments(final ScheduledPaymentsPermissionsVO scheduledPayments) {
        this.scheduledPayments = scheduledPayments;
    }

    public void setTickets(final TicketsPermissionsVO tickets) {
        this.tickets = tickets;
    }

}
