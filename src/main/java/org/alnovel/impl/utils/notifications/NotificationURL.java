/*
 * Holds a Location plus an optional entity for a notification link. The public constructors fix
 * withBaseEntity: it is false with only a location and true when an entity argument is given, even
 * a null one.
 */
package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.model.utils.Location;

public class NotificationURL {

    private SimpleEntity entity;
    private boolean withBaseEntity;
    private Location location;

    public NotificationURL(final Location location) {
        this(location, null, false);
    }

    public NotificationURL(final Location location, final SimpleEntity entity) {
        this(location, entity, true);
    }

    private NotificationURL(Location location, SimpleEntity entity, boolean withBaseEntity) {
        this.location = location;
        this.entity = entity;
        this.withBaseEntity = withBaseEntity;
    }

    public SimpleEntity getEntity() {
        return entity;
    }

    public Location getLocation() {
        return location;
    }

    public boolean isWithBaseEntity() {
        return withBaseEntity;
    }

    /**
     * Setters change the entity and the location but never the flag, so the flag keeps the value
     * chosen by the constructor.
     */
    public void setEntity(SimpleEntity entity) {
        this.entity = entity;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
