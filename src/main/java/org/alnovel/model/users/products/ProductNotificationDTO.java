/*
 * Records, for one user notification type, whether a product enables it and, for each medium,
 * whether mail and SMS may be used and whether each is on by default. The type and the five flags
 * sit under static property keys and pass through the inherited get and set.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.messaging.notifications.UserNotificationType;

/**
 * Holds whether a product enables a notification type, and by which media.
 */
public class ProductNotificationDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserNotificationType, ProductNotificationDTO> TYPE = new BasicProperty<UserNotificationType, ProductNotificationDTO>("type",
            UserNotificationType.class, ProductNotificationDTO.class);
    public static final BasicProperty<Boolean, ProductNotificationDTO> ENABLED = new BasicProperty<Boolean, ProductNotificationDTO>("enabled", Boolean.class,
            ProductNotificationDTO.class, false);
    /**
     * Allow and default are stored independently for each medium; this class does not link them,
     * so any rule between them is kept by the code that sets them.
     */
    public static final BasicProperty<Boolean, ProductNotificationDTO> ALLOW_MAIL = new BasicProperty<Boolean, ProductNotificationDTO>("allowMail", Boolean.class,
            ProductNotificationDTO.class, false);
    public static final BasicProperty<Boolean, ProductNotificationDTO> DEFAULT_MAIL = new BasicProperty<Boolean, ProductNotificationDTO>("defaultMail",
            Boolean.class, ProductNotificationDTO.class, false);
    public static final BasicProperty<Boolean, ProductNotificationDTO> ALLOW_SMS = new BasicProperty<Boolean, ProductNotificationDTO>("allowSms", Boolean.class,
            ProductNotificationDTO.class, false);
    public static final BasicProperty<Boolean, ProductNotificationDTO> DEFAULT_SMS = new BasicProperty<Boolean, ProductNotificationDTO>("defaultSms", Boolean.class,
            ProductNotificationDTO.class, false);

    /**
     * The type is the only reference property and the only one built without a trailing false
     * argument.
     */
    public UserNotificationType getType() {
        return get(TYPE);
    }

    /**
     * The is-getters unbox the Boolean from get, so each needs a non-null value for its key; a
     * null would throw NullPointerException.
     */
    public boolean isAllowMail() {
        return get(ALLOW_MAIL);
    }

    public boolean isAllowSms() {
        return get(ALLOW_SMS);
    }

    public boolean isDefaultMail() {
        return get(DEFAULT_MAIL);
    }

    public boolean isDefaultSms() {
        return get(DEFAULT_SMS);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    /**
     * Primitive parameters mean no flag can be set to null through these setters.
     */
    public void setAllowMail(final boolean allowMail) {
        set(ALLOW_MAIL, allowMail);
    }

    public void setAllowSms(final boolean allowSms) {
        set(ALLOW_SMS, allowSms);
    }

    public void setDefaultMail(final boolean defaultMail) {
        set(DEFAULT_MAIL, defaultMail);
    }

    public void setDefaultSms(final boolean defaultSms) {
        set(DEFAULT_SMS, defaultSms);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setType(final UserNotificationType type) {
        set(TYPE, type);
    }
}
