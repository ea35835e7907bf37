package org.alnovel.entities.messaging;

/**
 * Types of mails that are sent by the application
 */
public enum MailContext {
    /**
     * Used by notification service
     */
    NOTIFICATION,
    /**
     * Used when forwarding an internal message to other users
     */
    FORWARD_INTERNAL_MESSAGE,
    /**
     * Used when new email validation
     */
    NEW_EMAIL_VALIDATION,
    /**
     * Used after changing the E-mail
     */
    EMAIL_CHANGE
}
