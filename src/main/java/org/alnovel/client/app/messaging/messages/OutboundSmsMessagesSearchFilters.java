/*
 * Extends the shared SMS search filters with a multi-select status filter, bound to the query's
 * STATUS property and offering every OutboundSmsStatus value.
 */
package org.alnovel.client.app.messaging.messages;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messages.OutboundSmsQuery;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;

public class OutboundSmsMessagesSearchFilters extends SmsMessagesSearchFilters<OutboundSmsQuery> {

    public OutboundSmsMessagesSearchFilters(OutboundSmsQuery query) {
        super(query);

        MultiSelectionField<OutboundSmsStatus> statuses = bind(OutboundSmsQuery.STATUS, new MultiSelectionField<OutboundSmsStatus>(message(MessagingKeys.Messages.SMS_SEARCH_STATUSES)));
        statuses.addOptions(Arrays.asList(OutboundSmsStatus.values()));
        // Added after the fields the superclass constructor adds, so it appears after them.
        add(statuses);
    }

}
