/*
 * Banking transaction pages as enum constants, each holding a heading message key and the security
 * elements a user needs to open it. The static details methods map a transaction's nature to its
 * details page. resolveMenuAnchor picks the menu entry to highlight while a transaction is shown,
 * using navigation history, admin status and ownership in that order. menuPageAnchor maps each
 * constant to its menu anchor: null for details and confirmation pages, the constant itself for
 * own or system pages, and the user profile's anchor for pages that act for another user.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.banking.accounts.AccountsPageAnchor;
import org.alnovel.client.app.banking.authorizations.AuthorizationsPageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingKeys.Transactions;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransactionEntryVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.utils.MessageKey;

public enum TransactionsPageAnchor implements PageAnchor<BankingSubmodule> {
	/**
	 * DETAILS is the only constant with a null heading key, so getHeadingKey returns null for it.
	 */
	DETAILS(null, LoggedInSecurityElement.INSTANCE),
	
	// Payments
	PAYMENT_SYSTEM_TO_USER(Transactions.PAYMENT_HEADING_PAYMENT_SYSTEM_TO_USER, Permission.SYSTEM_PAYMENTS_PAY_TO_USER),
	PAYMENT_SYSTEM_TO_SYSTEM(Transactions.PAYMENT_HEADING_PAYMENT_SYSTEM_TO_SYSTEM, Permission.SYSTEM_PAYMENTS_PAY_TO_SYSTEM),
	PAYMENT_USER_TO_USER(Transactions.PAYMENT_HEADING_PAYMENT_USER_TO_USER, Permission.MY_PAYMENTS_PAY_TO_USER),
	PAYMENT_USER_TO_SYSTEM(Transactions.PAYMENT_HEADING_PAYMENT_USER_TO_SYSTEM, Permission.MY_PAYMENTS_PAY_TO_SYSTEM),
	PAYMENT_USER_TO_SELF(Transactions.PAYMENT_HEADING_PAYMENT_USER_TO_SELF, Permission.MY_PAYMENTS_PAY_TO_SELF),
	PAYMENT_AS_USER_TO_USER(Transactions.PAYMENT_HEADING_PAYMENT_AS_USER_TO_USER, Permission.USER_PAYMENTS_PAY_TO_USER),
	PAYMENT_AS_USER_TO_SYSTEM(Transactions.PAYMENT_HEADING_PAYMENT_AS_USER_TO_SYSTEM, Permission.USER_PAYMENTS_PAY_TO_SYSTEM),
	PAYMENT_AS_USER_TO_SELF(Transactions.PAYMENT_HEADING_PAYMENT_AS_USER_TO_SELF, Permission.USER_PAYMENTS_PAY_TO_SELF),
	
	/**
	 * Details and confirmation pages ask only for a logged-in user, and menuPageAnchor returns
	 * null for all of them.
	 */
	CONFIRM_PAYMENT(Transactions.PAYMENT_CONFIRMATION_HEADING, LoggedInSecurityElement.INSTANCE),
	PAYMENT_DETAILS(Transactions.DETAILS_HEADING, LoggedInSecurityElement.INSTANCE),
	
	
	// Recurring payments
	MY_RECURRING_PAYMENTS(Transactions.RECURRING_PAYMENTS_SEARCH_HEADING, Permission.MY_RECURRING_PAYMENTS_VIEW),
	USER_RECURRING_PAYMENTS(Transactions.RECURRING_PAYMENTS_SEARCH_HEADING, Permission.USER_RECURRING_PAYMENTS_VIEW),
	SYSTEM_RECURRING_PAYMENTS(Transactions.RECURRING_PAYMENTS_SEARCH_HEADING, Permission.SYSTEM_RECURRING_PAYMENTS_VIEW),
	RECURRING_PAYMENT_DETAILS(Transactions.RECURRING_PAYMENT_DETAILS_HEADING, LoggedInSecurityElement.INSTANCE),
	
	
	// Scheduled payments
	MY_SCHEDULED_PAYMENTS(Transactions.SCHEDULED_PAYMENTS_SEARCH_HEADING, Permission.MY_SCHEDULED_PAYMENTS_VIEW),
	MY_SCHEDULED_PAYMENT_INSTALLMENTS(Transactions.SCHEDULED_PAYMENT_INSTALLMENTS_SEARCH_HEADING, Permission.MY_SCHEDULED_PAYMENTS_VIEW),
	USER_SCHEDULED_PAYMENTS(Transactions.SCHEDULED_PAYMENTS_SEARCH_HEADING, Permission.USER_SCHEDULED_PAYMENTS_VIEW),
	USER_SCHEDULED_PAYMENT_INSTALLMENTS(Transactions.SCHEDULED_PAYMENT_INSTALLMENTS_SEARCH_HEADING, Permission.USER_SCHEDULED_PAYMENTS_VIEW),
	SYSTEM_SCHEDULED_PAYMENTS(Transactions.SCHEDULED_PAYMENTS_SEARCH_HEADING, Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW),
	SYSTEM_SCHEDULED_PAYMENT_INSTALLMENTS(Transactions.SCHEDULED_PAYMENT_INSTALLMENTS_SEARCH_HEADING, Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW),
	SCHEDULED_PAYMENT_DETAILS(Transactions.SCHEDULED_PAYMENT_DETAILS_HEADING, LoggedInSecurityElement.INSTANCE),
	
	
	// Payment requests
	SYSTEM_PAYMENT_REQUESTS(Transactions.PAYMENT_REQUEST_HEADING_SEARCH,
			new RequireAll(Permission.SYSTEM_PAYMENT_REQUESTS_VIEW, Permission.SYSTEM_ACCOUNTS_VIEW)),
	USER_PAYMENT_REQUESTS(Transactions.PAYMENT_REQUEST_HEADING_SEARCH, Permission.USER_PAYMENT_REQUESTS_VIEW),
	MY_PAYMENT_REQUESTS(Transactions.PAYMENT_REQUEST_HEADING_SEARCH, Permission.MY_PAYMENT_REQUESTS_VIEW),
	REQUEST_PAYMENT_SYSTEM_TO_USER(Transactions.PAYMENT_REQUEST_TO_USER_HEADING, Permission.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER),
	REQUEST_PAYMENT_USER_TO_USER(Transactions.PAYMENT_REQUEST_TO_USER_HEADING, Permission.MY_PAYMENT_REQUESTS_SEND_TO_USER),
	REQUEST_PAYMENT_USER_TO_SYSTEM(Transactions.PAYMENT_REQUEST_TO_SYSTEM_HEADING, Permission.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM),
	REQUEST_PAYMENT_AS_USER_TO_USER(Transactions.PAYMENT_REQUEST_TO_USER_HEADING, Permission.USER_PAYMENT_REQUESTS_SEND_TO_USER),
	REQUEST_PAYMENT_AS_USER_TO_SYSTEM(Transactions.PAYMENT_REQUEST_TO_SYSTEM_HEADING, Permission.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM),
	PAYMENT_REQUEST_DETAILS(Transactions.PAYMENT_REQUEST_HEADING_DETAILS, LoggedInSecurityElement.INSTANCE),
	

	// Receive payment
	RECEIVE_PAYMENT(Transactions.PAYMENT_HEADING_RECEIVE, Permission.MY_PAYMENTS_RECEIVE),
	CONFIRM_RECEIVE_PAYMENT(Transactions.PAYMENT_CONFIRMATION_HEADING, Permission.MY_PAYMENTS_RECEIVE),
	
	
	// External payments
	SYSTEM_EXTERNAL_PAYMENTS(Transactions.EXTERNAL_PAYMENT_HEADING_SEARCH,
			new RequireAll(Permission.SYSTEM_EXTERNAL_PAYMENTS_VIEW, Permission.SYSTEM_ACCOUNTS_VIEW)),
	/**
	 * SYSTEM_EXTERNAL_PAYMENTS above combines two permissions into a single RequireAll element.
	 * This and most other constants pass one permission.
	 */
	USER_EXTERNAL_PAYMENTS(Transactions.EXTERNAL_PAYMENT_HEADING_SEARCH, Permission.USER_EXTERNAL_PAYMENTS_VIEW),
	MY_EXTERNAL_PAYMENTS(Transactions.EXTERNAL_PAYMENT_HEADING_SEARCH, Permission.MY_EXTERNAL_PAYMENTS_VIEW),
	EXTERNAL_PAYMENT_SYSTEM_TO_USER(Transactions.PAYMENT_HEADING_EXTERNAL_PAYMENT_SYSTEM_TO_USER, Permission.SYSTEM_EXTERNAL_PAYMENTS_PAY_TO_USER),
	EXTERNAL_PAYMENT_USER_TO_USER(Transactions.PAYMENT_HEADING_EXTERNAL_PAYMENT_USER_TO_USER, Permission.MY_EXTERNAL_PAYMENTS_PAY_TO_USER),
	EXTERNAL_PAYMENT_AS_USER_TO_USER(Transactions.PAYMENT_HEADING_EXTERNAL_PAYMENT_AS_USER_TO_USER, Permission.USER_EXTERNAL_PAYMENTS_PAY_TO_USER),
	EXTERNAL_PAYMENT_DETAILS(Transactions.EXTERNAL_PAYMENT_HEADING_DETAILS, LoggedInSecurityElement.INSTANCE),
	CONFIRM_EXTERNAL_PAYMENT(Transactions.PAYMENT_CONFIRMATION_HEADING, LoggedInSecurityElement.INSTANCE),
	
	// Tickets
	TICKET_DETAILS(Transactions.TICKET_HEADING_DETAILS, Permission.MY_PAYMENT_TICKETS_VIEW, Permission.USER_PAYMENT_TICKETS_VIEW),
	MY_TICKETS(Transactions.TICKET_HEADING_SEARCH, Permission.MY_PAYMENT_TICKETS_VIEW),
	USER_TICKETS(Transactions.TICKET_HEADING_SEARCH, Permission.USER_PAYMENT_TICKETS_VIEW),
	
	;
	/**
	 * The varargs array exactly as the constructor received it. security() hands out this same
	 * array.
	 */
	private SecurityElement[] security;
	private MessageKey headingKey;
	
	/**
	 * Delegates to the private switch on the entry's nature. Callers must handle a null result for
	 * IMPORT and CHARGEBACK entries.
	 */
	public static TransactionsPageAnchor details(TransactionEntryVO entry) {
		return details(entry.getNature());
	}

	/**
	 * Same mapping as the entry overload, driven by the transaction's own nature.
	 */
	public static TransactionsPageAnchor details(TransactionVO transaction) {
		return details(transaction.getNature());
	}
	
	/**
	 * History checks come first and in a fixed order: if both pages are in history, system account
	 * history wins over the authorizations page. Only when neither is present do the transaction
	 * type and its owners decide.
	 */
	public static PageAnchor<?> resolveMenuAnchor(TransactionVO transaction) {
		if (Navigation.isInHistory(AccountsPageAnchor.SYSTEM_ACCOUNT_HISTORY)) {
			return AccountsPageAnchor.SYSTEM_ACCOUNT_HISTORY;
		}
		if (Navigation.isInHistory(AuthorizationsPageAnchor.TO_AUTHORIZE)) {
			return AuthorizationsPageAnchor.TO_AUTHORIZE;
		}
		
		// Retrieve the owners
		InternalAccountOwner fromOwner = transaction.getFromOwner();
		AccountOwner toOwner = transaction.getToOwner();
		
		PageAnchor<?> userAnchor, systemAnchor, myAnchor;
		// Whatever the transaction type, a transaction the user is not a party to falls back to
		// the user profile menu.
		userAnchor = UsersPageAnchor.PROFILE;
		
		// Each branch picks a system anchor and a personal anchor. For example, an
		// ExternalPaymentVO yields SYSTEM_EXTERNAL_PAYMENTS and MY_EXTERNAL_PAYMENTS. Any type not
		// listed uses the account summary pages.
		if (transaction instanceof PaymentRequestVO) {
			systemAnchor = SYSTEM_PAYMENT_REQUESTS;
			myAnchor = MY_PAYMENT_REQUESTS;
		} else if(transaction instanceof ExternalPaymentVO) {
			systemAnchor = SYSTEM_EXTERNAL_PAYMENTS;
			myAnchor = MY_EXTERNAL_PAYMENTS;
		} else if (transaction instanceof TicketVO) {
			systemAnchor = null;
			myAnchor = MY_TICKETS;
		} else {
			systemAnchor = AccountsPageAnchor.SYSTEM_ACCOUNTS_SUMMARY;
			myAnchor = AccountsPageAnchor.MY_ACCOUNTS_SUMMARY;
		}
		PageAnchor<?> menuTokenAnchor;
		// The admin-and-system-owner branch runs before the owner check, so an admin who is also a
		// party to a system transaction still gets the system menu. For a ticket, systemAnchor is
		// null here, so this branch is skipped and the owner check decides.
		if (LoggedUser.isAdmin() && systemAnchor != null && (fromOwner instanceof SystemAccountOwner || toOwner instanceof SystemAccountOwner)) {
			menuTokenAnchor = systemAnchor;
		} else if (fromOwner != null && fromOwner.equals(LoggedUser.getUser()) ||
				toOwner != null && toOwner.equals(LoggedUser.getUser())) {
			menuTokenAnchor = myAnchor;
		} else {
			// Reached, for instance, when a non-admin views a payment between two other users, or
			// when an admin views a ticket they are not a party to.
			menuTokenAnchor = userAnchor;
		}
		// The result goes through menuPageAnchor. Every constant of this enum that can reach here
		// is in the group that returns itself, so it comes back unchanged. Account and profile
		// anchors apply their own mapping.
		return menuTokenAnchor.menuPageAnchor();
	}
	
	/**
	 * IMPORT and CHARGEBACK have no details page and return null. A null nature makes the switch
	 * throw NullPointerException before any case is tested.
	 */
	private static TransactionsPageAnchor details(TransactionNature nature) {
		switch (nature) {
			case PAYMENT:
			case ORDER_PAYMENT:
				return PAYMENT_DETAILS;
			case SCHEDULED_PAYMENT:
				return SCHEDULED_PAYMENT_DETAILS;
			case RECURRING_PAYMENT:
				return RECURRING_PAYMENT_DETAILS;
			case IMPORT:
			case CHARGEBACK:
				return null;
			case PAYMENT_REQUEST:
				return PAYMENT_REQUEST_DETAILS;
			case EXTERNAL_PAYMENT:
				return EXTERNAL_PAYMENT_DETAILS;
			case TICKET:
				return TICKET_DETAILS;
		}
		// Reached only by a nature constant that no case lists. The compiler also needs a return
		// or throw after the switch.
		throw new IllegalStateException("Unhandled transaction nature: " + nature);
	}
	
	/**
	 * Varargs lets a constant pass one or several security elements. Enum constructors are
	 * implicitly private, so the modifier changes nothing.
	 */
	private TransactionsPageAnchor(MessageKey headingKey, SecurityElement... security) {
		this.headingKey = headingKey;
		this.security = security;
	}
	
	public MessageKey getHeadingKey() {
		return headingKey;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		// Three groups of cases: pages with no menu entry of their own, pages that are menu
		// entries themselves, and pages done for another user, which borrow the profile menu.
		switch(this) {
			case DETAILS:
			case CONFIRM_PAYMENT:
			case PAYMENT_DETAILS:
			case RECURRING_PAYMENT_DETAILS:
			case SCHEDULED_PAYMENT_DETAILS:
			case PAYMENT_REQUEST_DETAILS:
			case CONFIRM_RECEIVE_PAYMENT:
			case EXTERNAL_PAYMENT_DETAILS:
			case CONFIRM_EXTERNAL_PAYMENT:
			case TICKET_DETAILS:
				// A null menu anchor marks a page that is reached from another page rather than
				// from the menu.
				return null;
				
			case PAYMENT_SYSTEM_TO_USER:
			case PAYMENT_SYSTEM_TO_SYSTEM:
			case PAYMENT_USER_TO_USER:
			case PAYMENT_USER_TO_SYSTEM:
			case PAYMENT_USER_TO_SELF:
			case MY_RECURRING_PAYMENTS:
			case SYSTEM_RECURRING_PAYMENTS:
			case MY_SCHEDULED_PAYMENTS:
			case MY_SCHEDULED_PAYMENT_INSTALLMENTS:
			case SYSTEM_SCHEDULED_PAYMENTS:
			case SYSTEM_SCHEDULED_PAYMENT_INSTALLMENTS:
			case SYSTEM_PAYMENT_REQUESTS:
			case MY_PAYMENT_REQUESTS:
			case REQUEST_PAYMENT_SYSTEM_TO_USER:
			case REQUEST_PAYMENT_USER_TO_USER:
			case REQUEST_PAYMENT_USER_TO_SYSTEM:
			case RECEIVE_PAYMENT:
			case SYSTEM_EXTERNAL_PAYMENTS:
			case MY_EXTERNAL_PAYMENTS:
			case EXTERNAL_PAYMENT_SYSTEM_TO_USER:
			case EXTERNAL_PAYMENT_USER_TO_USER:
			case MY_TICKETS:
				// These are the own, system and self pages, so the constant is its own menu entry.
				return this;

			case PAYMENT_AS_USER_TO_USER:
			case PAYMENT_AS_USER_TO_SYSTEM:
			case PAYMENT_AS_USER_TO_SELF:
			case USER_RECURRING_PAYMENTS:
			case USER_SCHEDULED_PAYMENTS:
			case USER_SCHEDULED_PAYMENT_INSTALLMENTS:
			case USER_PAYMENT_REQUESTS:
			case REQUEST_PAYMENT_AS_USER_TO_USER:
			case REQUEST_PAYMENT_AS_USER_TO_SYSTEM:
			case USER_EXTERNAL_PAYMENTS:
			case EXTERNAL_PAYMENT_AS_USER_TO_USER:
			case USER_TICKETS:
				// These act on behalf of another user, so they highlight the same menu entry as
				// the user profile page.
				return UsersPageAnchor.PROFILE.menuPageAnchor();
		}
		// Reached only if a constant is added to the enum without a matching case above.
		throw new IllegalStateException("Unhandled page token");
	}
	
	@Override
	public SecurityElement[] security() {
		// Returns the array held by the constant itself, not a copy, so writing into it would
		// change the result of every later call.
		return security;
	}

	@Override
	public BankingSubmodule submodule() {
		// Every constant reports the TRANSACTIONS submodule, whatever its group.
		return BankingSubmodule.TRANSACTIONS;
	}
}
