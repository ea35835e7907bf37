package org.alnovel.model.banking.transactions;

/**
 * The possible values of recurring payment occurrence status.
 */
public enum RecurringPaymentOccurrenceStatus {

    /**
     * Java serialization writes enum constants by name, so renaming one breaks stored data.
     */
    PROCESSED, FAILED;
}
