package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceDataParams;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.GeneralReferenceSearchData;
import org.alnovel.model.users.references.GeneralReferenceVO;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for general reference operations
 */
public interface GeneralReferenceService extends CRUDService<GeneralReferenceDTO, GeneralReferenceData, GeneralReferenceDataParams> {

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    GeneralReferenceSearchData getSearchData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Returns the statistics
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ReferenceStatisticsVO getStatistics(GeneralReferenceQuery query);

    /**
     * Searches the general reference for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<GeneralReferenceVO> search(GeneralReferenceQuery query);
}
