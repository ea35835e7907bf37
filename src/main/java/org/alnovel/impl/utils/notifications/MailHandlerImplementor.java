package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.messaging.PendingMail;
import org.alnovel.entities.users.BasicUser;

/**
 * Adds synchronous sending that bypasses the persisted queue.
 */
public interface MailHandlerImplementor extends MailHandler {

    /**
     * Sends a mail now without persisting it.
     */
    void sendNow(BasicUser from, BasicUser to, MailContentProducer producer);

    /**
     * Sends the given mail synchronously.
     */
    void sendNow(PendingMail mail);

}
