/*
 * Describes an incoming message: the DetailedMessageVO fields plus the sender, as an owner kind
 * and a user, and the owning user. Each is a BasicProperty read and written through the inherited
 * get and set.
 */
package org.alnovel.model.messaging.messages;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Value object for an incoming message.
 */
public class IncomingMessageVO extends DetailedMessageVO {

    private static final long serialVersionUID = 1L;

    /**
     * fromOwner is a MessageOwner value, USER or SYSTEM, kept beside fromUser. Each setter stores
     * its value on its own without looking at the other.
     */
    public static final BasicProperty<MessageOwner, IncomingMessageVO> FROM_OWNER = new BasicProperty<MessageOwner, IncomingMessageVO>("fromOwner",
            MessageOwner.class, IncomingMessageVO.class);
    public static final BasicProperty<UserDetailedVO, IncomingMessageVO> FROM_USER = new BasicProperty<UserDetailedVO, IncomingMessageVO>("fromUser", UserDetailedVO.class,
            IncomingMessageVO.class);
    /**
     * OWNER is a UserVO, while the sender uses a different type, UserDetailedVO.
     */
    public static final BasicProperty<UserVO, IncomingMessageVO> OWNER = new BasicProperty<UserVO, IncomingMessageVO>("owner", UserVO.class, IncomingMessageVO.class);

    public MessageOwner getFromOwner() {
        return get(FROM_OWNER);
    }

    public UserDetailedVO getFromUser() {
        return get(FROM_USER);
    }

    public UserVO getOwner() {
        return get(OWNER);
    }

    public void setFromOwner(final MessageOwner fromOwner) {
        set(FROM_OWNER, fromOwner);
    }

    public void setFromUser(final UserDetailedVO fromUser) {
        set(FROM_USER, fromUser);
    }

    public void setOwner(final UserVO owner) {
        set(OWNER, owner);
    }
}
