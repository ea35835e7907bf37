/*
 * Client-side proxy for record types. Besides the inherited operations it lists every record type
 * through invoke, and one lazily created instance is shared.
 */
package org.alnovel.rpc.users;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.recordtypes.RecordTypeDTO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the record type service from the browser client
 */
public class RecordTypeRpcService extends CRUDRpcService<RecordTypeDTO, RecordTypeData, RecordTypeNature> {

    private static RecordTypeRpcService instance;

    /**
     * Returns the shared instance
     */
    public static RecordTypeRpcService get() {
        if (instance == null) {
            instance = new RecordTypeRpcService("recordTypeService");
        }
        return instance;
    }

    protected RecordTypeRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the record type entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<RecordTypeVO>> callback) {
        // Only the callback is passed, so no filter reaches the remote list call;
        // RecordTypeVO.class supplies the element type of the list.
        return invoke("list", List.class, RecordTypeVO.class, callback);
    }
}
