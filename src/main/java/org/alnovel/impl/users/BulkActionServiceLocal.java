package org.alnovel.impl.users;

import org.alnovel.entities.users.BulkAction;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.bulkactions.BulkActionDTO;
import org.alnovel.model.users.bulkactions.BulkActionData;
import org.alnovel.model.users.bulkactions.BulkActionDataParams;
import org.alnovel.services.users.BulkActionService;

/**
 * Local interface for {@link BulkActionService}
 */
public interface BulkActionServiceLocal extends BulkActionService, CRUDServiceLocal<BulkAction, BulkActionDTO, BulkActionData, BulkActionDataParams> {

    /**
     * Mark the bulk action as finished
     */
    void markFinished(BulkAction bulkAction);

    /**
     * Process the next batch of users for the given bulk action and return whether processing should continue
     */
    boolean processNext(Long id);
}
