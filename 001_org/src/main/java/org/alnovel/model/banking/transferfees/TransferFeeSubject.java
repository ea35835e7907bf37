package org.alnovel.model.banking.transferfees;

/**
 * The possible values of transfer fee subject.
 */
public enum TransferFeeSubject {

    SOURCE, DESTINATION, SOURCE_BROKER, DESTINATION_BROKER, FIXED_MEMBER;
}
