/*
 * Delivers stored notifications to their users by e-mail and SMS, according to the settings for
 * each notification. nextIds selects up to BATCH_SIZE unprocessed notification ids, process sends
 * each one through the regular mail path, and finish marks it processed. processNow runs the same
 * delivery for a single notification with immediate mail sending and logs errors instead of
 * throwing. Both paths share the private process method, which reads the settings once and handles
 * the two channels independently.
 */
package org.alnovel.impl.messaging;

import java.util.Collection;

import org.alnovel.entities.messaging.Notification;
import org.alnovel.entities.messaging.QNotification;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.LinkGeneratorHandler;
import org.alnovel.impl.utils.notifications.MailContent;
import org.alnovel.impl.utils.notifications.MailContentProducer;
import org.alnovel.impl.utils.notifications.MailHandlerImplementor;
import org.alnovel.impl.utils.sms.OutboundSmsHandler;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.messaging.notifications.PersonalNotificationType;
import org.alnovel.model.messaging.notificationsettings.NotificationTypeSettingsDTO;
import org.alnovel.model.messaging.sms.OutboundSmsType;
import org.alnovel.model.utils.Location;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NotificationProcessingPollingTask extends EntityBatchPollingTask<Notification> {

    @Autowired
    private LinkGeneratorHandler linkGenerator;
    @Autowired
    private MailHandlerImplementor mailHandler;
    @Autowired
    private NotificationSettingsServiceLocal preferenceService;
    @Autowired
    private OutboundSmsHandler outboundSmsHandler;

    public NotificationProcessingPollingTask() {
        super(Notification.class);
    }

    @Override
    public String getName() {
        return "NotificationProcessing";
    }

    public void processNow(Notification notification) {
        try {
            // Any Throwable, including a failure to read the settings, is logged at error level
            // with the notification type and swallowed; the processed flag is not set on this
            // path.
            process(notification, true);
        } catch (Throwable th) {
            getLogger().error(String.format("Error processing (now) notification %s: %s", notification.getType(), th.getMessage()));
        }
    }

    @Override
    protected void finish(final Notification notification, final Throwable error) throws Throwable {
        // Set whatever error holds, so nextIds does not return a failed notification again.
        notification.setProcessed(true);
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        QNotification n = QNotification.notification;
        return from(n).where(n.processed.isFalse()).limit(BATCH_SIZE).list(n.id);
    }

    @Override
    protected void process(final Notification notification) throws Throwable {
        process(notification, false);
    }

    private MessageKey getEmailTemplate(Notification notification) {
    	INotificationType type = notification.getType();
    	// Personal notification types use a body template without links; every other type uses
    	// NOTIFICATION_BODY.
    	if (type instanceof PersonalNotificationType)
    		return GeneralKeys.Emails.NOTIFICATION_BODY_NO_LINKS;
    	else
    		return GeneralKeys.Emails.NOTIFICATION_BODY;
    }
    
    private void process(final Notification notification, boolean isProcessNow) throws Throwable {
        final BasicUser user = notification.getUser();
        // Read outside both try blocks, so a failure here propagates to the caller and neither
        // channel is attempted.
        NotificationTypeSettingsDTO preference = preferenceService.getNotificationTypeSettings(notification);
        // Send email
        try {
            // Boolean.TRUE.equals treats a null setting as off; a blank or missing e-mail address
            // also skips mail.
            if (Boolean.TRUE.equals(preference.getNotifyByEmail()) && StringHelper.isNotBlank(notification.getUser().getEmail())) {
                // The content is built only when the mail handler calls the producer, using the
                // user's short name, language and application name.
                MailContentProducer producer = () -> {
                    String shortName = getFormatter(notification.getUser()).formatShort(user);
                    ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
                    // A notification without a location links to Location.NOTIFICATIONS, still
                    // passing the entity id.
                    Location location = notification.getLocation() != null ? notification.getLocation() : Location.NOTIFICATIONS;
                    String notificationLink = linkGenerator.location(location, notification.getEntityId(), user);
                    String appName = configuration.getApplicationName();
                    String notificationSettingsLink = linkGenerator.location(Location.NOTIFICATION_SETTING, user);
                    // The template receives, in this order: short name, HTML text, notification
                    // link, application name and the settings link.
                    String body = message(MessageFormat.HTML, configuration.getLanguage(), getEmailTemplate(notification), shortName, notification.getHtmlText(), notificationLink, appName, notificationSettingsLink);
                    return new MailContent(notification.getMailSubject(), body);
                };
                // processNow goes through sendNow; the batch path uses send.
                if (isProcessNow) {
                    mailHandler.sendNow(null, user, producer);
                } else {
                    mailHandler.send(null, user, producer);
                }
            }
        } catch (Exception e) {
            // A mail failure is only logged, so the SMS step still runs.
            getLogger().warn("Error sending e-mail for a notification to " + notification.getUser(), e);
        }
        // Send SMS
        try {
			if (Boolean.TRUE.equals(preference.getNotifyBySms())) {
            	 // A notification of type MAX_SMS_PER_MONTH_REACHED goes through sendUnrestricted
            	 // with type MAX_USER_MESSAGES_REACHED; all other types use send with type
            	 // NOTIFICATION.
            	 if (preference.getType().equals(PersonalNotificationType.MAX_SMS_PER_MONTH_REACHED)) {
                   outboundSmsHandler.sendUnrestricted(user, notification.getSms(), OutboundSmsType.MAX_USER_MESSAGES_REACHED);
            	 } else {
            		 outboundSmsHandler.send(user, notification.getSms(), OutboundSmsType.NOTIFICATION);
            	 }        	
			}
		} catch (Exception e) {
			// SMS failures are likewise logged and not rethrown.
			getLogger().warn("Error sending SMS for a notification to " + notification.getUser(), e);
		}
    }
}
