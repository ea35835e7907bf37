/*
 * Maps dashboard actions to navigation: resolveToken turns an action into a history token for its
 * target page, and resolveHandler returns a click handler for actions without a token. Callers use
 * the token when it is non-null and fall back to the handler otherwise. Several actions pick their
 * page by the logged user's role (admin, operator or broker only), and the two ad-placing actions
 * add an "adType" parameter to the token. Both methods are static and keep no state.
 */
package org.alnovel.client.app.users.dashboard;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.banking.accounts.AccountsPageAnchor;
import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.app.banking.vouchers.VouchersPageAnchor;
import org.alnovel.client.app.contentmanagement.documents.DocumentsPageAnchor;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.marketplace.interests.InterestsPageAnchor;
import org.alnovel.client.app.marketplace.webshoporders.OrdersPageAnchor;
import org.alnovel.client.app.messaging.messages.MessagesPageAnchor;
import org.alnovel.client.app.messaging.notifications.NotificationsPageAnchor;
import org.alnovel.client.app.users.contacts.ContactsPageAnchor;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.references.ReferencesPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.users.dashboard.DashboardAction;

public class DashboardActionHandler {
    /**
     * Resolves click handlers for the given dashboard action
     */
    public static ClickHandler resolveHandler(final DashboardAction dashboardAction) {
        // Only DOCUMENTATION reacts to clicks, by showing help; for any other action the handler
        // does nothing.
        return new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                if (dashboardAction == DashboardAction.DOCUMENTATION) {
                    UIHelper.showHelp();
                }
            }
        };
    }

    /**
     * Resolves the token to navigate to the given dashboard action
     */
    public static String resolveToken(DashboardAction dashboardAction) {
        // page stays null for any action without a case, such as DOCUMENTATION, which makes the
        // method return null; a null action makes the switch throw NullPointerException.
        PageAnchor<?> page = null;
        // Created for every action but filled only by the two ad cases; all others yield a token
        // with empty parameters.
        Parameters parameters = new Parameters();
        switch (dashboardAction) {
            case ACCOUNT_INFO:
                page = AccountsPageAnchor.MY_ACCOUNTS_SUMMARY;
                break;
            case PAYMENT_USER_TO_USER:
                page = TransactionsPageAnchor.PAYMENT_USER_TO_USER;
                break;
            case PAYMENT_USER_TO_SYSTEM:
                page = TransactionsPageAnchor.PAYMENT_USER_TO_SYSTEM;
                break;
            case SEND_PAYMENT_REQUEST_USER_TO_USER:
                page = TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_USER;
                break;
            case SEND_PAYMENT_REQUEST_USER_TO_SYSTEM:
                page = TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_SYSTEM;
                break;
            case ACCOUNT_INFO_SYSTEM:
                page = AccountsPageAnchor.SYSTEM_ACCOUNTS_SUMMARY;
                break;
            case PAYMENTS_OVERVIEW:
                page = AccountsPageAnchor.ACCOUNT_HISTORIES_OVERVIEW;
                break;
            case PAYMENT_SYSTEM_TO_USER:
                page = TransactionsPageAnchor.PAYMENT_SYSTEM_TO_USER;
                break;
            case PAYMENT_SYSTEM_TO_SYSTEM:
                page = TransactionsPageAnchor.PAYMENT_SYSTEM_TO_SYSTEM;
                break;
            case SEND_PAYMENT_REQUEST_SYSTEM_TO_USER:
                page = TransactionsPageAnchor.REQUEST_PAYMENT_SYSTEM_TO_USER;
                break;
            case VIEW_PAYMENT_REQUESTS:
                // Admins go to the system-wide list and other users to their own; scheduled,
                // recurring and external payments follow the same split.
                page = LoggedUser.isAdmin() ? TransactionsPageAnchor.SYSTEM_PAYMENT_REQUESTS : TransactionsPageAnchor.MY_PAYMENT_REQUESTS;
                break;
            case VIEW_SCHEDULED_PAYMENTS:
                page = LoggedUser.isAdmin() ? TransactionsPageAnchor.SYSTEM_SCHEDULED_PAYMENTS : TransactionsPageAnchor.MY_SCHEDULED_PAYMENTS;
                break;
            case VIEW_RECURRING_PAYMENTS:
                page = LoggedUser.isAdmin() ? TransactionsPageAnchor.SYSTEM_RECURRING_PAYMENTS : TransactionsPageAnchor.MY_RECURRING_PAYMENTS;
                break;
            case EXTERNAL_PAYMENT:
                page = LoggedUser.isAdmin() ? TransactionsPageAnchor.EXTERNAL_PAYMENT_SYSTEM_TO_USER : TransactionsPageAnchor.EXTERNAL_PAYMENT_USER_TO_USER;
                break;
            case SEARCH_USERS:
                page = UsersPageAnchor.SEARCH;
                break;
            case INVITE_NEW_USER:
                page = MessagesPageAnchor.SEND_INVITE_MESSAGE;
                break;
            case REGISTER_USER:
                page = UsersPageAnchor.GROUP_SELECTION;
                break;
            case VIEW_PENDING_USERS:
                page = UsersPageAnchor.PENDING_SEARCH;
                break;
            case CONTACTS:
                page = ContactsPageAnchor.MY;
                break;
            case UPDATE_PROFILE:
                // Operators edit their profile on the operators page rather than the users page.
                page = LoggedUser.isOperator() ? OperatorsPageAnchor.MY_EDIT : UsersPageAnchor.EDIT_MY_PROFILE;
                break;
            case SEND_MESSAGE:
                page = MessagesPageAnchor.SEND;
                break;
            case VIEW_MESSAGES:
                page = MessagesPageAnchor.MY_MESSAGES;
                break;
            // Sends from both user and system dashboards use the same send page.
            case SEND_MESSAGE_SYSTEM:
                page = MessagesPageAnchor.SEND;
                break;
            case VIEW_MESSAGES_SYSTEM:
                page = MessagesPageAnchor.SYSTEM_MESSAGES;
                break;
            case SEARCH_ADS:
                // Broker-only users get the broker variant of the ad search.
                page = LoggedUser.isBrokerOnly() ? AdvertisementsPageAnchor.BROKER_SEARCH : AdvertisementsPageAnchor.SEARCH;
                break;
            case PLACE_AD:
                page = AdvertisementsPageAnchor.AD_DETAILS;
                // adType tells the details page what kind of ad to create; PLACE_WEBSHOP_AD passes
                // WEB_SHOP the same way.
                parameters.add("adType", AdType.ADVERTISEMENT);
                break;
            case PLACE_WEBSHOP_AD:
                page = AdvertisementsPageAnchor.WEB_SHOP_DETAILS;
                parameters.add("adType", AdType.WEB_SHOP);
                break;
            case VIEW_AD_INTERESTS:
                page = InterestsPageAnchor.SEARCH;
                break;
            case WEB_SHOP_PURCHASES:
                page = OrdersPageAnchor.MY_PURCHASES;
                break;
            case VIEW_TRANSACTION_FEEDBACK:
                page = ReferencesPageAnchor.MY_TRANSACTION_FEEDBACK_SEARCH;
                break;
            case VIEW_REFERENCES:
                page = ReferencesPageAnchor.MY_REFERENCES_SEARCH;
                break;
            case VIEW_NOTIFICATIONS:
                page = NotificationsPageAnchor.SEARCH;
                break;
            case MY_DOCUMENTS:
                page = DocumentsPageAnchor.MY_DOCUMENTS;
                break;
            case SYSTEM_DOCUMENTS:
                page = DocumentsPageAnchor.SYSTEM_DOCUMENTS;
                break;
            case VIEW_BOUGHT_VOUCHERS:
                page = VouchersPageAnchor.MY_BOUGHT;
                break;
            case REDEEM_VOUCHER:
                page = VouchersPageAnchor.MY_REDEEM;
                break;
        }
        // A null result tells the caller to attach resolveHandler instead of a history token.
        if (page != null) {
            return Pages.token(page, parameters);
        } else {
            return null;
        }
    }
}
