package org.alnovel.impl.messaging;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.alnovel.entities.messaging.Notification;
import org.alnovel.entities.messaging.QNotification;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.UserActivity;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.notifications.NotificationQuery;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.model.messaging.notifications.NotificationsStatusVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.stereotype.Service;

@Service
public class NotificationServiceImpl extends BaseServiceImpl implements NotificationServiceLocal {

    private static final QNotification $ = QNotification.notification;

    /**
     * Counts the logged user's unread notifications. With no logged user the count is 0 and
     * nothing is queried.
     */
    @Override
    public int countNewNotifications() {
        BasicUser user = getLoggedBasicUser();
        if (user == null) {
            return 0;
        } else {
            return from($).where($.user().eq(user), $.read.isFalse()).count();
        }
    }

    /**
     * New notifications are those received since the last view date, recorded as the NOTIFICATION
     * activity of the logged user; without that date every notification is new. Unread ones are
     * counted by countNewNotifications.
     */
    @Override
    public NotificationsStatusVO getNotificationsStatus() {
        final NotificationsStatusVO status = new NotificationsStatusVO();
        final BasicUser user = getLoggedBasicUser();
        if (user == null) {
            return status;
        }
        final Date lastViewDate = lastViewDate();
        final DBQuery<?> query = from($).where($.user().eq(user));
        // goe keeps a notification dated exactly at the last view date, so it still counts as new.
        if (lastViewDate != null) {
            query.where($.date.goe(lastViewDate));
        }
        status.setLastViewDate(toDateTime(lastViewDate));
        status.setNewNotifications(query.count());
        // The unread count ignores the view date, so it can be higher or lower than the new count.
        status.setUnreadNotifications(countNewNotifications());
        return status;
    }

    @Override
    public NotificationVO load(final Long id) {
        return conversionHandler.convert(NotificationVO.class, find(Notification.class, id));
    }

    @Override
    public void markAllRead() {
        BasicUser loggedUser = getLoggedBasicUser();
        if (loggedUser != null) {
            // One bulk update for all of the user's notifications. Rows already read are rewritten
            // too, and no entity is loaded.
            update($).set($.read, true).where($.user().eq(loggedUser)).execute();
        }
    }

	@Override
	public void markAsRead(List<Long> ids) {
		if (CollectionHelper.isNotEmpty(ids)) {
			for (Long id : ids) {
				Notification notification = find(Notification.class, id);
				notification.setRead(true);
				persist(notification);
			}
		}
	}

	@Override
	public void remove(Long id) {
		Notification notification = find(Notification.class, id);
		remove(notification);
	}

    @Override
    public void removeAll(BasicUser user) {
        // Bulk delete for the given user, which need not be the logged user.
        delete($).where($.user().eq(user)).execute();
    }

	@Override
	public void removeAll(Collection<Long> ids) {
		// A null collection removes nothing. Each id goes through the single remove, so each one
		// is looked up first.
		CollectionHelper.orEmpty(ids).forEach(this::remove);
	}

	@Override
    public Page<NotificationVO> search(NotificationQuery params) throws FrameworkException {
        DBQuery<?> query = from($);

        // The filter compares user ids, so only the id of the query's user is read.
        if (QueryHelper.useParameter(params.getUser())) {
            query.where($.user().id.eq(params.getUser().getId()));
        }
        if (params.isOnlyUnread()) {
            query.where($.read.isFalse());
        }
        // The view date always comes from the logged user, even when the query names another user.
        // Without a view date, onlyNew adds no filter and every notification matches.
        final Date lastViewDate = params.isOnlyNew() ? lastViewDate() : null;
        if (lastViewDate != null) {
            query.where($.date.goe(lastViewDate));
        }

        // Newest first.
        query.orderBy($.date.desc());

        return query.page(NotificationVO.class, params, $);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Notifications belong to a network through their user.
        networkPathRegistry.register($.user().network());
    }

    /**
     * When the logged user last viewed the notifications, or null
     */
    private Date lastViewDate() {
        // The logged user is dereferenced here, so this must only run with someone logged in.
        final UserActivity activity = getLoggedUser().getActivity();
        return activity == null ? null : activity.getNotificationAlert();
    }

}
