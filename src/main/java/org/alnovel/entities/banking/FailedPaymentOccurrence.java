/*
 * A JPA entity stored in failed_payment_occurrences that records one occurrence of a recurring
 * payment, with its amount, optional number and date. Its status comes from the transfer link:
 * with no transfer it reports FAILED, and once one is set it reports PROCESSED. Currency and
 * network are read from the owning recurring payment, so that link has to be set before those
 * getters are used. The processing user and the transfer id come from the linked transfer.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.model.banking.transactions.RecurringPaymentOccurrenceStatus;

/**
 * Other kind of occurrence object, mainly used to represent failed
 * occurrences
 * 
 */

@Entity
@Table(name = "failed_payment_occurrences")
public class FailedPaymentOccurrence extends BaseEntity implements RecurringPaymentOccurrence, HasCurrency {

    /**
     * This column is required, and its scale is governed by the CurrencyScale annotation.
     */
    @Basic
    @Column(name = "amount", nullable = false)
    @CurrencyScale
    private BigDecimal        amount;
    @Basic
    @Column(name = "number")
    private Integer           number;
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date              date;
    @ManyToOne
    @JoinColumn(name = "recurring_payment_id", nullable = false)
    private RecurringPayment  recurringPayment;
    /**
     * This link is optional, and whether it is null alone decides the status and the processing
     * user.
     */
    @ManyToOne
    @JoinColumn(name = "transfer_id")
    private RecurringPaymentTransfer transfer;

    public BigDecimal getAmount() {
        return amount;
    }

    @Override
    public BasicUser getProcessedBy() {
        // When no transfer is linked, no one has processed the occurrence, so the result is null.
        return transfer == null ? null : transfer.getProcessedBy();
    }

    @Override
    public Currency getCurrency() {
        // The currency is not stored on this row, so an unset recurring payment makes this
        // dereference fail.
        return recurringPayment.getCurrency();
    }

    @Override
    public CurrencyAmount getCurrencyAmount() {
        // This pairs the stored amount with the recurring payment's currency, so the amount is
        // read in that payment's currency.
        return new CurrencyAmount(getCurrency(), amount);
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public Network getNetwork() {
        return recurringPayment.getNetwork();
    }

    @Override
    public Integer getNumber() {
        return number;
    }

    @Override
    public RecurringPayment getRecurringPayment() {
        return recurringPayment;
    }

    @Override
    public RecurringPaymentOccurrenceStatus getStatus() {
        // For example, a row created with no transfer reads FAILED, and calling setTransfer with a
        // transfer afterwards makes it read PROCESSED.
        return transfer == null ? RecurringPaymentOccurrenceStatus.FAILED : RecurringPaymentOccurrenceStatus.PROCESSED;
    }

    public RecurringPaymentTransfer getTransfer() {
        return transfer;
    }

    @Override
    public Long getTransferId() {
        return SimpleEntity.getId(transfer);
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setRecurringPayment(RecurringPayment recurringPayment) {
        this.recurringPayment = recurringPayment;
    }

    public void setTransfer(RecurringPaymentTransfer transfer) {
        this.transfer = transfer;
    }

}
