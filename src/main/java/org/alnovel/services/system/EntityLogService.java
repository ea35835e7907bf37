package org.alnovel.services.system;

import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for entity log operations
 */
public interface EntityLogService extends Service {

    /**
     * Loads the entity log with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    EntityPropertyLogVO load(Long id);

    /**
     * Searches the entity log for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<EntityPropertyLogVO> search(EntityPropertyLogQuery params);
}
