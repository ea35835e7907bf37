/*
 * Client-side proxy for the remote smsService: single-message lookups and paged searches, kept
 * apart for inbound and outbound messages. Lookups take a message id and return one VO. Searches
 * take a query and return a Page, so invoke also gets the element class. Every method returns the
 * AlnovelRequest from invoke.
 */
package org.alnovel.rpc.messaging;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.messaging.messages.InboundSmsMessageVO;
import org.alnovel.model.messaging.messages.InboundSmsQuery;
import org.alnovel.model.messaging.messages.OutboundSmsMessageVO;
import org.alnovel.model.messaging.messages.OutboundSmsQuery;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the sms service from the browser client
 */
public class SmsRpcService extends RpcService {

    /**
     * The shared proxy, set on the first get() call.
     */
    private static SmsRpcService instance;

    /**
     * Returns the shared instance
     */
    public static SmsRpcService get() {
        if (instance == null) {
            instance = new SmsRpcService("smsService");
        }
        return instance;
    }

    protected SmsRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the inbound message data
     */
    public AlnovelRequest getInboundMessageData(final Long smsMessageId, final RpcCallback<? super InboundSmsMessageVO> callback) {
        // A single VO is expected, so the element class is null and the id is the only argument.
        return invoke("getInboundMessageData", InboundSmsMessageVO.class, null, callback, smsMessageId);
    }

    /**
     * Returns the outbound message data
     */
    public AlnovelRequest getOutboundMessageData(final Long smsMessageId, final RpcCallback<? super OutboundSmsMessageVO> callback) {
        // Same as the inbound lookup, but with the outbound method name and result type.
        return invoke("getOutboundMessageData", OutboundSmsMessageVO.class, null, callback, smsMessageId);
    }

    /**
     * Searches the inbound messages
     */
    public AlnovelRequest searchInboundMessages(final InboundSmsQuery query, final RpcCallback<? super Page<InboundSmsMessageVO>> callback) {
        // Page.class is the raw type and InboundSmsMessageVO.class its element type, because the
        // type argument of Page is erased at runtime.
        return invoke("searchInboundMessages", Page.class, InboundSmsMessageVO.class, callback, query);
    }

    /**
     * Searches the outbound messages
     */
    public AlnovelRequest searchOutboundMessages(final OutboundSmsQuery query, final RpcCallback<? super Page<OutboundSmsMessageVO>> callback) {
        // Same shape as the inbound search, with OutboundSmsMessageVO as the element class.
        return invoke("searchOutboundMessages", Page.class, OutboundSmsMessageVO.class, callback, query);
    }
}
