/*
 * Maps admin notification rows, which load as this class when the discriminator holds ADMIN, and
 * adds an enum type kept in admin_type. getType and setType go through _persistence_get_type and
 * _persistence_set_type, which run the inherited fetch check and report changes, while
 * _persistence_get and _persistence_set handle the field by attribute name and pass any other name
 * to Notification.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Table that stores admin notifications.
 */
@Entity
@DiscriminatorValue(value = "ADMIN")
public class AdminNotification extends Notification implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    /**
     * Stored as the constant's name, so renaming a constant stops existing rows from mapping back
     * to it.
     */
    @Column(name = "admin_type")
    @Enumerated(EnumType.STRING)
    private AdminNotificationType type;

    static final long serialVersionUID = 1520087083074400604L;

    @Override
    public AdminNotificationType getType() {
        return _persistence_get_type();
    }

    public void setType(final AdminNotificationType type) {
        _persistence_set_type(type);
    }

    /**
     * Clears the copy's listener, fetch group, session and primary key after the superclass step,
     * so a clone keeps none of the source's tracking state or identity.
     */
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
        return new AdminNotification();
    }

    // Attribute names are interned, so identity comparison is used on purpose
    @Override
    public Object _persistence_get(String s) {
        if (s == "type") {
            return type;
        }
        return super._persistence_get(s);
    }

    @Override
    public void _persistence_set(String s, Object o) {
        // Writes the field directly, without the fetch check or change notification that setType
        // goes through.
        if (s == "type") {
            type = (AdminNotificationType) o;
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
        // Runs before the assignment so the listener gets the previous value; assigning first
        // would report the new value as both old and new.
        _persistence_propertyChange("type", this.type, type);
        this.type = type;
    }

}
