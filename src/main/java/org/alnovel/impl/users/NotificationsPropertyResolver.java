/*
 * Resolves notification settings per UserNotificationType for BasePropertyResolver. Each
 * ProductNotification is keyed by its type, and keys are ordered by the type's comparator. The
 * resolver declares which boolean columns hold the per-type settings.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Comparator;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.users.IMemberOrBrokerProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductNotification;
import org.alnovel.entities.users.QProductNotification;
import org.alnovel.model.messaging.notifications.UserNotificationType;

public class NotificationsPropertyResolver extends BasePropertyResolver<UserNotificationType, ProductNotification> {
	private static final QProductNotification $ = QProductNotification.productNotification;

	@Override
	protected Comparator<UserNotificationType> getComparator() {
		return UserNotificationType.COMPARATOR;
	}

	@Override
	protected UserNotificationType getKey(ProductNotification relationship) {
		return relationship.getType();
	}

	@Override
	protected Path<UserNotificationType> getKeyPath() {
		return $.type;
	}

	@Override
	protected Collection<ProductNotification> getRelationships(Product product) {
		// Only member or broker products carry notifications, so any other product yields null.
		if (product instanceof IMemberOrBrokerProduct) {
			return ((IMemberOrBrokerProduct) product).getNotifications();
		}
		return null;
	}

	@Override
	protected void initPaths(Set<BooleanPath> paths) {
		// Each notification type has five flags: enabled, mail and SMS allowance, and mail and SMS
		// defaults.
		CollectionUtils.addAll(paths, $.enabled, $.allowMail, $.allowSms, $.defaultMail, $.defaultSms);
	}


}
