package org.alnovel.services.messaging;

import java.util.Set;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.messages.MessageData;
import org.alnovel.model.messaging.messages.MessageQuery;
import org.alnovel.model.messaging.messages.MessageSearchData;
import org.alnovel.model.messaging.messages.MessageVO;
import org.alnovel.model.messaging.messages.SendInviteMessageDTO;
import org.alnovel.model.messaging.messages.SendInviteMessageData;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.messaging.messages.SendMessageData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for message operations
 */
public interface MessageService extends Service {

    /**
     * Counts new messages
     */
    @Transaction(TransactionLevel.READ_ONLY)
    int countNewMessages() throws FrameworkException;

    /**
     * Counts the unread messages
     */
    @Transaction(TransactionLevel.READ_ONLY)
    int countUnreadMessages();

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_WRITE)
    MessageData getData(Long id) throws FrameworkException;

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    MessageSearchData getSearchData();

    /**
     * Returns the send data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SendMessageData getSendData(Long replyId, UserLocatorVO toUserVO);

    /**
     * Returns the send invite message data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SendInviteMessageData getSendInviteMessageData();

    /**
     * Marks the message as read
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void markAsRead(Set<Long> ids, boolean isRead);

    /**
     * Moves the message to trash
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void moveToTrash(Set<Long> ids);

    /**
     * Removes all the given message entries
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeAll(Set<Long> ids);

    /**
     * Restores all the given message entries
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void restoreAll(Set<Long> ids);

    /**
     * Searches the message for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<MessageVO> search(MessageQuery query);

    /**
     * Sends the message for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void send(SendMessageDTO params);

    /**
     * Sends the invite message
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void sendInviteMessage(SendInviteMessageDTO inviteMessageDTO);
}
