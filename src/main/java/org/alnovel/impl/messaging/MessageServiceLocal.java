package org.alnovel.impl.messaging;

import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.messages.MessageDestination;
import org.alnovel.services.messaging.MessageService;

/**
 * Extends MessageService with permission checks for sending, inviting and viewing, and with
 * removal of every message that belongs to one owner.
 */
public interface MessageServiceLocal extends MessageService {

    /**
     * Indicates if the user can send invites
     */
    boolean canSendInviteMessage();

    /**
     * Indicates whether there are any allowed recipients of messages from the user
     */
    boolean canSendMessage(MessageDestination allowedDest);

    /**
     * Indicates whether the current user can send messages to the given user.
     */
    boolean canSendMessageToUser(User receiver);

    /**
     * Indicates whether the current operator can view messages
     */
    boolean canViewMessages();

    /**
     * Removes all messages belonging to the given owner
     */
    void removeAll(User owner);

}
