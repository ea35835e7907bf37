/*
 * Converts notification data from the model layer into the REST model: single notifications, their
 * entity and type enums, query filters and status counters. A notification goes through
 * toNotification, which sets its plain fields, hands the related user to the users helper and the
 * id to ApiHelper, and resolves the type in two levels of dispatch: first admin versus user type,
 * then, for user types, by the concrete enum family, each with its own switch. Every conversion
 * except the query one returns null for null input, and a constant without a matching case also
 * ends as null rather than an error. The class holds no state beyond the two injected helpers, so
 * its methods can be called in any order.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.messaging.notifications.BrokeringNotificationType;
import org.alnovel.model.messaging.notifications.FeedbackAndReferenceNotificationType;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceBuyerNotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceSellerNotificationType;
import org.alnovel.model.messaging.notifications.NotificationEntityType;
import org.alnovel.model.messaging.notifications.NotificationQuery;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.model.messaging.notifications.NotificationsStatusVO;
import org.alnovel.model.messaging.notifications.PersonalNotificationType;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.server.rest.model.Notification;
import org.alnovel.server.rest.model.NotificationEntityTypeEnum;
import org.alnovel.server.rest.model.NotificationQueryFilters;
import org.alnovel.server.rest.model.NotificationTypeEnum;
import org.alnovel.server.rest.model.NotificationsStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so the REST layer can have it injected; its only fields are the two
 * helpers injected below.
 */
@Component
public class NotificationsApiHelper {

    /**
     * Supplies the generic entity and query construction used by toNotification and
     * toNotificationQuery; the id conversion goes through ApiHelper's static toId instead of this
     * instance.
     */
    @Autowired
    private ApiHelper apiHelper;
    /**
     * Converts the notification's related user; only toNotification uses it.
     */
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * Builds the REST notification for one model notification. The entity type comes from the
     * caller's argument, not from vo, so the caller decides which kind of entity the entity id
     * refers to. A null vo returns null before any helper is called.
     */
    public Notification toNotification(NotificationVO vo, NotificationEntityType notificationEntityType) {
        if (vo == null) {
            return null;
        }
        // Creation of the base object is left to ApiHelper; every notification-specific field is
        // then set explicitly below.
        Notification notification = apiHelper.newEntity(Notification.class, vo);
        notification.setDate(vo.getDate());

        // A null type is skipped, so the REST type stays unset. The cast to INotificationType
        // makes the compiler pick the dispatching overload, which tests the runtime class; for
        // example AdminNotificationType.USER_IMPORT_REGISTRATION ends as USER_IMPORT, while a type
        // that is neither an admin nor a user type leaves null.
        if (vo.getType() != null) {
            notification.setType(toNotificationTypeEnum((INotificationType) vo.getType()));
        }

        notification.setRead(vo.isRead());
        // vo.getRelatedUser() is passed on without a null check, so any null handling rests in
        // UsersApiHelper.toUser.
        notification.setRelatedUser(usersApiHelper.toUser(vo.getRelatedUser()));
        notification.setEntityId(ApiHelper.toId(vo.getEntityId()));
        // Converts the caller-supplied entity type; a null argument gives a null entity type on
        // the result.
        notification.setEntityType(toNotificationEntityTypeEnum(notificationEntityType));
        notification.setSubject(vo.getSubject());
        notification.setMessage(vo.getMessage());
        return notification;
    }

    /**
     * Maps each model entity type to the REST constant of the identical name, for example ORDER to
     * ORDER. The null check must stay ahead of the switch, because switching on a null enum
     * reference throws NullPointerException.
     */
    public NotificationEntityTypeEnum toNotificationEntityTypeEnum(NotificationEntityType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case ACCOUNT:
                return NotificationEntityTypeEnum.ACCOUNT;
            case AD_QUESTION:
                return NotificationEntityTypeEnum.AD_QUESTION;
            case ERROR_LOG:
                return NotificationEntityTypeEnum.ERROR_LOG;
            case FEEDBACK:
                return NotificationEntityTypeEnum.FEEDBACK;
            case MARKETPLACE:
                return NotificationEntityTypeEnum.MARKETPLACE;
            case NETWORK:
                return NotificationEntityTypeEnum.NETWORK;
            case ORDER:
                return NotificationEntityTypeEnum.ORDER;
            case PASSWORD_TYPE:
                return NotificationEntityTypeEnum.PASSWORD_TYPE;
            case REFERENCE:
                return NotificationEntityTypeEnum.REFERENCE;
            case SYSTEM_ALERT:
                return NotificationEntityTypeEnum.SYSTEM_ALERT;
            case TOKEN:
                return NotificationEntityTypeEnum.TOKEN;
            case TRANSACTION:
                return NotificationEntityTypeEnum.TRANSACTION;
            case TRANSFER:
                return NotificationEntityTypeEnum.TRANSFER;
            case USER:
                return NotificationEntityTypeEnum.USER;
            case USER_ALERT:
                return NotificationEntityTypeEnum.USER_ALERT;
            case USER_IMPORTED_FILE:
                return NotificationEntityTypeEnum.USER_IMPORTED_FILE;
            case VOUCHER:
                return NotificationEntityTypeEnum.VOUCHER;
            case VOUCHER_TYPE:
                return NotificationEntityTypeEnum.VOUCHER_TYPE;
        }
        // Reached for any model constant without a case above, so a NotificationEntityType value
        // added later maps to null until a case is written for it.
        return null;
    }

    /**
     * Builds the service query from the REST filters. filters must not be null:
     * filters.getOnlyUnread() is called on it directly, so a null argument fails with
     * NullPointerException.
     */
    public NotificationQuery toNotificationQuery(NotificationQueryFilters filters) {
        NotificationQuery query = apiHelper.newQuery(NotificationQuery.class, filters);
        // Boolean.TRUE.equals turns the nullable Boolean into a plain flag: null and FALSE both
        // give false and only TRUE gives true, so an omitted filter behaves exactly like an
        // explicit false.
        query.setOnlyUnread(Boolean.TRUE.equals(filters.getOnlyUnread()));
        query.setOnlyNew(Boolean.TRUE.equals(filters.getOnlyNew()));
        return query;
    }

    /**
     * Copies the last view date and the new and unread counters into a fresh REST status; a null
     * status gives null.
     */
    public NotificationsStatus toNotificationStatus(NotificationsStatusVO status) {
        if (status == null) {
            return null;
        }
        NotificationsStatus result = new NotificationsStatus();
        result.setLastViewDate(status.getLastViewDate());
        result.setNewNotifications(status.getNewNotifications());
        result.setUnreadNotifications(status.getUnreadNotifications());
        return result;
    }

    /**
     * Maps admin notification types. Most constants keep their names, but five are renamed:
     * AD_PENDING_AUTHORIZATION becomes AD_PENDING_BY_ADMIN_AUTHORIZATION, the two EXTERNAL_PAYMENT
     * constants gain USER, PAYMENT_AWAITING_AUTHORIZATION becomes
     * PAYMENT_AWAITING_ADMIN_AUTHORIZATION and USER_IMPORT_REGISTRATION becomes USER_IMPORT. The
     * renames keep admin values apart from user-side constants of the same source name, which the
     * account and brokering mappers send to REST constants of the unchanged name.
     */
    public NotificationTypeEnum toNotificationTypeEnum(AdminNotificationType type) {
        NotificationTypeEnum result = null;
        // Keeps a null type out of the switch, where it would throw; null and any constant without
        // a case both return null.
        if (type != null) {
            switch(type) {
                // BY_ADMIN is added so this value differs from the AD_PENDING_AUTHORIZATION the
                // brokering mapper produces.
                case AD_PENDING_AUTHORIZATION:
                    result = NotificationTypeEnum.AD_PENDING_BY_ADMIN_AUTHORIZATION;
                    break;
                case APPLICATION_ERROR: 
                    result = NotificationTypeEnum.APPLICATION_ERROR;
                    break;
                // Admin external-payment types map to the EXTERNAL_USER_ variants, while the
                // account mapper uses the plain EXTERNAL_PAYMENT_ names for its constants.
                case EXTERNAL_PAYMENT_EXPIRED:
                    result = NotificationTypeEnum.EXTERNAL_USER_PAYMENT_EXPIRED;
                    break;
                case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                    result = NotificationTypeEnum.EXTERNAL_USER_PAYMENT_PERFORMED_FAILED;
                    break;
                case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
                    result = NotificationTypeEnum.GENERATED_VOUCHERS_ABOUT_TO_EXPIRE;
                    break;
                case GENERATED_VOUCHERS_EXPIRED:
                    result = NotificationTypeEnum.GENERATED_VOUCHERS_EXPIRED;
                    break;
                case NETWORK_CREATED:
                    result = NotificationTypeEnum.NETWORK_CREATED;
                    break;
                // Becomes PAYMENT_AWAITING_ADMIN_AUTHORIZATION, so it does not collide with the
                // account type PAYMENT_AWAITING_AUTHORIZATION.
                case PAYMENT_AWAITING_AUTHORIZATION:
                    result = NotificationTypeEnum.PAYMENT_AWAITING_ADMIN_AUTHORIZATION;
                    break;
                case PAYMENT_PERFORMED:
                    result = NotificationTypeEnum.PAYMENT_PERFORMED;
                    break;
                case SYSTEM_ALERT:
                    result = NotificationTypeEnum.SYSTEM_ALERT;
                    break;
                case USER_ALERT:
                    result = NotificationTypeEnum.USER_ALERT;
                    break;
                // Shortened to USER_IMPORT in the REST enum.
                case USER_IMPORT_REGISTRATION:
                    result = NotificationTypeEnum.USER_IMPORT;
                    break;
                case USER_REGISTRATION:
                    result = NotificationTypeEnum.USER_REGISTRATION;
                    break;
                case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                    result = NotificationTypeEnum.VOUCHER_BUYING_ABOUT_TO_EXPIRE;
                    break;
            }
        }
        return result;
    }

    /**
     * Top-level dispatch on the runtime class of the type. Admin types are tested first, then user
     * types; null fails both instanceof tests, as does an object of any other class, and both give
     * null. A new family of notification types needs its own branch here, or its notifications
     * reach the client without a type.
     */
    public NotificationTypeEnum toNotificationTypeEnum(INotificationType iType) {
        NotificationTypeEnum result = null;
        
        if (iType instanceof AdminNotificationType) {
            result = toNotificationTypeEnum((AdminNotificationType) iType);
        } else if (iType instanceof UserNotificationType) {
            result = toNotificationTypeEnum((UserNotificationType) iType);
        }
        
        return result;
    }

    /**
     * Second-level dispatch for user types by concrete enum family; the first matching branch wins
     * and a null type, failing every test, yields null. Example:
     * AccountNotificationType.PAYMENT_RECEIVED matches the first branch and comes back as
     * PAYMENT_RECEIVED.
     */
    public NotificationTypeEnum toNotificationTypeEnum(UserNotificationType type) {
        NotificationTypeEnum result = null;
        
        // Widening to Object before each instanceof and cast lets these checks compile whatever
        // the static relation between UserNotificationType and each enum; at run time it is the
        // same class test.
        if ((Object) type instanceof AccountNotificationType) {
            result = toNotificationTypeEnum((AccountNotificationType) (Object) type);
        } else if ((Object) type instanceof BrokeringNotificationType) {
            result = toNotificationTypeEnum((BrokeringNotificationType) (Object) type);
        } else if ((Object) type instanceof MarketplaceBuyerNotificationType) {
            result = toNotificationTypeEnum((MarketplaceBuyerNotificationType) (Object) type);
        } else if ((Object) type instanceof MarketplaceSellerNotificationType) {
            result = toNotificationTypeEnum((MarketplaceSellerNotificationType) (Object) type);
        } else if ((Object) type instanceof FeedbackAndReferenceNotificationType) {
            result = toNotificationTypeEnum((FeedbackAndReferenceNotificationType) (Object) type);
        } else if ((Object) type instanceof PersonalNotificationType) {
            result = toNotificationTypeEnum((PersonalNotificationType) (Object) type);
        } 
        
        return result;
    }

    /**
     * Maps account types to REST constants of the identical name. Here EXTERNAL_PAYMENT_EXPIRED,
     * EXTERNAL_PAYMENT_PERFORMED_FAILED and PAYMENT_AWAITING_AUTHORIZATION keep their names,
     * unlike in the admin mapper, so the REST value differs between the two sides.
     */
    private NotificationTypeEnum toNotificationTypeEnum(AccountNotificationType type) {
        NotificationTypeEnum result = null;
        // When reached from the dispatcher above, type is never null, since instanceof is false
        // for null; the guard still keeps a direct null away from the switch.
        if (type != null) {
            switch(type) {
                case ALL_NON_SMS_PERFORMED_PAYMENTS:
                    result = NotificationTypeEnum.ALL_NON_SMS_PERFORMED_PAYMENTS;
                    break;
                case AUTHORIZED_PAYMENT_CANCELED:
                    result = NotificationTypeEnum.AUTHORIZED_PAYMENT_CANCELED;
                    break;
                case AUTHORIZED_PAYMENT_DENIED:
                    result = NotificationTypeEnum.AUTHORIZED_PAYMENT_DENIED;
                    break;
                case AUTHORIZED_PAYMENT_EXPIRED:
                    result = NotificationTypeEnum.AUTHORIZED_PAYMENT_EXPIRED;
                    break;
                case AUTHORIZED_PAYMENT_SUCCEEDED:
                    result = NotificationTypeEnum.AUTHORIZED_PAYMENT_SUCCEEDED;
                    break;
                case BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE:
                    result = NotificationTypeEnum.BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE;
                    break;
                case BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED:
                    result = NotificationTypeEnum.BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED;
                    break;
                case BOUGHT_VOUCHERS_EXPIRED:
                    result = NotificationTypeEnum.BOUGHT_VOUCHERS_EXPIRED;
                    break;
                case EXTERNAL_PAYMENT_EXPIRED:
                    result = NotificationTypeEnum.EXTERNAL_PAYMENT_EXPIRED;
                    break;
                case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                    result = NotificationTypeEnum.EXTERNAL_PAYMENT_PERFORMED_FAILED;
                    break;
                case EXTERNAL_PAYMENT_RECEIVED_FAILED:
                    result = NotificationTypeEnum.EXTERNAL_PAYMENT_RECEIVED_FAILED;
                    break;
                case INCOMING_RECURRING_PAYMENT_CANCELED:
                    result = NotificationTypeEnum.INCOMING_RECURRING_PAYMENT_CANCELED;
                    break;
                case INCOMING_RECURRING_PAYMENT_FAILED:
                    result = NotificationTypeEnum.INCOMING_RECURRING_PAYMENT_FAILED;
                    break;
                case INCOMING_RECURRING_PAYMENT_RECEIVED:
                    result = NotificationTypeEnum.INCOMING_RECURRING_PAYMENT_RECEIVED;
                    break;
                case INCOMING_SCHEDULED_PAYMENT_CANCELED:
                    result = NotificationTypeEnum.INCOMING_SCHEDULED_PAYMENT_CANCELED;
                    break;
                case INCOMING_SCHEDULED_PAYMENT_FAILED:
                    result = NotificationTypeEnum.INCOMING_SCHEDULED_PAYMENT_FAILED;
                    break;
                case INCOMING_SCHEDULED_PAYMENT_RECEIVED:
                    result = NotificationTypeEnum.INCOMING_SCHEDULED_PAYMENT_RECEIVED;
                    break;
                case LIMIT_CHANGE:
                    result = NotificationTypeEnum.LIMIT_CHANGE;
                    break;
                case OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING:
                    result = NotificationTypeEnum.OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING;
                    break;
                case OPERATOR_AUTHORIZED_PAYMENT_CANCELED:
                    result = NotificationTypeEnum.OPERATOR_AUTHORIZED_PAYMENT_CANCELED;
                    break;
                case OPERATOR_AUTHORIZED_PAYMENT_DENIED:
                    result = NotificationTypeEnum.OPERATOR_AUTHORIZED_PAYMENT_DENIED;
                    break;
                case OPERATOR_AUTHORIZED_PAYMENT_EXPIRED:
                    result = NotificationTypeEnum.OPERATOR_AUTHORIZED_PAYMENT_EXPIRED;
                    break;
                case OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED:
                    result = NotificationTypeEnum.OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED;
                    break;
                case OPERATOR_PAYMENT_AWAITING_AUTHORIZATION:
                    result = NotificationTypeEnum.OPERATOR_PAYMENT_AWAITING_AUTHORIZATION;
                    break;
                case PAYMENT_AWAITING_AUTHORIZATION:
                    result = NotificationTypeEnum.PAYMENT_AWAITING_AUTHORIZATION;
                    break;
                case PAYMENT_RECEIVED:
                    result = NotificationTypeEnum.PAYMENT_RECEIVED;
                    break;
                case PAYMENT_REQUEST_CANCELED:
                    result = NotificationTypeEnum.PAYMENT_REQUEST_CANCELED;
                    break;
                case PAYMENT_REQUEST_DENIED:
                    result = NotificationTypeEnum.PAYMENT_REQUEST_DENIED;
                    break;
                case PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED:
                    result = NotificationTypeEnum.PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED;
                    break;
                // SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED is a separate constant from
                // PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED above, and each maps only to the REST
                // constant of its own name.
                case SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED:
                    result = NotificationTypeEnum.SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED;
                    break;
                case PAYMENT_REQUEST_EXPIRED:
                    result = NotificationTypeEnum.PAYMENT_REQUEST_EXPIRED;
                    break;
                case PAYMENT_REQUEST_PROCESSED:
                    result = NotificationTypeEnum.PAYMENT_REQUEST_PROCESSED;
                    break;
                case PAYMENT_REQUEST_RECEIVED:
                    result = NotificationTypeEnum.PAYMENT_REQUEST_RECEIVED;
                    break;
                case RECURRING_PAYMENT_FAILED:
                    result = NotificationTypeEnum.RECURRING_PAYMENT_FAILED;
                    break;
                case RECURRING_PAYMENT_OCCURRENCE_PROCESSED:
                    result = NotificationTypeEnum.RECURRING_PAYMENT_OCCURRENCE_PROCESSED;
                    break;
                case SCHEDULED_PAYMENT_FAILED:
                    result = NotificationTypeEnum.SCHEDULED_PAYMENT_FAILED;
                    break;
                case SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED:
                    result = NotificationTypeEnum.SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED;
                    break;
                case SCHEDULED_PAYMENT_REQUEST_FAILED:
                    result = NotificationTypeEnum.SCHEDULED_PAYMENT_REQUEST_FAILED;
                    break;
                case SMS_PERFORMED_PAYMENT:
                    result = NotificationTypeEnum.SMS_PERFORMED_PAYMENT;
                    break;
                case TICKET_WEBHOOK_FAILED:
                    result = NotificationTypeEnum.TICKET_WEBHOOK_FAILED;
                    break;
            }
        }
        // An account constant missing from the switch leaves result null, so such a notification
        // reaches the client without a type.
        return result;
    }

    /**
     * Maps brokering types by identical names. AD_PENDING_AUTHORIZATION keeps its name here, while
     * the admin constant of the same name becomes AD_PENDING_BY_ADMIN_AUTHORIZATION.
     */
    private NotificationTypeEnum toNotificationTypeEnum(BrokeringNotificationType type) {
        NotificationTypeEnum result = null;
        if (type != null) {
            switch (type) {
                case AD_PENDING_AUTHORIZATION:
                    result = NotificationTypeEnum.AD_PENDING_AUTHORIZATION;
                    break;
                case MEMBER_ASSIGNED:
                    result = NotificationTypeEnum.MEMBER_ASSIGNED;
                    break;
                case MEMBER_UNASSIGNED:
                    result = NotificationTypeEnum.MEMBER_UNASSIGNED;
                    break;
            }
        }
        return result;
    }

    /**
     * Maps feedback and reference types one to one by name; null or a constant without a case
     * gives null.
     */
    private NotificationTypeEnum toNotificationTypeEnum(FeedbackAndReferenceNotificationType type) {
        NotificationTypeEnum result = null;
        if (type != null) {
            switch(type) {
                case FEEDBACK_CHANGED:
                    result = NotificationTypeEnum.FEEDBACK_CHANGED;
                    break;
                case FEEDBACK_CREATED:
                    result = NotificationTypeEnum.FEEDBACK_CREATED;
                    break;
                case FEEDBACK_EXPIRATION_REMINDER:
                    result = NotificationTypeEnum.FEEDBACK_EXPIRATION_REMINDER;
                    break;
                case FEEDBACK_OPTIONAL:
                    result = NotificationTypeEnum.FEEDBACK_OPTIONAL;
                    break;
                case FEEDBACK_REPLY_CREATED:
                    result = NotificationTypeEnum.FEEDBACK_REPLY_CREATED;
                    break;
                case FEEDBACK_REQUIRED:
                    result = NotificationTypeEnum.FEEDBACK_REQUIRED;
                    break;
                case REFERENCE_CHANGED:
                    result = NotificationTypeEnum.REFERENCE_CHANGED;
                    break;
                case REFERENCE_CREATED:
                    result = NotificationTypeEnum.REFERENCE_CREATED;
                    break;
            }
        }
        return result;
    }

    /**
     * Maps buyer-side marketplace types to REST constants of the identical name, suffix included,
     * so for example ORDER_PAYMENT_DENIED_BUYER stays ORDER_PAYMENT_DENIED_BUYER; null or a
     * constant without a case gives null.
     */
    private NotificationTypeEnum toNotificationTypeEnum(MarketplaceBuyerNotificationType type) {
        NotificationTypeEnum result = null;
        if (type != null) {
            switch(type) {
                case AD_INTEREST_NOTIFICATION:
                    result = NotificationTypeEnum.AD_INTEREST_NOTIFICATION;
                    break;
                case AD_QUESTION_ANSWERED:
                    result = NotificationTypeEnum.AD_QUESTION_ANSWERED;
                    break;
                case ORDER_CANCELED_BUYER:
                    result = NotificationTypeEnum.ORDER_CANCELED_BUYER;
                    break;
                case ORDER_PAYMENT_CANCELED_BUYER:
                    result = NotificationTypeEnum.ORDER_PAYMENT_CANCELED_BUYER;
                    break;
                case ORDER_PAYMENT_EXPIRED_BUYER:
                    result = NotificationTypeEnum.ORDER_PAYMENT_EXPIRED_BUYER;
                    break;
                case ORDER_PAYMENT_DENIED_BUYER:
                    result = NotificationTypeEnum.ORDER_PAYMENT_DENIED_BUYER;
                    break;
                case ORDER_PENDING_AUTHORIZATION_BUYER:
                    result = NotificationTypeEnum.ORDER_PENDING_AUTHORIZATION_BUYER;
                    break;
                case ORDER_PENDING_BUYER:
                    result = NotificationTypeEnum.ORDER_PENDING_BUYER;
                    break;
                case ORDER_PENDING_DELIVERY_DATA_BUYER:
                    result = NotificationTypeEnum.ORDER_PENDING_DELIVERY_DATA_BUYER;
                    break;
                case ORDER_REALIZED_SELLER:
                    result = NotificationTypeEnum.ORDER_REALIZED_SELLER;
                    break;
                case ORDER_REJECTED_BY_SELLER:
                    result = NotificationTypeEnum.ORDER_REJECTED_BY_SELLER;
                    break;
                case SALE_PENDING_BUYER:
                    result = NotificationTypeEnum.SALE_PENDING_BUYER;
                    break;
                case SALE_REJECTED_SELLER:
                    result = NotificationTypeEnum.SALE_REJECTED_SELLER;
                    break;
            }
        }
        return result;
    }

    /**
     * Maps seller-side marketplace types by identical names. This enum and the buyer enum above
     * are separate source types, so a constant is handled only by the mapper of its own family,
     * chosen by the dispatcher's instanceof tests.
     */
    private NotificationTypeEnum toNotificationTypeEnum(MarketplaceSellerNotificationType type) {
        NotificationTypeEnum result = null;
        if (type != null) {
            switch(type) {
                case AD_AUTHORIZED:
                    result = NotificationTypeEnum.AD_AUTHORIZED;
                    break;
                case AD_EXPIRED:
                    result = NotificationTypeEnum.AD_EXPIRED;
                    break;
                case AD_QUESTION_CREATED:
                    result = NotificationTypeEnum.AD_QUESTION_CREATED;
                    break;
                case AD_REJECTED:
                    result = NotificationTypeEnum.AD_REJECTED;
                    break;
                case ARTICLE_OUT_OF_STOCK:
                    result = NotificationTypeEnum.ARTICLE_OUT_OF_STOCK;
                    break;
                case LOW_STOCK_QUANTITY:
                    result = NotificationTypeEnum.LOW_STOCK_QUANTITY;
                    break;
                case ORDER_CANCELED_SELLER:
                    result = NotificationTypeEnum.ORDER_CANCELED_SELLER;
                    break;
                case ORDER_CREATED:
                    result = NotificationTypeEnum.ORDER_CREATED;
                    break;
                case ORDER_PAYMENT_CANCELED_SELLER:
                    result = NotificationTypeEnum.ORDER_PAYMENT_CANCELED_SELLER;
                    break;
                case ORDER_PAYMENT_DENIED_SELLER:
                    result = NotificationTypeEnum.ORDER_PAYMENT_DENIED_SELLER;
                    break;
                case ORDER_PAYMENT_EXPIRED_SELLER:
                    result = NotificationTypeEnum.ORDER_PAYMENT_EXPIRED_SELLER;
                    break;
                case ORDER_PENDING_AUTHORIZATION_SELLER:
                    result = NotificationTypeEnum.ORDER_PENDING_AUTHORIZATION_SELLER;
                    break;
                case ORDER_PENDING_DELIVERY_DATA_SELLER:
                    result = NotificationTypeEnum.ORDER_PENDING_DELIVERY_DATA_SELLER;
                    break;
                case ORDER_REALIZED_BUYER:
                    result = NotificationTypeEnum.ORDER_REALIZED_BUYER;
                    break;
                case ORDER_REJECTED_BY_BUYER:
                    result = NotificationTypeEnum.ORDER_REJECTED_BY_BUYER;
                    break;
                case SALE_REALIZED_BUYER:
                    result = NotificationTypeEnum.SALE_REALIZED_BUYER;
                    break;
            }
        }
        return result;
    }

    /**
     * Maps personal types, covering broker assignment, the SMS limit, tokens and password and user
     * status changes, to REST constants of the identical name; null or a constant without a case
     * gives null.
     */
    private NotificationTypeEnum toNotificationTypeEnum(PersonalNotificationType type) {
        NotificationTypeEnum result = null;
        if (type != null) {
            switch(type) {
                case BROKER_ASSIGNED:
                    result = NotificationTypeEnum.BROKER_ASSIGNED;
                    break;
                case BROKER_UNASSIGNED:
                    result = NotificationTypeEnum.BROKER_UNASSIGNED;
                    break;
                case MAX_SMS_PER_MONTH_REACHED:
                    result = NotificationTypeEnum.MAX_SMS_PER_MONTH_REACHED;
                    break;
                case NEW_TOKEN:
                    result = NotificationTypeEnum.NEW_TOKEN;
                    break;
                case NEW_TOKEN_PENDING_ACTIVATION:
                    result = NotificationTypeEnum.NEW_TOKEN_PENDING_ACTIVATION;
                    break;
                case PASSWORD_STATUS_CHANGED:
                    result = NotificationTypeEnum.PASSWORD_STATUS_CHANGED;
                    break;
                case TOKEN_STATUS_CHANGED:
                    result = NotificationTypeEnum.TOKEN_STATUS_CHANGED;
                    break;
                case USER_STATUS_CHANGED:
                    result = NotificationTypeEnum.USER_STATUS_CHANGED;
                    break;
            }
        }
        return result;
    }
}
