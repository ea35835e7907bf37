package org.alnovel.rpc;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;

/**
 * Calls the CRUD service from the browser client
 */
public abstract class CRUDRpcService<DTO extends EntityDTO, D extends EntityData<DTO>, DP> extends RpcService {

    protected CRUDRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the data for editing the entity with the given id
     */
    public AlnovelRequest getData(final Long id, final RpcCallback<? super D> callback) {
        // The generic D has no class literal, so the raw EntityData class is the decoding type;
        // elementType is null because the result is not a collection.
        return invoke("getData", EntityData.class, null, callback, id);
    }

    /**
     * Returns the data for creating a new entity
     */
    public AlnovelRequest getDataForNew(final DP params, final RpcCallback<? super D> callback) {
        return invoke("getDataForNew", EntityData.class, null, callback, params);
    }

    /**
     * Removes the entity with the given id
     */
    public AlnovelRequest remove(final Long id, final RpcCallback<? super Void> callback) {
        // Passes Void.class, so the callback only learns of completion or failure.
        return invoke("remove", Void.class, null, callback, id);
    }

    /**
     * Saves the given DTO, returning the entity id
     */
    public AlnovelRequest save(final DTO dto, final RpcCallback<? super Long> callback) {
        return invoke("save", Long.class, null, callback, dto);
    }
}
