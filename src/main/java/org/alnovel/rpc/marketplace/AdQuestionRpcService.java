package org.alnovel.rpc.marketplace;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.advertisements.AdQuestionQuery;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the ad question service from the browser client
 */
public class AdQuestionRpcService extends RpcService {

    /**
     * Created on the first call to get() and reused afterwards.
     */
    private static AdQuestionRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AdQuestionRpcService get() {
        if (instance == null) {
            // All calls below go to the service with this name.
            instance = new AdQuestionRpcService("adQuestionService");
        }
        return instance;
    }

    protected AdQuestionRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Answers the ad question with the given id
     */
    public AlnovelRequest answer(final Long id, final String answer, final RpcCallback<? super Void> callback) {
        // The id and the answer are sent in this order.
        return invoke("answer", Void.class, null, callback, id, answer);
    }

    /**
     * Asks the ad question for the given ad VO
     */
    public AlnovelRequest ask(final BasicAdVO adVO, final String question, final RpcCallback<? super Long> callback) {
        // The Long reply from the remote call is handed to the callback as is.
        return invoke("ask", Long.class, null, callback, adVO, question);
    }

    /**
     * Lists the ad question for the given ad VO
     */
    public AlnovelRequest list(final BasicAdVO adVO, final RpcCallback<? super List<AdQuestionVO>> callback) {
        // The element class is passed because List.class loses the type of its entries.
        return invoke("list", List.class, AdQuestionVO.class, callback, adVO);
    }

    /**
     * Removes the ad question with the given id
     */
    public AlnovelRequest remove(final Long id, final RpcCallback<? super Void> callback) {
        // A Void reply means the callback only learns success or failure.
        return invoke("remove", Void.class, null, callback, id);
    }

    /**
     * Searches the ad question for the given params
     */
    public AlnovelRequest search(final AdQuestionQuery params, final RpcCallback<? super Page<AdQuestionVO>> callback) {
        // The element class is passed because Page.class loses the type of its entries.
        return invoke("search", Page.class, AdQuestionVO.class, callback, params);
    }
}
