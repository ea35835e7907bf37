/*
 * Answers broker product queries when no broker product applies. Broker products are fetched in
 * full from storage. Visibility, operator limits, notifications, operator profile fields and
 * registration groups are forwarded to a member-or-broker system accessor built once in the
 * constructor from the same context and network.
 */
package org.alnovel.impl.users;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.QBrokerProduct;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;
import org.springframework.context.ApplicationContext;

/**
 * {@link BrokerProductAccessor} used when there is no real product for brokers
 * 
 */
public class SystemBrokerProductAccessor extends SystemUserManagementProductAccessor implements BrokerProductAccessor {
    /**
     * Created once per instance, so the five forwarded queries share one helper.
     */
    private SystemMemberOrBrokerProductAccessor memberOrBroker;

    public SystemBrokerProductAccessor(final ApplicationContext applicationContext, final Network network) {
        super(applicationContext, network);
        // Built with the same context and network as the superclass, so forwarded answers come
        // from the same network.
        memberOrBroker = new SystemMemberOrBrokerProductAccessor(applicationContext, network);
    }

    @Override
    public List<BrokerProduct> getBrokerProducts() {
        // Every stored broker product, without filtering.
        return selectFrom(QBrokerProduct.brokerProduct).fetch();
    }

    @Override
    public GroupVisibility getGroupVisibility() {
        return memberOrBroker.getGroupVisibility();
    }

    @Override
    public int getMaxOperators() {
        return memberOrBroker.getMaxOperators();
    }

    @Override
    public BooleanPropertiesHolder<UserNotificationType> getNotifications() {
        return memberOrBroker.getNotifications();
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getOperatorProfileFields() {
        return memberOrBroker.getOperatorProfileFields();
    }

    @Override
    public Set<UserGroup> getUserRegistrationGroups() {
        return memberOrBroker.getUserRegistrationGroups();
    }
}
