/*
 * Form for sending payment requests: it keeps the payment type selector from
 * PaymentSmsOperationConfigurationForm and adds a required expiration interval below it.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.smsoperationconfigurations.SendPaymentRequestSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.SendPaymentRequestSmsOperationConfigurationData;

public class SendPaymentRequestSmsOperationConfigurationForm extends PaymentSmsOperationConfigurationForm {
    private TimeIntervalField expiration = bind(SendPaymentRequestSmsOperationConfigurationDTO.EXPIRATION_INTERVAL, new TimeIntervalField(message(SystemKeys.SmsOperationConfigurations.SEND_PAYMENT_REQUEST_EXPIRATION)));

    public SendPaymentRequestSmsOperationConfigurationForm(SendPaymentRequestSmsOperationConfigurationData data) {
        super(data);
        // The interval has no options to load, so only the parent constructors read the data
        // object.
        expiration.setRequired(true);
        add(expiration);
    }
    
}
