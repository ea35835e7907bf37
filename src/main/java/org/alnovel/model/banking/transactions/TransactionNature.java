package org.alnovel.model.banking.transactions;

import java.util.Arrays;
import java.util.List;

/**
 * The possible values of transaction nature.
 */
public enum TransactionNature {

    PAYMENT, SCHEDULED_PAYMENT, RECURRING_PAYMENT, PAYMENT_REQUEST, TICKET, EXTERNAL_PAYMENT, CHARGEBACK, IMPORT, ORDER_PAYMENT;

    /**
     * Natures whose transactions keep from and to swapped in relation to the transfer type
     * direction: a chargeback goes back from the original payee to the original payer
     */
    public static List<TransactionNature> getInvertedAccordingToTransferTypeDirection() {
        // Arrays.asList builds a new fixed-size list on each call. Callers may not add or remove
        // elements, and changing one result does not affect later calls.
        return Arrays.asList(CHARGEBACK);
    }

    /**
     * Natures whose transactions are started by the receiver, so the owner who sees them as
     * debits is the "to" side
     */
    public static List<TransactionNature> getInvertedAccordingToAccountOwner() {
        return Arrays.asList(PAYMENT_REQUEST, TICKET);
    }
}
