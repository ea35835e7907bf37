/*
 * Describes a message that has been sent: it adds the sender, the destination, the recipient
 * groups and the recipient users to the detailed message value object. Every value lives under a
 * static property descriptor, and each getter and setter only passes that descriptor to the
 * inherited get or set. Adding a value therefore means adding both a descriptor and its pair of
 * accessors.
 */
package org.alnovel.model.messaging.messages;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Value object for an outgoing message.
 */
public class OutgoingMessageVO extends DetailedMessageVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<MessageDestination, OutgoingMessageVO> DESTINATION = new BasicProperty<MessageDestination, OutgoingMessageVO>("destination",
            MessageDestination.class, OutgoingMessageVO.class);
    public static final BasicProperty<UserVO, OutgoingMessageVO> SENT_BY = new BasicProperty<UserVO, OutgoingMessageVO>("sentBy", UserVO.class, OutgoingMessageVO.class);
    /**
     * Recipient groups are a set, but TO_USERS below is a ListProperty, so getToUsers hands back a
     * List in the order it was set, while SendMessageDTO holds its users as a Set.
     */
    public static final SetProperty<GroupVO, OutgoingMessageVO> TO_GROUPS = new SetProperty<GroupVO, OutgoingMessageVO>("toGroups", GroupVO.class,
            OutgoingMessageVO.class);
    public static final ListProperty<UserVO, OutgoingMessageVO> TO_USERS = new ListProperty<UserVO, OutgoingMessageVO>("toUsers", UserVO.class, OutgoingMessageVO.class);

    public MessageDestination getDestination() {
        return get(DESTINATION);
    }

    public UserVO getSentBy() {
        return get(SENT_BY);
    }

    public Set<GroupVO> getToGroups() {
        return get(TO_GROUPS);
    }

    public List<UserVO> getToUsers() {
        return get(TO_USERS);
    }

    public void setDestination(final MessageDestination destination) {
        set(DESTINATION, destination);
    }

    public void setSentBy(final UserVO sentBy) {
        set(SENT_BY, sentBy);
    }

    public void setToGroups(final Set<GroupVO> toGroups) {
        set(TO_GROUPS, toGroups);
    }

    public void setToUsers(final List<UserVO> toUsers) {
        set(TO_USERS, toUsers);
    }
}
