/*
 * Abstract base for DTOs that perform a transaction to an internal account owner. It adds the
 * recipient as an InternalAccountOwner, plus names for the payer and the recipient.
 * PerformBasePaymentDTO extends it, and PerformPaymentDTO extends that class in turn.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;

/**
 * Data transfer object for perform internal transaction.
 */
public abstract class PerformInternalTransactionDTO extends PerformTransactionDTO {

    private static final long serialVersionUID = 1L;

    /**
     * FROM_NAME and TO_NAME are plain strings kept apart from the TO owner, and this class does
     * not derive them from that owner or check them against it.
     */
    public static final BasicProperty<String, PerformInternalTransactionDTO> FROM_NAME = new BasicProperty<String, PerformInternalTransactionDTO>("fromName", String.class, PerformInternalTransactionDTO.class);
    /**
     * Only the recipient owner is declared here; no payer owner property appears in this class.
     */
    public static final BasicProperty<InternalAccountOwner, PerformInternalTransactionDTO> TO = new BasicProperty<InternalAccountOwner, PerformInternalTransactionDTO>("to", InternalAccountOwner.class, PerformInternalTransactionDTO.class);
    public static final BasicProperty<String, PerformInternalTransactionDTO> TO_NAME = new BasicProperty<String, PerformInternalTransactionDTO>("toName", String.class, PerformInternalTransactionDTO.class);

    public String getFromName() {
        return get(FROM_NAME);
    }

    public void setFromName(final String fromName) {
        set(FROM_NAME, fromName);
    }

    public InternalAccountOwner getTo() {
        return get(TO);
    }

    public void setTo(final InternalAccountOwner to) {
        set(TO, to);
    }

    public String getToName() {
        return get(TO_NAME);
    }

    public void setToName(final String toName) {
        set(TO_NAME, toName);
    }
}
