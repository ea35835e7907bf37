package org.alnovel.entities.banking;

import java.util.Date;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.model.banking.transactions.RecurringPaymentOccurrenceStatus;

/**
 * An occurrence is implemented either by a successful RecurringPaymentTransfer or by a
 * FailedPaymentOccurrence. RecurringPayment keeps only the latest occurrence, in one field per
 * kind.
 */
public interface RecurringPaymentOccurrence {

    /**
     * @return The user that processed this occurrence
     */
    public BasicUser getProcessedBy();

    /**
     * @return The amount of this occurrence
     */
    public CurrencyAmount getCurrencyAmount();

    /**
     * @return The date this occurrence was processed
     */
    public Date getDate();

    /**
     * @return The occurrence number
     */
    public Integer getNumber();

    /**
     * @return The recurring payment this occurrence is for
     */
    public RecurringPayment getRecurringPayment();

    /**
     * @return The occurrence status
     */
    public RecurringPaymentOccurrenceStatus getStatus();

    /**
     * @return The ID of the related transfer
     */
    public Long getTransferId();
}
