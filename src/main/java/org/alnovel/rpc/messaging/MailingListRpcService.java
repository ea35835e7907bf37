package org.alnovel.rpc.messaging;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.messaging.mailinglists.MailingListDetailedVO;
import org.alnovel.model.messaging.mailinglists.MailingListQuery;
import org.alnovel.model.messaging.mailinglists.MailingListSearchData;
import org.alnovel.model.messaging.mailinglists.MailingListType;
import org.alnovel.model.messaging.mailinglists.MailingListVO;
import org.alnovel.model.messaging.mailinglists.SendMailingListDTO;
import org.alnovel.model.messaging.mailinglists.SendMailingListData;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the mailing list service from the browser client
 */
public class MailingListRpcService extends RpcService {

    /**
     * Created on the first call to get() and reused afterwards.
     */
    private static MailingListRpcService instance;

    /**
     * Returns the shared instance
     */
    public static MailingListRpcService get() {
        if (instance == null) {
            // All calls below go to the service with this name.
            instance = new MailingListRpcService("mailingListService");
        }
        return instance;
    }

    protected MailingListRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final RpcCallback<? super MailingListSearchData> callback) {
        // Takes no arguments; the element type is null because the result is one object.
        return invoke("getSearchData", MailingListSearchData.class, null, callback);
    }

    /**
     * Returns the send data
     */
    public AlnovelRequest getSendData(final MailingListType type, final RpcCallback<? super SendMailingListData> callback) {
        // The type picks which send data the remote call returns.
        return invoke("getSendData", SendMailingListData.class, null, callback, type);
    }

    /**
     * Loads the mailing list with the given id
     */
    public AlnovelRequest load(final Long id, final RpcCallback<? super MailingListDetailedVO> callback) {
        // The reply is the detailed VO, unlike the plain VO entries in search results.
        return invoke("load", MailingListDetailedVO.class, null, callback, id);
    }

    /**
     * Searches the mailing list for the given query
     */
    public AlnovelRequest search(final MailingListQuery query, final RpcCallback<? super Page<MailingListVO>> callback) {
        // The element class is passed because Page.class loses the type of its entries.
        return invoke("search", Page.class, MailingListVO.class, callback, query);
    }

    /**
     * Sends the mailing list for the given dto
     */
    public AlnovelRequest send(final SendMailingListDTO dto, final RpcCallback<? super Integer> callback) {
        // The Integer reply from the remote call is handed to the callback as is.
        return invoke("send", Integer.class, null, callback, dto);
    }
}
