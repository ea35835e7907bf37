package org.alnovel.rpc.system;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the entity log service from the browser client
 */
public class EntityLogRpcService extends RpcService {

    private static EntityLogRpcService instance;

    /**
     * Returns the shared instance
     */
    public static EntityLogRpcService get() {
        if (instance == null) {
            // Lazily created on first get; later calls share it.
            instance = new EntityLogRpcService("entityLogService");
        }
        return instance;
    }

    protected EntityLogRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Loads the entity log with the given id
     */
    public AlnovelRequest load(final Long id, final RpcCallback<? super EntityPropertyLogVO> callback) {
        // The id is the only argument; a null element class marks a single, non-collection result.
        return invoke("load", EntityPropertyLogVO.class, null, callback, id);
    }

    /**
     * Searches the entity log for the given params
     */
    public AlnovelRequest search(final EntityPropertyLogQuery params, final RpcCallback<? super Page<EntityPropertyLogVO>> callback) {
        // The element class lets the Page contents be typed as EntityPropertyLogVO, which
        // Page.class alone cannot express.
        return invoke("search", Page.class, EntityPropertyLogVO.class, callback, params);
    }
}
