package org.alnovel.model.messaging.messages;

import java.io.Serializable;

/**
 * Data pushed when a new message arrives.
 */
public class NewMessagePushNotificationData implements Serializable {

    /**
     * JSO_NAME below is a literal copy of this class's full name, so a rename or package move must
     * update it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The name under which the browser client registers the factory of this class
     */
    public static final String JSO_NAME = "org.alnovel.model.messaging.messages.NewMessagePushNotificationData";

    /**
     * Returns a new, empty instance
     */
    public static NewMessagePushNotificationData createInstance() {
        return new NewMessagePushNotificationData();
    }

    private IncomingMessageVO message;
    /**
     * Primitive ints, so a fresh instance from createInstance reports 0 new and 0 unread until
     * set.
     */
    private int newMessages;
    private int unreadMessages;

    public IncomingMessageVO getMessage() {
        return message;
    }

    public int getNewMessages() {
        return newMessages;
    }

    public int getUnreadMessages() {
        return unreadMessages;
    }

    public void setMessage(final IncomingMessageVO message) {
        this.message = message;
    }

    public void setNewMessages(final int newMessages) {
        this.newMessages = newMessages;
    }

    public void setUnreadMessages(final int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }
}
