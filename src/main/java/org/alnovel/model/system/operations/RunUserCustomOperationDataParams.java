/*
 * Adds a UserLocatorVO to the inherited custom operation identification, so the operation, the
 * names of parameters already given and the user locator travel together in one bean.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Identifies a custom operation to run for a user.
 */
public class RunUserCustomOperationDataParams extends RunCustomOperationDataParams {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserLocatorVO, RunUserCustomOperationDataParams> USER = new BasicProperty<UserLocatorVO, RunUserCustomOperationDataParams>(
            "user", UserLocatorVO.class, RunUserCustomOperationDataParams.class);

    public UserLocatorVO getUser() {
        return get(USER);
    }

    public void setUser(final UserLocatorVO user) {
        set(USER, user);
    }
}
