/*
 * A JPA entity subtype of the password-protected SMS operation configuration, stored under
 * discriminator value PAYMENT. It adds a many-to-one link to a payment transfer type and reports
 * the PAYMENT nature.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;

/**
 * Base class for payment operations via SMS
 */
@Entity
@DiscriminatorValue("PAYMENT")
public class PaymentSmsOperationConfiguration extends WithPasswordSmsOperationConfiguration {

    /**
     * Joined through the payment_type_id column. ManyToOne is optional by default, so the link may
     * be null.
     */
    @ManyToOne
    @JoinColumn(name = "payment_type_id")
    private PaymentTransferType paymentType;
    static final long serialVersionUID = -4796090663135025359L;

    @Override
    public SmsOperationConfigurationNature getNature() {
        return SmsOperationConfigurationNature.PAYMENT;
    }

    public PaymentTransferType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentTransferType paymentType) {
        this.paymentType = paymentType;
    }

}
