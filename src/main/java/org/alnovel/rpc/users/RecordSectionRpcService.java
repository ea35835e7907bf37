/*
 * Client-side proxy for record sections. It adds one call, listing the sections of a record type,
 * to the inherited operations, passing the name, result classes and type to invoke. A single
 * instance is created on the first get and shared afterwards.
 */
package org.alnovel.rpc.users;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.recordsections.RecordSectionDTO;
import org.alnovel.model.users.recordsections.RecordSectionData;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the record section service from the browser client
 */
public class RecordSectionRpcService extends CRUDRpcService<RecordSectionDTO, RecordSectionData, RecordTypeVO> {

    private static RecordSectionRpcService instance;

    /**
     * Returns the shared instance
     */
    public static RecordSectionRpcService get() {
        if (instance == null) {
            instance = new RecordSectionRpcService("recordSectionService");
        }
        return instance;
    }

    protected RecordSectionRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the record section for the given record type
     */
    public AlnovelRequest list(final RecordTypeVO recordType, final RpcCallback<? super List<RecordSectionVO>> callback) {
        // RecordSectionVO.class names the list's element type, which List.class alone cannot carry
        // once generics are erased.
        return invoke("list", List.class, RecordSectionVO.class, callback, recordType);
    }
}
