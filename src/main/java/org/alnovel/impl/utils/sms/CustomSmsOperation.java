/*
 * Runs an SMS operation whose logic is a configured script. doExecute opens an accessor for the
 * configuration's script and script parameters, and binds the configuration, phone, SMS and
 * parameter processor under the ATTR_ names before running it. The execution mode comes from the
 * configuration, no parameter count is enforced, and no help is offered.
 */
package org.alnovel.impl.utils.sms;

import java.util.List;

import org.alnovel.entities.system.CustomSmsOperationConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationExecution;
import org.springframework.beans.factory.annotation.Autowired;

public class CustomSmsOperation extends BaseSmsOperation {

    public static final String FUNCTION_NAME = "runSmsOperation";

    // Parameters
    public static final String ATTR_CONFIGURATION = "configuration";
    public static final String ATTR_PHONE = "phone";
    public static final String ATTR_SMS = "sms";
    public static final String ATTR_PARAMETER_PROCESSOR = "parameterProcessor";

    @Autowired
    private CustomScriptServiceLocal customScriptService;

    @Override
    public SmsOperationExecution getOperationExecution(final SmsOperationConfiguration operationConfiguration) {
        // The cast requires a CustomSmsOperationConfiguration; any other configuration type raises
        // ClassCastException.
        final CustomSmsOperationConfiguration configuration = (CustomSmsOperationConfiguration) operationConfiguration;
        return configuration.getOperationExecution();
    }

    @Override
    protected void checkParametersCount(final SmsOperationConfiguration operationConfiguration, final List<String> parameters) throws SmsOperationException {
        // Do nothing
    }

    @Override
    protected void doExecute(final SmsOperationConfiguration operationConfiguration, final MobilePhone phone, final InboundSmsData sms,
            final SmsParameterProcessor processor) throws SmsOperationException {
        // The processor bound here has already passed the password parameter when the base class
        // checked one.
        final CustomSmsOperationConfiguration configuration = (CustomSmsOperationConfiguration) operationConfiguration;
        customScriptService.newAccessor(configuration.getScript(), configuration.getScriptParameters()).bind(ATTR_CONFIGURATION, configuration)
        .bind(ATTR_PHONE, phone).bind(ATTR_SMS, sms).bind(ATTR_PARAMETER_PROCESSOR, processor)
        .run();
    }

    @Override
    protected List<String> getHelpComponents(final SmsOperationConfiguration operationConfiguration) {
        // Returning null makes the inherited getHelp return null for this operation.
        return null;
    }

}
