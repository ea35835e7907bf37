/*
 * Form for built-in SMS operation configurations of operations involving a password. It adds a
 * boolean field bound to USE_PASSWORD to the built-in base form.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.WithPasswordSmsOperationConfigurationDTO;

/**
 * Form used for editing SMS operation configurations related to operations with password
 * 
 */
public class WithPasswordSmsOperationConfigurationForm extends BuiltinSmsOperationConfigurationForm {

    /**
     * Protected, so subclasses and code in this package can reach it. Unlike the text field of the
     * text form, it is not made required.
     */
    protected BooleanField usePassword;

    public WithPasswordSmsOperationConfigurationForm(final SmsOperationConfigurationData data) {
        super(data);
        usePassword = bind(WithPasswordSmsOperationConfigurationDTO.USE_PASSWORD, new BooleanField(message(SystemKeys.SmsOperationConfigurations.USE_PASSWORD)));
        add(usePassword);
    }

}
