/*
 * Lists the kinds of notification sent to administrators; each holds three message keys, for the
 * notification, its text and its SMS form. Unlike the account types, it stores no category,
 * propagation or role and implements INotificationType. resolverForSettings maps each constant to
 * a label key in MessagingKeys.NotificationSettings, and prefix returns the fixed string ADMIN.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.MessageKey;

/**
 * Types of notifications sent to administrators.
 */
public enum AdminNotificationType implements INotificationType {

    /**
     * Keys follow MessagingKeys.Notifications.ADMIN_ plus the constant name, then _TEXT and _SMS.
     * Names such as EXTERNAL_PAYMENT_EXPIRED also appear in AccountNotificationType, but the two
     * enums are distinct types with separate ADMIN_ and ACCOUNT_ keys.
     */
    AD_PENDING_AUTHORIZATION(MessagingKeys.Notifications.ADMIN_AD_PENDING_AUTHORIZATION, MessagingKeys.Notifications.ADMIN_AD_PENDING_AUTHORIZATION_TEXT,
            MessagingKeys.Notifications.ADMIN_AD_PENDING_AUTHORIZATION_SMS),
    APPLICATION_ERROR(MessagingKeys.Notifications.ADMIN_APPLICATION_ERROR, MessagingKeys.Notifications.ADMIN_APPLICATION_ERROR_TEXT,
            MessagingKeys.Notifications.ADMIN_APPLICATION_ERROR_SMS),
    EXTERNAL_PAYMENT_EXPIRED(MessagingKeys.Notifications.ADMIN_EXTERNAL_PAYMENT_EXPIRED, MessagingKeys.Notifications.ADMIN_EXTERNAL_PAYMENT_EXPIRED_TEXT,
            MessagingKeys.Notifications.ADMIN_EXTERNAL_PAYMENT_EXPIRED_SMS),
    EXTERNAL_PAYMENT_PERFORMED_FAILED(MessagingKeys.Notifications.ADMIN_EXTERNAL_PAYMENT_PERFORMED_FAILED, MessagingKeys.Notifications.ADMIN_EXTERNAL_PAYMENT_PERFORMED_FAILED_TEXT,
            MessagingKeys.Notifications.ADMIN_EXTERNAL_PAYMENT_PERFORMED_FAILED_SMS),
    GENERATED_VOUCHERS_ABOUT_TO_EXPIRE(MessagingKeys.Notifications.ADMIN_GENERATED_VOUCHERS_ABOUT_TO_EXPIRE, MessagingKeys.Notifications.ADMIN_GENERATED_VOUCHERS_ABOUT_TO_EXPIRE_TEXT,
            MessagingKeys.Notifications.ADMIN_GENERATED_VOUCHERS_ABOUT_TO_EXPIRE_SMS),
    GENERATED_VOUCHERS_EXPIRED(MessagingKeys.Notifications.ADMIN_GENERATED_VOUCHERS_EXPIRED, MessagingKeys.Notifications.ADMIN_GENERATED_VOUCHERS_EXPIRED_TEXT,
            MessagingKeys.Notifications.ADMIN_GENERATED_VOUCHERS_EXPIRED_SMS),
    NETWORK_CREATED(MessagingKeys.Notifications.ADMIN_NETWORK_CREATED, MessagingKeys.Notifications.ADMIN_NETWORK_CREATED_TEXT,
            MessagingKeys.Notifications.ADMIN_NETWORK_CREATED_SMS),
    PAYMENT_AWAITING_AUTHORIZATION(MessagingKeys.Notifications.ADMIN_PAYMENT_AWAITING_AUTHORIZATION, MessagingKeys.Notifications.ADMIN_PAYMENT_AWAITING_AUTHORIZATION_TEXT,
            MessagingKeys.Notifications.ADMIN_PAYMENT_AWAITING_AUTHORIZATION_SMS),
    PAYMENT_PERFORMED(MessagingKeys.Notifications.ADMIN_PAYMENT_PERFORMED, MessagingKeys.Notifications.ADMIN_PAYMENT_PERFORMED_TEXT,
            MessagingKeys.Notifications.ADMIN_PAYMENT_PERFORMED_SMS),
    SYSTEM_ALERT(MessagingKeys.Notifications.ADMIN_SYSTEM_ALERT, MessagingKeys.Notifications.ADMIN_SYSTEM_ALERT_TEXT,
            MessagingKeys.Notifications.ADMIN_SYSTEM_ALERT_SMS),
    USER_ALERT(MessagingKeys.Notifications.ADMIN_USER_ALERT, MessagingKeys.Notifications.ADMIN_USER_ALERT_TEXT,
            MessagingKeys.Notifications.ADMIN_USER_ALERT_SMS),
    USER_IMPORT_REGISTRATION(MessagingKeys.Notifications.ADMIN_USER_IMPORT_REGISTRATION, MessagingKeys.Notifications.ADMIN_USER_IMPORT_REGISTRATION_TEXT,
            MessagingKeys.Notifications.ADMIN_USER_IMPORT_REGISTRATION_SMS),
    USER_REGISTRATION(MessagingKeys.Notifications.ADMIN_USER_REGISTRATION, MessagingKeys.Notifications.ADMIN_USER_REGISTRATION_TEXT,
            MessagingKeys.Notifications.ADMIN_USER_REGISTRATION_SMS),
    VOUCHER_BUYING_ABOUT_TO_EXPIRE(MessagingKeys.Notifications.ADMIN_VOUCHER_BUYING_ABOUT_TO_EXPIRE, MessagingKeys.Notifications.ADMIN_VOUCHER_BUYING_ABOUT_TO_EXPIRE_TEXT,
            MessagingKeys.Notifications.ADMIN_VOUCHER_BUYING_ABOUT_TO_EXPIRE_SMS);

    /**
     * The prefix of the administrator notification types
     */
    public static final String PREFIX = "ADMIN";

    /**
     * Resolves the label of each type in the notification settings of administrators
     */
    public static EnumMessageKeyResolver<AdminNotificationType> resolverForSettings() {
        // Each call builds a new anonymous resolver; it holds no state of its own.
        return new EnumMessageKeyResolver<AdminNotificationType>() {
            @Override
            public MessageKey resolveKey(final AdminNotificationType type) {
                // Needed because a switch on a null enum value throws NullPointerException; with
                // this check a null type yields a null key instead.
                if (type == null) {
                    return null;
                }
                // Each of the 14 constants has its own case returning the NotificationSettings key
                // of the same ADMIN_ name; for example, USER_ALERT gives
                // MessagingKeys.NotificationSettings.ADMIN_USER_ALERT. A constant added to the
                // enum also needs a case here.
                switch (type) {
                    case AD_PENDING_AUTHORIZATION:
                        return MessagingKeys.NotificationSettings.ADMIN_AD_PENDING_AUTHORIZATION;
                    case APPLICATION_ERROR:
                        return MessagingKeys.NotificationSettings.ADMIN_APPLICATION_ERROR;
                    case EXTERNAL_PAYMENT_EXPIRED:
                        return MessagingKeys.NotificationSettings.ADMIN_EXTERNAL_PAYMENT_EXPIRED;
                    case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                        return MessagingKeys.NotificationSettings.ADMIN_EXTERNAL_PAYMENT_PERFORMED_FAILED;
                    case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
                        return MessagingKeys.NotificationSettings.ADMIN_GENERATED_VOUCHERS_ABOUT_TO_EXPIRE;
                    case GENERATED_VOUCHERS_EXPIRED:
                        return MessagingKeys.NotificationSettings.ADMIN_GENERATED_VOUCHERS_EXPIRED;
                    case NETWORK_CREATED:
                        return MessagingKeys.NotificationSettings.ADMIN_NETWORK_CREATED;
                    case PAYMENT_AWAITING_AUTHORIZATION:
                        return MessagingKeys.NotificationSettings.ADMIN_PAYMENT_AWAITING_AUTHORIZATION;
                    case PAYMENT_PERFORMED:
                        return MessagingKeys.NotificationSettings.ADMIN_PAYMENT_PERFORMED;
                    case SYSTEM_ALERT:
                        return MessagingKeys.NotificationSettings.ADMIN_SYSTEM_ALERT;
                    case USER_ALERT:
                        return MessagingKeys.NotificationSettings.ADMIN_USER_ALERT;
                    case USER_IMPORT_REGISTRATION:
                        return MessagingKeys.NotificationSettings.ADMIN_USER_IMPORT_REGISTRATION;
                    case USER_REGISTRATION:
                        return MessagingKeys.NotificationSettings.ADMIN_USER_REGISTRATION;
                    case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                        return MessagingKeys.NotificationSettings.ADMIN_VOUCHER_BUYING_ABOUT_TO_EXPIRE;
                    // Reached only by a constant with no case above, which then gets a null label
                    // key rather than an error.
                    default:
                        return null;
                }
            }
        };
    }

    /**
     * Final, and set once per constant by the constructor.
     */
    private final MessageKey messageKey;
    private final MessageKey keyForText;
    private final MessageKey keyForSms;

    /**
     * Parameters run message key, text key, SMS key; since all three are MessageKey, a swapped
     * order compiles but sends the wrong text to each channel.
     */
    private AdminNotificationType(final MessageKey messageKey, final MessageKey keyForText, final MessageKey keyForSms) {
        this.messageKey = messageKey;
        this.keyForText = keyForText;
        this.keyForSms = keyForSms;
    }

    /**
     * Returns the third constructor argument, the _SMS key.
     */
    @Override
    public MessageKey getKeyForSms() {
        return keyForSms;
    }

    /**
     * Returns the second constructor argument, the _TEXT key.
     */
    @Override
    public MessageKey getKeyForText() {
        return keyForText;
    }

    /**
     * Returns the first constructor argument, the key named after the constant without a suffix.
     */
    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * Returns the PREFIX constant "ADMIN" for every type, whereas AccountNotificationType derives
     * its prefix from its root type.
     */
    @Override
    public String prefix() {
        return PREFIX;
    }
}
