/*
 * Abstract base for payment DTOs. It adds an NFC challenge string to the internal-transaction
 * fields it inherits from PerformInternalTransactionDTO, and PerformPaymentDTO extends it.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;

/**
 * Data transfer object for perform base payment.
 */
public abstract class PerformBasePaymentDTO extends PerformInternalTransactionDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, PerformBasePaymentDTO> NFC_CHALLENGE = new BasicProperty<String, PerformBasePaymentDTO>("nfcChallenge", String.class, PerformBasePaymentDTO.class);

    public String getNfcChallenge() {
        return get(NFC_CHALLENGE);
    }

    public void setNfcChallenge(final String nfcChallenge) {
        set(NFC_CHALLENGE, nfcChallenge);
    }
}
