/*
 * Results table for inbound SMS messages, whose status column reads the inbound status property.
 */
package org.alnovel.client.app.messaging.messages;

import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messages.InboundSmsMessageVO;

public class InboundSmsMessagesResults extends SmsMessagesResults<InboundSmsMessageVO> {

    /**
     * Supplies the status column under the inbound status label.
     */
    @Override
    protected void addStatus() {
        addColumn(new PropertyColumn<>(MessagingKeys.Messages.SMS_INBOUND_STATUS,
                InboundSmsMessageVO.STATUS));
    }
}
