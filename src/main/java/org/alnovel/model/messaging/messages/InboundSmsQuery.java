/*
 * Extends SmsQuery with a filter on inbound SMS status.
 */
package org.alnovel.model.messaging.messages;

import java.util.Set;

import org.alnovel.model.SetProperty;
import org.alnovel.model.messaging.sms.InboundSmsStatus;

/**
 * Query parameters for inbound SMS messages.
 */
public class InboundSmsQuery extends SmsQuery {

    private static final long serialVersionUID = 1L;

    /**
     * A SetProperty, so one query can name several InboundSmsStatus values at once.
     */
    public static final SetProperty<InboundSmsStatus, InboundSmsQuery> STATUS = new SetProperty<InboundSmsStatus, InboundSmsQuery>("status", InboundSmsStatus.class,
            InboundSmsQuery.class);

    public Set<InboundSmsStatus> getStatus() {
        return get(STATUS);
    }

    public void setStatus(final Set<InboundSmsStatus> status) {
        set(STATUS, status);
    }
}
