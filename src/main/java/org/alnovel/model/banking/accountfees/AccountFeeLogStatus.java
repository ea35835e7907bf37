package org.alnovel.model.banking.accountfees;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of account fee log status.
 */
public enum AccountFeeLogStatus implements HasMessageKey {

    NEVER_RAN(BankingKeys.AccountFees.LOG_STATUS_NEVER_RAN),
    RUNNING(BankingKeys.AccountFees.LOG_STATUS_RUNNING),
    FINISHED(BankingKeys.AccountFees.LOG_STATUS_FINISHED),
    RECHARGING_FAILED(BankingKeys.AccountFees.LOG_STATUS_RECHARGING_FAILED);

    /**
     * Set once per constant, so getMessageKey always returns the key passed to the constructor.
     */
    private final MessageKey messageKey;

    private AccountFeeLogStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * Returns whether the account fee is still being charged
     */
    public boolean isExecuting() {
        // Only RUNNING counts; RECHARGING_FAILED is not treated as executing.
        return this == RUNNING;
    }
}
