/*
 * Abstract intermediate form type that adds nothing; its constructor only hands the data on to
 * SmsOperationConfigurationForm, so its subclasses share that layout.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData;

public abstract class BuiltinSmsOperationConfigurationForm  extends SmsOperationConfigurationForm {
    public BuiltinSmsOperationConfigurationForm(SmsOperationConfigurationData data) {
        super(data);
    }
}
