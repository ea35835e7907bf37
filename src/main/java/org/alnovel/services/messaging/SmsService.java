package org.alnovel.services.messaging;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.messages.InboundSmsMessageVO;
import org.alnovel.model.messaging.messages.InboundSmsQuery;
import org.alnovel.model.messaging.messages.OutboundSmsMessageVO;
import org.alnovel.model.messaging.messages.OutboundSmsQuery;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for sms operations
 */
public interface SmsService extends Service {

    /**
     * Returns the inbound message data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    InboundSmsMessageVO getInboundMessageData(Long smsMessageId) throws FrameworkException;

    /**
     * Returns the outbound message data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    OutboundSmsMessageVO getOutboundMessageData(Long smsMessageId) throws FrameworkException;

    /**
     * Searches the inbound messages
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<InboundSmsMessageVO> searchInboundMessages(InboundSmsQuery query);

    /**
     * Searches the outbound messages
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<OutboundSmsMessageVO> searchOutboundMessages(OutboundSmsQuery query);
}
