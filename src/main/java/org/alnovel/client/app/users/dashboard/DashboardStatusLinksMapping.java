/*
 * Maps each dashboard status link type to the page it opens, sometimes with request parameters. A
 * static initializer fills a HashMap once, when the class is first used, and wraps it read-only;
 * pageFor is then a plain lookup into it. Two choices depend on session state at that moment:
 * whether the logged user is an admin decides where unread messages lead, and the connected-user
 * links are added only outside global mode. Because the map is built only once, later changes to
 * that state do not change any target.
 */
package org.alnovel.client.app.users.dashboard;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.banking.accounts.AccountsPageAnchor;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.marketplace.webshoporders.OrdersPageAnchor;
import org.alnovel.client.app.messaging.alerts.AlertsPageAnchor;
import org.alnovel.client.app.messaging.errorlogs.ErrorLogsPageAnchor;
import org.alnovel.client.app.messaging.messages.MessagesPageAnchor;
import org.alnovel.client.app.system.licensing.LicensingPageAnchor;
import org.alnovel.client.app.users.references.ReferencesPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.dashboard.DashboardStatusLinkType;

/**
 * Holder for the static link table; it has no instance state.
 */
public class DashboardStatusLinksMapping {

    /**
     * Pairs a target page anchor with the parameters to open it with; parameters is null when the
     * one-argument constructor is used, so callers must handle null from getParameters.
     */
    public static class PageAndParameters {
        private PageAnchor<?> anchor;
        private Parameters parameters;

        public PageAndParameters(final PageAnchor<?> anchor) {
            this(anchor, null);
        }

        public PageAndParameters(final PageAnchor<?> anchor, final Parameters parameters) {
            this.anchor = anchor;
            this.parameters = parameters;
        }

        /**
         * Builds a one-entry Parameters whose value is a single-element string array; for example
         * CONNECTED_ADMINISTRATORS stores key type with value ADMIN, the name of Role.ADMIN.
         */
        public PageAndParameters(final PageAnchor<?> anchor, final String key, final String value) {
            this.anchor = anchor;
            this.parameters = new Parameters();
            this.parameters.setString(key, new String[] { value });
        }

        public PageAnchor<?> getAnchor() {
            return anchor;
        }

        public Parameters getParameters() {
            return parameters;
        }

    }

    private static final Map<DashboardStatusLinkType, PageAndParameters> MAPPING;

    static {
        // Several link types share a target page; the three license links open the same license
        // page, and the payment and balance links all open the account history page.
        HashMap<DashboardStatusLinkType, PageAndParameters> mapping = new HashMap<DashboardStatusLinkType, PageAndParameters>();
        mapping.put(DashboardStatusLinkType.LICENSE_TYPE, new PageAndParameters(LicensingPageAnchor.LICENSE));
        mapping.put(DashboardStatusLinkType.LICENSE_EXPIRATION, new PageAndParameters(LicensingPageAnchor.LICENSE));
        mapping.put(DashboardStatusLinkType.LICENSE_USERS, new PageAndParameters(LicensingPageAnchor.LICENSE));
        mapping.put(DashboardStatusLinkType.RECEIVED_PAYMENTS, new PageAndParameters(AccountsPageAnchor.MY_ACCOUNT_HISTORY));
        mapping.put(DashboardStatusLinkType.ACCOUNT_BALANCE, new PageAndParameters(AccountsPageAnchor.MY_ACCOUNT_HISTORY));
        mapping.put(DashboardStatusLinkType.ACCOUNT_AVAILABLE_BALANCE, new PageAndParameters(AccountsPageAnchor.MY_ACCOUNT_HISTORY));
        mapping.put(DashboardStatusLinkType.USER_ALERTS, new PageAndParameters(AlertsPageAnchor.USER));
        mapping.put(DashboardStatusLinkType.SYSTEM_ALERTS, new PageAndParameters(AlertsPageAnchor.SYSTEM));
        mapping.put(DashboardStatusLinkType.MY_ADS, new PageAndParameters(AdvertisementsPageAnchor.MY_ADS));
        mapping.put(DashboardStatusLinkType.MY_WEBSHOP, new PageAndParameters(AdvertisementsPageAnchor.MY_WEB_SHOP));
        mapping.put(DashboardStatusLinkType.RECEIVED_REFERENCES, new PageAndParameters(ReferencesPageAnchor.MY_REFERENCES_SEARCH));
        mapping.put(DashboardStatusLinkType.RECEIVED_TRANSACTION_FEEDBACKS, new PageAndParameters(ReferencesPageAnchor.MY_TRANSACTION_FEEDBACK_SEARCH));
        mapping.put(DashboardStatusLinkType.PENDING_SALES, new PageAndParameters(OrdersPageAnchor.MY_SALES));
        mapping.put(DashboardStatusLinkType.PENDING_PURCHASES, new PageAndParameters(OrdersPageAnchor.MY_PURCHASES));
        mapping.put(DashboardStatusLinkType.APPLICATION_ERRORS, new PageAndParameters(ErrorLogsPageAnchor.SEARCH));
        // The admin check runs once, at class initialization, so unread messages lead to system
        // messages or to the user's own messages depending on the user logged in at that point.
        if (LoggedUser.isAdmin()) {
            mapping.put(DashboardStatusLinkType.UNREAD_MESSAGES, new PageAndParameters(MessagesPageAnchor.SYSTEM_MESSAGES));
        } else {
            mapping.put(DashboardStatusLinkType.UNREAD_MESSAGES, new PageAndParameters(MessagesPageAnchor.MY_MESSAGES));
        }
        mapping.put(DashboardStatusLinkType.PAYMENTS_TO_QUALIFY, new PageAndParameters(ReferencesPageAnchor.TRANSACTION_AWAITING_FEEDBACK_LIST));
        // In global mode the five connected-user entries are never added, so pageFor returns null
        // for those types and callers must allow for that. The role-specific entries reuse the
        // connected users page and filter it with the type parameter.
        if (!Alnovel.getInitializationData().isGlobalMode()) {
            mapping.put(DashboardStatusLinkType.CONNECTED_USERS, new PageAndParameters(UsersPageAnchor.CONNECTED_USERS));
            mapping.put(DashboardStatusLinkType.CONNECTED_ADMINISTRATORS, new PageAndParameters(UsersPageAnchor.CONNECTED_USERS, "type", Role.ADMIN.name()));
            mapping.put(DashboardStatusLinkType.CONNECTED_BROKERS, new PageAndParameters(UsersPageAnchor.CONNECTED_USERS, "type", Role.BROKER.name()));
            mapping.put(DashboardStatusLinkType.CONNECTED_MEMBERS, new PageAndParameters(UsersPageAnchor.CONNECTED_USERS, "type", Role.MEMBER.name()));
            mapping.put(DashboardStatusLinkType.CONNECTED_OPERATORS, new PageAndParameters(UsersPageAnchor.CONNECTED_USERS, "type", Role.OPERATOR.name()));
        }

        mapping.put(DashboardStatusLinkType.LAST_LOGIN, new PageAndParameters(UsersPageAnchor.HOME));
        // Wrapped read-only so the table cannot change after initialization.
        MAPPING = Collections.unmodifiableMap(mapping);
    }

    /**
     * Returns null for any type without an entry, including a null type, since a HashMap lookup of
     * a null key just finds nothing here.
     */
    public static PageAndParameters pageFor(final DashboardStatusLinkType type) {
        return MAPPING.get(type);
    }

}
