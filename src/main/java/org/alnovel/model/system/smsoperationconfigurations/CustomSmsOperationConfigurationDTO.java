/*
 * Configures an SMS operation driven by a custom script: which script to use, a parameter string
 * for it, an execution setting and a logPlainSms flag. It extends
 * CustomizableSmsOperationConfigurationDTO, so it also inherits the aliases, help message and
 * enabled flag of SmsOperationConfigurationDTO. Each property is read and written through the
 * inherited get and set.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * An SMS operation which runs a custom script.
 */
public class CustomSmsOperationConfigurationDTO extends CustomizableSmsOperationConfigurationDTO {

    private static final long serialVersionUID = 1L;

    /**
     * A single CustomScriptVO, chosen from the list that CustomSmsOperationConfigurationData
     * offers.
     */
    public static final BasicProperty<CustomScriptVO, CustomSmsOperationConfigurationDTO> SCRIPT = new BasicProperty<CustomScriptVO, CustomSmsOperationConfigurationDTO>(
            "script", CustomScriptVO.class, CustomSmsOperationConfigurationDTO.class);
    /**
     * The parameters are one free string, not parsed or checked here.
     */
    public static final BasicProperty<String, CustomSmsOperationConfigurationDTO> SCRIPT_PARAMETERS = new BasicProperty<String, CustomSmsOperationConfigurationDTO>(
            "scriptParameters", String.class, CustomSmsOperationConfigurationDTO.class);
    public static final BasicProperty<SmsOperationExecution, CustomSmsOperationConfigurationDTO> OPERATION_EXECUTION = new BasicProperty<SmsOperationExecution, CustomSmsOperationConfigurationDTO>(
            "operationExecution", SmsOperationExecution.class, CustomSmsOperationConfigurationDTO.class);
    public static final BasicProperty<Boolean, CustomSmsOperationConfigurationDTO> LOG_PLAIN_SMS = new BasicProperty<Boolean, CustomSmsOperationConfigurationDTO>(
            "logPlainSms", Boolean.class, CustomSmsOperationConfigurationDTO.class, false);

    public SmsOperationExecution getOperationExecution() {
        return get(OPERATION_EXECUTION);
    }

    public CustomScriptVO getScript() {
        return get(SCRIPT);
    }

    public String getScriptParameters() {
        return get(SCRIPT_PARAMETERS);
    }

    /**
     * Unboxes the stored Boolean, so a null value would throw NullPointerException; the property
     * is built with a trailing false argument.
     */
    public boolean isLogPlainSms() {
        return get(LOG_PLAIN_SMS);
    }

    public void setLogPlainSms(final boolean logPlainSms) {
        set(LOG_PLAIN_SMS, logPlainSms);
    }

    public void setOperationExecution(final SmsOperationExecution operationExecution) {
        set(OPERATION_EXECUTION, operationExecution);
    }

    public void setScript(final CustomScriptVO script) {
        set(SCRIPT, script);
    }

    public void setScriptParameters(final String scriptParameters) {
        set(SCRIPT_PARAMETERS, scriptParameters);
    }
}
