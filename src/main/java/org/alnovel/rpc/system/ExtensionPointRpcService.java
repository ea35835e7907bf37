/*
 * Forwards calls to the service named "extensionPointService". CRUD calls are inherited with
 * ExtensionPointNature as the third type argument, and list() adds a full listing. get() lazily
 * builds the one instance callers share.
 */
package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.extensionpoints.ExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointData;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.ExtensionPointVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the extension point service from the browser client
 */
public class ExtensionPointRpcService extends CRUDRpcService<ExtensionPointDTO, ExtensionPointData, ExtensionPointNature> {

    /**
     * Null until get() first runs; get() then returns this same instance.
     */
    private static ExtensionPointRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ExtensionPointRpcService get() {
        if (instance == null) {
            instance = new ExtensionPointRpcService("extensionPointService");
        }
        return instance;
    }

    /**
     * Protected rather than private, so a subclass can pass another service name; get() uses
     * "extensionPointService".
     */
    protected ExtensionPointRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the extension point entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<ExtensionPointVO>> callback) {
        // Sends no arguments; ExtensionPointVO.class names the element type of the returned list.
        return invoke("list", List.class, ExtensionPointVO.class, callback);
    }
}
