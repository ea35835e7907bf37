/*
 * Carries one notification as a set of typed properties: when it happened, its rendered subject
 * and message, whether it is read, an optional related user, entity id and location, and its type.
 * Every accessor goes through the inherited get and set with the matching BasicProperty constant,
 * so a constant's name string is the property's identity and should stay stable.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.utils.Location;
import org.alnovel.utils.DateTime;

/**
 * Value object for a notification.
 */
public class NotificationVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, NotificationVO> DATE = new BasicProperty<DateTime, NotificationVO>("date", DateTime.class, NotificationVO.class);
    public static final BasicProperty<Long, NotificationVO> ENTITY_ID = new BasicProperty<Long, NotificationVO>("entityId", Long.class, NotificationVO.class);
    public static final BasicProperty<Location, NotificationVO> LOCATION = new BasicProperty<Location, NotificationVO>("location", Location.class, NotificationVO.class);
    public static final BasicProperty<String, NotificationVO> MESSAGE = new BasicProperty<String, NotificationVO>("message", String.class, NotificationVO.class);
    /**
     * READ is the only property here built with a trailing false argument; isRead unboxes the
     * stored Boolean into a primitive boolean.
     */
    public static final BasicProperty<Boolean, NotificationVO> READ = new BasicProperty<Boolean, NotificationVO>("read", Boolean.class, NotificationVO.class, false);
    public static final BasicProperty<UserDetailedVO, NotificationVO> RELATED_USER = new BasicProperty<UserDetailedVO, NotificationVO>("relatedUser", UserDetailedVO.class, NotificationVO.class);
    public static final BasicProperty<String, NotificationVO> SUBJECT = new BasicProperty<String, NotificationVO>("subject", String.class, NotificationVO.class);
    /**
     * The type is declared as the interface, so the property can hold a constant from any family.
     * Its string form is prefix.NAME, for example "BROKERING.MEMBER_ASSIGNED", which
     * INotificationType.Mapping.parse turns back into the constant.
     */
    public static final BasicProperty<INotificationType, NotificationVO> TYPE = new BasicProperty<INotificationType, NotificationVO>("type", INotificationType.class,
            NotificationVO.class);

    public DateTime getDate() {
        return get(DATE);
    }

    public Long getEntityId() {
        // Returns a boxed Long, not unboxed as isRead is, so a caller that unboxes it takes on the
        // absent case itself.
        return get(ENTITY_ID);
    }

    public Location getLocation() {
        return get(LOCATION);
    }

    public String getMessage() {
        return get(MESSAGE);
    }

    public UserDetailedVO getRelatedUser() {
        return get(RELATED_USER);
    }

    public String getSubject() {
        return get(SUBJECT);
    }

    public INotificationType getType() {
        return get(TYPE);
    }

    public boolean isRead() {
        // Unboxes the stored Boolean, so this relies on READ never yielding null.
        return get(READ);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public void setEntityId(final Long entityId) {
        set(ENTITY_ID, entityId);
    }

    public void setLocation(final Location location) {
        set(LOCATION, location);
    }

    public void setMessage(final String message) {
        set(MESSAGE, message);
    }

    /**
     * Takes a primitive boolean, so this setter never stores null into READ.
     */
    public void setRead(final boolean read) {
        set(READ, read);
    }

    public void setRelatedUser(final UserDetailedVO relatedUser) {
        set(RELATED_USER, relatedUser);
    }

    public void setSubject(final String subject) {
        set(SUBJECT, subject);
    }

    /**
     * Setting a type from any family is accepted here, since the property's declared class is the
     * shared interface.
     */
    public void setType(final INotificationType type) {
        set(TYPE, type);
    }
}
