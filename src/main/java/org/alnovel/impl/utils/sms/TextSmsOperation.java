/*
 * Answers an SMS with the configured text wrapped in the SMS_TEXT_RESPONSE message, without
 * reading any parameters.
 */
package org.alnovel.impl.utils.sms;

import java.util.Collections;
import java.util.List;

import org.alnovel.entities.system.QTextSmsOperationConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.system.TextSmsOperationConfiguration;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.model.messaging.MessagingKeys;

/**
 * Provides a text message any time is invoked
 *
 */
public class TextSmsOperation extends BaseSmsOperation {

    /**
     * This check throws nothing, so any parameter count passes it.
     */
    @Override
    protected void checkParametersCount(SmsOperationConfiguration operationConfiguration, List<String> parameters) throws SmsOperationException {
        //text message does not have parameters
    }

    @Override
    protected void doExecute(SmsOperationConfiguration operationConfiguration, MobilePhone phone, InboundSmsData sms, SmsParameterProcessor processor) throws SmsOperationException {
        final TextSmsOperationConfiguration configuration = (TextSmsOperationConfiguration) operationConfiguration;
        // The text is read through dataTranslationHandler using the configuration's text path, not
        // from a getter on the configuration.
        String text = dataTranslationHandler.getValue(configuration, QTextSmsOperationConfiguration.textSmsOperationConfiguration.text);
        sendResponse(phone, message(MessagingKeys.Notifications.SMS_TEXT_RESPONSE, text));
    }

    @Override
    protected List<String> getHelpComponents(SmsOperationConfiguration operationConfiguration) {
        // Collections.emptyList is immutable, so callers must not add components to the returned
        // list.
        return Collections.emptyList(); // no parameter for this operation
    }
}
