/*
 * Lists the six states an installment can be in, each with its message key, and classifies each
 * state as terminal or not through isTerminal.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of scheduled payment installment status.
 */
public enum ScheduledPaymentInstallmentStatus implements HasMessageKey {

    SCHEDULED(BankingKeys.Transactions.SCHEDULED_PAYMENT_INSTALLMENT_STATUS_SCHEDULED),
    PROCESSED(BankingKeys.Transactions.SCHEDULED_PAYMENT_INSTALLMENT_STATUS_PROCESSED),
    FAILED(BankingKeys.Transactions.SCHEDULED_PAYMENT_INSTALLMENT_STATUS_FAILED),
    BLOCKED(BankingKeys.Transactions.SCHEDULED_PAYMENT_INSTALLMENT_STATUS_BLOCKED),
    CANCELED(BankingKeys.Transactions.SCHEDULED_PAYMENT_INSTALLMENT_STATUS_CANCELED),
    SETTLED(BankingKeys.Transactions.SCHEDULED_PAYMENT_INSTALLMENT_STATUS_SETTLED);

    private final MessageKey messageKey;

    private ScheduledPaymentInstallmentStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * Returns whether an installment in this status can no longer be processed
     */
    public boolean isTerminal() {
        // Three states are terminal and three are not: for example, PROCESSED yields true while
        // FAILED and BLOCKED yield false. A newly added constant returns false unless it is also
        // added to this check.
        return this == PROCESSED || this == CANCELED || this == SETTLED;
    }
}
