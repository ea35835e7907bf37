/*
 * Supplies a member-or-broker product accessor that grants nothing. It is built on
 * EmptyProductAccessor through its no-argument constructor, so the inherited access mode is EMPTY
 * and the delegation in getAgreements, getPasswordActions, getPermissions and hasPermission never
 * takes effect. EmptyMemberProductAccessor extends this class, and
 * EmptyProductsAccessor.memberOrBroker() hands out that member instance.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.Set;

import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;

/**
 * A member or broker products accessor with no options enabled
 */
public class EmptyMemberOrBrokerProductAccessor extends EmptyProductAccessor implements MemberOrBrokerProductAccessor {

    private static final MemberOrBrokerProductAccessor INSTANCE = new EmptyMemberOrBrokerProductAccessor();

    public static MemberOrBrokerProductAccessor getInstance() {
        return INSTANCE;
    }

    /**
     * Implicitly calls the protected EmptyProductAccessor() constructor, which sets Access.EMPTY
     * with a null delegate.
     */
    protected EmptyMemberOrBrokerProductAccessor() {
    }

    @Override
    public GroupVisibility getGroupVisibility() {
        return GroupVisibility.NONE;
    }

    @Override
    public int getMaxOperators() {
        return 0;
    }

    @Override
    public BooleanPropertiesHolder<UserNotificationType> getNotifications() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getOperatorProfileFields() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public Set<UserGroup> getUserRegistrationGroups() {
        return Collections.emptySet();
    }

}
