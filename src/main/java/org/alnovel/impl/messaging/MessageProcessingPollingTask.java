/*
 * Turns incoming messages flagged pendingEmail into push notifications and forwarded e-mails.
 * nextIds picks up to BATCH_SIZE flagged ids, process handles each message, and finish clears the
 * flag so the same message is not selected again. process first publishes push notifications,
 * either to the owning user or, for a message without an owner that has a category, to active
 * administrators whose admin product lists that category. It then mails a copy to each user
 * returned by the notification settings service and wakes MailProcessingPollingTask.
 */
package org.alnovel.impl.messaging;

import com.mysema.commons.lang.CloseableIterator;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.messaging.IncomingMessage;
import org.alnovel.entities.messaging.MailContext;
import org.alnovel.entities.messaging.QIncomingMessage;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.notifications.MailHandler;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.impl.utils.tasks.PollingTaskHandler;
import org.alnovel.model.access.Role;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.messages.IncomingMessageVO;
import org.alnovel.model.messaging.messages.MessageOwner;
import org.alnovel.model.messaging.messages.NewMessagePushNotificationData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.utils.Pair;
import org.alnovel.utils.TranslationMessageSpecification;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MessageProcessingPollingTask extends EntityBatchPollingTask<IncomingMessage> {

    @Autowired
    private MailHandler mailHandler;
    @Autowired
    private RichTextHandler richTextHandler;
    @Autowired
    private PollingTaskHandler pollingTaskHandler;
    @Autowired
    private MessageServiceLocal messageService;
    @Autowired
    private ConversionHandler conversionHandler;
    @Autowired
    private ProductServiceLocal productService;
    @Autowired
    private NotificationSettingsServiceLocal notificationSettingsService;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private PushNotificationHandler pushNotificationHandler;

    public MessageProcessingPollingTask() {
        super(IncomingMessage.class);
    }

    @Override
    public String getName() {
        return "MessageProcessing";
    }

    @Override
    public int getSleepSeconds() {
        // One hour between runs: 60 * 60 = 3600 seconds.
        return 60 * 60;
    }

    @Override
    protected void finish(final IncomingMessage message, final Throwable error) throws Throwable {
        // The flag is cleared whatever error holds, so a message whose processing failed is not
        // returned again by the nextIds query.
        message.setPendingEmail(false);
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        QIncomingMessage m = QIncomingMessage.incomingMessage;
        // Only ids are read, capped at BATCH_SIZE; any further flagged messages stay flagged for
        // later calls.
        return from(m).where(m.pendingEmail.isTrue()).limit(BATCH_SIZE).list(m.id);
    }

    @Override
    protected void process(final IncomingMessage message) throws Throwable {
    	// Push notifications go out before the e-mail step, so they are published even when nobody
    	// is set to receive the forward.
    	sendPushNotifications(message);
    	
        // Forward the message by e-mail
        CloseableIterator<BasicUser> it = notificationSettingsService.usersToForwardMessageIterator(message);
        // With nobody to forward to, the method returns here and MailProcessingPollingTask is not
        // woken.
        if (!it.hasNext()) {
            return;
        }
        // Each user from the iterator gets one mail; once all are handled, the method goes on to
        // wake MailProcessingPollingTask.
        processBatch(it, user -> {
            // A system-owned message is forwarded with a null sending user, and
            // resolveFromNameAndAddress and send receive that null.
            User from = MessageOwner.SYSTEM == message.getFromOwner() ? null : message.getFromUser();
            Pair<String, String> nameAndAddress = mailHandler.resolveFromNameAndAddress(from, user, MailContext.FORWARD_INTERNAL_MESSAGE);
            // The category line is built only when the message has a category; otherwise a null
            // argument is passed to the body template.
            TranslationMessageSpecification category = message.getCategory() == null ? null : new TranslationMessageSpecification(GeneralKeys.Emails.FORWARD_INTERNAL_MESSAGE_CATEGORY, message.getCategory());
            // Tags in the body are turned into URLs using the configuration accessor of the
            // recipient, not of the sender.
            String messageBody = richTextHandler.replaceTagsByUrls(message.getBody(), configurationHandler.getAccessor(user));
            mailHandler.send(from, user, MailContext.FORWARD_INTERNAL_MESSAGE, mailContentBuilder()
                    .subject(GeneralKeys.Emails.FORWARD_INTERNAL_MESSAGE_SUBJECT, message.getSubject())
                    .body(GeneralKeys.Emails.FORWARD_INTERNAL_MESSAGE_BODY, message.getSubject(), message.getDate(), nameAndAddress.getFirst(), nameAndAddress.getSecond(), user, user.getEmail(), category, messageBody));
        });

        // Schedule the next mail task
        pollingTaskHandler.scheduleAwake(MailProcessingPollingTask.class);
    }

	/**
	 * Builds the push payload while running as a session for receiver, derived from the current
	 * session data, so the no-argument counts of new and unread messages are taken for receiver
	 * rather than for the task's own session.
	 */
	private NewMessagePushNotificationData pushNotification(User receiver,
			IncomingMessage message) {
		SessionData sessionData = new DirectUserSessionData(receiver,
				getSessionData());
		return invokerHandler.runAs(sessionData, () -> {
			NewMessagePushNotificationData data = new NewMessagePushNotificationData();
			data.setMessage(conversionHandler.convert(
					IncomingMessageVO.class, message));
			data.setNewMessages(messageService.countNewMessages());
			data.setUnreadMessages(messageService.countUnreadMessages());
			return data;
		});
	}

	private void sendPushNotifications(final IncomingMessage message) {
		User sendTo = message.getOwner();
    	// A message with an owner notifies only that owner; the payload is supplied lazily to
    	// publish rather than built here.
    	if (sendTo != null) {
    		PushNotificationEventContext<NewMessagePushNotificationData> context = PushNotificationEventContext.user(PushNotificationEventType.NEW_MESSAGE, sendTo.getId());
    		pushNotificationHandler.publish(context, () -> pushNotification(sendTo, message));
    	} else if (message.getCategory() != null) {
    		// Reached only for a message without an owner that has a category; with neither an
    		// owner nor a category, no push is sent.
    		Set<Role> ADMIN_ONLY = Collections.singleton(Role.ADMIN);
    		// Each product listed for the admin role is cast to AdminProduct and kept only if its
    		// viewMessagesSentToSysWithCat contains the message category.
    		Set<AdminProduct> products = productService.listByRoles(ADMIN_ONLY).stream()
    			.map(p -> ((AdminProduct) p))
    			.filter(p -> p.getViewMessagesSentToSysWithCat().contains(message.getCategory()))
    			.collect(Collectors.toSet());
    		// With no matching product, no administrator is notified and the user query is
    		// skipped.
    		if (!products.isEmpty()) {
    			UserQuery query = new UserQuery();
    			query.setRoles(ADMIN_ONLY);
    			query.setUserStatus(Collections.singleton(UserStatus.ACTIVE));
    			query.setProducts(products.stream().map(p -> new ProductVO(p.getId())).collect(Collectors.toSet()));
    			// Only ids of active administrators with those products are iterated; each User is
    			// loaded inside the supplier handed to publish.
    			processBatch(userService.iterateIds(query), id -> {
    				PushNotificationEventContext<NewMessagePushNotificationData> idContext = PushNotificationEventContext.user(PushNotificationEventType.NEW_MESSAGE, id);
    				pushNotificationHandler.publish(idContext, () -> {
    					User admin = find(User.class, id);
    					return pushNotification(admin, message);
    				});
    			});
    		}
    	}
	}

}
