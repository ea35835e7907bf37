package org.alnovel.services.users;

import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.groups.ChangeGroupData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for user group operations
 */
public interface UserGroupService extends Service {

    /**
     * Changes the group
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long changeGroup(ChangeGroupDTO dto);

    /**
     * Returns the change group data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ChangeGroupData getChangeGroupData(UserLocatorVO locator);
}
