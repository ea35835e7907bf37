/*
 * Guards notification operations by checking a permission or per-entity visibility, then
 * delegating each call to the local notification service. Single and batch operations resolve each
 * id through find, which uses the entity check from resolveEntityCheck. That check accepts a
 * notification only when the session has MY_NOTIFICATIONS_ENABLE and the notification belongs to
 * the logged user. Status, mark-all and search check the permission directly. Search also rewrites
 * the query so that it targets the logged user.
 */
package org.alnovel.security.messaging;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.entities.messaging.Notification;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.messaging.NotificationServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.messaging.notifications.NotificationQuery;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.model.messaging.notifications.NotificationsStatusVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.messaging.NotificationService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class NotificationServiceSecurity extends BaseServiceSecurity implements NotificationService {

	@Autowired
	private NotificationServiceLocal notificationService;
	
	@Override
	public NotificationsStatusVO getNotificationsStatus() {
		checkPermission(Permission.MY_NOTIFICATIONS_ENABLE);
		return notificationService.getNotificationsStatus();
	}

	@Override
	public NotificationVO load(Long id) {
		// Loading runs isVisible, so another user's notification is denied.
		find(id);
		return notificationService.load(id);
	}

	@Override
	public void markAllRead() {
		checkPermission(Permission.MY_NOTIFICATIONS_ENABLE);
		notificationService.markAllRead();
	}

	@Override
	public void markAsRead(List<Long> ids) {
		// Every id is resolved through find before the delegate is called, so the whole batch is
		// checked before any notification is marked.
		findAll(ids);
		notificationService.markAsRead(ids);
	}

	@Override
	public void remove(Long id) {
		find(id);
		notificationService.remove(id);
	}

	@Override
	public void removeAll(Collection<Long> ids) {
		// As in markAsRead, all ids are resolved before removeAll runs.
		findAll(ids);
		notificationService.removeAll(ids);
	}

	@Override
	public Page<NotificationVO> search(NotificationQuery params) throws FrameworkException {
		if (!applyRestrictions(params)) {
			throw new PermissionDeniedException();
		}
		// The query has been changed in place by applyRestrictions, so the delegate sees the
		// logged user as the owner.
		return notificationService.search(params);
	}

	// -----------------------------------------------------------
	// ---------------------------------------------- Private parts
	// -----------------------------------------------------------
	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		return new BaseEntityCheck<Notification>(Notification.class) {
			@Override
			public boolean isVisible(SessionData sessionData, Notification entity) {
				// Both conditions are needed: having the permission is not enough to see another
				// user's notification, and owning it is not enough without the permission.
				if (sessionData.hasPermission(Permission.MY_NOTIFICATIONS_ENABLE) && 
					entity.getUser().equals(sessionData.getLoggedBasicUser())) {
					return true;
				} else {
					return false;
				}
			}
		};
	}

	/**
	 * Any user set in the query is converted and compared with the logged user by
	 * PermissionHelper.checkEquals, and is then replaced with a BasicUserVO that carries only the
	 * logged user's id. For example, a query with no user becomes a query for the logged user, so
	 * search never runs without an owner.
	 */
	private boolean applyRestrictions(NotificationQuery params) {
		checkPermission(Permission.MY_NOTIFICATIONS_ENABLE);
		SessionData sessionData = getSessionData();
		BasicUser loggedUser = sessionData.getLoggedBasicUser();
		BasicUser paramUser = conversionHandler.convert(BasicUser.class, params.getUser());
		if (paramUser != null) {
			PermissionHelper.checkEquals(loggedUser, paramUser);
		}
		params.setUser(new BasicUserVO(loggedUser.getId()));
		return true;
	}
	
	private Notification find(Long id) {
		return find(Notification.class, id);
	}
	
	private List<Notification> findAll(Collection<Long> ids) {
		// Each id is mapped through the single-id find, and the list keeps the input order.
		return CollectionHelper.orEmpty(ids).stream().map(this::find).collect(Collectors.toList());
	}

}
