package org.alnovel.rpc.banking;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.model.banking.transactions.TicketEntryVO;
import org.alnovel.model.banking.transactions.TicketQuery;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the ticket service from the browser client
 */
public class TicketRpcService extends RpcService {

    /**
     * Filled on the first get() call and reused afterwards, so every caller shares one instance
     * bound to this service name.
     */
    private static TicketRpcService instance;

    /**
     * Returns the shared instance
     */
    public static TicketRpcService get() {
        if (instance == null) {
            instance = new TicketRpcService("ticketService");
        }
        return instance;
    }

    protected TicketRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Cancels the ticket for the given ticket VO
     */
    public AlnovelRequest cancel(final TicketVO ticketVO, final RpcCallback<? super Void> callback) {
        // The only value of type Void is null, so this callback learns that the call finished and
        // gets no data.
        return invoke("cancel", Void.class, null, callback, ticketVO);
    }

    /**
     * Returns the data
     */
    public AlnovelRequest getData(final TicketVO vo, final RpcCallback<? super TicketData> callback) {
        return invoke("getData", TicketData.class, null, callback, vo);
    }

    /**
     * Searches the ticket for the given query
     */
    public AlnovelRequest search(final TicketQuery query, final RpcCallback<? super Page<TicketEntryVO>> callback) {
        // Page.class loses its type argument at runtime, so TicketEntryVO.class names the element
        // type; single-object calls pass null in that slot.
        return invoke("search", Page.class, TicketEntryVO.class, callback, query);
    }
}
