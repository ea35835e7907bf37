/*
 * Tab version of the entity log search, identified as "entitylogs", for an entity whose id and
 * type are given to the constructor. initialize seeds the query with them and turns on search on
 * load, auto search and the search button. It then builds the same filters and results table as
 * the standalone page, and onSearch forwards queries to the RPC search service.
 */
package org.alnovel.client.app.system.entitylogs;

import org.alnovel.client.ui.SearchPageTab;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;
import org.alnovel.rpc.system.EntityLogRpcService;

public class EntityLogsTab extends SearchPageTab<EntityPropertyLogQuery, EntityPropertyLogVO> {

    private EntityLogRpcService entityLogService = EntityLogRpcService.get();
    private EntityLogsSearchFilters searchFiltersPanel;
    private EntityLogsResults results;
    private Long entityId;
    private EntityLogType type;

    /**
     * The id and type are only stored here; the query is built later in initialize.
     */
    public EntityLogsTab(final Long entityId, final EntityLogType type) {
        super("entitylogs");
        this.entityId = entityId;
        this.type = type;
    }

    @Override
    protected void initialize() {
        EntityPropertyLogQuery query = new EntityPropertyLogQuery();
        query.setEntityId(entityId);
        query.setType(type);
        // With search on load, the tab fills its results as soon as it is initialized, without
        // waiting for the user.
        setSearchOnLoad(true);
        setAutoSearch(true);
        setShowSearchButton(true);

        searchFiltersPanel = new EntityLogsSearchFilters(query);

        initFilters(searchFiltersPanel);
        results = new EntityLogsResults(type);
        initResults(results);
    }

    @Override
    protected void onSearch(final EntityPropertyLogQuery query, final RpcCallback<Iterable<EntityPropertyLogVO>> callback) {
        entityLogService.search(query, asPageCallback(callback));
    }
}
