/*
 * Declares the product settings shared by member and broker products, each annotated with how
 * values from several products are combined. Plain values are marked MAX or ALL, while the
 * notification and operator profile field holders are built by the named resolver classes.
 */
package org.alnovel.impl.users;

import java.util.Set;

import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;

public interface MemberOrBrokerProductAccessor extends ProductAccessor {
    @Property(access = PropertyAccess.MAX)
    GroupVisibility getGroupVisibility();

    @Property(access = PropertyAccess.MAX)
    int getMaxOperators();

    @Resolver(NotificationsPropertyResolver.class)
    BooleanPropertiesHolder<UserNotificationType> getNotifications();

    @Property(access = PropertyAccess.ALL)
    Set<UserGroup> getUserRegistrationGroups();

    @Resolver(ProductOperatorProfileFieldPropertyResolver.class)
    BooleanPropertiesHolder<ProfileField> getOperatorProfileFields();
}
