/*
 * Acts as the InvocationHandler behind a dynamic proxy that sends notifications to one fixed user.
 * Calls to the accessor interface return the proxy itself. A call to a handler method annotated
 * with a notification type becomes a notification: @DateFormat date arguments are wrapped first,
 * then the first argument decides the link (NotificationURL) and the related user. Next the base
 * entity is dropped from the arguments and a trailing transaction number may be translated. The
 * result goes to the NotificationHandlerImplementor.
 */
package org.alnovel.impl.utils.notifications;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Date;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.marketplace.AdQuestion;
import org.alnovel.entities.marketplace.Advertisement;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.GeneralReference;
import org.alnovel.entities.users.Reference;
import org.alnovel.entities.users.TransactionFeedback;
import org.alnovel.entities.users.User;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.utils.DateFormat;
import org.alnovel.impl.utils.formatting.FormattedDate;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.BrokeringNotificationType;
import org.alnovel.model.messaging.notifications.FeedbackAndReferenceNotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceBuyerNotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceSellerNotificationType;
import org.alnovel.model.messaging.notifications.PersonalNotificationType;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.utils.Location;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;

/**
 * Default implementation of {@link UserNotificationsHandlerAccessor}
 */
public class NotificationsHandlerAccessorInvocationHandlerImpl implements InvocationHandler {
    /**
     * Recipient of every notification sent through this handler; its getUser() is the user that
     * relatedUser() never returns.
     */
    private BasicUser user;
    private TranslationHandler translationHandler;
    private NotificationHandlerImplementor notificationHandler;

    public NotificationsHandlerAccessorInvocationHandlerImpl(BasicUser user, NotificationHandlerImpl notificationHandler, TranslationHandler translationHandler) {
        this.user = user;
        this.notificationHandler = notificationHandler;
        this.translationHandler = translationHandler;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The notification type comes only from the method's annotation. Unannotated calls are
        // answered here without notifying: toString, hashCode and equals get identity semantics,
        // and methods declared on UserNotificationsHandlerAccessor return the proxy itself. That
        // return works only if the proxy also implements the handler interface being asked for.
        // Anything else fails.
        UserNotificationType type = UserNotificationMapping.getAnnotatedType(method);
        if (type == null) {
            if (method.getName().equals("toString") && (args == null || args.length == 0)) {
                return "NotificationsHandlerProxy";
            } else if (method.getName().equals("hashCode") && (args == null || args.length == 0)) {
                return System.identityHashCode(proxy);
            } else if (method.getName().equals("equals") && args.length == 1) {
                // Equality is identity: true only when the argument is this same proxy object.
                if (proxy == args[0]) {
                    return true;
                } else {
                    return false;
                }
            } else if (method.getDeclaringClass().equals(UserNotificationsHandlerAccessor.class)) {
                // Return the proxy to make it fluent
                return proxy;
            } else {
                throw new IllegalStateException("Invoking a method in NotificationHandlerProxy without a proper notification type annotation");
            }
        }

        // Date arguments are replaced in place first, so getURL and getRelatedUser see
        // FormattedDate objects at those positions. The call then yields null, as the shown
        // handler methods are void.
        processAnnotatedArguments(method, args);
        notify(type, args);
        return null;
    }

    /**
     * Picks the other party of the notification. For the four broker/member assignment types every
     * argument is scanned; for example, brokerAssigned(broker, member) sent to the member yields
     * the broker. Otherwise only the first argument counts, and an ad, question, order, reference,
     * transaction or transfer yields whichever of its users is not the recipient. Any other first
     * argument, or no arguments, gives null.
     */
    private User getRelatedUser(UserNotificationType type, Object[] arguments) {
        // No need to check types, if we only have annotated methods...
        if (CollectionHelper.isEmpty(arguments)) {
            return null;
        }

        // Return the first argument that is a user other than the notified one
        if (ObjectHelper.isOneOf(type, PersonalNotificationType.BROKER_ASSIGNED,
                PersonalNotificationType.BROKER_UNASSIGNED, BrokeringNotificationType.MEMBER_ASSIGNED,
                BrokeringNotificationType.MEMBER_UNASSIGNED)) {
            return relatedUser(arguments);
        }

        // Use the first argument
        Object argument = CollectionHelper.isEmpty(arguments) ? null : arguments[0];

        if (argument instanceof BasicAd) {
            BasicAd ad = (BasicAd) argument;
            return relatedUser(ad.getOwner());
        } else if (argument instanceof AdQuestion) {
            AdQuestion question = (AdQuestion) argument;
            // The question owner is tried before the ad owner, so whichever of the two is not the
            // recipient is returned.
            return relatedUser(question.getOwner(), question.getAd().getOwner());
        } else if (argument instanceof Order) {
            Order order = (Order) argument;
            return relatedUser(order.getBuyer(), order.getSeller());
        } else if (argument instanceof Reference) {
            Reference feedback = (Reference) argument;
            return relatedUser(feedback.getFrom(), feedback.getTo());
        } else if (argument instanceof Transaction) {
            // src or dst
            Transaction transaction = (Transaction) argument;
            return relatedUser(transaction.getFromUser(), transaction.getToUser());
        } else if (argument instanceof Transfer) {
            // src or dst
            Transfer transfer = (Transfer) argument;
            return relatedUser(transfer.getFromOwner(), transfer.getToOwner());
        } else {
            return null;
        }
    }

    /**
     * Returns the notification url
     */
    private NotificationURL getURL(UserNotificationType type, Object[] arguments) {

        // No need to check types, if we only have annotated methods...
        SimpleEntity entity = CollectionHelper.isEmpty(arguments) ? null : ObjectHelper.ifType(arguments[0], SimpleEntity.class);
        // The location is chosen from the first argument, when it is a SimpleEntity, and sometimes
        // from the type. Branches are tested in order, so the AD_QUESTION_CREATED test, which
        // checks only the type and casts the entity to AdQuestion, runs before the Order and later
        // checks. A first argument that is not a SimpleEntity, such as an Integer, matches no
        // branch and yields no URL.
        Location location = null;
        if (entity instanceof User) {
            location = Location.USER_PROFILE;
        } else if (entity instanceof BasicAd) {
            if (type == MarketplaceBuyerNotificationType.AD_QUESTION_ANSWERED) {
                location = Location.AD_QUESTION_ANSWERED;
            } else if (type == MarketplaceSellerNotificationType.ARTICLE_OUT_OF_STOCK
                    || type == MarketplaceSellerNotificationType.LOW_STOCK_QUANTITY) {
                location = Location.ORDER_STOCK;
            } else {
                location = Location.ADVERTISEMENT;
            }
        } else if (type == MarketplaceSellerNotificationType.AD_QUESTION_CREATED) {
            AdQuestion question = (AdQuestion) entity;
            // Questions on an Advertisement go to the unanswered ad question location; any other
            // ad kind goes to the web shop variant.
            location = question.getAd() instanceof Advertisement ? Location.UNANSWERED_AD_QUESTION : Location.UNANSWERED_WEB_SHOP_QUESTION;
        } else if (entity instanceof Order) {
            location = Location.ORDER;
        } else if (entity instanceof Transfer) {
            location = Location.TRANSFER;
        } else if (entity instanceof Transaction) {
            if (type instanceof FeedbackAndReferenceNotificationType) {
                location = Location.NEW_TRANSACTION_FEEDBACK;
            } else {
                // Transaction notifications outside the feedback category use the location the
                // transaction itself reports.
                location = ((Transaction) entity).getLocation();
            }
        } else if (entity instanceof ScheduledPaymentInstallment) {
            // The link points at the scheduled payment that owns the installment, not at the
            // installment.
            entity = ((ScheduledPaymentInstallment) entity).getScheduledPayment();
            location = Location.SCHEDULED_PAYMENT;
        } else if (entity instanceof Voucher) {
            location = Location.VOUCHER;
        } else if (entity instanceof TransactionFeedback) {
            location = Location.FEEDBACK;
        } else if (entity instanceof GeneralReference) {
            location = Location.REFERENCE;
        } else if (entity instanceof PasswordType) {
            // Password notifications link to a generic location with no entity; for example,
            // passwordStatus(password, previous, status) gives Location.PASSWORD with a null
            // entity.
            entity = null;
            location = Location.PASSWORD;
        } else if (entity instanceof Token) {
            location = Location.TOKEN;
        }
        // Null when no branch matched, which makes notify keep every argument.
        return location == null ? null : new NotificationURL(location, entity);
    }

    /**
     * Payment-related types whose last argument is a raw transaction number string, which notify
     * wraps in a translated phrase.
     */
    private boolean isUseTransactionNumber(UserNotificationType type) {
        return ObjectHelper.isOneOf(type,
                AccountNotificationType.PAYMENT_RECEIVED,
                AccountNotificationType.PAYMENT_REQUEST_CANCELED,
                AccountNotificationType.PAYMENT_REQUEST_DENIED,
                AccountNotificationType.PAYMENT_REQUEST_EXPIRED,
                AccountNotificationType.PAYMENT_REQUEST_PROCESSED,
                AccountNotificationType.PAYMENT_REQUEST_RECEIVED,
                AccountNotificationType.PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED,
                AccountNotificationType.SMS_PERFORMED_PAYMENT,
                AccountNotificationType.ALL_NON_SMS_PERFORMED_PAYMENTS,
                AccountNotificationType.AUTHORIZED_PAYMENT_CANCELED,
                AccountNotificationType.AUTHORIZED_PAYMENT_DENIED,
                AccountNotificationType.AUTHORIZED_PAYMENT_SUCCEEDED);
    }

    /**
     * Executes the notification procedure
     */
    private void notify(UserNotificationType type, Object[] arguments) {
        // Both the URL and the related user read arguments[0], so they are computed before the
        // base entity is stripped below.
        NotificationURL url = getURL(type, arguments);
        User relatedUser = getRelatedUser(type, arguments);
        if (url != null && url.isWithBaseEntity()) {
            // Remove the first argument, since it's the base entity, not
            // a real argument
            Object[] tmp = new Object[arguments.length - 1];
            // For example, arguments [entity, a, b] become [a, b], so the message arguments start
            // right after the entity.
            System.arraycopy(arguments, 1, tmp, 0, tmp.length);
            arguments = tmp;
        }

        // Should we format the transaction number argument?
        if (isUseTransactionNumber(type)) {
            // The transaction number must be the last remaining argument and a String. Null
            // becomes an empty string; otherwise it is replaced by the TRANSACTION_NUMBER message
            // with the number filled in. The array is changed in place.
            String transactionNumber = (String) arguments[arguments.length - 1];
            arguments[arguments.length - 1] = transactionNumber == null ? "" : translationHandler.message(
                    MessagingKeys.Notifications.TRANSACTION_NUMBER, transactionNumber);
        }

        // Passes on the recipient, type, URL (possibly null), related user (possibly null) and the
        // remaining arguments.
        notificationHandler.notify(user, type, url, relatedUser, arguments);
    }

    private void processAnnotatedArguments(Method method, Object[] args) {
        if (args == null) {
            return;
        }
        Parameter[] parameters = method.getParameters();
        for (int i = 0; i < parameters.length; i++) {
            DateFormat dateFormatAnnotation = parameters[i].getAnnotation(DateFormat.class);
            if (dateFormatAnnotation != null) {
                args[i] = new FormattedDate((Date) args[i], dateFormatAnnotation.value());
            }
        }
    }

    /**
     * Returns the first candidate that is a User and is not equal to the recipient's user. Nulls
     * and non-User candidates are skipped. Null comes back when none qualifies, for example an
     * order whose buyer and seller are both the recipient.
     */
    private User relatedUser(Object... candidates) {

        if (candidates != null) {
            for (Object candidate : candidates) {
                if (candidate instanceof User && !candidate.equals(user.getUser())) {
                    return (User) candidate;
                }
            }
        }
        return null;
    }
}
