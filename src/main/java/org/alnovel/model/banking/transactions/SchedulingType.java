package org.alnovel.model.banking.transactions;

/**
 * The possible values of scheduling type.
 */
public enum SchedulingType {

    /**
     * Reordering changes ordinal() and compareTo() results.
     */
    NOT_SCHEDULED, FUTURE_DATE, MULTIPLE_INSTALLMENTS, RECURRING;
}
