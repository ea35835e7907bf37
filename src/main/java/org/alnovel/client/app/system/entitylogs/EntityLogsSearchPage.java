/*
 * Standalone search page over the property logs of one entity. It reads the required "id" and
 * "type" parameters and seeds the query with them. It then builds the filter form and a results
 * table for that type. onSearch forwards each query to the RPC search, wrapping the callback with
 * asPageCallback. The heading depends on the type: USER gets the user heading and every other type
 * gets the generic one.
 */
package org.alnovel.client.app.system.entitylogs;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;
import org.alnovel.rpc.system.EntityLogRpcService;
import org.alnovel.utils.Submodule;

public class EntityLogsSearchPage extends SearchPage<EntityPropertyLogQuery, EntityPropertyLogVO> {

    private EntityLogRpcService entityLogService = EntityLogRpcService.get();
    private EntityLogsSearchFilters searchFiltersPanel;
    private EntityLogsResults results;

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.ENTITY_LOGS;
    }

    @Override
    protected void initializeComponents() {
        // Entity id and type are fixed by the URL and go straight into the query; the filter form
        // does not let the user change them.
        Long entityId = getParameters().getRequiredLong("id");
        EntityLogType type = getParameters().getRequiredEnum("type", EntityLogType.class);

        EntityPropertyLogQuery query = new EntityPropertyLogQuery();
        query.setEntityId(entityId);
        query.setType(type);

        searchFiltersPanel = new EntityLogsSearchFilters(query);

        initFilters(searchFiltersPanel);

        // The results table receives the same type, so rows logged for other entity types are
        // prefixed with their entity name.
        results = new EntityLogsResults(type);
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(resolvePageHeading());
    }

    @Override
    protected void onSearch(final EntityPropertyLogQuery query, final RpcCallback<Iterable<EntityPropertyLogVO>> callback) {
        entityLogService.search(query, asPageCallback(callback));
    }

    private String resolvePageHeading() {
        // The type parameter is read again here instead of being kept from initializeComponents.
        EntityLogType type = getParameters().getRequiredEnum("type", EntityLogType.class);
        switch (type) {
            case USER:
                return message(SystemKeys.EntityLogs.HEADING_USER);
            default:
                return message(SystemKeys.EntityLogs.HEADING);
        }
    }
}
