/*
 * Settings form for denying a payment request: it adds no fields, so everything shown comes from
 * WithPasswordSmsOperationConfigurationForm and its parents.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData;

public class DenyPaymentRequestSmsOperationConfigurationForm extends WithPasswordSmsOperationConfigurationForm {

    public DenyPaymentRequestSmsOperationConfigurationForm(SmsOperationConfigurationData data) {
        super(data);
    }
}
