package org.alnovel.services.messaging;

import java.util.Collection;
import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.notifications.NotificationQuery;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.model.messaging.notifications.NotificationsStatusVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for notification operations
 */
public interface NotificationService extends Service {

    /**
     * Returns the status of the notifications of the logged user: the last view date and the
     * number of new and unread notifications
     */
    @Transaction(TransactionLevel.READ_ONLY)
    NotificationsStatusVO getNotificationsStatus();

    /**
     * Loads the notification with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    NotificationVO load(Long id);

    /**
     * Marks all read
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void markAllRead();

    /**
     * Marks the notification as read
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void markAsRead(List<Long> ids);

    /**
     * Removes the notification with the given id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id);

    /**
     * Removes all the given notification entries
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeAll(Collection<Long> ids);

    /**
     * Searches the notification for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<NotificationVO> search(NotificationQuery params) throws FrameworkException;
}
