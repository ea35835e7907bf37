/*
 * Shared base for operator-group accessors over member or broker products. It forwards visibility,
 * operator limit, notifications and operator profile fields to the memberOrBroker view of the
 * wrapped ProductsAccessor, and it never offers registration groups.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.Set;

import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;

/**
 * Member or broker product accessor for a group of operators
 */
public class RestrictedOperatorMemberOrBrokerProductAccessor extends RestrictedOperatorProductAccessor implements MemberOrBrokerProductAccessor {

    private final MemberOrBrokerProductAccessor delegate;

    /**
     * The superclass takes the full accessor; this level keeps delegate.memberOrBroker().
     * Subclasses hold their own, narrower view alongside it.
     */
    public RestrictedOperatorMemberOrBrokerProductAccessor(final OperatorGroup group, final ProductsAccessor delegate) {
        super(group, delegate);
        this.delegate = delegate.memberOrBroker();
    }

    @Override
    public GroupVisibility getGroupVisibility() {
        return delegate.getGroupVisibility();
    }

    @Override
    public int getMaxOperators() {
        return delegate.getMaxOperators();
    }

    @Override
    public BooleanPropertiesHolder<UserNotificationType> getNotifications() {
        return delegate.getNotifications();
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getOperatorProfileFields() {
        return delegate.getOperatorProfileFields();
    }

    @Override
    public Set<UserGroup> getUserRegistrationGroups() {
        // This is empty regardless of the delegate, so subclasses inherit no registration groups.
        return Collections.emptySet();
    }

}
