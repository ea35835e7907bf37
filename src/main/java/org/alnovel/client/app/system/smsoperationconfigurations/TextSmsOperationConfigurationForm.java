/*
 * Form for text SMS operation configurations. To the fields of the customizable base form it adds
 * one required, full-width text area bound to the DTO's TEXT property.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.TextSmsOperationConfigurationDTO;

/**
 * Form used for editing text SMS operation configurations
 * 
 */
public class TextSmsOperationConfigurationForm extends CustomizableSmsOperationConfigurationForm {

    private TextAreaField text;

    public TextSmsOperationConfigurationForm(final SmsOperationConfigurationData data) {
        super(data);
        // Bound and added after super(data), so the text area comes after every field the base
        // form adds.
        text = bind(TextSmsOperationConfigurationDTO.TEXT, new TextAreaField(message(SystemKeys.SmsOperationConfigurations.TEXT)));
        text.setRequired(true);
        text.setSize(FieldSize.FULL);
        add(text);
    }

}
