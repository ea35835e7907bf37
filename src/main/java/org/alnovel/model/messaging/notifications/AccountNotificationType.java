/*
 * Lists the kinds of notification a member can get about accounts, payments, vouchers and tickets.
 * Each constant fixes a category, an operator propagation and three message keys: one for the
 * notification itself, one for its text and one for SMS. The getters only hand back those stored
 * values. Through its category, each type is tied to AccountNotificationCategory, whose
 * propagateToRestrictedOperators flag governs restricted operators. Role, root type and prefix are
 * the same for every constant, so methods return them instead of fields.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.access.Role;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.utils.MessageKey;

/**
 * Types of notifications about accounts and payments.
 */
public enum AccountNotificationType implements UserNotificationType {

    /**
     * Each constant follows one pattern: its three keys are MessagingKeys.Notifications.ACCOUNT_
     * plus the constant name, then the same with _TEXT and with _SMS, so a new constant needs all
     * three keys to exist. All 37 constants pass OperatorNotificationPropagation.ALL_OPERATORS, so
     * getPropagation returns the same value for each of them.
     */
    ALL_NON_SMS_PERFORMED_PAYMENTS(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_ALL_NON_SMS_PERFORMED_PAYMENTS, MessagingKeys.Notifications.ACCOUNT_ALL_NON_SMS_PERFORMED_PAYMENTS_TEXT,
            MessagingKeys.Notifications.ACCOUNT_ALL_NON_SMS_PERFORMED_PAYMENTS_SMS),
    /**
     * The AUTHORIZED_PAYMENT_ constants are all PERFORMED_TRANSACTION, a category whose
     * propagateToRestrictedOperators flag is true.
     */
    AUTHORIZED_PAYMENT_CANCELED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_AUTHORIZED_PAYMENT_CANCELED, MessagingKeys.Notifications.ACCOUNT_AUTHORIZED_PAYMENT_CANCELED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_AUTHORIZED_PAYMENT_CANCELED_SMS),
    AUTHORIZED_PAYMENT_DENIED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_AUTHORIZED_PAYMENT_DENIED, MessagingKeys.Notifications.ACCOUNT_AUTHORIZED_PAYMENT_DENIED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_AUTHORIZED_PAYMENT_DENIED_SMS),
    AUTHORIZED_PAYMENT_SUCCEEDED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_AUTHORIZED_PAYMENT_SUCCEEDED, MessagingKeys.Notifications.ACCOUNT_AUTHORIZED_PAYMENT_SUCCEEDED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_AUTHORIZED_PAYMENT_SUCCEEDED_SMS),
    /**
     * The three BOUGHT_VOUCHERS_ constants use BOUGHT_VOUCHER, whose flag is false. For example,
     * BOUGHT_VOUCHERS_EXPIRED.getCategory().propagateToRestrictedOperators() yields false.
     */
    BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE(AccountNotificationCategory.BOUGHT_VOUCHER, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE, MessagingKeys.Notifications.ACCOUNT_BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE_TEXT,
            MessagingKeys.Notifications.ACCOUNT_BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE_SMS),
    BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED(AccountNotificationCategory.BOUGHT_VOUCHER, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED, MessagingKeys.Notifications.ACCOUNT_BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED_SMS),
    BOUGHT_VOUCHERS_EXPIRED(AccountNotificationCategory.BOUGHT_VOUCHER, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_BOUGHT_VOUCHERS_EXPIRED, MessagingKeys.Notifications.ACCOUNT_BOUGHT_VOUCHERS_EXPIRED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_BOUGHT_VOUCHERS_EXPIRED_SMS),
    /**
     * EXTERNAL_PAYMENT_EXPIRED and EXTERNAL_PAYMENT_PERFORMED_FAILED are PERFORMED_TRANSACTION,
     * and only EXTERNAL_PAYMENT_RECEIVED_FAILED below is RECEIVED_TRANSACTION.
     */
    EXTERNAL_PAYMENT_EXPIRED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_EXTERNAL_PAYMENT_EXPIRED, MessagingKeys.Notifications.ACCOUNT_EXTERNAL_PAYMENT_EXPIRED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_EXTERNAL_PAYMENT_EXPIRED_SMS),
    EXTERNAL_PAYMENT_PERFORMED_FAILED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_EXTERNAL_PAYMENT_PERFORMED_FAILED, MessagingKeys.Notifications.ACCOUNT_EXTERNAL_PAYMENT_PERFORMED_FAILED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_EXTERNAL_PAYMENT_PERFORMED_FAILED_SMS),
    /**
     * EXTERNAL_PAYMENT_RECEIVED_FAILED is RECEIVED_TRANSACTION while
     * EXTERNAL_PAYMENT_PERFORMED_FAILED above is PERFORMED_TRANSACTION; for this pair the category
     * follows the side of the payment named in the constant.
     */
    EXTERNAL_PAYMENT_RECEIVED_FAILED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_EXTERNAL_PAYMENT_RECEIVED_FAILED, MessagingKeys.Notifications.ACCOUNT_EXTERNAL_PAYMENT_RECEIVED_FAILED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_EXTERNAL_PAYMENT_RECEIVED_FAILED_SMS),
    /**
     * The six INCOMING_ recurring and scheduled constants are RECEIVED_TRANSACTION. The matching
     * RECURRING_PAYMENT_ and SCHEDULED_PAYMENT_ constants further down are PERFORMED_TRANSACTION.
     */
    INCOMING_RECURRING_PAYMENT_CANCELED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_INCOMING_RECURRING_PAYMENT_CANCELED, MessagingKeys.Notifications.ACCOUNT_INCOMING_RECURRING_PAYMENT_CANCELED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_INCOMING_RECURRING_PAYMENT_CANCELED_SMS),
    INCOMING_RECURRING_PAYMENT_FAILED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_INCOMING_RECURRING_PAYMENT_FAILED, MessagingKeys.Notifications.ACCOUNT_INCOMING_RECURRING_PAYMENT_FAILED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_INCOMING_RECURRING_PAYMENT_FAILED_SMS),
    INCOMING_RECURRING_PAYMENT_RECEIVED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_INCOMING_RECURRING_PAYMENT_RECEIVED, MessagingKeys.Notifications.ACCOUNT_INCOMING_RECURRING_PAYMENT_RECEIVED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_INCOMING_RECURRING_PAYMENT_RECEIVED_SMS),
    INCOMING_SCHEDULED_PAYMENT_CANCELED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_INCOMING_SCHEDULED_PAYMENT_CANCELED, MessagingKeys.Notifications.ACCOUNT_INCOMING_SCHEDULED_PAYMENT_CANCELED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_INCOMING_SCHEDULED_PAYMENT_CANCELED_SMS),
    INCOMING_SCHEDULED_PAYMENT_FAILED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_INCOMING_SCHEDULED_PAYMENT_FAILED, MessagingKeys.Notifications.ACCOUNT_INCOMING_SCHEDULED_PAYMENT_FAILED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_INCOMING_SCHEDULED_PAYMENT_FAILED_SMS),
    INCOMING_SCHEDULED_PAYMENT_RECEIVED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_INCOMING_SCHEDULED_PAYMENT_RECEIVED, MessagingKeys.Notifications.ACCOUNT_INCOMING_SCHEDULED_PAYMENT_RECEIVED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_INCOMING_SCHEDULED_PAYMENT_RECEIVED_SMS),
    /**
     * LIMIT_CHANGE is the only constant in the ACCOUNT category, whose flag is false, so
     * getCategory().propagateToRestrictedOperators() gives false for it.
     */
    LIMIT_CHANGE(AccountNotificationCategory.ACCOUNT, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_LIMIT_CHANGE, MessagingKeys.Notifications.ACCOUNT_LIMIT_CHANGE_TEXT,
            MessagingKeys.Notifications.ACCOUNT_LIMIT_CHANGE_SMS),
    /**
     * The OPERATOR_ payment constants, like their counterparts without that prefix, are
     * PERFORMED_TRANSACTION with ALL_OPERATORS. Each pair therefore differs only in its three
     * keys.
     */
    OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING, MessagingKeys.Notifications.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING_TEXT,
            MessagingKeys.Notifications.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING_SMS),
    OPERATOR_AUTHORIZED_PAYMENT_CANCELED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_CANCELED, MessagingKeys.Notifications.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_CANCELED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_CANCELED_SMS),
    OPERATOR_AUTHORIZED_PAYMENT_DENIED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_DENIED, MessagingKeys.Notifications.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_DENIED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_DENIED_SMS),
    OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED, MessagingKeys.Notifications.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED_SMS),
    OPERATOR_PAYMENT_AWAITING_AUTHORIZATION(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_OPERATOR_PAYMENT_AWAITING_AUTHORIZATION, MessagingKeys.Notifications.ACCOUNT_OPERATOR_PAYMENT_AWAITING_AUTHORIZATION_TEXT,
            MessagingKeys.Notifications.ACCOUNT_OPERATOR_PAYMENT_AWAITING_AUTHORIZATION_SMS),
    PAYMENT_AWAITING_AUTHORIZATION(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_PAYMENT_AWAITING_AUTHORIZATION, MessagingKeys.Notifications.ACCOUNT_PAYMENT_AWAITING_AUTHORIZATION_TEXT,
            MessagingKeys.Notifications.ACCOUNT_PAYMENT_AWAITING_AUTHORIZATION_SMS),
    PAYMENT_RECEIVED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_PAYMENT_RECEIVED, MessagingKeys.Notifications.ACCOUNT_PAYMENT_RECEIVED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_PAYMENT_RECEIVED_SMS),
    PAYMENT_REQUEST_CANCELED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_CANCELED, MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_CANCELED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_CANCELED_SMS),
    PAYMENT_REQUEST_DENIED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_DENIED, MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_DENIED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_DENIED_SMS),
    /**
     * PAYMENT_REQUEST_ constants do not share one category. This one and PAYMENT_REQUEST_RECEIVED
     * are PERFORMED_TRANSACTION, while CANCELED, DENIED, EXPIRED and PROCESSED are
     * RECEIVED_TRANSACTION, so the category has to be read per constant, not inferred from the
     * name.
     */
    PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED, MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED_SMS),
    PAYMENT_REQUEST_EXPIRED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_EXPIRED, MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_EXPIRED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_EXPIRED_SMS),
    PAYMENT_REQUEST_PROCESSED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_PROCESSED, MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_PROCESSED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_PROCESSED_SMS),
    /**
     * Despite RECEIVED in its name, this constant is PERFORMED_TRANSACTION, so code that branches
     * on the category groups it with the performed transactions.
     */
    PAYMENT_REQUEST_RECEIVED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_RECEIVED, MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_RECEIVED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_PAYMENT_REQUEST_RECEIVED_SMS),
    /**
     * RECURRING_PAYMENT_FAILED, RECURRING_PAYMENT_OCCURRENCE_PROCESSED and the three SCHEDULED_
     * constants after them are PERFORMED_TRANSACTION. They mirror the RECEIVED_TRANSACTION
     * INCOMING_ constants above.
     */
    RECURRING_PAYMENT_FAILED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_RECURRING_PAYMENT_FAILED, MessagingKeys.Notifications.ACCOUNT_RECURRING_PAYMENT_FAILED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_RECURRING_PAYMENT_FAILED_SMS),
    RECURRING_PAYMENT_OCCURRENCE_PROCESSED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_RECURRING_PAYMENT_OCCURRENCE_PROCESSED, MessagingKeys.Notifications.ACCOUNT_RECURRING_PAYMENT_OCCURRENCE_PROCESSED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_RECURRING_PAYMENT_OCCURRENCE_PROCESSED_SMS),
    SCHEDULED_PAYMENT_FAILED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_SCHEDULED_PAYMENT_FAILED, MessagingKeys.Notifications.ACCOUNT_SCHEDULED_PAYMENT_FAILED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_SCHEDULED_PAYMENT_FAILED_SMS),
    SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED, MessagingKeys.Notifications.ACCOUNT_SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED_SMS),
    SCHEDULED_PAYMENT_REQUEST_FAILED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_SCHEDULED_PAYMENT_REQUEST_FAILED, MessagingKeys.Notifications.ACCOUNT_SCHEDULED_PAYMENT_REQUEST_FAILED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_SCHEDULED_PAYMENT_REQUEST_FAILED_SMS),
    SMS_PERFORMED_PAYMENT(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_SMS_PERFORMED_PAYMENT, MessagingKeys.Notifications.ACCOUNT_SMS_PERFORMED_PAYMENT_TEXT,
            MessagingKeys.Notifications.ACCOUNT_SMS_PERFORMED_PAYMENT_SMS),
    /**
     * TICKET_WEBHOOK_FAILED is the only constant in the TICKET category. That category's flag is
     * true, so unlike LIMIT_CHANGE it may reach restricted operators.
     */
    TICKET_WEBHOOK_FAILED(AccountNotificationCategory.TICKET, OperatorNotificationPropagation.ALL_OPERATORS,
            MessagingKeys.Notifications.ACCOUNT_TICKET_WEBHOOK_FAILED, MessagingKeys.Notifications.ACCOUNT_TICKET_WEBHOOK_FAILED_TEXT,
            MessagingKeys.Notifications.ACCOUNT_TICKET_WEBHOOK_FAILED_SMS);

    /**
     * All five fields are final and set once by the constructor, so a constant's category,
     * propagation and keys cannot change at run time.
     */
    private final AccountNotificationCategory category;
    private final OperatorNotificationPropagation propagation;
    private final MessageKey messageKey;
    private final MessageKey keyForText;
    private final MessageKey keyForSms;

    /**
     * Arguments arrive in the order category, propagation, message key, text key, SMS key.
     * Swapping any of the last three would still compile, since all are MessageKey, but each
     * channel would then get another channel's text.
     */
    private AccountNotificationType(final AccountNotificationCategory category, final OperatorNotificationPropagation propagation, final MessageKey messageKey,
            final MessageKey keyForText, final MessageKey keyForSms) {
        this.category = category;
        this.propagation = propagation;
        this.messageKey = messageKey;
        this.keyForText = keyForText;
        this.keyForSms = keyForSms;
    }

    /**
     * The category, which decides who may receive the notification and, for transactions, the
     * account its amount filter applies to
     */
    public AccountNotificationCategory getCategory() {
        // The type keeps no restricted-operator flag of its own; callers reach it through
        // getCategory().propagateToRestrictedOperators().
        return category;
    }

    /**
     * Returns the fifth constructor argument, the _SMS key.
     */
    @Override
    public MessageKey getKeyForSms() {
        return keyForSms;
    }

    /**
     * Returns the fourth constructor argument, the _TEXT key.
     */
    @Override
    public MessageKey getKeyForText() {
        return keyForText;
    }

    /**
     * Returns the third constructor argument, the key named after the constant without a suffix.
     */
    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * Reads the stored field, so giving one constant another propagation only takes changing its
     * constructor argument.
     */
    @Override
    public OperatorNotificationPropagation getPropagation() {
        return propagation;
    }

    /**
     * No role is stored per constant; every type returns Role.MEMBER.
     */
    @Override
    public Role getRole() {
        return Role.MEMBER;
    }

    /**
     * Every type returns NotificationRootType.ACCOUNT; it is not stored per constant.
     */
    @Override
    public NotificationRootType getRootType() {
        return NotificationRootType.ACCOUNT;
    }

    @Override
    public String prefix() {
        // The prefix is the root type's enum name, so it is "ACCOUNT" for every constant, and
        // changing getRootType changes the prefix with it; AdminNotificationType returns a fixed
        // string instead.
        return getRootType().name();
    }
}
