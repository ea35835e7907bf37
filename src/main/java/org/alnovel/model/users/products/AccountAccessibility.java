package org.alnovel.model.users.products;

/**
 * Whether the accounts of a user are accessible to himself: always, only with a credit limit, only after having transfers, or never.
 */
public enum AccountAccessibility {

    ALWAYS, WITH_CREDIT_LIMIT, WITH_TRANSFERS, NEVER;

    /**
     * Returns whether accounts with the given accessibility can be accessed. Null means not accessible.
     */
    public static boolean isAccessible(final AccountAccessibility accessibility) {
        // Every value except NEVER counts as accessible. For example,
        // isAccessible(WITH_CREDIT_LIMIT) is true without checking any limit. A new constant would
        // count as accessible unless it is excluded here.
        return accessibility != null && accessibility != NEVER;
    }
}
