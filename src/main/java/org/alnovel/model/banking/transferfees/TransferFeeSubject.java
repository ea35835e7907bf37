package org.alnovel.model.banking.transferfees;

/**
 * The possible values of transfer fee subject.
 */
public enum TransferFeeSubject {

    /**
     * Inserting or reordering constants changes ordinal() values and the order returned by
     * values().
     */
    SYSTEM, SOURCE, DESTINATION, SOURCE_BROKER, DESTINATION_BROKER, FIXED_MEMBER;
}
