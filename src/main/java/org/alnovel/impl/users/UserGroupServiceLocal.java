package org.alnovel.impl.users;

import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroupLog;
import org.alnovel.services.users.UserGroupService;

/**
 * Adds internal operations that take entities rather than value objects.
 */
public interface UserGroupServiceLocal extends UserGroupService {

    /**
     * Starts the history at the user's creation date.
     */
    UserGroupLog createInitialGroupHistoryLog(User user);

    /**
     * Returns whether there is an entry in UserGroupLog for the given group
     */
    boolean existsInGroupHistoryLog(Long groupId);

}
