/*
 * Form for a custom SMS operation that runs a chosen script. After the shared fields from the
 * parent constructor, it appends an execution mode choice, the script selector, a free-text
 * parameters area and a plain SMS logging flag, in that order.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.smsoperationconfigurations.CustomSmsOperationConfigurationDTO;
import org.alnovel.model.system.smsoperationconfigurations.CustomSmsOperationConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationExecution;

public class CustomSmsOperationConfigurationForm extends CustomizableSmsOperationConfigurationForm {
    /**
     * Bound in the field initialiser, before the constructor body runs; the other three fields are
     * bound inside the constructor instead, after super(data) has returned.
     */
    private SingleSelectionField<CustomScriptVO> script = bind(CustomSmsOperationConfigurationDTO.SCRIPT, new SingleSelectionField<CustomScriptVO>(message(SystemKeys.SmsOperationConfigurations.SCRIPT)));
    private TextAreaField scriptParameters;
    private RadioButtonGroupField<SmsOperationExecution> operationExecution;
    protected BooleanField logPlainSms;

    public CustomSmsOperationConfigurationForm(CustomSmsOperationConfigurationData data) {
        super(data);
        // Required but allowed empty: the list starts on a "please select" entry, so no script is
        // preselected while the field still counts as required.
        script.setRequired(true);
        script.setAllowEmpty(true);
        script.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
        script.setOptions(data.getScripts());

        scriptParameters = bind(CustomSmsOperationConfigurationDTO.SCRIPT_PARAMETERS, new TextAreaField(message(SystemKeys.SmsOperationConfigurations.SCRIPT_PARAMETERS)));

        operationExecution = bind(CustomSmsOperationConfigurationDTO.OPERATION_EXECUTION, new RadioButtonGroupField<SmsOperationExecution>(message(SystemKeys.SmsOperationConfigurations.OPERATION_EXECUTION)));
        // Every SmsOperationExecution constant becomes a radio option, in the enum's declaration
        // order.
        operationExecution.setOptions(Arrays.asList(SmsOperationExecution.values()));

        logPlainSms = bind(CustomSmsOperationConfigurationDTO.LOG_PLAIN_SMS, new BooleanField(message(SystemKeys.SmsOperationConfigurations.LOG_PLAIN_SMS)));

        // The add order differs from the bind order: the execution mode is shown before the script
        // it applies to.
        add(operationExecution);
        add(script);
        add(scriptParameters);
        add(logPlainSms);
    }
}
