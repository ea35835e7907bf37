/*
 * Serializable bean grouping the banking permissions of a session. It holds a list of per-account
 * entries and six nested permission beans, one each for payments, authorizations, scheduled
 * payments, external payments, payment requests and tickets. Eight boolean flags control the
 * search screens. Each nested bean and list is null until set, and each flag reads false until
 * set.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;
import java.util.List;

/**
 * Contains banking related permissions
 */
public class BankingPermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * One AccountPermissionsVO per account; the list reference is stored and returned without
     * copying.
     */
    private List<AccountPermissionsVO> accounts;
    /**
     * The six nested beans are held by reference. A setter replaces the whole object rather than
     * merging into it.
     */
    private PaymentsPermissionsVO payments;
    private TransactionAuthorizationsPermissionsVO authorizations;
    private ScheduledPaymentsPermissionsVO scheduledPayments;
    private ExternalPaymentsPermissionsVO externalPayments;
    private PaymentRequestsPermissionsVO paymentRequests;
    private TicketsPermissionsVO tickets;
    /**
     * The eight search flags are primitives defaulting to false, so an unset flag denies that
     * search.
     */
    private boolean searchUsersWithBalances;
    private boolean searchGeneralTransfers;
    private boolean searchGeneralAuthorizedPayments;
    private boolean searchGeneralScheduledPayments;
    private boolean searchGeneralExternalPayments;
    private boolean searchGeneralPaymentRequests;
    private boolean searchGeneralBalanceLimits;
    private boolean searchGeneralPaymentLimits;

    /**
     * Returns the stored list itself, so edits by the caller change this bean's contents.
     */
    public List<AccountPermissionsVO> getAccounts() {
        return accounts;
    }

    /**
     * May return null if setAuthorizations was never called.
     */
    public TransactionAuthorizationsPermissionsVO getAuthorizations() {
        return authorizations;
    }

    public ExternalPaymentsPermissionsVO getExternalPayments() {
        return externalPayments;
    }

    public PaymentRequestsPermissionsVO getPaymentRequests() {
        return paymentRequests;
    }

    /**
     * May return null; callers must check before reading nested flags.
     */
    public PaymentsPermissionsVO getPayments() {
        return payments;
    }

    public ScheduledPaymentsPermissionsVO getScheduledPayments() {
        return scheduledPayments;
    }

    /**
     * May return null when no tickets permissions were set.
     */
    public TicketsPermissionsVO getTickets() {
        return tickets;
    }

    public boolean isSearchGeneralAuthorizedPayments() {
        return searchGeneralAuthorizedPayments;
    }

    public boolean isSearchGeneralBalanceLimits() {
        return searchGeneralBalanceLimits;
    }

    public boolean isSearchGeneralExternalPayments() {
        return searchGeneralExternalPayments;
    }

    public boolean isSearchGeneralPaymentLimits() {
        return searchGeneralPaymentLimits;
    }

    public boolean isSearchGeneralPaymentRequests() {
        return searchGeneralPaymentRequests;
    }

    public boolean isSearchGeneralScheduledPayments() {
        return searchGeneralScheduledPayments;
    }

    public boolean isSearchGeneralTransfers() {
        return searchGeneralTransfers;
    }

    public boolean isSearchUsersWithBalances() {
        return searchUsersWithBalances;
    }

    /**
     * Keeps the given list reference, which may be null.
     */
    public void setAccounts(final List<AccountPermissionsVO> accounts) {
        this.accounts = accounts;
    }

    /**
     * Replaces any previous authorizations bean entirely.
     */
    public void setAuthorizations(
            final TransactionAuthorizationsPermissionsVO authorizations) {
        this.authorizations = authorizations;
    }

    public void setExternalPayments(
            final ExternalPaymentsPermissionsVO externalPayments) {
        this.externalPayments = externalPayments;
    }

    public void setPaymentRequests(
            final PaymentRequestsPermissionsVO paymentRequests) {
        this.paymentRequests = paymentRequests;
    }

    /**
     * Replaces the payments bean entirely; passing null clears it.
     */
    public void setPayments(final PaymentsPermissionsVO payments) {
        this.payments = payments;
    }

    public void setScheduledPayments(
            final ScheduledPaymentsPermissionsVO scheduledPayments) {
        this.scheduledPayments = scheduledPayments;
    }

    /**
     * Each of these setters changes only its own flag and leaves the other search flags untouched.
     */
    public void setSearchGeneralAuthorizedPayments(
            final boolean searchGeneralAuthorizedPayments) {
        this.searchGeneralAuthorizedPayments = searchGeneralAuthorizedPayments;
    }

    public void setSearchGeneralBalanceLimits(
            final boolean searchGeneralBalanceLimits) {
        this.searchGeneralBalanceLimits = searchGeneralBalanceLimits;
    }

    public void setSearchGeneralExternalPayments(
            final boolean searchGeneralExternalPayments) {
        this.searchGeneralExternalPayments = searchGeneralExternalPayments;
    }

    public void setSearchGeneralPaymentLimits(
            final boolean searchGeneralPaymentLimits) {
        this.searchGeneralPaymentLimits = searchGeneralPaymentLimits;
    }

    public void setSearchGeneralPaymentRequests(
            final boolean searchGeneralPaymentRequests) {
        this.searchGeneralPaymentRequests = searchGeneralPaymentRequests;
    }

    public void setSearchGeneralScheduledPayments(
            final boolean searchGeneralScheduledPayments) {
        this.searchGeneralScheduledPayments = searchGeneralScheduledPayments;
    }

    public void setSearchGeneralTransfers(final boolean searchGeneralTransfers) {
        this.searchGeneralTransfers = searchGeneralTransfers;
    }

    public void setSearchUsersWithBalances(final boolean searchUsersWithBalances) {
        this.searchUsersWithBalances = searchUsersWithBalances;
    }

    /**
     * Replaces the tickets bean entirely.
     */
    public void setTickets(final TicketsPermissionsVO tickets) {
        this.tickets = tickets;
    }
}
