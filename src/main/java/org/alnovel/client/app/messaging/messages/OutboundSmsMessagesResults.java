/*
 * Outbound SMS results table; it fills the inherited addStatus hook with a column showing each
 * message's outbound status property.
 */
package org.alnovel.client.app.messaging.messages;

import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messages.OutboundSmsMessageVO;

public class OutboundSmsMessagesResults extends SmsMessagesResults<OutboundSmsMessageVO> {

    @Override
    protected void addStatus() {
        addColumn(new PropertyColumn<OutboundSmsMessageVO>(MessagingKeys.Messages.SMS_OUTBOUND_STATUS, OutboundSmsMessageVO.STATUS));
    }

}
