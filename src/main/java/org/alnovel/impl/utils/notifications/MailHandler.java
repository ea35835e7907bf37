package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.messaging.MailContext;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.utils.Pair;
import org.springframework.mail.javamail.JavaMailSender;

/**
 * Mail handler
 */
public interface MailHandler {

    /**
     * @return a JavaMailSender to use for sending messages
     */
    JavaMailSender getMailSender();

    /**
     * @return a JavaMailSender to use for sending messages with the given configuration
     */
    JavaMailSender getMailSender(Configuration config);

    /**
     * Resolve a fromName and a fromAddress to be used for a mail message for an optional source user, a recipient and a mail context
     */
    Pair<String, String> resolveFromNameAndAddress(BasicUser optionalFrom, BasicUser to, MailContext mailContext);

    /**
     * Sends the given mail content
     */
    void send(BasicUser from, BasicUser to, MailContentProducer contentProducer);

    /**
     * Sends the given mail content
     */
    void send(BasicUser optionalFrom, BasicUser to, MailContext mailContext, MailContentProducer contentProducer);

    /**
     * Sends a raw mail message
     */
    public void send(String fromName, String fromAddress, String toName, String toAddress, String subject, String text);
}
