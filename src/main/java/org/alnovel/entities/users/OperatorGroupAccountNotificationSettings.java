/*
 * Ties a set of account notification settings, whose fields come from
 * BaseAccountNotificationSettings, to one operator group. The network is not stored here but read
 * through the group.
 */
package org.alnovel.entities.users;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.messaging.BaseAccountNotificationSettings;
import org.alnovel.entities.system.Network;

/**
 * The account notification settings of an operator group
 */
@Entity
@Table(name = "operator_group_account_notification_settings")
public class OperatorGroupAccountNotificationSettings extends BaseAccountNotificationSettings {

    private static final long serialVersionUID = 401980004811532326L;

    @ManyToOne
    @JoinColumn(name = "group_id")
    private OperatorGroup group;

    public OperatorGroup getGroup() {
        return group;
    }

    public void setGroup(final OperatorGroup group) {
        this.group = group;
    }

    @Override
    public Network getNetwork() {
        // The group must be set; with a null group this throws NullPointerException.
        return getGroup().getNetwork();
    }
}
