/*
 * Client-side proxy for the general reference service, adding to the CRUD calls of CRUDRpcService
 * a search-data lookup by user locator, a statistics call and a paged search. getStatistics and
 * search both take a GeneralReferenceQuery, so one query object can feed either. get creates one
 * instance named "generalReferenceService" on first use.
 */
package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceDataParams;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.GeneralReferenceSearchData;
import org.alnovel.model.users.references.GeneralReferenceVO;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the general reference service from the browser client
 */
public class GeneralReferenceRpcService extends CRUDRpcService<GeneralReferenceDTO, GeneralReferenceData, GeneralReferenceDataParams> {

    /**
     * Holds the proxy shared by all callers; null until get is first called.
     */
    private static GeneralReferenceRpcService instance;

    /**
     * Returns the shared instance
     */
    public static GeneralReferenceRpcService get() {
        if (instance == null) {
            instance = new GeneralReferenceRpcService("generalReferenceService");
        }
        return instance;
    }

    protected GeneralReferenceRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final UserLocatorVO locator, final RpcCallback<? super GeneralReferenceSearchData> callback) {
        return invoke("getSearchData", GeneralReferenceSearchData.class, null, callback, locator);
    }

    /**
     * Returns the statistics
     */
    public AlnovelRequest getStatistics(final GeneralReferenceQuery query, final RpcCallback<? super ReferenceStatisticsVO> callback) {
        // Takes the same query type as search but expects one ReferenceStatisticsVO, so the
        // element class is null.
        return invoke("getStatistics", ReferenceStatisticsVO.class, null, callback, query);
    }

    /**
     * Searches the general reference for the given query
     */
    public AlnovelRequest search(final GeneralReferenceQuery query, final RpcCallback<? super Page<GeneralReferenceVO>> callback) {
        // The raw Page.class cannot express Page<GeneralReferenceVO>, so GeneralReferenceVO.class
        // is passed as the element class.
        return invoke("search", Page.class, GeneralReferenceVO.class, callback, query);
    }
}
