package org.alnovel.services.users;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.configurations.ActiveConfigurationForGroupsData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.groups.BasicGroupDTO;
import org.alnovel.model.users.groups.BasicGroupData;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSearchData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for group operations
 */
public interface GroupService extends CRUDService<BasicGroupDTO, BasicGroupData, BasicGroupNature> {

    /**
     * Changes the configuration
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void changeConfiguration(BasicGroupVO basicGroupVO, ConfigurationVO configurationVO) throws FrameworkException;

    /**
     * Returns the active configuration
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ActiveConfigurationForGroupsData getActiveConfiguration(BasicGroupVO basicGroupVO) throws EntityNotFoundException;

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    GroupSearchData getSearchData();

    /**
     * Searches the group for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<BasicGroupVO> search(BasicGroupQuery query);
}
