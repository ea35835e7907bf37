/*
 * A JPA entity that narrows the payment SMS configuration to discriminator value
 * PERFORM_EXTERNAL_PAYMENT and keeps the inherited payment type link.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;

/**
 * Configuration for 'perform external payment' via SMS
 */
@Entity
@DiscriminatorValue("PERFORM_EXTERNAL_PAYMENT")
public class PerformExternalPaymentSmsOperationConfiguration extends PaymentSmsOperationConfiguration {

    static final long serialVersionUID = 2283248237553608847L;

    /**
     * Replaces the parent's PAYMENT nature so rows of this subtype report their own.
     */
    @Override
    public SmsOperationConfigurationNature getNature() {
        return SmsOperationConfigurationNature.PERFORM_EXTERNAL_PAYMENT;
    }

}
