/*
 * Holds the inputs for preparing a new advertisement: its type, the user it is for, and an
 * optional id of an existing ad to base it on. Each value sits behind a static descriptor in the
 * inherited store.
 */
package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters for getting the data for a new advertisement.
 */
public class AdDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * TYPE takes an AdType, the same enum AdQuestionQuery filters on.
     */
    public static final BasicProperty<AdType, AdDataParams> TYPE = new BasicProperty<AdType, AdDataParams>("type", AdType.class, AdDataParams.class);
    public static final BasicProperty<UserVO, AdDataParams> USER = new BasicProperty<UserVO, AdDataParams>("user", UserVO.class, AdDataParams.class);
    /**
     * A boxed Long, so it reads back as null when no base id was set.
     */
    public static final BasicProperty<Long, AdDataParams> BASED_ON_ID = new BasicProperty<Long, AdDataParams>("basedOnId", Long.class, AdDataParams.class);

    public Long getBasedOnId() {
        return get(BASED_ON_ID);
    }

    public AdType getType() {
        return get(TYPE);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setBasedOnId(final Long basedOnId) {
        set(BASED_ON_ID, basedOnId);
    }

    public void setType(final AdType type) {
        set(TYPE, type);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
