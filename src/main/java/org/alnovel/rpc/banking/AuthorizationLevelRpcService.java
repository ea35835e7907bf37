/*
 * Gives browser code one shared client for the authorization level service, named
 * authorizationLevelService. It is bound to the CRUD base with TransferTypeVO as the third type
 * argument. Its one extra call lists the levels for a given transfer type.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the authorization level service from the browser client
 */
public class AuthorizationLevelRpcService extends CRUDRpcService<AuthorizationLevelDTO, AuthorizationLevelData, TransferTypeVO> {

    private static AuthorizationLevelRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AuthorizationLevelRpcService get() {
        if (instance == null) {
            instance = new AuthorizationLevelRpcService("authorizationLevelService");
        }
        return instance;
    }

    protected AuthorizationLevelRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the authorization level for the given transfer type VO
     */
    public AlnovelRequest list(final TransferTypeVO transferTypeVO, final RpcCallback<? super List<AuthorizationLevelVO>> callback) {
        // Unlike the paged searches in this package, this call returns a plain List, so the
        // element class AuthorizationLevelVO is paired with List.class; the transfer type is the
        // only argument sent.
        return invoke("list", List.class, AuthorizationLevelVO.class, callback, transferTypeVO);
    }
}
