/*
 * Client-side proxy for records, adding to what CRUDRpcService provides. It fetches search data
 * and tiled-view data for a record type and user locator, loads one record view by id and runs
 * paged searches. Every method passes an operation name, result class and arguments to the
 * inherited invoke and returns the request it builds, with the result going to the callback. All
 * callers share one lazily created instance.
 */
package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordData;
import org.alnovel.model.users.records.RecordDataParams;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.SharedRecordFieldsSearchData;
import org.alnovel.model.users.records.TiledRecordsData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the record service from the browser client
 */
public class RecordRpcService extends CRUDRpcService<RecordDTO, RecordData, RecordDataParams> {

    private static RecordRpcService instance;

    /**
     * Returns the shared instance
     */
    public static RecordRpcService get() {
        if (instance == null) {
            // Created on the first call only; later calls reuse it.
            instance = new RecordRpcService("recordService");
        }
        return instance;
    }

    protected RecordRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final RecordTypeVO recordTypeVO, final UserLocatorVO locator, final RpcCallback<? super RecordSearchData> callback) {
        // The record type goes first and the locator second, after the callback;
        // getTiledRecordsData sends the same pair in the same order.
        return invoke("getSearchData", RecordSearchData.class, null, callback, recordTypeVO, locator);
    }

    /**
     * Returns the shared fields search data
     */
    public AlnovelRequest getSharedFieldsSearchData(final RpcCallback<? super SharedRecordFieldsSearchData> callback) {
        return invoke("getSharedFieldsSearchData", SharedRecordFieldsSearchData.class, null, callback);
    }

    /**
     * Returns the tiled records data
     */
    public AlnovelRequest getTiledRecordsData(final RecordTypeVO recordTypeVO, final UserLocatorVO locator, final RpcCallback<? super TiledRecordsData> callback) {
        return invoke("getTiledRecordsData", TiledRecordsData.class, null, callback, recordTypeVO, locator);
    }

    /**
     * Loads the VO
     */
    public AlnovelRequest loadVO(final Long id, final RpcCallback<? super RecordVO> callback) {
        // The id is forwarded as is, with no null check in this method.
        return invoke("loadVO", RecordVO.class, null, callback, id);
    }

    /**
     * Searches the record for the given query
     */
    public AlnovelRequest search(final RecordQuery query, final RpcCallback<? super Page<RecordVO>> callback) {
        // Page.class does not carry its element type at runtime, so RecordVO.class is given as the
        // element class.
        return invoke("search", Page.class, RecordVO.class, callback, query);
    }
}
