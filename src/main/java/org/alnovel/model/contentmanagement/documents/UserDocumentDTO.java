/*
 * Extends the static document DTO with a user and three visibility and management flags. In the
 * accessors each flag is a primitive boolean, boxed into a Boolean property.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * DTO for the individual documents of a user.
 */
public class UserDocumentDTO extends StaticDocumentDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, UserDocumentDTO> USER = new BasicProperty<UserVO, UserDocumentDTO>("user", UserVO.class, UserDocumentDTO.class);
    /**
     * MEMBER_VISIBLE, BROKER_VISIBLE and BROKER_MANAGEABLE are each declared with an extra false
     * argument. Their is-getters unbox the result, so they depend on get returning a non-null
     * value.
     */
    public static final BasicProperty<Boolean, UserDocumentDTO> MEMBER_VISIBLE =
            new BasicProperty<Boolean, UserDocumentDTO>("memberVisible", Boolean.class, UserDocumentDTO.class, false);
    public static final BasicProperty<Boolean, UserDocumentDTO> BROKER_VISIBLE =
            new BasicProperty<Boolean, UserDocumentDTO>("brokerVisible", Boolean.class, UserDocumentDTO.class, false);
    /**
     * UserDocumentVO also declares a BROKER_MANAGEABLE with the same name, but as a separate
     * descriptor bound to that class.
     */
    public static final BasicProperty<Boolean, UserDocumentDTO> BROKER_MANAGEABLE =
            new BasicProperty<Boolean, UserDocumentDTO>("brokerManageable", Boolean.class, UserDocumentDTO.class, false);

    public UserVO getUser() {
        return get(USER);
    }

    public boolean isBrokerManageable() {
        return get(BROKER_MANAGEABLE);
    }

    public boolean isBrokerVisible() {
        return get(BROKER_VISIBLE);
    }

    public boolean isMemberVisible() {
        return get(MEMBER_VISIBLE);
    }

    public void setBrokerManageable(final boolean brokerManageable) {
        set(BROKER_MANAGEABLE, brokerManageable);
    }

    public void setBrokerVisible(final boolean brokerVisible) {
        set(BROKER_VISIBLE, brokerVisible);
    }

    public void setMemberVisible(final boolean memberVisible) {
        set(MEMBER_VISIBLE, memberVisible);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
