/*
 * Persists a user's notification settings under the USER discriminator: a flag for forwarding
 * messages to email, settings per notification type and settings per account type, with every
 * operation on this owner cascaded to both sets.
 */
package org.alnovel.entities.messaging;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

@Entity
@DiscriminatorValue("USER")
public class UserNotificationSettings extends NotificationSettings {

    /**
     * Owned by UserNotificationTypeSettings.notificationSettings, so a new child must have that
     * field set and not only be added here, and the set is loaded ordered by type. It has no
     * initial value, so it is null on a new instance until it is set.
     */
    @OneToMany(mappedBy = "notificationSettings", cascade = CascadeType.ALL)
    @OrderBy("type")
    private Set<UserNotificationTypeSettings> notificationTypeSettings;

    @Basic
    @Column(name = "fwd_message_to_email")
    private boolean fwdMessageToEmail = false;

    /**
     * Owned by UserAccountNotificationSettings.settings, and with orphan removal, taking a child
     * out of this set deletes its row at flush.
     */
    @OneToMany(mappedBy = "settings", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<UserAccountNotificationSettings> accountNotificationSettings = new HashSet<UserAccountNotificationSettings>();

    public Set<UserAccountNotificationSettings> getAccountNotificationSettings() {
        return accountNotificationSettings;
    }

    public Set<UserNotificationTypeSettings> getNotificationTypeSettings() {
        return notificationTypeSettings;
    }

    public boolean isFwdMessageToEmail() {
        return fwdMessageToEmail;
    }

    public void setAccountNotificationSettings(final Set<UserAccountNotificationSettings> accountNotificationSettings) {
        this.accountNotificationSettings = accountNotificationSettings;
    }

    public void setFwdMessageToEmail(final boolean fwdMessageToEmail) {
        this.fwdMessageToEmail = fwdMessageToEmail;
    }

    public void setNotificationTypeSettings(final Set<UserNotificationTypeSettings> notificationTypeSettings) {
        this.notificationTypeSettings = notificationTypeSettings;
    }

}
