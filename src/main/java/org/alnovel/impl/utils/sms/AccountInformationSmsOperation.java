/*
 * Handles an inbound SMS asking for the balance and recent history of the account type set in the
 * operation configuration. The count check allows an optional page number after an optional
 * password. doExecute loads the phone user's account and reads its available balance. It fetches
 * one page of history through the security-annotated account service. The reply has three parts:
 * balance, formatted entries and a next-page hint. An account the user cannot reach gets a
 * dedicated error message; other missing entities propagate.
 */
package org.alnovel.impl.utils.sms;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.AccountInformationSmsOperationConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.security.Security;
import org.alnovel.services.banking.AccountService;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Page;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/***
 * Executes an Account information SMS operation configuration
 */
public class AccountInformationSmsOperation extends BaseSmsOperation {

	/**
	 * Maps operation-specific failures to message keys so they can be raised as
	 * SmsOperationException.
	 */
	private static enum AccountInformationError implements HasMessageKey {
		NOT_ACCESSIBLE_ACCOUNT(MessagingKeys.Notifications.SMS_ACCOUNT_INFORMATION_ERROR_NOT_ACCESSIBLE_ACCOUNT);

		private MessageKey key;

		private AccountInformationError(final MessageKey key) {
			this.key = key;
		}

		@Override
		public MessageKey getMessageKey() {
			return key;
		}
	}

	private static final Logger LOG = LoggerFactory.getLogger(AccountInformationSmsOperation.class);
	/**
	 * Day and month, then 24-hour time, without year or seconds.
	 */
	private static final String DATE_TIME_PATTERN = "dd-MM HH:mm";

	/**
	 * Number of history entries per SMS page; it also decides whether a further page exists.
	 */
	private final int TRANSACTIONS_PAGE_SIZE = 2;

	@Autowired
	private AccountServiceLocal accountServiceLocal;

	@Autowired
	@Security
	private AccountService accountService;

	@Override
	protected void checkParametersCount(final SmsOperationConfiguration operationConfiguration, final List<String> parameters) throws SmsOperationException {
		final AccountInformationSmsOperationConfiguration configuration = (AccountInformationSmsOperationConfiguration) operationConfiguration;
		final boolean isUsePassword = configuration.isUsePassword();

		// With a password, one or two parameters are allowed (password, optional page); without
		// one, zero or one (page only). Example: three parameters with a password fails, reporting
		// min 1 and max 2.
		final int min = isUsePassword ? 1 : 0;
		final int max = isUsePassword ? 2 : 1;
		final int count = CollectionHelper.size(parameters);
		if (count >= min && count <= max) {
			return;
		}

		throw new SmsOperationException(BaseError.INVALID_PARAMETERS_COUNT.getMessageKey(), min, max);
	}

	@Override
	protected void doExecute(final SmsOperationConfiguration operationConfiguration, final MobilePhone phone, final InboundSmsData sms, final SmsParameterProcessor processor) throws SmsOperationException {
		LOG.debug(String.format("Executing SMS Account information operation (user: %1$s, sms: %2$s)", phone.getUser().getUsername(), sms));

		final AccountInformationSmsOperationConfiguration configuration = (AccountInformationSmsOperationConfiguration) operationConfiguration;

		try {
			final UserAccountType accountType = configuration.getAccountType();
			final Account account = accountServiceLocal.load(phone.getUser(), accountType);

			BigDecimal availableBalance;
			try {
				// When reading the balance is not permitted, it is left null and the reply uses
				// the no-balance template instead of failing.
				availableBalance = accountServiceLocal.getAvailableBalance(account, null);
			} catch (final IllegalActionException e) {
				availableBalance = null;
			}

			// The page number from the SMS is 1-based and defaults to 1; the query gets it minus
			// one, so page 1 is query page 0.
			final int requestedPage = processor.hasNext() ? processor.nextInt(MessagingKeys.Notifications.SMS_ACCOUNT_INFORMATION_PARAMETER_PAGE.key()) : 1;

			final Page<AccountHistoryEntryVO> accountHistory = searchAccountHistory(account, requestedPage - 1);

			final CurrencyAmountDTO availableAmount = new CurrencyAmountDTO();
			// The amount stays null when the balance could not be read; the template choice below
			// keys on the same null.
			availableAmount.setAmount(availableBalance);
			availableAmount.setCurrency(conversionHandler.convert(CurrencyVO.class, account.getCurrency()));

			final MessageKey key = availableBalance == null
					? MessagingKeys.Notifications.SMS_ACCOUNT_INFORMATION_RESPONSE_NO_BALANCE
					: MessagingKeys.Notifications.SMS_ACCOUNT_INFORMATION_RESPONSE;

			sendResponse(phone, message(key, createResponseParameters(availableAmount, accountHistory, requestedPage)));
		} catch (final EntityNotFoundException e) {
			// Only a missing user account becomes the not-accessible message naming the configured
			// type; any other missing entity is rethrown unchanged.
			if (UserAccount.class.getSimpleName().equals(e.getEntityType())) {
				throw new SmsOperationException(e, AccountInformationError.NOT_ACCESSIBLE_ACCOUNT.getMessageKey(), new Object[] { configuration.getAccountType() });
			}
			throw e;
		}
	}

	@Override
	protected List<String> getHelpComponents(final SmsOperationConfiguration operationConfiguration) {
		final AccountInformationSmsOperationConfiguration configuration = (AccountInformationSmsOperationConfiguration) operationConfiguration;

		final List<String> components = new ArrayList<String>();
		// Help lists the password name when required, then the page parameter label.
		if (configuration.isUsePassword()) {
			final PasswordType accessPassword = operationConfiguration.getChannelConfiguration().getAccessPassword();
			components.add(dataTranslationHandler.getName(accessPassword));
		}
		components.add(message(MessagingKeys.Notifications.SMS_ACCOUNT_INFORMATION_PARAMETER_PAGE));
		return components;
	}

	private Object[] createResponseParameters(final CurrencyAmountDTO availableBalance, final Page<AccountHistoryEntryVO> page, final int requestPage) {
		final Object[] responseParameters = new Object[3];

		responseParameters[0] = availableBalance;
		responseParameters[1] = getTransactionsText(page, availableBalance.getCurrency(), requestPage);
		// The hint appears when entries remain beyond this page. Zero-based page 0 with 5 entries
		// gives 2 < 5, so it shows. Page 2 gives 6 < 5, so it is an empty string.
		responseParameters[2] = (page.getCurrentPage() + 1) * TRANSACTIONS_PAGE_SIZE < page.getTotalCount()
				? message(MessagingKeys.Notifications.SMS_ACCOUNT_INFORMATION_RESPONSE_NEXT)
				: "";

		return responseParameters;
	}

	private String format(final BigDecimal amount, final int precision) {
		final StringBuilder builder = new StringBuilder();
		// Positive amounts get an explicit plus sign; zero and negative amounts get no prefix
		// here.
		builder.append(BigDecimalHelper.isPositive(amount) ? "+" : "");
		builder.append(getFormatter().format(amount, precision));
		return builder.toString();
	}

	private String format(final DateTime dateTime) {
		// A new formatter is built on each call, using the session configuration's time zone.
		final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(DATE_TIME_PATTERN);
		dateTimeFormat.setTimeZone(getSessionData().getConfiguration().getTimeZone());
		dateTimeFormat.setLenient(false);
		return dateTimeFormat.format(conversionHandler.toDate(dateTime));
	}

	private String getTransactionsText(final Page<AccountHistoryEntryVO> page, final CurrencyVO currency, final int requestedPage) {

		// An empty page yields a message quoting the 1-based page number that was requested.
		if (page.getPageItems().isEmpty()) {
			return message(MessagingKeys.Notifications.SMS_ACCOUNT_INFORMATION_RESPONSE_HISTORY_ENTRIES_WITHOUT, requestedPage);
		}
		final StringBuilder builder = new StringBuilder();
		int i = 1;
		Iterator<AccountHistoryEntryVO> itEntries = page.getPageItems().iterator();
		while (itEntries.hasNext()) {
			AccountHistoryEntryVO entry = itEntries.next();

			// Entries are numbered from 1 within each page, so page 2 also starts at 1. Each line
			// shows the date, the related account owner's short form and the signed amount at the
			// currency's precision.
			final Object[] txParam = new Object[] { String.valueOf(i++), format(entry.getDate()), formatShort(entry.getRelatedAccount().getOwner()), format(entry.getAmount(), currency.getPrecision()) };
			builder.append(message(MessagingKeys.Notifications.SMS_ACCOUNT_INFORMATION_RESPONSE_HISTORY_ENTRIES_TEMPLATE, txParam));
			// The separator goes between entries only, never after the last one.
			if (itEntries.hasNext()) {
				builder.append(message(MessagingKeys.Notifications.SMS_ACCOUNT_INFORMATION_RESPONSE_HISTORY_ENTRIES_SEPARATOR, txParam));
			}
		}
		// The joined entry lines are wrapped in one outer template.
		return message(MessagingKeys.Notifications.SMS_ACCOUNT_INFORMATION_RESPONSE_HISTORY_ENTRIES, builder.toString());
	}

	/**
	 * Performs the account history query
	 */
	private Page<AccountHistoryEntryVO> searchAccountHistory(final Account account, final int page) {
		// The page index here is zero-based, and the page size limits each reply to
		// TRANSACTIONS_PAGE_SIZE entries; the search runs through the security-annotated service.
		final AccountHistoryQuery historyQuery = new AccountHistoryQuery();
		historyQuery.setAccount(conversionHandler.convert(AccountVO.class, account));
		historyQuery.setCurrentPage(page);
		historyQuery.setPageSize(TRANSACTIONS_PAGE_SIZE);

		return accountService.searchAccountHistory(historyQuery);
	}
}
