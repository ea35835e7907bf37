/*
 * Configures the SMS operation that sends a payment request. It extends the payment operation
 * settings with one embedded expiration interval and reports SEND_PAYMENT_REQUEST as both its
 * nature and its discriminator.
 */
package org.alnovel.entities.system;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Embedded;
import javax.persistence.Entity;

import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;

/**
 * The SMS operation to send a payment request
 */
@Entity
@DiscriminatorValue("SEND_PAYMENT_REQUEST")
public class SendPaymentRequestSmsOperationConfiguration extends PaymentSmsOperationConfiguration {

    private static final long serialVersionUID = 1504461213380074001L;

    /**
     * The override names amount and field must match the attribute names inside TimeInterval; they
     * map the embedded values onto expiration_interval_amount and expiration_interval_field in the
     * shared operation table.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "expiration_interval_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "expiration_interval_field"))
    })
    private TimeInterval expirationInterval;

    public TimeInterval getExpirationInterval() {
        return expirationInterval;
    }

    public void setExpirationInterval(final TimeInterval expirationInterval) {
        this.expirationInterval = expirationInterval;
    }

    @Override
    public SmsOperationConfigurationNature getNature() {
        return SmsOperationConfigurationNature.SEND_PAYMENT_REQUEST;
    }
}
