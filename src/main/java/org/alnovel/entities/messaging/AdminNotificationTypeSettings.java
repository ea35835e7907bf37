/*
 * Maps one admin notification type's settings row and links it to its parent
 * AdminNotificationSettings through admin_setting_id. This side owns that link, which the parent's
 * ordered notificationTypeSettings list reads through mappedBy. The type column is written on
 * insert and left out of updates. Public accessors go through _persistence_ methods that run the
 * inherited fetch check and report changes before assigning. _persistence_get and _persistence_set
 * work by attribute name and pass unknown names to NotificationTypeSettings.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Entity
@DiscriminatorValue(value = "ADMIN")
public class AdminNotificationTypeSettings extends NotificationTypeSettings implements PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    /**
     * updatable = false leaves this column out of updates, so a type changed after insert is not
     * written; set it before the row is first persisted.
     */
    @Basic
    @Column(name = "admin_type", updatable = false)
    @Enumerated(EnumType.STRING)
    @ReadOnlyFromDTO(onInsert = false)
    private AdminNotificationType type;

    /**
     * Marked as required. Setting this field is what writes admin_setting_id; adding the object
     * only to the parent's list leaves the link unset.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "admin_setting_id")
    private AdminNotificationSettings notificationSettings;

    static final long serialVersionUID = -8898706065215199458L;

    @Override
    public AdminNotificationSettings getNotificationSettings() {
        return _persistence_get_notificationSettings();
    }

    @Override
    public AdminNotificationType getType() {
        return _persistence_get_type();
    }

    public void setNotificationSettings(final AdminNotificationSettings settings) {
        _persistence_set_notificationSettings(settings);
    }

    public void setType(final AdminNotificationType type) {
        _persistence_set_type(type);
    }

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    @Override
    public Object _persistence_new(PersistenceObject object) {
        return new AdminNotificationTypeSettings();
    }

    // Attribute names are interned, so identity comparison is used on purpose
    @Override
    public Object _persistence_get(String s) {
        if (s == "type") {
            return type;
        }
        if (s == "notificationSettings") {
            return notificationSettings;
        }
        return super._persistence_get(s);
    }

    @Override
    public void _persistence_set(String s, Object o) {
        // Assigns fields directly by attribute name without fetch checks or change notification;
        // names other than these two go to the superclass.
        if (s == "type") {
            type = (AdminNotificationType) o;
            return;
        }
        if (s == "notificationSettings") {
            notificationSettings = (AdminNotificationSettings) o;
            return;
        }
        super._persistence_set(s, o);
    }

    public AdminNotificationType _persistence_get_type() {
        _persistence_checkFetched("type");
        return type;
    }

    public void _persistence_set_type(AdminNotificationType type) {
        _persistence_checkFetchedForSet("type");
        _persistence_propertyChange("type", this.type, type);
        this.type = type;
    }

    public AdminNotificationSettings _persistence_get_notificationSettings() {
        _persistence_checkFetched("notificationSettings");
        return notificationSettings;
    }

    public void _persistence_set_notificationSettings(AdminNotificationSettings notificationSettings) {
        _persistence_checkFetchedForSet("notificationSettings");
        // Notifies with the old parent before assigning, so change tracking sees both the previous
        // and the new link.
        _persistence_propertyChange("notificationSettings", this.notificationSettings, notificationSettings);
        this.notificationSettings = notificationSettings;
    }
}
