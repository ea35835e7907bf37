/*
 * Abstract base of the SMS operation forms. It binds an enabled flag, a required comma-separated
 * alias list and a help message to the DTO, then adds them together with the name, internal name
 * and description fields. Subclasses add their fields after this constructor returns, so these
 * always come first.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CommaSeparatedField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData;

public abstract class SmsOperationConfigurationForm extends ConfigurationEntityDTOForm<SmsOperationConfigurationDTO, SmsOperationConfigurationData> {
    /**
     * Caps the help message text; the constructor applies it.
     */
    private static final int MAX_HELP_LENGTH = 140;

    protected BooleanField enabled = bind(SmsOperationConfigurationDTO.ENABLED, new BooleanField(message(SystemKeys.SmsOperationConfigurations.ENABLED)));
    protected CommaSeparatedField aliases;
    protected TextAreaField helpMessage = bind(SmsOperationConfigurationDTO.HELP_MESSAGE, new TextAreaField(message(SystemKeys.SmsOperationConfigurations.HELP_MESSAGE)));

    public SmsOperationConfigurationForm(SmsOperationConfigurationData data) {
        super(data);
        helpMessage.setMaxLength(MAX_HELP_LENGTH);

        aliases = bind(SmsOperationConfigurationDTO.ALIASES, new CommaSeparatedField(message(SystemKeys.SmsOperationConfigurations.ALIASES)));
        aliases.setSize(FieldSize.LARGE);
        aliases.setRequired(true);

        // Fixes the display order of the common fields; name, internalName and description are not
        // declared here but in the parent form.
        add(enabled);
        add(name);
        add(internalName);
        add(aliases);
        add(helpMessage);
        add(description);
    }

    /**
     * Answers false, and the constructor above adds name, internalName and description itself,
     * placing them among the SMS fields.
     */
    @Override
    protected boolean isAddConfigurationEntityFields() {
        return false;
    }
}
