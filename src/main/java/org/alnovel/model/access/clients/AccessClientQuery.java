/*
 * Search filter for access clients built on QueryParameters: a set of statuses, one principal type
 * and one user. The status filter is a SetProperty, so several statuses can be asked for at once
 * and a repeated status counts once, while type and user take a single value each. All values go
 * through the inherited get and set.
 */
package org.alnovel.model.access.clients;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Query parameters for access clients.
 */
public class AccessClientQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * Getter and setter use a Set of AccessClientStatus; an empty or null set is stored as given,
     * since nothing here checks it.
     */
    public static final SetProperty<AccessClientStatus, AccessClientQuery> STATUS = new SetProperty<AccessClientStatus, AccessClientQuery>("status",
            AccessClientStatus.class, AccessClientQuery.class);
    public static final BasicProperty<PrincipalTypeVO, AccessClientQuery> TYPE = new BasicProperty<PrincipalTypeVO, AccessClientQuery>("type", PrincipalTypeVO.class,
            AccessClientQuery.class);
    public static final BasicProperty<UserVO, AccessClientQuery> USER = new BasicProperty<UserVO, AccessClientQuery>("user", UserVO.class,
            AccessClientQuery.class);

    public Set<AccessClientStatus> getStatus() {
        return get(STATUS);
    }

    public PrincipalTypeVO getType() {
        return get(TYPE);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setStatus(final Set<AccessClientStatus> status) {
        set(STATUS, status);
    }

    public void setType(final PrincipalTypeVO type) {
        set(TYPE, type);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
