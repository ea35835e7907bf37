/*
 * Extends the SMS query with a filter on outbound status. STATUS is a SetProperty, so one query
 * can carry several statuses at once, stored and read back through the inherited get and set.
 */
package org.alnovel.model.messaging.messages;

import java.util.Set;

import org.alnovel.model.SetProperty;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;

/**
 * Query parameters for outbound SMS messages.
 */
public class OutboundSmsQuery extends SmsQuery {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<OutboundSmsStatus, OutboundSmsQuery> STATUS = new SetProperty<OutboundSmsStatus, OutboundSmsQuery>("status",
            OutboundSmsStatus.class, OutboundSmsQuery.class);

    public Set<OutboundSmsStatus> getStatus() {
        return get(STATUS);
    }

    public void setStatus(final Set<OutboundSmsStatus> status) {
        set(STATUS, status);
    }
}
