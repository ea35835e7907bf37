/*
 * Carries the two inputs used to fetch the data for an operator form: a user locator and a group
 * id. Both live in the Bean property store under the USER and GROUP_ID keys, and each accessor
 * reads or writes only its own key.
 */
package org.alnovel.model.users.operators;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters used to get the data for creating or editing an operator.
 */
public class OperatorDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserLocatorVO, OperatorDataParams> USER = new BasicProperty<UserLocatorVO, OperatorDataParams>("user", UserLocatorVO.class,
            OperatorDataParams.class);
    /**
     * A boxed Long declared without a trailing default argument, unlike the Boolean flags
     * elsewhere, so callers of getGroupId should be ready for a null value.
     */
    public static final BasicProperty<Long, OperatorDataParams> GROUP_ID = new BasicProperty<Long, OperatorDataParams>("groupId", Long.class, OperatorDataParams.class);

    public Long getGroupId() {
        return get(GROUP_ID);
    }

    public UserLocatorVO getUser() {
        return get(USER);
    }

    public void setGroupId(final Long groupId) {
        set(GROUP_ID, groupId);
    }

    public void setUser(final UserLocatorVO user) {
        set(USER, user);
    }
}
