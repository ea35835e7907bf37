/*
 * Carries the owner filter for a search of advertisement interests, on top of what QueryParameters
 * already carries.
 */
package org.alnovel.model.marketplace.interests;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters for searching the advertisement interests of a user.
 */
public class AdInterestQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the same key, "owner", as AdInterestDTO.OWNER, but it is a separate descriptor bound to
     * this class.
     */
    public static final BasicProperty<UserVO, AdInterestQuery> OWNER = new BasicProperty<UserVO, AdInterestQuery>("owner", UserVO.class, AdInterestQuery.class);

    public UserVO getOwner() {
        return get(OWNER);
    }

    public void setOwner(final UserVO owner) {
        set(OWNER, owner);
    }
}
