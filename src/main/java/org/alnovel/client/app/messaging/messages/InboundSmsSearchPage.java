/*
 * Search page for inbound SMS messages. It wires an inbound query into the filter panel and an
 * inbound results table, and sends each search to the SMS service's inbound search.
 */
package org.alnovel.client.app.messaging.messages;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messages.InboundSmsMessageVO;
import org.alnovel.model.messaging.messages.InboundSmsQuery;

public class InboundSmsSearchPage extends BaseSmsSearchPage<InboundSmsQuery, InboundSmsMessageVO> {

    @Override
    protected void initializeComponents() {
        // The same query instance goes to the filters, which bind their fields to it.
        InboundSmsQuery query = new InboundSmsQuery();
        initFilters(new InboundSmsMessagesSearchFilters(query));
        initResults(new InboundSmsMessagesResults());
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MessagingKeys.Messages.SMS_INBOUND_SEARCH_HEADING));
    }

    @Override
    protected void onSearch(InboundSmsQuery query, RpcCallback<Iterable<InboundSmsMessageVO>> callback) {
        // The callback is wrapped by asPageCallback before the service call.
        smsService.searchInboundMessages(query, asPageCallback(callback));
    }

}
