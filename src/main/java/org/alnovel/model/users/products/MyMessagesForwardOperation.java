package org.alnovel.model.users.products;

/**
 * Whether members may forward their messages by e-mail.
 */
public enum MyMessagesForwardOperation {

    /**
     * These constants carry no message key, unlike the permission operation enums beside them.
     */
    DISABLED, ENABLED, ENABLED_AND_DEFAULT;
}
