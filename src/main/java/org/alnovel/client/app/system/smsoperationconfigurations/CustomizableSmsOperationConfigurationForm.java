/*
 * Abstract intermediate form type that adds no fields; its constructor only forwards the data to
 * SmsOperationConfigurationForm.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData;

public abstract class CustomizableSmsOperationConfigurationForm extends SmsOperationConfigurationForm {
    public CustomizableSmsOperationConfigurationForm(SmsOperationConfigurationData data) {
        super(data);
    }
}
