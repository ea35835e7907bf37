/*
 * Mapped superclass, with no table of its own, holding the shared notification filter of a user
 * for one account type. It stores the account type and an optional payment amount range. Each
 * concrete subclass table gets an account_type_id join column and two payment amount columns.
 */
package org.alnovel.entities.messaging;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.MaxScale;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.utils.DecimalRange;

/**
 * The notification settings of a user for an account type
 */
@MappedSuperclass
public abstract class BaseAccountNotificationSettings extends BaseEntity {

    private static final long serialVersionUID = -3026554889413668284L;

    /**
     * Foreign key to the user account type whose events these settings filter.
     */
    @ManyToOne
    @JoinColumn(name = "account_type_id")
    private UserAccountType accountType;

    /**
     * Embedded range whose min and max map to separate columns; a null range leaves both columns
     * null.
     */
    @Embedded
    @AttributeOverrides({
            // Column names are overridden so the range reads as payment amount bounds in every
            // subclass table.
            @AttributeOverride(name = "min", column = @Column(name = "payment_amount_min")),
            @AttributeOverride(name = "max", column = @Column(name = "payment_amount_max"))
    })
    @MaxScale
    private DecimalRange paymentAmount;

    public UserAccountType getAccountType() {
        return accountType;
    }

    public DecimalRange getPaymentAmount() {
        return paymentAmount;
    }

    public void setAccountType(final UserAccountType accountType) {
        this.accountType = accountType;
    }

    public void setPaymentAmount(final DecimalRange paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
