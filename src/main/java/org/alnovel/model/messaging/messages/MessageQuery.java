/*
 * Holds the filters for a message search on top of QueryParameters: category, conversation id,
 * destination, keywords, message box, unread only, period and user. Each is a BasicProperty
 * descriptor read and written through the inherited get and set. MessageSearchData pairs an
 * instance with the category lists and send destinations of a search.
 */
package org.alnovel.model.messaging.messages;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query parameters for messages.
 */
public class MessageQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * The same MessageCategoryVO type that MessageSearchData holds in its three category lists.
     */
    public static final BasicProperty<MessageCategoryVO, MessageQuery> CATEGORY = new BasicProperty<MessageCategoryVO, MessageQuery>("category",
            MessageCategoryVO.class, MessageQuery.class);
    /**
     * A boxed Long, so the getter and setter take the boxed type rather than a primitive long.
     */
    public static final BasicProperty<Long, MessageQuery> CONVERSATION_ID = new BasicProperty<Long, MessageQuery>("conversationId", Long.class, MessageQuery.class);
    /**
     * Destination is a MessageDestination: USER, GROUP, BROKERED or SYSTEM.
     */
    public static final BasicProperty<MessageDestination, MessageQuery> DESTINATION = new BasicProperty<MessageDestination, MessageQuery>("destination",
            MessageDestination.class, MessageQuery.class);
    /**
     * A plain String, declared with no TrimMode or TextMode arguments.
     */
    public static final BasicProperty<String, MessageQuery> KEYWORDS = new BasicProperty<String, MessageQuery>("keywords", String.class, MessageQuery.class);
    /**
     * The box is INBOX, SENT_ITEMS or TRASH.
     */
    public static final BasicProperty<MessageBox, MessageQuery> MESSAGE_BOX = new BasicProperty<MessageBox, MessageQuery>("messageBox", MessageBox.class,
            MessageQuery.class);
    /**
     * Unlike MessageVO.READ, this descriptor has no extra false argument, and getOnlyUnread
     * returns Boolean rather than boolean, so a caller that unboxes it must check for null first.
     */
    public static final BasicProperty<Boolean, MessageQuery> ONLY_UNREAD = new BasicProperty<Boolean, MessageQuery>("onlyUnread", Boolean.class, MessageQuery.class);
    public static final BasicProperty<DatePeriodDTO, MessageQuery> PERIOD = new BasicProperty<DatePeriodDTO, MessageQuery>("period", DatePeriodDTO.class,
            MessageQuery.class);
    public static final BasicProperty<UserVO, MessageQuery> USER = new BasicProperty<UserVO, MessageQuery>("user", UserVO.class, MessageQuery.class);

    public MessageCategoryVO getCategory() {
        return get(CATEGORY);
    }

    public Long getConversationId() {
        return get(CONVERSATION_ID);
    }

    public MessageDestination getDestination() {
        return get(DESTINATION);
    }

    public String getKeywords() {
        return get(KEYWORDS);
    }

    public MessageBox getMessageBox() {
        return get(MESSAGE_BOX);
    }

    public Boolean getOnlyUnread() {
        return get(ONLY_UNREAD);
    }

    public DatePeriodDTO getPeriod() {
        return get(PERIOD);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setCategory(final MessageCategoryVO category) {
        set(CATEGORY, category);
    }

    public void setConversationId(final Long conversationId) {
        set(CONVERSATION_ID, conversationId);
    }

    public void setDestination(final MessageDestination destination) {
        set(DESTINATION, destination);
    }

    public void setKeywords(final String keywords) {
        set(KEYWORDS, keywords);
    }

    public void setMessageBox(final MessageBox messageBox) {
        set(MESSAGE_BOX, messageBox);
    }

    public void setOnlyUnread(final Boolean onlyUnread) {
        set(ONLY_UNREAD, onlyUnread);
    }

    public void setPeriod(final DatePeriodDTO period) {
        set(PERIOD, period);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
