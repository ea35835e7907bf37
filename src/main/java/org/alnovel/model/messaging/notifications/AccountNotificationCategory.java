package org.alnovel.model.messaging.notifications;

/**
 * Categories of account notifications: about the account itself, bought vouchers, tickets, or a
 * transaction performed from or received in an account of the user.
 */
public enum AccountNotificationCategory {

    /**
     * Only TICKET and the two transaction categories pass true. ACCOUNT and BOUGHT_VOUCHER pass
     * false, so their notifications may not reach restricted operators.
     */
    ACCOUNT(false),
    BOUGHT_VOUCHER(false),
    TICKET(true),
    PERFORMED_TRANSACTION(true),
    RECEIVED_TRANSACTION(true);

    private final boolean propagateToRestrictedOperators;

    private AccountNotificationCategory(final boolean propagateToRestrictedOperators) {
        this.propagateToRestrictedOperators = propagateToRestrictedOperators;
    }

    /**
     * Whether the notifications of this category may reach operators with restricted permissions
     */
    public boolean propagateToRestrictedOperators() {
        return propagateToRestrictedOperators;
    }
}
