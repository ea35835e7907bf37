/*
 * Client-side proxy for the privacy control service, using the CRUD calls of CRUDRpcService with
 * Void as the third type and adding a listing of PrivacyControlResultVO. get creates one instance
 * named "privacyControlService" on first use and returns it on every later call.
 */
package org.alnovel.rpc.users;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.privacycontrols.PrivacyControlDTO;
import org.alnovel.model.users.privacycontrols.PrivacyControlData;
import org.alnovel.model.users.privacycontrols.PrivacyControlResultVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the privacy control service from the browser client
 */
public class PrivacyControlRpcService extends CRUDRpcService<PrivacyControlDTO, PrivacyControlData, Void> {

    private static PrivacyControlRpcService instance;

    /**
     * Returns the shared instance
     */
    public static PrivacyControlRpcService get() {
        if (instance == null) {
            instance = new PrivacyControlRpcService("privacyControlService");
        }
        return instance;
    }

    protected PrivacyControlRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the privacy control entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<PrivacyControlResultVO>> callback) {
        // Erasure strips the entry type from List.class, so PrivacyControlResultVO.class is sent
        // separately; the call takes no arguments.
        return invoke("list", List.class, PrivacyControlResultVO.class, callback);
    }
}
