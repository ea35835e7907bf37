package org.alnovel.model.users.references;

/**
 * Whether feedback is required for payments.
 */
public enum TransactionFeedbackSetting {

    /**
     * Reordering these constants changes their ordinal values and anything built on that order.
     */
    OPTIONAL, ALWAYS_REQUIRED, WEB_SHOP_REQUIRED;
}
