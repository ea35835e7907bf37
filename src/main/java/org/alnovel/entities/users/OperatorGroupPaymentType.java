/*
 * Maps whether an operator group may use one payment transfer type, with an optional daily amount
 * cap. Network and currency are both derived rather than stored: the network comes from the group
 * and the currency from the payment type, and neither has a column of its own.
 */
package org.alnovel.entities.users;

import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.HasCurrency;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.system.Network;

/**
 * The payments an operator group may perform
 */
@Entity
@Table(name = "operator_groups_payment_types")
public class OperatorGroupPaymentType extends NetworkedEntity implements HasCurrency {

    private static final long serialVersionUID = -8498917891953857397L;

    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    @ManyToOne
    @JoinColumn(name = "group_id")
    private OperatorGroup group;

    /**
     * Nullable, so a row can exist with no amount set; nothing in this class compares it with
     * enabled.
     */
    @Basic
    @Column(name = "max_amount_per_day")
    @CurrencyScale
    private BigDecimal maxAmountPerDay;

    @ManyToOne
    @JoinColumn(name = "payment_type_id")
    private PaymentTransferType paymentType;

    public boolean isEnabled() {
        return enabled;
    }

    public OperatorGroup getGroup() {
        return group;
    }

    public BigDecimal getMaxAmountPerDay() {
        return maxAmountPerDay;
    }

    public PaymentTransferType getPaymentType() {
        return paymentType;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setGroup(final OperatorGroup group) {
        this.group = group;
    }

    public void setMaxAmountPerDay(final BigDecimal maxAmountPerDay) {
        this.maxAmountPerDay = maxAmountPerDay;
    }

    public void setPaymentType(final PaymentTransferType paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public Network getNetwork() {
        // Has no null check, unlike getCurrency, so a null group throws NullPointerException.
        return getGroup().getNetwork();
    }

    @Override
    public Currency getCurrency() {
        // Returns null instead of failing when no payment type is set; otherwise it returns
        // whatever currency the payment type reports, which may itself be null.
        return getPaymentType() == null ? null : getPaymentType().getCurrency();
    }
}
