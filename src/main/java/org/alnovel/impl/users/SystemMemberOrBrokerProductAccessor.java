/*
 * Supplies the member-or-broker product settings for the system context, on top of
 * SystemProductAccessor: group-level visibility, an unbounded operator count, and notification,
 * operator-profile-field and registration-group values built from inherited helpers and unfiltered
 * queries.
 */
package org.alnovel.impl.users;

import java.util.Set;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.QUserGroup;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.notifications.UserNotificationMapping;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;
import org.springframework.context.ApplicationContext;

/**
 * System implementation for {@link MemberOrBrokerProductAccessor}
 */
public class SystemMemberOrBrokerProductAccessor extends SystemProductAccessor implements MemberOrBrokerProductAccessor {

    public SystemMemberOrBrokerProductAccessor(ApplicationContext springContext, Network network) {
        super(springContext, network);
    }

    @Override
    public GroupVisibility getGroupVisibility() {
        return GroupVisibility.GROUP;
    }

    @Override
    public int getMaxOperators() {
        return Integer.MAX_VALUE;
    }

    @Override
    public BooleanPropertiesHolder<UserNotificationType> getNotifications() {
        // Streams every mapping from UserNotificationMapping.list() through the inherited
        // toBooleanPropertiesHolder, with NotificationsPropertyResolver deciding each entry.
        return toBooleanPropertiesHolder(UserNotificationMapping.list().stream(), NotificationsPropertyResolver.class);
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getOperatorProfileFields() {
        // Unlike the parent's getMyProfileFields, this passes true as a second argument to
        // forProfileFields.
        return forProfileFields(ProductOperatorProfileFieldPropertyResolver.class, true);
    }

    @Override
    public Set<UserGroup> getUserRegistrationGroups() {
        // No where clause, so every UserGroup row is returned, collected into a Set.
        return selectFrom(QUserGroup.userGroup).fetchSet();
    }

}
