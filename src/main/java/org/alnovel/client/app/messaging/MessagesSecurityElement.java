/*
 * Decides whether the logged user may perform one messaging action, using flags from the user
 * initialization data. Viewing and replying both use the view flag, while sending uses the send
 * flag. Each getInstance call creates a new element holding its action.
 */
package org.alnovel.client.app.messaging;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;

/**
 * A custom security element that checks whether the logged user can view or send messages
 * 
 */
public class MessagesSecurityElement implements CustomSecurityElement {

    public enum MessageAction {
        MESSAGE_VIEW, MESSAGE_SEND, MESSAGE_REPLY
    }

    /**
     * Set only by the private constructor, through getInstance.
     */
    private MessageAction action = null;

    public static MessagesSecurityElement getInstance(MessageAction action) {
        return new MessagesSecurityElement(action);
    }

    private MessagesSecurityElement(MessageAction action) {
        this.action = action;
    }

    @Override
    public boolean isGranted() {
        // Read on every call, so the result follows the initialization data as it is when
        // isGranted is called.
        switch (action) {
            case MESSAGE_VIEW:
            case MESSAGE_REPLY:
                return Alnovel.getUserInitializationData().isCanViewMessages();
            case MESSAGE_SEND:
                return Alnovel.getUserInitializationData().isCanSendMessage();
        }
        return false;
    }

}
