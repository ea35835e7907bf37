/*
 * Extends SmsMessageVO with the InboundSmsStatus of an inbound SMS, kept in the single STATUS
 * property.
 */
package org.alnovel.model.messaging.messages;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.messaging.sms.InboundSmsStatus;

/**
 * Value object for an inbound SMS message.
 */
public class InboundSmsMessageVO extends SmsMessageVO {

    private static final long serialVersionUID = 1L;

    /**
     * Holds one status per message, whereas InboundSmsQuery filters on a set of statuses.
     */
    public static final BasicProperty<InboundSmsStatus, InboundSmsMessageVO> STATUS = new BasicProperty<InboundSmsStatus, InboundSmsMessageVO>("status",
            InboundSmsStatus.class, InboundSmsMessageVO.class);

    public InboundSmsStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final InboundSmsStatus status) {
        set(STATUS, status);
    }
}
