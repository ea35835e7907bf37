package org.alnovel.impl.utils.notifications;

/**
 * Handler for invoice notifications
 */
public interface InvoiceNotificationsHandler {

}
