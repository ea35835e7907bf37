/*
 * Client-side proxy for the custom fields of record types. Each method passes a remote operation
 * name, the expected result class, an element class and its own arguments to the inherited invoke,
 * and returns the request that call builds; results go to the callback. Besides listing the fields
 * of one record type, it lists the shared fields, links or unlinks one to a type and stores their
 * order on a type. One lazily created instance is shared by all callers.
 */
package org.alnovel.rpc.users;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordfields.RecordCustomFieldData;
import org.alnovel.model.users.recordfields.RecordCustomFieldVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.system.BaseCustomFieldRpcService;

/**
 * Calls the record custom field service from the browser client
 */
public class RecordCustomFieldRpcService extends BaseCustomFieldRpcService<RecordCustomFieldDTO, RecordCustomFieldData, RecordTypeVO> {

    /**
     * Stays null until the first call to get, which then fills it.
     */
    private static RecordCustomFieldRpcService instance;

    /**
     * Returns the shared instance
     */
    public static RecordCustomFieldRpcService get() {
        if (instance == null) {
            // Built only on the first call, so every caller afterwards shares this object and its
            // service name.
            instance = new RecordCustomFieldRpcService("recordCustomFieldService");
        }
        return instance;
    }

    protected RecordCustomFieldRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Links the shared
     */
    public AlnovelRequest linkShared(final RecordTypeVO recordType, final CustomFieldVO field, final RpcCallback<? super Void> callback) {
        return invoke("linkShared", Void.class, null, callback, recordType, field);
    }

    /**
     * Lists the record custom field for the given record type
     */
    public AlnovelRequest list(final RecordTypeVO recordType, final RpcCallback<? super List<RecordCustomFieldVO>> callback) {
        // Generics are erased at runtime, so List.class cannot tell what the list holds;
        // RecordCustomFieldVO.class is passed as the element type, while single or Void results
        // pass null there.
        return invoke("list", List.class, RecordCustomFieldVO.class, callback, recordType);
    }

    /**
     * Lists the shared
     */
    public AlnovelRequest listShared(final RpcCallback<? super List<CustomFieldVO>> callback) {
        return invoke("listShared", List.class, CustomFieldVO.class, callback);
    }

    /**
     * Saves the order on type
     */
    public AlnovelRequest saveOrderOnType(final RecordTypeVO type, final List<CustomFieldVO> customFields, final RpcCallback<? super Void> callback) {
        // The list is sent as given, so its order is the order to be stored for the type.
        return invoke("saveOrderOnType", Void.class, null, callback, type, customFields);
    }

    /**
     * Unlinks the shared
     */
    public AlnovelRequest unlinkShared(final RecordTypeVO recordType, final CustomFieldVO field, final RpcCallback<? super Void> callback) {
        return invoke("unlinkShared", Void.class, null, callback, recordType, field);
    }
}
