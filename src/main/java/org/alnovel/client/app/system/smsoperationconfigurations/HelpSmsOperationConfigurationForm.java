/*
 * Form for the help operation; it adds nothing, so it shows only the fields inherited through
 * BuiltinSmsOperationConfigurationForm.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData;

public class HelpSmsOperationConfigurationForm extends BuiltinSmsOperationConfigurationForm {

    public HelpSmsOperationConfigurationForm(SmsOperationConfigurationData data) {
        super(data);
    }
}
