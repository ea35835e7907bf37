/*
 * Extends RunCustomOperationData with the user the operation applies to, held under USER and read
 * and written through Bean's get and set.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserDetailedVO;

/**
 * Data for running a custom operation for a user.
 */
public class RunUserCustomOperationData extends RunCustomOperationData {

    private static final long serialVersionUID = 1L;

    /**
     * Holds a UserDetailedVO, while the DTO and params variants hold a UserLocatorVO under the
     * same property name.
     */
    public static final BasicProperty<UserDetailedVO, RunUserCustomOperationData> USER = new BasicProperty<UserDetailedVO, RunUserCustomOperationData>(
            "user", UserDetailedVO.class, RunUserCustomOperationData.class);

    public UserDetailedVO getUser() {
        return get(USER);
    }

    public void setUser(final UserDetailedVO user) {
        set(USER, user);
    }
}
