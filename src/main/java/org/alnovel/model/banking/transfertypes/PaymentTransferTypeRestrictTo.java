package org.alnovel.model.banking.transfertypes;

/**
 * The possible values of payment transfer type restrict to.
 */
public enum PaymentTransferTypeRestrictTo {

    /**
     * Reordering these constants changes their ordinal() values and their compareTo ordering.
     */
    NONE, SPECIFIC_GROUPS, SPECIFIC_USERS, USERS_IN_SAME_GROUP, USERS_IN_SAME_GROUP_SET, USERS_IN_OTHER_GROUPS, USERS_IN_OTHER_GROUP_SETS, BROKERED_USERS, BROKERS;
}
