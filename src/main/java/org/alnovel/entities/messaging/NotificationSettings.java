/*
 * Holds the notification settings owned by one user in a table that its subclasses share, with the
 * subclass told by the discriminator column. The user is read and written through EclipseLink
 * fetch-checked and change-tracked accessors, so the public getter and setter never touch the
 * field directly. No network is stored; it is always taken from the user.
 */
package org.alnovel.entities.messaging;

import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * The notification settings of a user or an administrator
 */
@Entity
@Table(name = "notification_settings")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class NotificationSettings extends BaseEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -1712187726366328172L;

    /**
     * The owning user, and the only way to reach a network from these settings.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private BasicUser user;

    public BasicUser getUser() {
        return _persistence_get_user();
    }

    public void setUser(final BasicUser user) {
        _persistence_set_user(user);
    }

    @Override
    public Network getNetwork() {
        // Needs a user: with none set, getUser() returns null and this throws
        // NullPointerException.
        return getUser().getNetwork();
    }

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Only "user" is handled at this level; any other name, including id or version, goes to
        // the superclass.
        if (attribute == "user") {
            return this.user;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "user") {
            // A value that is not a BasicUser throws ClassCastException, while null is accepted
            // and clears the link.
            this.user = (BasicUser) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public BasicUser _persistence_get_user() {
        _persistence_checkFetched("user");
        return user;
    }

    public void _persistence_set_user(final BasicUser user) {
        // The change is reported with the old user still in the field, and only then assigned, so
        // the tracked old value stays correct.
        _persistence_checkFetchedForSet("user");
        _persistence_propertyChange("user", this.user, user);
        this.user = user;
    }
}
