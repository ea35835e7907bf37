package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for operator group operations
 */
public interface OperatorGroupService extends CRUDService<OperatorGroupDTO, OperatorGroupData, UserLocatorVO> {

    /**
     * Changes the group
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long changeGroup(ChangeOperatorGroupDTO dto) throws FrameworkException;

    /**
     * Returns the change group data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ChangeOperatorGroupData getChangeGroupData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Returns the list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    OperatorGroupListData getListData(UserLocatorVO locator) throws FrameworkException;
}
