/*
 * Adds an outbound status to the SMS value object. The status has no field of its own: it is kept
 * under the STATUS property descriptor and read or written only through the inherited get and set.
 */
package org.alnovel.model.messaging.messages;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;

/**
 * Value object for an outbound SMS message.
 */
public class OutboundSmsMessageVO extends SmsMessageVO {

    private static final long serialVersionUID = 1L;

    /**
     * Built like every other descriptor in this package, from the name "status", the value class
     * and the owning class.
     */
    public static final BasicProperty<OutboundSmsStatus, OutboundSmsMessageVO> STATUS = new BasicProperty<OutboundSmsStatus, OutboundSmsMessageVO>("status",
            OutboundSmsStatus.class, OutboundSmsMessageVO.class);

    public OutboundSmsStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final OutboundSmsStatus status) {
        set(STATUS, status);
    }
}
