/*
 * Maps each listed Location constant to the PageAnchor that shows it, through one static switch
 * with no shared state. Several locations share an anchor: ADVERTISEMENT and ORDER_STOCK both go
 * to AdvertisementsPageAnchor.VIEW, and USER_PROFILE and NEW_USER both go to
 * UsersPageAnchor.PROFILE. A location with no case yields null, so callers must handle a null
 * anchor.
 */
package org.alnovel.client.utils;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.access.passwords.PasswordsPageAnchor;
import org.alnovel.client.app.access.tokens.TokensPageAnchor;
import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.app.banking.transfers.TransfersPageAnchor;
import org.alnovel.client.app.banking.vouchers.VouchersPageAnchor;
import org.alnovel.client.app.banking.vouchertypes.VoucherTypesPageAnchor;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.marketplace.webshoporders.OrdersPageAnchor;
import org.alnovel.client.app.messaging.alerts.AlertsPageAnchor;
import org.alnovel.client.app.messaging.errorlogs.ErrorLogsPageAnchor;
import org.alnovel.client.app.messaging.messages.MessagesPageAnchor;
import org.alnovel.client.app.messaging.notifications.NotificationsPageAnchor;
import org.alnovel.client.app.messaging.notificationsettings.NotificationSettingsPageAnchor;
import org.alnovel.client.app.system.imports.ImportsPageAnchor;
import org.alnovel.client.app.system.networks.NetworksPageAnchor;
import org.alnovel.client.app.users.records.RecordsPageAnchor;
import org.alnovel.client.app.users.references.ReferencesPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.utils.Location;

/**
 * Provides a mapping between one location and the page anchor that represents
 * the location
 */
public class LocationMapping {
    /**
     * Gets the anchor by switching on the location; a null location makes the switch throw
     * NullPointerException, because a Java enum switch reads the constant's ordinal before any
     * case is tried.
     */
    public static PageAnchor<?> resolveAnchor(final Location location) {
	// Starts as null and stays null for any location that has no case below, which is then what
	// the method returns.
	PageAnchor<?> anchor = null;
	switch (location) {
	// ADVERTISEMENT has no break, so it falls through and shares the advertisement view anchor
	// with ORDER_STOCK.
	case ADVERTISEMENT:
	case ORDER_STOCK:
	    anchor = AdvertisementsPageAnchor.VIEW;
	    break;
	case ORDER:
	    anchor = OrdersPageAnchor.DETAILS;
	    break;
	case AD_QUESTION_ANSWERED:
	    anchor = AdvertisementsPageAnchor.AD_QUESTION_VIEW;
	    break;
	case UNANSWERED_AD_QUESTION:
	    anchor = AdvertisementsPageAnchor.UNANSWERED_ADS_QUESTIONS;
	    break;
	case UNANSWERED_WEB_SHOP_QUESTION:
	    anchor = AdvertisementsPageAnchor.UNANSWERED_WEB_SHOP_QUESTIONS;
	    break;
	case NOTIFICATIONS:
	    anchor = NotificationsPageAnchor.SEARCH;
	    break;
	case NOTIFICATION_SETTING:
	    anchor = NotificationSettingsPageAnchor.MY_SETTINGS;
	    break;
	case PASSWORD:
	    anchor = PasswordsPageAnchor.MINE;
	    break;
	case MESSAGE:
	    anchor = MessagesPageAnchor.SYSTEM_MESSAGES;
	    break;
	case REFERENCE:
	    anchor = ReferencesPageAnchor.REFERENCE_DETAILS;
	    break;
	case NEW_TRANSACTION_FEEDBACK:
	    anchor = ReferencesPageAnchor.NEW_TRANSACTION_AWAITING_FEEDBACK;
	    break;
	case FEEDBACK:
	    anchor = ReferencesPageAnchor.TRANSACTION_AWAITING_FEEDBACK_DETAILS;
	    break;
	case PAYMENT:
	    anchor = TransactionsPageAnchor.PAYMENT_DETAILS;
	    break;
	case SCHEDULED_PAYMENT:
	    anchor = TransactionsPageAnchor.SCHEDULED_PAYMENT_DETAILS;
	    break;
	case RECURRING_PAYMENT:
	    anchor = TransactionsPageAnchor.RECURRING_PAYMENT_DETAILS;
	    break;
	case PAYMENT_REQUEST:
	    anchor = TransactionsPageAnchor.PAYMENT_REQUEST_DETAILS;
	    break;
	case TRANSACTION:
	    anchor = TransactionsPageAnchor.DETAILS;
	    break;
	case TICKET:
	    anchor = TransactionsPageAnchor.TICKET_DETAILS;
	    break;
	case EXTERNAL_PAYMENT:
	    anchor = TransactionsPageAnchor.EXTERNAL_PAYMENT_DETAILS;
	    break;
	case VOUCHER:
	    anchor = VouchersPageAnchor.DETAILS;
	    break;
	case VOUCHER_TYPE:
	    anchor = VoucherTypesPageAnchor.DETAILS;
	    break;
	case TRANSFER:
	    anchor = TransfersPageAnchor.DETAILS;
	    break;
	case USER_PROFILE:
	    anchor = UsersPageAnchor.PROFILE;
	    break;
	case PUBLIC_USER_REGISTRATION:
	    anchor = UsersPageAnchor.PUBLIC_GROUP_SELECTION;
	    break;
	case SYSTEM_ALERT:
	    anchor = AlertsPageAnchor.SYSTEM;
	    break;
	case USER_ALERT:
	    anchor = AlertsPageAnchor.USER;
	    break;
	// Resolves to the same profile anchor as USER_PROFILE above, so both locations open the same
	// page.
	case NEW_USER:
	    anchor = UsersPageAnchor.PROFILE;
	    break;
	case IMPORTS:
	    anchor = ImportsPageAnchor.DETAILS;
	    break;
	case NETWORK:
	    anchor = NetworksPageAnchor.DETAILS;
	    break;
	case ERROR_LOG:
	    anchor = ErrorLogsPageAnchor.DETAILS;
	    break;
	case RECORD:
	    anchor = RecordsPageAnchor.DETAILS;
	    break;
	case TOKEN:
	    anchor = TokensPageAnchor.DETAILS;
	    break;
	}
	// Each case assigns and breaks, so one anchor or null arrives here; for example TICKET returns
	// TransactionsPageAnchor.TICKET_DETAILS.
	return anchor;
    }
}
