/*
 * Search page for outbound SMS messages. It builds one OutboundSmsQuery for the filters form and
 * plugs in the outbound results table. onSearch hands each query to the SMS service's outbound
 * search, wrapping the callback with asPageCallback.
 */
package org.alnovel.client.app.messaging.messages;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.messages.OutboundSmsMessageVO;
import org.alnovel.model.messaging.messages.OutboundSmsQuery;

public class OutboundSmsSearchPage extends BaseSmsSearchPage<OutboundSmsQuery, OutboundSmsMessageVO> {

    @Override
    protected void initializeComponents() {
        // This query instance is the model the filters bind their fields to.
        OutboundSmsQuery query = new OutboundSmsQuery();
        initFilters(new OutboundSmsMessagesSearchFilters(query));
        initResults(new OutboundSmsMessagesResults());
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MessagingKeys.Messages.SMS_OUTBOUND_SEARCH_HEADING));
    }

    @Override
    protected void onSearch(OutboundSmsQuery query, RpcCallback<Iterable<OutboundSmsMessageVO>> callback) {
        smsService.searchOutboundMessages(query, asPageCallback(callback));
    }

}
