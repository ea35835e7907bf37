package org.alnovel.model.utils;

/**
 * A place in the web application which links, such as those in notifications and e-mails, lead
 * to. Only some locations can be opened by guests; the others ask to log in first.
 */
public enum Location {
    ADVERTISEMENT, AD_QUESTION_ANSWERED, ERROR_LOG, EXTERNAL_PAYMENT, FEEDBACK, IMPORTS, MESSAGE, NETWORK, NEW_TRANSACTION_FEEDBACK, NEW_USER, NOTIFICATIONS,
    /**
     * PUBLIC_USER_REGISTRATION is the only location open to guests. All others use the no-argument
     * constructor.
     */
    NOTIFICATION_SETTING, ORDER, ORDER_STOCK, PASSWORD, PAYMENT, PAYMENT_REQUEST, PUBLIC_USER_REGISTRATION(true), RECORD, RECURRING_PAYMENT, REFERENCE,
    SCHEDULED_PAYMENT, SYSTEM_ALERT, TICKET, TOKEN, TRANSACTION, TRANSFER, UNANSWERED_AD_QUESTION, UNANSWERED_WEB_SHOP_QUESTION, USER_ALERT, USER_PROFILE,
    VOUCHER, VOUCHER_TYPE;

    private final boolean allowGuest;

    private Location() {
        // By default, guests must log in first.
        this(false);
    }

    private Location(final boolean allowGuest) {
        this.allowGuest = allowGuest;
    }

    /**
     * Whether a guest may open this location without logging in
     */
    public boolean isAllowGuest() {
        return allowGuest;
    }
}
