/*
 * Browser-side proxy for the password type service, given out as a single lazily built instance by
 * get. It inherits its generic operations from CRUDRpcService, with Void as the third type
 * argument, and adds list.
 */
package org.alnovel.rpc.access;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeData;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the password type service from the browser client
 */
public class PasswordTypeRpcService extends CRUDRpcService<PasswordTypeDTO, PasswordTypeData, Void> {

    private static PasswordTypeRpcService instance;

    /**
     * Returns the shared instance
     */
    public static PasswordTypeRpcService get() {
        if (instance == null) {
            instance = new PasswordTypeRpcService("passwordTypeService");
        }
        return instance;
    }

    protected PasswordTypeRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the password type entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<PasswordTypeVO>> callback) {
        // Sends no parameters; the element class makes each decoded list entry a PasswordTypeVO.
        return invoke("list", List.class, PasswordTypeVO.class, callback);
    }
}
