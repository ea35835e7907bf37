/*
 * Persists per-account-type notification settings that belong to one user's
 * UserNotificationSettings, and the unique index allows only one row for each pair of settings and
 * account type.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.Network;

@Entity
@Table(name = "user_account_notification_settings", indexes = @Index(unique = true, name = "user_acc_not_sett_user_type", columnList = "settings_id, account_type_id"))
public class UserAccountNotificationSettings extends BaseAccountNotificationSettings {

    /**
     * The owner is fixed at insert: the column is not updatable, so a later change to this field
     * is not written to the database.
     */
    @ManyToOne
    @JoinColumn(name = "settings_id", nullable = false, updatable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private UserNotificationSettings settings;

    /**
     * The network comes from the owning settings, so settings must be set before this is called or
     * it throws a NullPointerException.
     */
    @Override
    public Network getNetwork() {
        return settings.getNetwork();
    }

    public UserNotificationSettings getSettings() {
        return settings;
    }

    public void setSettings(final UserNotificationSettings settings) {
        this.settings = settings;
    }
}
