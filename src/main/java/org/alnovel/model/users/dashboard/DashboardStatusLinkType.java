/*
 * Enumerates the link kinds shown in the dashboard status panel, each holding a message key for
 * its label. A second mapping, from each constant to a theme image key, lives in the switch of
 * resolverForThemeImage rather than in a field. The label and image keys are therefore kept in two
 * separate places, and the switch covers all 23 constants one for one.
 */
package org.alnovel.model.users.dashboard;

import org.alnovel.model.contentmanagement.themes.ThemeImageEnum;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of links shown in the dashboard status panel.
 */
public enum DashboardStatusLinkType implements HasMessageKey, ThemeImageEnum {

    /**
     * Adding a constant here also needs a matching case in resolverForThemeImage. Without one, the
     * default branch returns null for it and no image key is found.
     */
    LAST_LOGIN(UsersKeys.Dashboard.STATUS_LINK_LAST_LOGIN),
    ACCOUNT_BALANCE(UsersKeys.Dashboard.STATUS_LINK_ACCOUNT_BALANCE),
    ACCOUNT_AVAILABLE_BALANCE(UsersKeys.Dashboard.STATUS_LINK_ACCOUNT_AVAILABLE_BALANCE),
    RECEIVED_PAYMENTS(UsersKeys.Dashboard.STATUS_LINK_RECEIVED_PAYMENTS),
    PAYMENTS_TO_QUALIFY(UsersKeys.Dashboard.STATUS_LINK_PAYMENTS_TO_QUALIFY),
    UNREAD_MESSAGES(UsersKeys.Dashboard.STATUS_LINK_UNREAD_MESSAGES),
    USER_ALERTS(UsersKeys.Dashboard.STATUS_LINK_USER_ALERTS),
    SYSTEM_ALERTS(UsersKeys.Dashboard.STATUS_LINK_SYSTEM_ALERTS),
    APPLICATION_ERRORS(UsersKeys.Dashboard.STATUS_LINK_APPLICATION_ERRORS),
    RECEIVED_REFERENCES(UsersKeys.Dashboard.STATUS_LINK_RECEIVED_REFERENCES),
    RECEIVED_TRANSACTION_FEEDBACKS(UsersKeys.Dashboard.STATUS_LINK_RECEIVED_TRANSACTION_FEEDBACKS),
    MY_ADS(UsersKeys.Dashboard.STATUS_LINK_MY_ADS),
    MY_WEBSHOP(UsersKeys.Dashboard.STATUS_LINK_MY_WEBSHOP),
    PENDING_PURCHASES(UsersKeys.Dashboard.STATUS_LINK_PENDING_PURCHASES),
    PENDING_SALES(UsersKeys.Dashboard.STATUS_LINK_PENDING_SALES),
    CONNECTED_USERS(UsersKeys.Dashboard.STATUS_LINK_CONNECTED_USERS),
    CONNECTED_ADMINISTRATORS(UsersKeys.Dashboard.STATUS_LINK_CONNECTED_ADMINISTRATORS),
    CONNECTED_BROKERS(UsersKeys.Dashboard.STATUS_LINK_CONNECTED_BROKERS),
    CONNECTED_MEMBERS(UsersKeys.Dashboard.STATUS_LINK_CONNECTED_MEMBERS),
    CONNECTED_OPERATORS(UsersKeys.Dashboard.STATUS_LINK_CONNECTED_OPERATORS),
    LICENSE_TYPE(UsersKeys.Dashboard.STATUS_LINK_LICENSE_TYPE),
    LICENSE_EXPIRATION(UsersKeys.Dashboard.STATUS_LINK_LICENSE_EXPIRATION),
    LICENSE_USERS(UsersKeys.Dashboard.STATUS_LINK_LICENSE_USERS);

    private final MessageKey messageKey;

    /**
     * Only the label key is stored here. The image key is not a constructor argument and comes
     * solely from the resolver switch.
     */
    private DashboardStatusLinkType(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * Resolves the name of the theme image shown with each link type
     */
    public static EnumMessageKeyResolver<DashboardStatusLinkType> resolverForThemeImage() {
        // Builds a new anonymous resolver on every call. It holds no state, so one instance may be
        // reused for any number of lookups.
        return new EnumMessageKeyResolver<DashboardStatusLinkType>() {
            @Override
            public MessageKey resolveKey(final DashboardStatusLinkType value) {
                // This check has to come before the switch, because switching on a null enum
                // throws NullPointerException. Here a null value simply resolves to null.
                if (value == null) {
                    return null;
                }
                // Each case maps a constant to the image key of the same name, for example MY_ADS
                // to STATUS_LINK_IMAGE_MY_ADS. A wrong pairing would still compile, so matching
                // names are the only check.
                switch (value) {
                    case LAST_LOGIN:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_LAST_LOGIN;
                    case ACCOUNT_BALANCE:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_ACCOUNT_BALANCE;
                    case ACCOUNT_AVAILABLE_BALANCE:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_ACCOUNT_AVAILABLE_BALANCE;
                    case RECEIVED_PAYMENTS:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_RECEIVED_PAYMENTS;
                    case PAYMENTS_TO_QUALIFY:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_PAYMENTS_TO_QUALIFY;
                    case UNREAD_MESSAGES:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_UNREAD_MESSAGES;
                    case USER_ALERTS:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_USER_ALERTS;
                    case SYSTEM_ALERTS:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_SYSTEM_ALERTS;
                    case APPLICATION_ERRORS:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_APPLICATION_ERRORS;
                    case RECEIVED_REFERENCES:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_RECEIVED_REFERENCES;
                    case RECEIVED_TRANSACTION_FEEDBACKS:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_RECEIVED_TRANSACTION_FEEDBACKS;
                    case MY_ADS:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_MY_ADS;
                    case MY_WEBSHOP:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_MY_WEBSHOP;
                    case PENDING_PURCHASES:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_PENDING_PURCHASES;
                    case PENDING_SALES:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_PENDING_SALES;
                    case CONNECTED_USERS:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_CONNECTED_USERS;
                    case CONNECTED_ADMINISTRATORS:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_CONNECTED_ADMINISTRATORS;
                    case CONNECTED_BROKERS:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_CONNECTED_BROKERS;
                    case CONNECTED_MEMBERS:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_CONNECTED_MEMBERS;
                    case CONNECTED_OPERATORS:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_CONNECTED_OPERATORS;
                    case LICENSE_TYPE:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_LICENSE_TYPE;
                    case LICENSE_EXPIRATION:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_LICENSE_EXPIRATION;
                    case LICENSE_USERS:
                        return UsersKeys.Dashboard.STATUS_LINK_IMAGE_LICENSE_USERS;
                    // Unreachable for the 23 current constants, since each has its own case. It
                    // catches any constant declared without a case and returns null for it.
                    default:
                        return null;
                }
            }
        };
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
