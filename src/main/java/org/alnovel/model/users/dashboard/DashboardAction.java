/*
 * Enumerates the dashboard quick actions, each carrying a message key and the fixed set of roles
 * whose products may offer it. The constructor freezes those roles into an unmodifiable EnumSet
 * once per constant. getByRole then filters all constants against that set in declaration order.
 * Enum constants are shared across the whole program, and the role sets are never changed after
 * construction.
 */
package org.alnovel.model.users.dashboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.alnovel.model.access.Role;
import org.alnovel.model.contentmanagement.themes.ThemeImageEnum;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The quick actions which can be shown in the dashboard. Each one is available to the products of some roles.
 */
public enum DashboardAction implements HasMessageKey, ThemeImageEnum {

    /**
     * Declaration order matters: getByRole returns actions in this order, so moving a constant
     * here moves it in every result list.
     */
    ACCOUNT_INFO(UsersKeys.Dashboard.ACTION_ACCOUNT_INFO, Role.MEMBER),
    PAYMENT_USER_TO_USER(UsersKeys.Dashboard.ACTION_PAYMENT_USER_TO_USER, Role.MEMBER),
    PAYMENT_USER_TO_SYSTEM(UsersKeys.Dashboard.ACTION_PAYMENT_USER_TO_SYSTEM, Role.MEMBER),
    SEND_PAYMENT_REQUEST_USER_TO_USER(UsersKeys.Dashboard.ACTION_SEND_PAYMENT_REQUEST_USER_TO_USER, Role.MEMBER),
    SEND_PAYMENT_REQUEST_USER_TO_SYSTEM(UsersKeys.Dashboard.ACTION_SEND_PAYMENT_REQUEST_USER_TO_SYSTEM, Role.MEMBER),
    ACCOUNT_INFO_SYSTEM(UsersKeys.Dashboard.ACTION_ACCOUNT_INFO_SYSTEM, Role.ADMIN),
    PAYMENTS_OVERVIEW(UsersKeys.Dashboard.ACTION_PAYMENTS_OVERVIEW, Role.ADMIN),
    PAYMENT_SYSTEM_TO_USER(UsersKeys.Dashboard.ACTION_PAYMENT_SYSTEM_TO_USER, Role.ADMIN),
    PAYMENT_SYSTEM_TO_SYSTEM(UsersKeys.Dashboard.ACTION_PAYMENT_SYSTEM_TO_SYSTEM, Role.ADMIN),
    SEND_PAYMENT_REQUEST_SYSTEM_TO_USER(UsersKeys.Dashboard.ACTION_SEND_PAYMENT_REQUEST_SYSTEM_TO_USER, Role.ADMIN),
    VIEW_PAYMENT_REQUESTS(UsersKeys.Dashboard.ACTION_VIEW_PAYMENT_REQUESTS, Role.ADMIN, Role.MEMBER),
    VIEW_SCHEDULED_PAYMENTS(UsersKeys.Dashboard.ACTION_VIEW_SCHEDULED_PAYMENTS, Role.ADMIN, Role.MEMBER),
    VIEW_RECURRING_PAYMENTS(UsersKeys.Dashboard.ACTION_VIEW_RECURRING_PAYMENTS, Role.ADMIN, Role.MEMBER),
    EXTERNAL_PAYMENT(UsersKeys.Dashboard.ACTION_EXTERNAL_PAYMENT, Role.ADMIN, Role.MEMBER),
    SEARCH_USERS(UsersKeys.Dashboard.ACTION_SEARCH_USERS, Role.ADMIN, Role.MEMBER, Role.BROKER),
    INVITE_NEW_USER(UsersKeys.Dashboard.ACTION_INVITE_NEW_USER, Role.MEMBER),
    REGISTER_USER(UsersKeys.Dashboard.ACTION_REGISTER_USER, Role.ADMIN, Role.BROKER),
    VIEW_PENDING_USERS(UsersKeys.Dashboard.ACTION_VIEW_PENDING_USERS, Role.ADMIN, Role.BROKER),
    CONTACTS(UsersKeys.Dashboard.ACTION_CONTACTS, Role.MEMBER),
    UPDATE_PROFILE(UsersKeys.Dashboard.ACTION_UPDATE_PROFILE, Role.ADMIN, Role.MEMBER),
    SEND_MESSAGE(UsersKeys.Dashboard.ACTION_SEND_MESSAGE, Role.MEMBER),
    VIEW_MESSAGES(UsersKeys.Dashboard.ACTION_VIEW_MESSAGES, Role.MEMBER),
    SEND_MESSAGE_SYSTEM(UsersKeys.Dashboard.ACTION_SEND_MESSAGE_SYSTEM, Role.ADMIN),
    VIEW_MESSAGES_SYSTEM(UsersKeys.Dashboard.ACTION_VIEW_MESSAGES_SYSTEM, Role.ADMIN),
    SEARCH_ADS(UsersKeys.Dashboard.ACTION_SEARCH_ADS, Role.ADMIN, Role.MEMBER),
    PLACE_AD(UsersKeys.Dashboard.ACTION_PLACE_AD, Role.MEMBER),
    PLACE_WEBSHOP_AD(UsersKeys.Dashboard.ACTION_PLACE_WEBSHOP_AD, Role.MEMBER),
    VIEW_AD_INTERESTS(UsersKeys.Dashboard.ACTION_VIEW_AD_INTERESTS, Role.MEMBER),
    WEB_SHOP_PURCHASES(UsersKeys.Dashboard.ACTION_WEB_SHOP_PURCHASES, Role.MEMBER),
    VIEW_TRANSACTION_FEEDBACK(UsersKeys.Dashboard.ACTION_VIEW_TRANSACTION_FEEDBACK, Role.MEMBER),
    VIEW_REFERENCES(UsersKeys.Dashboard.ACTION_VIEW_REFERENCES, Role.MEMBER),
    VIEW_NOTIFICATIONS(UsersKeys.Dashboard.ACTION_VIEW_NOTIFICATIONS, Role.MEMBER),
    MY_DOCUMENTS(UsersKeys.Dashboard.ACTION_MY_DOCUMENTS, Role.MEMBER),
    SYSTEM_DOCUMENTS(UsersKeys.Dashboard.ACTION_SYSTEM_DOCUMENTS, Role.ADMIN),
    VIEW_BOUGHT_VOUCHERS(UsersKeys.Dashboard.ACTION_VIEW_BOUGHT_VOUCHERS, Role.MEMBER),
    REDEEM_VOUCHER(UsersKeys.Dashboard.ACTION_REDEEM_VOUCHER, Role.MEMBER),
    DOCUMENTATION(UsersKeys.Dashboard.ACTION_DOCUMENTATION, Role.ADMIN, Role.MEMBER);

    /**
     * Returns the actions available to products of the given role, in declaration order
     */
    public static List<DashboardAction> getByRole(final Role role) {
        // Builds a fresh ArrayList on each call, so callers may change their copy without touching
        // the enum, and a role that no constant lists yields an empty list. For example,
        // getByRole(Role.BROKER) returns SEARCH_USERS, REGISTER_USER and VIEW_PENDING_USERS, the
        // only three constants naming BROKER.
        final List<DashboardAction> result = new ArrayList<DashboardAction>();
        for (final DashboardAction action : values()) {
            // A null role matches nothing, since an EnumSet reports false for contains(null), so a
            // null role also yields an empty list.
            if (action.roles.contains(role)) {
                result.add(action);
            }
        }
        return result;
    }

    private final MessageKey messageKey;
    private final Set<Role> roles;

    private DashboardAction(final MessageKey messageKey, final Role... roles) {
        this.messageKey = messageKey;
        // EnumSet.copyOf on a plain List throws IllegalArgumentException when the list is empty,
        // so every constant must name at least one role or class initialization fails. Repeated
        // roles collapse into one entry. The unmodifiable wrapper keeps getRoles callers from
        // altering this shared set.
        this.roles = Collections.unmodifiableSet(EnumSet.copyOf(Arrays.asList(roles)));
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * The roles whose products may enable this action
     */
    public Set<Role> getRoles() {
        // Returns the same wrapped set on every call, and any attempt to add or remove through it
        // throws UnsupportedOperationException.
        return roles;
    }
}
