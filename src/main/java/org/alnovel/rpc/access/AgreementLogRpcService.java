package org.alnovel.rpc.access;

import java.util.List;
import java.util.Set;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;

/**
 * Calls the agreement log service from the browser client
 */
public class AgreementLogRpcService extends RpcService {

    /**
     * Holds the one instance that get() hands out. It is null until the first call.
     */
    private static AgreementLogRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AgreementLogRpcService get() {
        // Created on first use and reused afterwards.
        if (instance == null) {
            instance = new AgreementLogRpcService("agreementLogService");
        }
        return instance;
    }

    protected AgreementLogRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Accepts the agreement log for the given agreements
     */
    public AlnovelRequest accept(final Set<AgreementVO> agreements, final RpcCallback<? super Void> callback) {
        // The whole set goes as a single argument after the callback.
        return invoke("accept", Void.class, null, callback, agreements);
    }

    /**
     * Returns the pending agreements
     */
    public AlnovelRequest getPendingAgreements(final RpcCallback<? super List<AgreementVO>> callback) {
        // List is the raw type and AgreementVO.class the element type, matching the callback's
        // List<AgreementVO>.
        return invoke("getPendingAgreements", List.class, AgreementVO.class, callback);
    }

    /**
     * Lists the agreement log for the given locator
     */
    public AlnovelRequest list(final UserLocatorVO locator, final RpcCallback<? super List<AgreementLogVO>> callback) {
        return invoke("list", List.class, AgreementLogVO.class, callback, locator);
    }

    /**
     * Loads the agreement log with the given id
     */
    public AlnovelRequest load(final Long id, final RpcCallback<? super AgreementLogVO> callback) {
        // The boxed id is passed on with no null check here.
        return invoke("load", AgreementLogVO.class, null, callback, id);
    }
}
