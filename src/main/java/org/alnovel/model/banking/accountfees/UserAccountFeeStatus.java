package org.alnovel.model.banking.accountfees;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of user account fee status.
 */
public enum UserAccountFeeStatus {

    PENDING, CHARGED, FAILED, SKIPPED;

    /**
     * Resolves the key of the label showing how many users are in each status
     */
    public static EnumMessageKeyResolver<UserAccountFeeStatus> resolverForUsersByStatus() {
        // A new resolver is created on every call.
        return new EnumMessageKeyResolver<UserAccountFeeStatus>() {
            @Override
            public MessageKey resolveKey(final UserAccountFeeStatus value) {
                // Switching on a null value throws NullPointerException.
                switch (value) {
                    case PENDING:
                        return BankingKeys.AccountFees.USERS_PENDING;
                    case CHARGED:
                        return BankingKeys.AccountFees.USERS_CHARGED;
                    case FAILED:
                        return BankingKeys.AccountFees.USERS_FAILED;
                    // SKIPPED and any constant added later fall through here to USERS_SKIPPED, so
                    // add a case when adding a status.
                    default:
                        return BankingKeys.AccountFees.USERS_SKIPPED;
                }
            }
        };
    }
}
