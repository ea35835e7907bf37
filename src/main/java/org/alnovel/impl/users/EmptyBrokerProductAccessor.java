/*
 * Supplies a broker product accessor that grants nothing, shared as a single instance returned by
 * getInstance and by EmptyProductsAccessor.broker(). It extends EmptyUserManagementProductAccessor
 * rather than EmptyMemberOrBrokerProductAccessor, so it repeats the same fixed values that class
 * returns: NONE visibility, zero operators, and empty holders and sets.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;

/**
 * A broker products accessor with no options enabled
 */
public class EmptyBrokerProductAccessor extends EmptyUserManagementProductAccessor implements BrokerProductAccessor {

    private static final BrokerProductAccessor INSTANCE = new EmptyBrokerProductAccessor();

    public static BrokerProductAccessor getInstance() {
        return INSTANCE;
    }

    protected EmptyBrokerProductAccessor() {
    }

    @Override
    public List<BrokerProduct> getBrokerProducts() {
        return Collections.emptyList();
    }

    @Override
    public GroupVisibility getGroupVisibility() {
        return GroupVisibility.NONE;
    }

    @Override
    public int getMaxOperators() {
        // Returns 0, as every int limit in the empty accessors does.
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
