package org.alnovel.model.banking.transactions;

/**
 * Which of the subjects of a transaction, the payer (from) and the payee (to), something applies to.
 */
public enum TransactionSubjects {
    NONE, FROM, TO, BOTH;

    /**
     * Returns the subjects with the given flags for the payer (from) and the payee (to)
     */
    public static TransactionSubjects of(final boolean from, final boolean to) {
        // For example, of(true, false) is FROM and of(false, false) is NONE. of(s.isFrom(),
        // s.isTo()) returns s for every constant.
        if (from) {
            return to ? BOTH : FROM;
        }
        return to ? TO : NONE;
    }

    /**
     * Returns whether this applies to the payer
     */
    public boolean isFrom() {
        return this == FROM || this == BOTH;
    }

    /**
     * Returns whether this applies to the payee
     */
    public boolean isTo() {
        return this == TO || this == BOTH;
    }
}
