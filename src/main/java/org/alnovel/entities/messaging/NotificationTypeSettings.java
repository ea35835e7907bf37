/*
 * Records, for one notification type, whether delivery by e-mail, internal message and SMS is
 * switched on, in a table that subclasses share. Subclasses supply both the type and the owning
 * NotificationSettings. The network is resolved through that owner and then through the owner's
 * user. The three flags pass through EclipseLink fetch-checked and change-tracked accessors in the
 * same way as the other settings entities.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * The ways a kind of notification is delivered
 */
@Entity
@Table(name = "notification_type_settings")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class NotificationTypeSettings extends BaseEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -4824305370811649170L;

    /**
     * A boxed Boolean over a nullable column, so each flag has three states: true, false or null.
     * Null is kept as it is, and unboxing it into a boolean throws NullPointerException, so
     * readers must allow for it. The same holds for the other two flags.
     */
    @Basic
    @Column(name = "notify_by_email")
    private Boolean notifyByEmail;

    @Basic
    @Column(name = "notify_by_internal")
    private Boolean notifyByInternal;

    @Basic
    @Column(name = "notify_by_sms")
    private Boolean notifyBySms;

    /**
     * The flag goes through the fetch-checked accessor, and null is returned unchanged.
     */
    public Boolean getNotifyByEmail() {
        return _persistence_get_notifyByEmail();
    }

    public Boolean getNotifyByInternal() {
        return _persistence_get_notifyByInternal();
    }

    public Boolean getNotifyBySms() {
        return _persistence_get_notifyBySms();
    }

    public void setNotifyByEmail(final Boolean notifyByEmail) {
        _persistence_set_notifyByEmail(notifyByEmail);
    }

    public void setNotifyByInternal(final Boolean notifyByInternal) {
        _persistence_set_notifyByInternal(notifyByInternal);
    }

    public void setNotifyBySms(final Boolean notifyBySms) {
        _persistence_set_notifyBySms(notifyBySms);
    }

    @Override
    public Network getNetwork() {
        // Returns null when there is no owning settings object instead of throwing. Otherwise it
        // delegates to the owner, whose getNetwork throws if the owner has no user.
        // getNotificationSettings is called twice, so an implementation should return the same
        // object both times. For example, if the owner belongs to user U, the result is U's
        // network.
        return getNotificationSettings() == null ? null : getNotificationSettings().getNetwork();
    }

    /**
     * Returns the notification settings these type settings belong to
     */
    public abstract NotificationSettings getNotificationSettings();

    /**
     * Returns the notification type these settings are for
     */
    public abstract INotificationType getType();

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    /**
     * Returns the boxed flags unchanged, null included, and without the fetch check; other names
     * go to the superclass.
     */
    @Override
    public Object _persistence_get(final String attribute) {
        if (attribute == "notifyByEmail") {
            return this.notifyByEmail;
        }
        if (attribute == "notifyByInternal") {
            return this.notifyByInternal;
        }
        if (attribute == "notifyBySms") {
            return this.notifyBySms;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        // Because the fields are boxed, a null value is stored as null here rather than failing. A
        // value that is not a Boolean throws ClassCastException.
        if (attribute == "notifyByEmail") {
            this.notifyByEmail = (Boolean) value;
            return;
        }
        if (attribute == "notifyByInternal") {
            this.notifyByInternal = (Boolean) value;
            return;
        }
        if (attribute == "notifyBySms") {
            this.notifyBySms = (Boolean) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public Boolean _persistence_get_notifyByEmail() {
        _persistence_checkFetched("notifyByEmail");
        return notifyByEmail;
    }

    public void _persistence_set_notifyByEmail(final Boolean notifyByEmail) {
        // The fetch check runs first, then the change is reported while the field still holds the
        // old value, and the assignment comes last. All three flag setters keep this order.
        _persistence_checkFetchedForSet("notifyByEmail");
        _persistence_propertyChange("notifyByEmail", this.notifyByEmail, notifyByEmail);
        this.notifyByEmail = notifyByEmail;
    }

    public Boolean _persistence_get_notifyByInternal() {
        _persistence_checkFetched("notifyByInternal");
        return notifyByInternal;
    }

    public void _persistence_set_notifyByInternal(final Boolean notifyByInternal) {
        _persistence_checkFetchedForSet("notifyByInternal");
        _persistence_propertyChange("notifyByInternal", this.notifyByInternal, notifyByInternal);
        this.notifyByInternal = notifyByInternal;
    }

    public Boolean _persistence_get_notifyBySms() {
        _persistence_checkFetched("notifyBySms");
        return notifyBySms;
    }

    public void _persistence_set_notifyBySms(final Boolean notifyBySms) {
        _persistence_checkFetchedForSet("notifyBySms");
        _persistence_propertyChange("notifyBySms", this.notifyBySms, notifyBySms);
        this.notifyBySms = notifyBySms;
    }
}
