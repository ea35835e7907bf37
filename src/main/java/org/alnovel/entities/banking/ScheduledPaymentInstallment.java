/*
 * Maps one numbered installment of a scheduled payment: its amount, due date, status and the user
 * in by_id. Currency and network are not stored but read from the parent payment, so the parent
 * must be set before they are used. The transfer that paid it and its amount reservation are each
 * stored as a one-to-many set but exposed as a single value, through first-element getters and
 * setters that replace the whole set.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentStatus;
import org.alnovel.utils.CollectionHelper;

@Entity
@Table(name = "scheduled_payment_installments")
public class ScheduledPaymentInstallment extends BaseEntity implements HasCurrency {

    static final long serialVersionUID = -1009146547811743475L;

    // Properties

    @Basic
    @Column(name = "number", nullable = false)
    private Integer number;

    /**
     * Required by the column; getCurrencyAmount pairs it with the parent's currency.
     */
    @Basic
    @Column(name = "amount", nullable = false)
    @CurrencyScale
    private BigDecimal amount;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "due_date", nullable = false)
    private Date dueDate;

    /**
     * Stored as the constant's name, so renaming a ScheduledPaymentInstallmentStatus constant
     * stops existing rows from loading.
     */
    @Basic
    @Enumerated(value = EnumType.STRING)
    @Column(name = "status")
    private ScheduledPaymentInstallmentStatus status;

    /**
     * Owning side of ScheduledPayment.installments, whose ordering sorts on number.
     */
    @ManyToOne
    @JoinColumn(name = "scheduled_payment_id", nullable = false)
    private ScheduledPayment scheduledPayment;

    /**
     * Mapped by the installment field of ScheduledPaymentInstallmentTransfer; the parent's
     * getFirstOpenInstallment treats an installment whose getTransfer is null as open.
     */
    @OneToMany(mappedBy = "installment")
    private Set<ScheduledPaymentInstallmentTransfer> transfers;

    @OneToMany(mappedBy = "installment")
    private Set<ScheduledPaymentInstallmentAmountReservation> amountDereservations;

    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    // Methods

    public BigDecimal getAmount() {
        return amount;
    }

    public ScheduledPaymentInstallmentAmountReservation getAmountDereservation() {
        return CollectionHelper.first(amountDereservations);
    }

    public BasicUser getBy() {
        return by;
    }

    @Override
    public Currency getCurrency() {
        // Throws NullPointerException when no parent payment has been set.
        return getScheduledPayment().getCurrency();
    }

    public CurrencyAmount getCurrencyAmount() {
        // Built anew on each call from the parent's currency and the stored amount.
        return new CurrencyAmount(getCurrency(), amount);
    }

    public Date getDueDate() {
        return dueDate;
    }

    @Override
    public Network getNetwork() {
        return getScheduledPayment().getNetwork();
    }

    public Integer getNumber() {
        return number;
    }

    public ScheduledPayment getScheduledPayment() {
        return scheduledPayment;
    }

    public ScheduledPaymentInstallmentStatus getStatus() {
        return status;
    }

    public ScheduledPaymentInstallmentTransfer getTransfer() {
        return CollectionHelper.first(transfers);
    }

    public Date getTransferDate() {
        final ScheduledPaymentInstallmentTransfer paymentInstallmentTransfer = getTransfer();
        // Null when no transfer is linked.
        return paymentInstallmentTransfer == null ? null : paymentInstallmentTransfer.getDate();
    }

    public Long getTransferId() {
        return SimpleEntity.getId(getTransfer());
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setAmountDereservation(final ScheduledPaymentInstallmentAmountReservation amountDereservation) {
        amountDereservations = CollectionHelper.asSet(amountDereservation);
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setDueDate(final Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setNumber(final Integer number) {
        this.number = number;
    }

    public void setScheduledPayment(final ScheduledPayment scheduledPayment) {
        this.scheduledPayment = scheduledPayment;
    }

    public void setStatus(final ScheduledPaymentInstallmentStatus status) {
        this.status = status;
    }

    public void setTransfer(final ScheduledPaymentInstallmentTransfer transfer) {
        // Replaces the whole set, so any transfer held before is dropped from this side; the link
        // column itself is written from the transfer's installment field.
        transfers = CollectionHelper.asSet(transfer);
    }

}
