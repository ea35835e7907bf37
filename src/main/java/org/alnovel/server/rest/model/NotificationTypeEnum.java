/*
 * Fixed set of notification kinds. Each constant carries a lower-camel-case string, which toString
 * returns and which Jackson writes in place of the constant name when a constant is serialized.
 * The string is set once by the constructor when the enum class is initialized and is read-only
 * after that. The constant name and the string are two different forms: name() and valueOf work
 * with forms such as AD_EXPIRED, while JSON output and string concatenation show adExpired. Code
 * that compares or looks up constants must therefore pick the form that matches its source.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * The different notification types
 */
public enum NotificationTypeEnum implements ValuedEnum {

    /**
     * Constants are declared in alphabetical order of name. ordinal(), compareTo and the array
     * from values() all follow this declaration order, so inserting a new constant in the middle
     * shifts the ordinal of every constant after it.
     */
    AD_AUTHORIZED("adAuthorized"),

    AD_EXPIRED("adExpired"),

    AD_INTEREST_NOTIFICATION("adInterestNotification"),

    AD_PENDING_AUTHORIZATION("adPendingAuthorization"),

    AD_PENDING_BY_ADMIN_AUTHORIZATION("adPendingByAdminAuthorization"),

    AD_QUESTION_ANSWERED("adQuestionAnswered"),

    AD_QUESTION_CREATED("adQuestionCreated"),

    AD_REJECTED("adRejected"),

    ALL_NON_SMS_PERFORMED_PAYMENTS("allNonSmsPerformedPayments"),

    APPLICATION_ERROR("applicationError"),

    ARTICLE_OUT_OF_STOCK("articleOutOfStock"),

    AUTHORIZED_PAYMENT_CANCELED("authorizedPaymentCanceled"),

    AUTHORIZED_PAYMENT_DENIED("authorizedPaymentDenied"),

    AUTHORIZED_PAYMENT_SUCCEEDED("authorizedPaymentSucceeded"),

    BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE("boughtVouchersAboutToExpire"),

    BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED("boughtVouchersExpirationDateChanged"),

    BOUGHT_VOUCHERS_EXPIRED("boughtVouchersExpired"),

    BROKER_ASSIGNED("brokerAssigned"),

    BROKER_UNASSIGNED("brokerUnassigned"),

    EXTERNAL_PAYMENT_EXPIRED("externalPaymentExpired"),

    EXTERNAL_PAYMENT_PERFORMED_FAILED("externalPaymentPerformedFailed"),

    EXTERNAL_PAYMENT_RECEIVED_FAILED("externalPaymentReceivedFailed"),

    EXTERNAL_USER_PAYMENT_EXPIRED("externalUserPaymentExpired"),

    EXTERNAL_USER_PAYMENT_PERFORMED_FAILED("externalUserPaymentPerformedFailed"),

    FEEDBACK_CHANGED("feedbackChanged"),

    FEEDBACK_CREATED("feedbackCreated"),

    FEEDBACK_EXPIRATION_REMINDER("feedbackExpirationReminder"),

    FEEDBACK_OPTIONAL("feedbackOptional"),

    FEEDBACK_REPLY_CREATED("feedbackReplyCreated"),

    FEEDBACK_REQUIRED("feedbackRequired"),

    GENERATED_VOUCHERS_ABOUT_TO_EXPIRE("generatedVouchersAboutToExpire"),

    GENERATED_VOUCHERS_EXPIRED("generatedVouchersExpired"),

    INCOMING_RECURRING_PAYMENT_CANCELED("incomingRecurringPaymentCanceled"),

    INCOMING_RECURRING_PAYMENT_FAILED("incomingRecurringPaymentFailed"),

    INCOMING_RECURRING_PAYMENT_RECEIVED("incomingRecurringPaymentReceived"),

    INCOMING_SCHEDULED_PAYMENT_CANCELED("incomingScheduledPaymentCanceled"),

    INCOMING_SCHEDULED_PAYMENT_FAILED("incomingScheduledPaymentFailed"),

    INCOMING_SCHEDULED_PAYMENT_RECEIVED("incomingScheduledPaymentReceived"),

    LIMIT_CHANGE("limitChange"),

    LOW_STOCK_QUANTITY("lowStockQuantity"),

    MAX_SMS_PER_MONTH_REACHED("maxSmsPerMonthReached"),

    MEMBER_ASSIGNED("memberAssigned"),

    MEMBER_UNASSIGNED("memberUnassigned"),

    NETWORK_CREATED("networkCreated"),

    NEW_TOKEN("newToken"),

    NEW_TOKEN_PENDING_ACTIVATION("newTokenPendingActivation"),

    OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING("operatorAuthorizedPaymentApprovedStillPending"),

    OPERATOR_AUTHORIZED_PAYMENT_CANCELED("operatorAuthorizedPaymentCanceled"),

    OPERATOR_AUTHORIZED_PAYMENT_DENIED("operatorAuthorizedPaymentDenied"),

    OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED("operatorAuthorizedPaymentSucceeded"),

    OPERATOR_PAYMENT_AWAITING_AUTHORIZATION("operatorPaymentAwaitingAuthorization"),

    ORDER_CANCELED_BUYER("orderCanceledBuyer"),

    ORDER_CANCELED_SELLER("orderCanceledSeller"),

    ORDER_CREATED("orderCreated"),

    ORDER_PAYMENT_CANCELED_BUYER("orderPaymentCanceledBuyer"),

    ORDER_PAYMENT_CANCELED_SELLER("orderPaymentCanceledSeller"),

    ORDER_PAYMENT_DENIED_BUYER("orderPaymentDeniedBuyer"),

    ORDER_PAYMENT_DENIED_SELLER("orderPaymentDeniedSeller"),

    ORDER_PENDING_AUTHORIZATION_BUYER("orderPendingAuthorizationBuyer"),

    ORDER_PENDING_AUTHORIZATION_SELLER("orderPendingAuthorizationSeller"),

    ORDER_PENDING_BUYER("orderPendingBuyer"),

    ORDER_PENDING_DELIVERY_DATA_BUYER("orderPendingDeliveryDataBuyer"),

    ORDER_PENDING_DELIVERY_DATA_SELLER("orderPendingDeliveryDataSeller"),

    ORDER_REALIZED_BUYER("orderRealizedBuyer"),

    ORDER_REALIZED_SELLER("orderRealizedSeller"),

    ORDER_REJECTED_BY_BUYER("orderRejectedByBuyer"),

    ORDER_REJECTED_BY_SELLER("orderRejectedBySeller"),

    PASSWORD_STATUS_CHANGED("passwordStatusChanged"),

    PAYMENT_AWAITING_ADMIN_AUTHORIZATION("paymentAwaitingAdminAuthorization"),

    PAYMENT_AWAITING_AUTHORIZATION("paymentAwaitingAuthorization"),

    PAYMENT_PERFORMED("paymentPerformed"),

    PAYMENT_RECEIVED("paymentReceived"),

    PAYMENT_REQUEST_CANCELED("paymentRequestCanceled"),

    PAYMENT_REQUEST_DENIED("paymentRequestDenied"),

    PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED("paymentRequestExpirationDateChanged"),

    PAYMENT_REQUEST_EXPIRED("paymentRequestExpired"),

    PAYMENT_REQUEST_PROCESSED("paymentRequestProcessed"),

    PAYMENT_REQUEST_RECEIVED("paymentRequestReceived"),

    RECURRING_PAYMENT_FAILED("recurringPaymentFailed"),

    RECURRING_PAYMENT_OCCURRENCE_PROCESSED("recurringPaymentOccurrenceProcessed"),

    REFERENCE_CHANGED("referenceChanged"),

    REFERENCE_CREATED("referenceCreated"),

    SALE_PENDING_BUYER("salePendingBuyer"),

    SALE_REALIZED_BUYER("saleRealizedBuyer"),

    SALE_REJECTED_SELLER("saleRejectedSeller"),

    SCHEDULED_PAYMENT_FAILED("scheduledPaymentFailed"),

    SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED("scheduledPaymentInstallmentProcessed"),

    SCHEDULED_PAYMENT_REQUEST_FAILED("scheduledPaymentRequestFailed"),

    SMS_PERFORMED_PAYMENT("smsPerformedPayment"),

    SYSTEM_ALERT("systemAlert"),

    TICKET_WEBHOOK_FAILED("ticketWebhookFailed"),

    TOKEN_STATUS_CHANGED("tokenStatusChanged"),

    USER_ALERT("userAlert"),

    USER_IMPORT("userImport"),

    USER_REGISTRATION("userRegistration"),

    USER_STATUS_CHANGED("userStatusChanged"),

    VOUCHER_BUYING_ABOUT_TO_EXPIRE("voucherBuyingAboutToExpire");

    /**
     * Wire-format string for the constant, for example "voucherBuyingAboutToExpire" for
     * VOUCHER_BUYING_ABOUT_TO_EXPIRE. It is final, so it cannot be reassigned after construction.
     */
    private final String value;

    /**
     * Enum constructors are implicitly private, so values come only from the constant declarations
     * above. The constructor stores its argument without any check, so neither a null string nor
     * two constants sharing one string would be rejected here.
     */
    NotificationTypeEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        // Returns the stored field as is rather than building a new string, so repeated calls on
        // one constant return the same String instance.
        return value;
    }
}
