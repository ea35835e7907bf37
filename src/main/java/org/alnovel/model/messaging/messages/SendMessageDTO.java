/*
 * Holds the input for composing a message: subject, body, category, destination, an optional reply
 * target, and recipient groups and users. Each value is stored under a static property descriptor
 * and accessed through the get and set inherited from Bean. SendMessageData carries one of these
 * alongside the choices offered when sending.
 */
package org.alnovel.model.messaging.messages;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.SetProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters to send a message.
 */
public class SendMessageDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * BODY is the only descriptor in this class built with TrimMode.BOTH and TextMode.RICH.
     * SUBJECT, though also a String, uses the plain three-argument constructor, so whatever those
     * modes drive applies to the body alone.
     */
    public static final BasicProperty<String, SendMessageDTO> BODY = new BasicProperty<String, SendMessageDTO>("body", String.class, SendMessageDTO.class, TrimMode.BOTH, TextMode.RICH);
    public static final BasicProperty<MessageCategoryVO, SendMessageDTO> CATEGORY = new BasicProperty<MessageCategoryVO, SendMessageDTO>("category",
            MessageCategoryVO.class, SendMessageDTO.class);
    /**
     * Typed as MessageDestination, the same type SendMessageData offers as a list of choices in
     * its destinations field.
     */
    public static final BasicProperty<MessageDestination, SendMessageDTO> DESTINATION = new BasicProperty<MessageDestination, SendMessageDTO>("destination",
            MessageDestination.class, SendMessageDTO.class);
    /**
     * The reply target is a boxed Long rather than a long, so it can be left null when no message
     * id is given.
     */
    public static final BasicProperty<Long, SendMessageDTO> REPLY_TO_ID = new BasicProperty<Long, SendMessageDTO>("replyToId", Long.class, SendMessageDTO.class);
    public static final BasicProperty<String, SendMessageDTO> SUBJECT = new BasicProperty<String, SendMessageDTO>("subject", String.class, SendMessageDTO.class);
    /**
     * Recipient groups are typed BasicGroupVO here, whereas SendMessageData lists its possible
     * groups as GroupVO and OutgoingMessageVO stores GroupVO.
     */
    public static final SetProperty<BasicGroupVO, SendMessageDTO> TO_GROUPS = new SetProperty<BasicGroupVO, SendMessageDTO>("toGroups", BasicGroupVO.class,
            SendMessageDTO.class);
    /**
     * Users form a Set here but a List in OutgoingMessageVO.TO_USERS.
     */
    public static final SetProperty<UserVO, SendMessageDTO> TO_USERS = new SetProperty<UserVO, SendMessageDTO>("toUsers", UserVO.class, SendMessageDTO.class);

    public String getBody() {
        return get(BODY);
    }

    public MessageCategoryVO getCategory() {
        return get(CATEGORY);
    }

    public MessageDestination getDestination() {
        return get(DESTINATION);
    }

    public Long getReplyToId() {
        return get(REPLY_TO_ID);
    }

    public String getSubject() {
        return get(SUBJECT);
    }

    public Set<BasicGroupVO> getToGroups() {
        return get(TO_GROUPS);
    }

    public Set<UserVO> getToUsers() {
        return get(TO_USERS);
    }

    public void setBody(final String body) {
        set(BODY, body);
    }

    public void setCategory(final MessageCategoryVO category) {
        set(CATEGORY, category);
    }

    public void setDestination(final MessageDestination destination) {
        set(DESTINATION, destination);
    }

    public void setReplyToId(final Long replyToId) {
        set(REPLY_TO_ID, replyToId);
    }

    public void setSubject(final String subject) {
        set(SUBJECT, subject);
    }

    public void setToGroups(final Set<BasicGroupVO> toGroups) {
        set(TO_GROUPS, toGroups);
    }

    public void setToUsers(final Set<UserVO> toUsers) {
        set(TO_USERS, toUsers);
    }
}
