/*
 * Search filter panel for inbound SMS that adds a status multi-selection to the shared SMS
 * filters. The field is bound to the query's STATUS property before it is added.
 */
package org.alnovel.client.app.messaging.messages;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messages.InboundSmsQuery;
import org.alnovel.model.messaging.sms.InboundSmsStatus;

public class InboundSmsMessagesSearchFilters extends SmsMessagesSearchFilters<InboundSmsQuery> {

    public InboundSmsMessagesSearchFilters(InboundSmsQuery query) {
        super(query);
        // Statuses
        MultiSelectionField<InboundSmsStatus> statuses = bind(InboundSmsQuery.STATUS, new MultiSelectionField<InboundSmsStatus>(message(MessagingKeys.Messages.SMS_SEARCH_STATUSES)));
        // Offers every InboundSmsStatus constant, in enum declaration order.
        statuses.addOptions(Arrays.asList(InboundSmsStatus.values()));
        add(statuses);
    }

}
