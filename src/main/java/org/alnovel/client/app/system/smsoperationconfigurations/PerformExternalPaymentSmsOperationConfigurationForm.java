/*
 * Form for external payments; it adds nothing to PaymentSmsOperationConfigurationForm, so it shows
 * the same fields, including the required payment type.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.model.system.smsoperationconfigurations.PerformExternalPaymentSmsOperationConfigurationData;

public class PerformExternalPaymentSmsOperationConfigurationForm extends PaymentSmsOperationConfigurationForm {
    public PerformExternalPaymentSmsOperationConfigurationForm(PerformExternalPaymentSmsOperationConfigurationData data) {
        super(data);
    }
}
