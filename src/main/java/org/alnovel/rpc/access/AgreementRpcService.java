/*
 * Browser-side proxy for the agreement service, reached through the single instance from get.
 * Besides whatever CRUDRpcService provides, with Void as its third type argument, it adds a list
 * call.
 */
package org.alnovel.rpc.access;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.agreements.AgreementDTO;
import org.alnovel.model.access.agreements.AgreementData;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the agreement service from the browser client
 */
public class AgreementRpcService extends CRUDRpcService<AgreementDTO, AgreementData, Void> {

    private static AgreementRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AgreementRpcService get() {
        if (instance == null) {
            instance = new AgreementRpcService("agreementService");
        }
        return instance;
    }

    protected AgreementRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the agreement entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<AgreementVO>> callback) {
        // Takes no arguments, so the request carries an empty parameter array; List.class with
        // AgreementVO.class makes each returned entry decode as an AgreementVO.
        return invoke("list", List.class, AgreementVO.class, callback);
    }
}
