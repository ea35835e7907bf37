/*
 * Sends an outbound SMS by running the custom script from the outbound SMS configuration, with the
 * configuration, phone, phone number and message bound. Whatever the script returns is turned into
 * an OutboundSmsStatus. A null result counts as SUCCESS, and a value that cannot be coerced is
 * logged and reported as UNKNOWN_ERROR rather than thrown.
 */
package org.alnovel.impl.utils.sms;

import org.alnovel.entities.system.OutboundSmsConfiguration;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A SmsSender that executes a custom script
 */
public class ScriptSmsSender implements SmsSender {
    
    private static final Logger     LOG              = LoggerFactory.getLogger(ScriptSmsSender.class);
    
    public static final String      FUNCTION_NAME    = "sendSms";
    
    public static final String      ATTR_CONFIGURATION = "configuration";
    public static final String      ATTR_PHONE         = "phone";
    public static final String      ATTR_PHONE_NUMBER  = "phoneNumber";
    public static final String      ATTR_MESSAGE       = "message";
    
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    
    @Override
    public OutboundSmsStatus send(final ConfigurationAccessor configuration, final MobilePhone phone, final String phoneNumber, final String message) {
        OutboundSmsConfiguration smsConfiguration = configuration.getOutboundSmsConfiguration();
        // The script's return value is untyped; it is read as a status only in the step below.
        Object result = customScriptService.newAccessor(smsConfiguration.getScript(), smsConfiguration.getScriptParameters()).bind(ATTR_CONFIGURATION, configuration).bind(ATTR_PHONE, phone).bind(ATTR_PHONE_NUMBER, phoneNumber).bind(ATTR_MESSAGE, message).run();
        OutboundSmsStatus status;
        try {
            // Null becomes SUCCESS before coercion; any other value is coerced to a status, and a
            // failed coercion throws and is caught below.
            status = CoercionHelper.coerce(OutboundSmsStatus.class, ObjectHelper.defaultValue(result, OutboundSmsStatus.SUCCESS));
        } catch (Exception e) {
            // The log names the script and the rejected value.
            LOG.error("Script " + smsConfiguration.getScript() + " returned an invalid SMS status: " + result + ". Assuming " + OutboundSmsStatus.UNKNOWN_ERROR);
            status = OutboundSmsStatus.UNKNOWN_ERROR;
        }
        return status;
    }
    
}
