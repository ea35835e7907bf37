/*
 * Converts notification data from the model layer into the REST model, and REST notification
 * filters into a model query. toNotification checks for null, creates the base entity through
 * ApiHelper and converts the related user through UsersApiHelper. It derives the REST type and the
 * linked entity kind from the same INotificationType, using two parallel overload chains. In each
 * chain a dispatcher splits admin types from user types with instanceof, a user dispatcher splits
 * user types into six enum families, and one switch handles each enum. The type chain keeps
 * constant names except for a few renamed admin constants, while the entity chain puts many types
 * under one entity kind and gives null where no entity applies.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.messaging.notifications.BrokeringNotificationType;
import org.alnovel.model.messaging.notifications.FeedbackAndReferenceNotificationType;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceBuyerNotificationType;
import org.alnovel.model.messaging.notifications.MarketplaceSellerNotificationType;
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
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so both helpers below are injected by field. Apart from those
 * two references the class holds no state, so its methods can be called in any order.
 */
@Component
public class NotificationsApiHelper {

    /**
     * Supplies newEntity and newQuery, which create the REST notification and the model query from
     * their source objects. The static ApiHelper.toId is called on the class directly, not through
     * this field.
     */
    @Autowired
    private ApiHelper apiHelper;
    /**
     * Converts the related user of each notification. toNotification passes the VO's related user
     * even when it is null, so this helper's null handling decides what the relatedUser field
     * holds.
     */
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * A null VO gives null rather than an exception. The type and the entity type are both read
     * from the VO's single INotificationType, so the REST type and the entity kind always come
     * from the same source constant.
     */
    public Notification toNotification(final NotificationVO vo) {
        if (vo == null) {
            return null;
        }
        // newEntity receives the VO itself, and every setter below runs after it. Whatever
        // newEntity puts into these fields is overwritten by the explicit assignments.
        final Notification notification = apiHelper.newEntity(Notification.class, vo);
        notification.setDate(vo.getDate());
        // When the VO has no type, setType is skipped and the field keeps what newEntity left. The
        // entity type is still set further down and resolves to null for a null type.
        if (vo.getType() != null) {
            // The type is an INotificationType, so overload resolution picks the family
            // dispatcher, not the admin- or user-specific overloads.
            notification.setType(toNotificationTypeEnum(vo.getType()));
        }
        // The REST location is the enum constant's name passed through StringHelper.camelize. A
        // null location leaves the field untouched.
        if (vo.getLocation() != null) {
            notification.setLocation(StringHelper.camelize(vo.getLocation().name()));
        }
        notification.setRead(vo.isRead());
        notification.setRelatedUser(usersApiHelper.toUser(vo.getRelatedUser()));
        // Entity id and entity type are filled independently, so a notification can carry an id
        // together with a null entity type, as happens for an account LIMIT_CHANGE notification.
        notification.setEntityId(ApiHelper.toId(vo.getEntityId()));
        // The whole VO is passed, and that overload re-reads the type and applies its own null
        // checks.
        notification.setEntityType(toNotificationEntityTypeEnum(vo));
        notification.setSubject(vo.getSubject());
        notification.setMessage(vo.getMessage());
        return notification;
    }

    /**
     * Gives the entity kind for admin notifications. The null guard is required because a switch
     * on a null enum throws NullPointerException. There is no default branch, so a constant
     * without a case returns null. For example, EXTERNAL_PAYMENT_EXPIRED gives TRANSACTION here,
     * while the type mapping names the same constant EXTERNAL_USER_PAYMENT_EXPIRED.
     */
    public NotificationEntityTypeEnum toNotificationEntityTypeEnum(final AdminNotificationType type) {
        NotificationEntityTypeEnum result = null;
        if (type != null) {
            switch (type) {
                case APPLICATION_ERROR:
                    result = NotificationEntityTypeEnum.ERROR_LOG;
                    break;
                // This uses the same entity kind as the brokering AD_PENDING_AUTHORIZATION case,
                // even though the two get different REST type values.
                case AD_PENDING_AUTHORIZATION:
                    result = NotificationEntityTypeEnum.MARKETPLACE;
                    break;
                case NETWORK_CREATED:
                    result = NotificationEntityTypeEnum.NETWORK;
                    break;
                // All four payment-related admin constants share TRANSACTION.
                case PAYMENT_PERFORMED:
                case PAYMENT_AWAITING_AUTHORIZATION:
                case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                case EXTERNAL_PAYMENT_EXPIRED:
                    result = NotificationEntityTypeEnum.TRANSACTION;
                    break;
                // Generated vouchers point at VOUCHER, while VOUCHER_BUYING_ABOUT_TO_EXPIRE below
                // points at VOUCHER_TYPE.
                case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
                case GENERATED_VOUCHERS_EXPIRED:
                    result = NotificationEntityTypeEnum.VOUCHER;
                    break;
                case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                    result = NotificationEntityTypeEnum.VOUCHER_TYPE;
                    break;
                case USER_REGISTRATION:
                    result = NotificationEntityTypeEnum.USER;
                    break;
                // Imports link to USER_IMPORTED_FILE rather than USER, and the type mapping names
                // them USER_IMPORT.
                case USER_IMPORT_REGISTRATION:
                    result = NotificationEntityTypeEnum.USER_IMPORTED_FILE;
                    break;
                case USER_ALERT:
                    result = NotificationEntityTypeEnum.USER_ALERT;
                    break;
                case SYSTEM_ALERT:
                    result = NotificationEntityTypeEnum.SYSTEM_ALERT;
                    break;
            }
        }
        return result;
    }

    /**
     * Resolves the entity kind for a whole VO. A null VO and a null type both fail both instanceof
     * tests and give null, and so does a type that is neither admin nor user. The casts choose the
     * admin or user overload at compile time.
     */
    public NotificationEntityTypeEnum toNotificationEntityTypeEnum(final NotificationVO vo) {
        NotificationEntityTypeEnum result = null;
        final INotificationType iType = vo == null ? null : vo.getType();
        if (iType instanceof AdminNotificationType) {
            result = toNotificationEntityTypeEnum((AdminNotificationType) iType);
        } else if (iType instanceof UserNotificationType) {
            result = toNotificationEntityTypeEnum((UserNotificationType) iType);
        }
        return result;
    }

    /**
     * Dispatches across the six user families. Each branch casts to the concrete enum, so the call
     * binds to the matching private overload. A null or unrecognised user type fails every test
     * and returns null. A new user family needs a branch here and in
     * toNotificationTypeEnum(UserNotificationType); otherwise its notifications get a null type
     * and a null entity kind.
     */
    public NotificationEntityTypeEnum toNotificationEntityTypeEnum(final UserNotificationType type) {
        NotificationEntityTypeEnum result = null;
        if (type instanceof AccountNotificationType) {
            result = toNotificationEntityTypeEnum((AccountNotificationType) type);
        } else if (type instanceof BrokeringNotificationType) {
            result = toNotificationEntityTypeEnum((BrokeringNotificationType) type);
        } else if (type instanceof MarketplaceBuyerNotificationType) {
            result = toNotificationEntityTypeEnum((MarketplaceBuyerNotificationType) type);
        } else if (type instanceof MarketplaceSellerNotificationType) {
            result = toNotificationEntityTypeEnum((MarketplaceSellerNotificationType) type);
        } else if (type instanceof FeedbackAndReferenceNotificationType) {
            result = toNotificationEntityTypeEnum((FeedbackAndReferenceNotificationType) type);
        } else if (type instanceof PersonalNotificationType) {
            result = toNotificationEntityTypeEnum((PersonalNotificationType) type);
        }
        return result;
    }

    /**
     * filters must not be null, because it is dereferenced right after newQuery builds the query
     * from it.
     */
    public NotificationQuery toNotificationQuery(final NotificationQueryFilters filters) {
        final NotificationQuery query = apiHelper.newQuery(NotificationQuery.class, filters);
        // Boolean.TRUE.equals turns both null and false into false. An omitted onlyUnread or
        // onlyNew flag therefore becomes setOnlyUnread(false) or setOnlyNew(false) instead of
        // passing null on.
        query.setOnlyUnread(Boolean.TRUE.equals(filters.getOnlyUnread()));
        query.setOnlyNew(Boolean.TRUE.equals(filters.getOnlyNew()));
        return query;
    }

    /**
     * A null status gives null. Otherwise the last view date and the two counters are copied
     * unchanged, with no conversion.
     */
    public NotificationsStatus toNotificationStatus(final NotificationsStatusVO status) {
        if (status == null) {
            return null;
        }
        final NotificationsStatus result = new NotificationsStatus();
        result.setLastViewDate(status.getLastViewDate());
        result.setNewNotifications(status.getNewNotifications());
        result.setUnreadNotifications(status.getUnreadNotifications());
        return result;
    }

    /**
     * Gives the REST type for admin notifications. Most constants keep their names.
     * AD_PENDING_AUTHORIZATION, PAYMENT_AWAITING_AUTHORIZATION and the two EXTERNAL_PAYMENT
     * constants also exist in user families, where they map to the plain names, so here they map
     * to distinct REST values. A null type or an unlisted constant gives null.
     */
    public NotificationTypeEnum toNotificationTypeEnum(final AdminNotificationType type) {
        NotificationTypeEnum result = null;
        if (type != null) {
            switch (type) {
                case APPLICATION_ERROR:
                    result = NotificationTypeEnum.APPLICATION_ERROR;
                    break;
                // Admin AD_PENDING_AUTHORIZATION maps to AD_PENDING_BY_ADMIN_AUTHORIZATION, while
                // brokering AD_PENDING_AUTHORIZATION maps to AD_PENDING_AUTHORIZATION.
                case AD_PENDING_AUTHORIZATION:
                    result = NotificationTypeEnum.AD_PENDING_BY_ADMIN_AUTHORIZATION;
                    break;
                case NETWORK_CREATED:
                    result = NotificationTypeEnum.NETWORK_CREATED;
                    break;
                case PAYMENT_PERFORMED:
                    result = NotificationTypeEnum.PAYMENT_PERFORMED;
                    break;
                // Account PAYMENT_AWAITING_AUTHORIZATION maps to PAYMENT_AWAITING_AUTHORIZATION,
                // so this admin case takes the ADMIN-qualified name.
                case PAYMENT_AWAITING_AUTHORIZATION:
                    result = NotificationTypeEnum.PAYMENT_AWAITING_ADMIN_AUTHORIZATION;
                    break;
                // Both external-payment cases gain USER in their REST names, while the account
                // constants with the same names map unchanged.
                case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                    result = NotificationTypeEnum.EXTERNAL_USER_PAYMENT_PERFORMED_FAILED;
                    break;
                case EXTERNAL_PAYMENT_EXPIRED:
                    result = NotificationTypeEnum.EXTERNAL_USER_PAYMENT_EXPIRED;
                    break;
                case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
                    result = NotificationTypeEnum.GENERATED_VOUCHERS_ABOUT_TO_EXPIRE;
                    break;
                case GENERATED_VOUCHERS_EXPIRED:
                    result = NotificationTypeEnum.GENERATED_VOUCHERS_EXPIRED;
                    break;
                case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                    result = NotificationTypeEnum.VOUCHER_BUYING_ABOUT_TO_EXPIRE;
                    break;
                case USER_REGISTRATION:
                    result = NotificationTypeEnum.USER_REGISTRATION;
                    break;
                // This constant is shortened to USER_IMPORT, while the entity mapping gives
                // USER_IMPORTED_FILE for it.
                case USER_IMPORT_REGISTRATION:
                    result = NotificationTypeEnum.USER_IMPORT;
                    break;
                case USER_ALERT:
                    result = NotificationTypeEnum.USER_ALERT;
                    break;
                case SYSTEM_ALERT:
                    result = NotificationTypeEnum.SYSTEM_ALERT;
                    break;
            }
        }
        return result;
    }

    /**
     * toNotification calls this method. It splits admin types from user types, and a null type or
     * any other INotificationType implementation returns null. It mirrors the NotificationVO
     * entity dispatcher, so a new top-level family must be added to both or it gets a type without
     * an entity kind, or the reverse.
     */
    public NotificationTypeEnum toNotificationTypeEnum(final INotificationType iType) {
        NotificationTypeEnum result = null;
        if (iType instanceof AdminNotificationType) {
            result = toNotificationTypeEnum((AdminNotificationType) iType);
        } else if (iType instanceof UserNotificationType) {
            result = toNotificationTypeEnum((UserNotificationType) iType);
        }
        return result;
    }

    /**
     * Performs the same six-way split as the user entity dispatcher, in the same order. Keeping
     * the two branch lists identical means type and entity kind are resolved for the same
     * families.
     */
    public NotificationTypeEnum toNotificationTypeEnum(final UserNotificationType type) {
        NotificationTypeEnum result = null;
        if (type instanceof AccountNotificationType) {
            result = toNotificationTypeEnum((AccountNotificationType) type);
        } else if (type instanceof BrokeringNotificationType) {
            result = toNotificationTypeEnum((BrokeringNotificationType) type);
        } else if (type instanceof MarketplaceBuyerNotificationType) {
            result = toNotificationTypeEnum((MarketplaceBuyerNotificationType) type);
        } else if (type instanceof MarketplaceSellerNotificationType) {
            result = toNotificationTypeEnum((MarketplaceSellerNotificationType) type);
        } else if (type instanceof FeedbackAndReferenceNotificationType) {
            result = toNotificationTypeEnum((FeedbackAndReferenceNotificationType) type);
        } else if (type instanceof PersonalNotificationType) {
            result = toNotificationTypeEnum((PersonalNotificationType) type);
        }
        return result;
    }

    /**
     * Gives entity kinds for account notifications. Payment, request and external-payment events
     * go to TRANSACTION, received and processed transfers to TRANSFER, recurring failures to
     * OCCURRENCE, scheduled-payment failures and installments to INSTALLMENT, and bought vouchers
     * to VOUCHER. For example, RECURRING_PAYMENT_OCCURRENCE_PROCESSED gives TRANSFER, while
     * RECURRING_PAYMENT_FAILED gives OCCURRENCE.
     */
    private NotificationEntityTypeEnum toNotificationEntityTypeEnum(final AccountNotificationType type) {
        NotificationEntityTypeEnum result = null;
        if (type != null) {
            switch (type) {
                // This gives the same null that an unlisted constant would. The type mapping still
                // returns LIMIT_CHANGE, so the notification has a type but no entity kind.
                case LIMIT_CHANGE:
                    result = null;
                    break;
                case TICKET_WEBHOOK_FAILED:
                case SMS_PERFORMED_PAYMENT:
                case ALL_NON_SMS_PERFORMED_PAYMENTS:
                case PAYMENT_AWAITING_AUTHORIZATION:
                case AUTHORIZED_PAYMENT_CANCELED:
                case AUTHORIZED_PAYMENT_DENIED:
                case AUTHORIZED_PAYMENT_SUCCEEDED:
                case OPERATOR_AUTHORIZED_PAYMENT_CANCELED:
                case OPERATOR_PAYMENT_AWAITING_AUTHORIZATION:
                case OPERATOR_AUTHORIZED_PAYMENT_DENIED:
                case OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED:
                case OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING:
                case INCOMING_RECURRING_PAYMENT_RECEIVED:
                case INCOMING_RECURRING_PAYMENT_CANCELED:
                case INCOMING_SCHEDULED_PAYMENT_RECEIVED:
                case INCOMING_SCHEDULED_PAYMENT_CANCELED:
                case PAYMENT_REQUEST_RECEIVED:
                case PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED:
                case PAYMENT_REQUEST_PROCESSED:
                case PAYMENT_REQUEST_EXPIRED:
                case PAYMENT_REQUEST_DENIED:
                case PAYMENT_REQUEST_CANCELED:
                case SCHEDULED_PAYMENT_REQUEST_FAILED:
                case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                case EXTERNAL_PAYMENT_RECEIVED_FAILED:
                case EXTERNAL_PAYMENT_EXPIRED:
                    result = NotificationEntityTypeEnum.TRANSACTION;
                    break;
                // These link to TRANSFER, not TRANSACTION like the payment cases above.
                case PAYMENT_RECEIVED:
                case RECURRING_PAYMENT_OCCURRENCE_PROCESSED:
                    result = NotificationEntityTypeEnum.TRANSFER;
                    break;
                // Failed recurring payments, whether outgoing or incoming, link to OCCURRENCE.
                case RECURRING_PAYMENT_FAILED:
                case INCOMING_RECURRING_PAYMENT_FAILED:
                    result = NotificationEntityTypeEnum.OCCURRENCE;
                    break;
                // Scheduled-payment failures and processed installments link to INSTALLMENT,
                // whereas INCOMING_SCHEDULED_PAYMENT_RECEIVED and
                // INCOMING_SCHEDULED_PAYMENT_CANCELED above fall under TRANSACTION.
                case SCHEDULED_PAYMENT_FAILED:
                case SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED:
                case INCOMING_SCHEDULED_PAYMENT_FAILED:
                    result = NotificationEntityTypeEnum.INSTALLMENT;
                    break;
                // All three bought-voucher events share VOUCHER, the same kind admin generated
                // vouchers use.
                case BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE:
                case BOUGHT_VOUCHERS_EXPIRED:
                case BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED:
                    result = NotificationEntityTypeEnum.VOUCHER;
                    break;
            }
        }
        return result;
    }

    /**
     * For brokering, both member assignment changes point at USER, through two separate cases with
     * identical results, and pending ads point at MARKETPLACE.
     */
    private NotificationEntityTypeEnum toNotificationEntityTypeEnum(final BrokeringNotificationType type) {
        NotificationEntityTypeEnum result = null;
        if (type != null) {
            switch (type) {
                case MEMBER_UNASSIGNED:
                    result = NotificationEntityTypeEnum.USER;
                    break;
                case MEMBER_ASSIGNED:
                    result = NotificationEntityTypeEnum.USER;
                    break;
                case AD_PENDING_AUTHORIZATION:
                    result = NotificationEntityTypeEnum.MARKETPLACE;
                    break;
            }
        }
        return result;
    }

    /**
     * References go to REFERENCE, feedback prompts go to TRANSACTION, and feedback records,
     * replies included, go to FEEDBACK.
     */
    private NotificationEntityTypeEnum toNotificationEntityTypeEnum(final FeedbackAndReferenceNotificationType type) {
        NotificationEntityTypeEnum result = null;
        if (type != null) {
            switch (type) {
                case REFERENCE_CREATED:
                case REFERENCE_CHANGED:
                    result = NotificationEntityTypeEnum.REFERENCE;
                    break;
                // Required, optional and reminder prompts link to the TRANSACTION, not to a
                // FEEDBACK entity.
                case FEEDBACK_REQUIRED:
                case FEEDBACK_OPTIONAL:
                case FEEDBACK_EXPIRATION_REMINDER:
                    result = NotificationEntityTypeEnum.TRANSACTION;
                    break;
                case FEEDBACK_CREATED:
                case FEEDBACK_CHANGED:
                case FEEDBACK_REPLY_CREATED:
                    result = NotificationEntityTypeEnum.FEEDBACK;
                    break;
            }
        }
        return result;
    }

    /**
     * For buyer-side marketplace notifications, ad interest and answered questions go to
     * MARKETPLACE, and every order and sale case listed goes to ORDER, including the constants
     * named for the seller side that belong to this enum.
     */
    private NotificationEntityTypeEnum toNotificationEntityTypeEnum(final MarketplaceBuyerNotificationType type) {
        NotificationEntityTypeEnum result = null;
        if (type != null) {
            switch (type) {
                case AD_INTEREST_NOTIFICATION:
                case AD_QUESTION_ANSWERED:
                    result = NotificationEntityTypeEnum.MARKETPLACE;
                    break;
                case ORDER_CANCELED_BUYER:
                case ORDER_PENDING_BUYER:
                case SALE_PENDING_BUYER:
                case ORDER_PENDING_DELIVERY_DATA_BUYER:
                case ORDER_PENDING_AUTHORIZATION_BUYER:
                case ORDER_REALIZED_SELLER:
                case ORDER_REJECTED_BY_SELLER:
                case SALE_REJECTED_SELLER:
                case ORDER_PAYMENT_DENIED_BUYER:
                case ORDER_PAYMENT_CANCELED_BUYER:
                    result = NotificationEntityTypeEnum.ORDER;
                    break;
            }
        }
        return result;
    }

    /**
     * For seller-side notifications, AD_QUESTION_CREATED goes to AD_QUESTION, whereas the
     * buyer-side AD_QUESTION_ANSWERED goes to MARKETPLACE. Ad lifecycle and stock events go to
     * MARKETPLACE and order events go to ORDER.
     */
    private NotificationEntityTypeEnum toNotificationEntityTypeEnum(final MarketplaceSellerNotificationType type) {
        NotificationEntityTypeEnum result = null;
        if (type != null) {
            switch (type) {
                case AD_QUESTION_CREATED:
                    result = NotificationEntityTypeEnum.AD_QUESTION;
                    break;
                case AD_EXPIRED:
                case AD_AUTHORIZED:
                case AD_REJECTED:
                case LOW_STOCK_QUANTITY:
                case ARTICLE_OUT_OF_STOCK:
                    result = NotificationEntityTypeEnum.MARKETPLACE;
                    break;
                case ORDER_CANCELED_SELLER:
                case ORDER_CREATED:
                case ORDER_PENDING_DELIVERY_DATA_SELLER:
                case ORDER_PENDING_AUTHORIZATION_SELLER:
                case ORDER_REALIZED_BUYER:
                case SALE_REALIZED_BUYER:
                case ORDER_REJECTED_BY_BUYER:
                case ORDER_PAYMENT_DENIED_SELLER:
                case ORDER_PAYMENT_CANCELED_SELLER:
                    result = NotificationEntityTypeEnum.ORDER;
                    break;
            }
        }
        return result;
    }

    /**
     * For personal notifications, password changes go to PASSWORD_TYPE, token events to TOKEN and
     * broker assignment to USER. Two constants are mapped to null explicitly.
     */
    private NotificationEntityTypeEnum toNotificationEntityTypeEnum(final PersonalNotificationType type) {
        NotificationEntityTypeEnum result = null;
        if (type != null) {
            switch (type) {
                case PASSWORD_STATUS_CHANGED:
                    result = NotificationEntityTypeEnum.PASSWORD_TYPE;
                    break;
                // These two have no entity kind, yet the type mapping still gives
                // USER_STATUS_CHANGED and MAX_SMS_PER_MONTH_REACHED.
                case USER_STATUS_CHANGED:
                case MAX_SMS_PER_MONTH_REACHED:
                    result = null;
                    break;
                case NEW_TOKEN:
                case NEW_TOKEN_PENDING_ACTIVATION:
                case TOKEN_STATUS_CHANGED:
                    result = NotificationEntityTypeEnum.TOKEN;
                    break;
                case BROKER_UNASSIGNED:
                case BROKER_ASSIGNED:
                    result = NotificationEntityTypeEnum.USER;
                    break;
            }
        }
        return result;
    }

    /**
     * Maps account types one-to-one by name, including the constants whose admin counterparts are
     * renamed. For example, AccountNotificationType.EXTERNAL_PAYMENT_EXPIRED gives
     * EXTERNAL_PAYMENT_EXPIRED, while AdminNotificationType.EXTERNAL_PAYMENT_EXPIRED gives
     * EXTERNAL_USER_PAYMENT_EXPIRED. This overload is private and is reached only through the
     * UserNotificationType dispatcher.
     */
    private NotificationTypeEnum toNotificationTypeEnum(final AccountNotificationType type) {
        NotificationTypeEnum result = null;
        if (type != null) {
            switch (type) {
                case LIMIT_CHANGE:
                    result = NotificationTypeEnum.LIMIT_CHANGE;
                    break;
                case TICKET_WEBHOOK_FAILED:
                    result = NotificationTypeEnum.TICKET_WEBHOOK_FAILED;
                    break;
                case SMS_PERFORMED_PAYMENT:
                    result = NotificationTypeEnum.SMS_PERFORMED_PAYMENT;
                    break;
                case ALL_NON_SMS_PERFORMED_PAYMENTS:
                    result = NotificationTypeEnum.ALL_NON_SMS_PERFORMED_PAYMENTS;
                    break;
                case PAYMENT_RECEIVED:
                    result = NotificationTypeEnum.PAYMENT_RECEIVED;
                    break;
                case PAYMENT_AWAITING_AUTHORIZATION:
                    result = NotificationTypeEnum.PAYMENT_AWAITING_AUTHORIZATION;
                    break;
                case AUTHORIZED_PAYMENT_CANCELED:
                    result = NotificationTypeEnum.AUTHORIZED_PAYMENT_CANCELED;
                    break;
                case AUTHORIZED_PAYMENT_DENIED:
                    result = NotificationTypeEnum.AUTHORIZED_PAYMENT_DENIED;
                    break;
                case AUTHORIZED_PAYMENT_SUCCEEDED:
                    result = NotificationTypeEnum.AUTHORIZED_PAYMENT_SUCCEEDED;
                    break;
                case OPERATOR_AUTHORIZED_PAYMENT_CANCELED:
                    result = NotificationTypeEnum.OPERATOR_AUTHORIZED_PAYMENT_CANCELED;
                    break;
                case OPERATOR_PAYMENT_AWAITING_AUTHORIZATION:
                    result = NotificationTypeEnum.OPERATOR_PAYMENT_AWAITING_AUTHORIZATION;
                    break;
                case OPERATOR_AUTHORIZED_PAYMENT_DENIED:
                    result = NotificationTypeEnum.OPERATOR_AUTHORIZED_PAYMENT_DENIED;
                    break;
                case OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED:
                    result = NotificationTypeEnum.OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED;
                    break;
                case OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING:
                    result = NotificationTypeEnum.OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING;
                    break;
                case RECURRING_PAYMENT_FAILED:
                    result = NotificationTypeEnum.RECURRING_PAYMENT_FAILED;
                    break;
                case RECURRING_PAYMENT_OCCURRENCE_PROCESSED:
                    result = NotificationTypeEnum.RECURRING_PAYMENT_OCCURRENCE_PROCESSED;
                    break;
                case INCOMING_RECURRING_PAYMENT_RECEIVED:
                    result = NotificationTypeEnum.INCOMING_RECURRING_PAYMENT_RECEIVED;
                    break;
                case INCOMING_RECURRING_PAYMENT_FAILED:
                    result = NotificationTypeEnum.INCOMING_RECURRING_PAYMENT_FAILED;
                    break;
                case INCOMING_RECURRING_PAYMENT_CANCELED:
                    result = NotificationTypeEnum.INCOMING_RECURRING_PAYMENT_CANCELED;
                    break;
                case SCHEDULED_PAYMENT_FAILED:
                    result = NotificationTypeEnum.SCHEDULED_PAYMENT_FAILED;
                    break;
                case SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED:
                    result = NotificationTypeEnum.SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED;
                    break;
                case INCOMING_SCHEDULED_PAYMENT_RECEIVED:
                    result = NotificationTypeEnum.INCOMING_SCHEDULED_PAYMENT_RECEIVED;
                    break;
                case INCOMING_SCHEDULED_PAYMENT_FAILED:
                    result = NotificationTypeEnum.INCOMING_SCHEDULED_PAYMENT_FAILED;
                    break;
                case INCOMING_SCHEDULED_PAYMENT_CANCELED:
                    result = NotificationTypeEnum.INCOMING_SCHEDULED_PAYMENT_CANCELED;
                    break;
                case PAYMENT_REQUEST_RECEIVED:
                    result = NotificationTypeEnum.PAYMENT_REQUEST_RECEIVED;
                    break;
                case PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED:
                    result = NotificationTypeEnum.PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED;
                    break;
                case PAYMENT_REQUEST_PROCESSED:
                    result = NotificationTypeEnum.PAYMENT_REQUEST_PROCESSED;
                    break;
                case PAYMENT_REQUEST_EXPIRED:
                    result = NotificationTypeEnum.PAYMENT_REQUEST_EXPIRED;
                    break;
                case PAYMENT_REQUEST_DENIED:
                    result = NotificationTypeEnum.PAYMENT_REQUEST_DENIED;
                    break;
                case PAYMENT_REQUEST_CANCELED:
                    result = NotificationTypeEnum.PAYMENT_REQUEST_CANCELED;
                    break;
                case SCHEDULED_PAYMENT_REQUEST_FAILED:
                    result = NotificationTypeEnum.SCHEDULED_PAYMENT_REQUEST_FAILED;
                    break;
                case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                    result = NotificationTypeEnum.EXTERNAL_PAYMENT_PERFORMED_FAILED;
                    break;
                case EXTERNAL_PAYMENT_RECEIVED_FAILED:
                    result = NotificationTypeEnum.EXTERNAL_PAYMENT_RECEIVED_FAILED;
                    break;
                case EXTERNAL_PAYMENT_EXPIRED:
                    result = NotificationTypeEnum.EXTERNAL_PAYMENT_EXPIRED;
                    break;
                case BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE:
                    result = NotificationTypeEnum.BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE;
                    break;
                case BOUGHT_VOUCHERS_EXPIRED:
                    result = NotificationTypeEnum.BOUGHT_VOUCHERS_EXPIRED;
                    break;
                case BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED:
                    result = NotificationTypeEnum.BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED;
                    break;
            }
        }
        return result;
    }

    /**
     * Brokering types keep their names. AD_PENDING_AUTHORIZATION here owns the plain REST name,
     * and the admin constant takes AD_PENDING_BY_ADMIN_AUTHORIZATION instead.
     */
    private NotificationTypeEnum toNotificationTypeEnum(final BrokeringNotificationType type) {
        NotificationTypeEnum result = null;
        if (type != null) {
            switch (type) {
                case MEMBER_UNASSIGNED:
                    result = NotificationTypeEnum.MEMBER_UNASSIGNED;
                    break;
                case MEMBER_ASSIGNED:
                    result = NotificationTypeEnum.MEMBER_ASSIGNED;
                    break;
                case AD_PENDING_AUTHORIZATION:
                    result = NotificationTypeEnum.AD_PENDING_AUTHORIZATION;
                    break;
            }
        }
        return result;
    }

    /**
     * Maps feedback and reference types by name. A null type or an unlisted constant gives null.
     */
    private NotificationTypeEnum toNotificationTypeEnum(final FeedbackAndReferenceNotificationType type) {
        NotificationTypeEnum result = null;
        if (type != null) {
            switch (type) {
                case REFERENCE_CREATED:
                    result = NotificationTypeEnum.REFERENCE_CREATED;
                    break;
                case REFERENCE_CHANGED:
                    result = NotificationTypeEnum.REFERENCE_CHANGED;
                    break;
                case FEEDBACK_REQUIRED:
                    result = NotificationTypeEnum.FEEDBACK_REQUIRED;
                    break;
                case FEEDBACK_OPTIONAL:
                    result = NotificationTypeEnum.FEEDBACK_OPTIONAL;
                    break;
                case FEEDBACK_CREATED:
                    result = NotificationTypeEnum.FEEDBACK_CREATED;
                    break;
                case FEEDBACK_CHANGED:
                    result = NotificationTypeEnum.FEEDBACK_CHANGED;
                    break;
                case FEEDBACK_REPLY_CREATED:
                    result = NotificationTypeEnum.FEEDBACK_REPLY_CREATED;
                    break;
                case FEEDBACK_EXPIRATION_REMINDER:
                    result = NotificationTypeEnum.FEEDBACK_EXPIRATION_REMINDER;
                    break;
            }
        }
        return result;
    }

    /**
     * Maps buyer-side marketplace types by name, the seller-named constants in this enum included.
     */
    private NotificationTypeEnum toNotificationTypeEnum(final MarketplaceBuyerNotificationType type) {
        NotificationTypeEnum result = null;
        if (type != null) {
            switch (type) {
                case AD_INTEREST_NOTIFICATION:
                    result = NotificationTypeEnum.AD_INTEREST_NOTIFICATION;
                    break;
                case AD_QUESTION_ANSWERED:
                    result = NotificationTypeEnum.AD_QUESTION_ANSWERED;
                    break;
                case ORDER_CANCELED_BUYER:
                    result = NotificationTypeEnum.ORDER_CANCELED_BUYER;
                    break;
                case ORDER_PENDING_BUYER:
                    result = NotificationTypeEnum.ORDER_PENDING_BUYER;
                    break;
                case SALE_PENDING_BUYER:
                    result = NotificationTypeEnum.SALE_PENDING_BUYER;
                    break;
                case ORDER_PENDING_DELIVERY_DATA_BUYER:
                    result = NotificationTypeEnum.ORDER_PENDING_DELIVERY_DATA_BUYER;
                    break;
                case ORDER_PENDING_AUTHORIZATION_BUYER:
                    result = NotificationTypeEnum.ORDER_PENDING_AUTHORIZATION_BUYER;
                    break;
                case ORDER_REALIZED_SELLER:
                    result = NotificationTypeEnum.ORDER_REALIZED_SELLER;
                    break;
                case ORDER_REJECTED_BY_SELLER:
                    result = NotificationTypeEnum.ORDER_REJECTED_BY_SELLER;
                    break;
                case SALE_REJECTED_SELLER:
                    result = NotificationTypeEnum.SALE_REJECTED_SELLER;
                    break;
                case ORDER_PAYMENT_DENIED_BUYER:
                    result = NotificationTypeEnum.ORDER_PAYMENT_DENIED_BUYER;
                    break;
                case ORDER_PAYMENT_CANCELED_BUYER:
                    result = NotificationTypeEnum.ORDER_PAYMENT_CANCELED_BUYER;
                    break;
            }
        }
        return result;
    }

    /**
     * Maps seller-side types by name. ARTICLE_OUT_OF_STOCK comes last here but sits among the ad
     * cases in the entity mapping; case order has no effect on the result of a switch.
     */
    private NotificationTypeEnum toNotificationTypeEnum(final MarketplaceSellerNotificationType type) {
        NotificationTypeEnum result = null;
        if (type != null) {
            switch (type) {
                case AD_QUESTION_CREATED:
                    result = NotificationTypeEnum.AD_QUESTION_CREATED;
                    break;
                case AD_EXPIRED:
                    result = NotificationTypeEnum.AD_EXPIRED;
                    break;
                case AD_AUTHORIZED:
                    result = NotificationTypeEnum.AD_AUTHORIZED;
                    break;
                case AD_REJECTED:
                    result = NotificationTypeEnum.AD_REJECTED;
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
                case ORDER_PENDING_DELIVERY_DATA_SELLER:
                    result = NotificationTypeEnum.ORDER_PENDING_DELIVERY_DATA_SELLER;
                    break;
                case ORDER_PENDING_AUTHORIZATION_SELLER:
                    result = NotificationTypeEnum.ORDER_PENDING_AUTHORIZATION_SELLER;
                    break;
                case ORDER_REALIZED_BUYER:
                    result = NotificationTypeEnum.ORDER_REALIZED_BUYER;
                    break;
                case SALE_REALIZED_BUYER:
                    result = NotificationTypeEnum.SALE_REALIZED_BUYER;
                    break;
                case ORDER_REJECTED_BY_BUYER:
                    result = NotificationTypeEnum.ORDER_REJECTED_BY_BUYER;
                    break;
                case ORDER_PAYMENT_DENIED_SELLER:
                    result = NotificationTypeEnum.ORDER_PAYMENT_DENIED_SELLER;
                    break;
                case ORDER_PAYMENT_CANCELED_SELLER:
                    result = NotificationTypeEnum.ORDER_PAYMENT_CANCELED_SELLER;
                    break;
                case ARTICLE_OUT_OF_STOCK:
                    result = NotificationTypeEnum.ARTICLE_OUT_OF_STOCK;
                    break;
            }
        }
        return result;
    }

    /**
     * Maps personal types by name, including the two that have no entity kind.
     */
    private NotificationTypeEnum toNotificationTypeEnum(final PersonalNotificationType type) {
        NotificationTypeEnum result = null;
        if (type != null) {
            switch (type) {
                case PASSWORD_STATUS_CHANGED:
                    result = NotificationTypeEnum.PASSWORD_STATUS_CHANGED;
                    break;
                case USER_STATUS_CHANGED:
                    result = NotificationTypeEnum.USER_STATUS_CHANGED;
                    break;
                case NEW_TOKEN:
                    result = NotificationTypeEnum.NEW_TOKEN;
                    break;
                case NEW_TOKEN_PENDING_ACTIVATION:
                    result = NotificationTypeEnum.NEW_TOKEN_PENDING_ACTIVATION;
                    break;
                case TOKEN_STATUS_CHANGED:
                    result = NotificationTypeEnum.TOKEN_STATUS_CHANGED;
                    break;
                case BROKER_UNASSIGNED:
                    result = NotificationTypeEnum.BROKER_UNASSIGNED;
                    break;
                case BROKER_ASSIGNED:
                    result = NotificationTypeEnum.BROKER_ASSIGNED;
                    break;
                case MAX_SMS_PER_MONTH_REACHED:
                    result = NotificationTypeEnum.MAX_SMS_PER_MONTH_REACHED;
                    break;
            }
        }
        return result;
    }

}
