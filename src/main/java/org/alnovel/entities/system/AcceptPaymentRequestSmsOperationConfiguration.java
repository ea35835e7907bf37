/*
 * Entity subclass for the SMS operation that accepts a payment request, stored with discriminator
 * ACCEPT_PAYMENT_REQUEST. It adds no columns, only reports its nature, and takes everything else
 * from WithPasswordSmsOperationConfiguration.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;

/**
 * The SMS operation to accept a payment request
 */
@Entity
@DiscriminatorValue("ACCEPT_PAYMENT_REQUEST")
public class AcceptPaymentRequestSmsOperationConfiguration extends WithPasswordSmsOperationConfiguration {

    private static final long serialVersionUID = 5388269024779007505L;

    @Override
    public SmsOperationConfigurationNature getNature() {
        return SmsOperationConfigurationNature.ACCEPT_PAYMENT_REQUEST;
    }
}
