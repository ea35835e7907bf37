/*
 * Extends the access client value object, which carries id, name and status, with the activation
 * time, principal type and owning user. Its three descriptors reuse the property names
 * activationDate, type and user also found on AccessClientDTO but are declared against this class,
 * and each accessor only forwards to the inherited get or set.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * Access client with details.
 */
public class AccessClientDetailedVO extends AccessClientVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, AccessClientDetailedVO> ACTIVATION_DATE = new BasicProperty<DateTime, AccessClientDetailedVO>("activationDate",
            DateTime.class, AccessClientDetailedVO.class);
    public static final BasicProperty<PrincipalTypeVO, AccessClientDetailedVO> TYPE = new BasicProperty<PrincipalTypeVO, AccessClientDetailedVO>("type",
            PrincipalTypeVO.class, AccessClientDetailedVO.class);
    public static final BasicProperty<UserVO, AccessClientDetailedVO> USER = new BasicProperty<UserVO, AccessClientDetailedVO>("user", UserVO.class,
            AccessClientDetailedVO.class);

    public DateTime getActivationDate() {
        return get(ACTIVATION_DATE);
    }

    public PrincipalTypeVO getType() {
        return get(TYPE);
    }

    /**
     * Returns a full UserVO, whereas AccessClientDataParams carries only a UserLocatorVO.
     */
    public UserVO getUser() {
        return get(USER);
    }

    public void setActivationDate(final DateTime activationDate) {
        set(ACTIVATION_DATE, activationDate);
    }

    public void setType(final PrincipalTypeVO type) {
        set(TYPE, type);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
