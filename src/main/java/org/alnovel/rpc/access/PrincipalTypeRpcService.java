/*
 * Browser-side proxy for the principal type service, shared through get. Unlike the agreement and
 * channel services, it passes PrincipalTypeNature as the third type argument to CRUDRpcService,
 * and it adds a parameterless list.
 */
package org.alnovel.rpc.access;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the principal type service from the browser client
 */
public class PrincipalTypeRpcService extends CRUDRpcService<PrincipalTypeDTO, PrincipalTypeData, PrincipalTypeNature> {

    private static PrincipalTypeRpcService instance;

    /**
     * Returns the shared instance
     */
    public static PrincipalTypeRpcService get() {
        if (instance == null) {
            instance = new PrincipalTypeRpcService("principalTypeService");
        }
        return instance;
    }

    protected PrincipalTypeRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the principal type entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<PrincipalTypeVO>> callback) {
        // The element class makes each entry of the returned array decode as a PrincipalTypeVO, so
        // the callback gets a list of them.
        return invoke("list", List.class, PrincipalTypeVO.class, callback);
    }
}
