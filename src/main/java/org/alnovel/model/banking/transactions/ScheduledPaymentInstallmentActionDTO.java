/*
 * Pairs one scheduled payment installment with a confirmation password, so an action on a single
 * installment travels as one bean. It mirrors ScheduledPaymentActionDTO, which does the same for
 * the whole scheduled payment.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Data transfer object for scheduled payment installment action.
 */
public class ScheduledPaymentInstallmentActionDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the same key string "confirmationPassword" as ScheduledPaymentActionDTO, but is a
     * distinct constant bound to this class.
     */
    public static final BasicProperty<String, ScheduledPaymentInstallmentActionDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, ScheduledPaymentInstallmentActionDTO>("confirmationPassword", String.class, ScheduledPaymentInstallmentActionDTO.class);
    /**
     * Holds the full ScheduledPaymentInstallmentVO. Since ScheduledPaymentInstallmentEntryVO
     * extends that type, an entry can be placed here too.
     */
    public static final BasicProperty<ScheduledPaymentInstallmentVO, ScheduledPaymentInstallmentActionDTO> INSTALLMENT = new BasicProperty<ScheduledPaymentInstallmentVO, ScheduledPaymentInstallmentActionDTO>("installment", ScheduledPaymentInstallmentVO.class, ScheduledPaymentInstallmentActionDTO.class);

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public ScheduledPaymentInstallmentVO getInstallment() {
        return get(INSTALLMENT);
    }

    public void setInstallment(final ScheduledPaymentInstallmentVO installment) {
        set(INSTALLMENT, installment);
    }
}
