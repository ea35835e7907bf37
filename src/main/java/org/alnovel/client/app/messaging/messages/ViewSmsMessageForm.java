/*
 * Builds a form that shows one SMS message as keyed values, adding the date, phone number,
 * direction-specific status and message text in that order.
 */
package org.alnovel.client.app.messaging.messages;

import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messages.InboundSmsMessageVO;
import org.alnovel.model.messaging.messages.OutboundSmsMessageVO;
import org.alnovel.model.messaging.messages.SmsMessageVO;

/**
 * Form to view a SMS message.
 */
public class ViewSmsMessageForm extends SimpleForm {
    public ViewSmsMessageForm(SmsMessageVO message) {
        addValue(MessagingKeys.Messages.SMS_DATE, message.getDate());
        addValue(MessagingKeys.Messages.SMS_PHONE, message.getPhoneNumber());
        if (message instanceof InboundSmsMessageVO) {
            final InboundSmsMessageVO in = (InboundSmsMessageVO) message;
            addValue(MessagingKeys.Messages.SMS_INBOUND_STATUS, in.getStatus());
        } else {
            // Any message that is not inbound is treated as outbound, so a message of some other
            // subtype would fail this cast with a ClassCastException.
            final OutboundSmsMessageVO out = (OutboundSmsMessageVO) message;
            addValue(MessagingKeys.Messages.SMS_OUTBOUND_STATUS, out.getStatus());
        }
        addValue(MessagingKeys.Messages.SMS_MESSAGE, message.getMessage());
    }
}
