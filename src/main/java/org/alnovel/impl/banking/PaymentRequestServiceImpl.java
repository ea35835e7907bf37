/*
 * Implements the payment request lifecycle. A payee sends a request to a payer, and the payer
 * later accepts, schedules, denies or cancels it; it may also expire, have its expiration changed,
 * or be reopened after a failed scheduled run. Every status change except the expiration-date
 * change goes through transactionService.setStatusAndGetExtensionPoint, and that change ends with
 * fireSaved on the returned accessor. Acceptance hands the actual transfer to paymentService or
 * scheduledPaymentService, depending on the request's scheduled flag. Searches and the CSV export
 * share one query builder, createQuery. The request and payer form data are assembled by fill and
 * toRequestPaymentTypeData.
 */
package org.alnovel.impl.banking;

import static org.alnovel.model.banking.transactions.PaymentRequestStatus.CANCELED;
import static org.alnovel.model.banking.transactions.PaymentRequestStatus.DENIED;
import static org.alnovel.model.banking.transactions.PaymentRequestStatus.EXPIRED;
import static org.alnovel.model.banking.transactions.PaymentRequestStatus.OPEN;
import static org.alnovel.model.banking.transactions.PaymentRequestStatus.PROCESSED;
import static org.alnovel.model.banking.transactions.PaymentRequestStatus.SCHEDULED;

import au.com.bytecode.opencsv.CSVWriter;

import com.mysema.commons.lang.CloseableIterator;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QPaymentRequest;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.PaymentRequestSearchOverviewData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestPreviewVO;
import org.alnovel.model.banking.transactions.BaseInternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.BaseTransactionQuery;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.ChangePaymentRequestExpirationDateDTO;
import org.alnovel.model.banking.transactions.PaymentRequestActionDTO;
import org.alnovel.model.banking.transactions.PaymentRequestData;
import org.alnovel.model.banking.transactions.PaymentRequestEntryVO;
import org.alnovel.model.banking.transactions.PaymentRequestOverviewQuery;
import org.alnovel.model.banking.transactions.PaymentRequestQuery;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.RequestPaymentData;
import org.alnovel.model.banking.transactions.RequestPaymentPayerData;
import org.alnovel.model.banking.transactions.RequestPaymentTypeData;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentDTO;
import org.alnovel.model.banking.transactions.SendPaymentRequestDTO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SecureRandomHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link PaymentRequestService}
 * 
 */
@Service
public class PaymentRequestServiceImpl extends BaseServiceImpl
		implements PaymentRequestServiceLocal {

	/**
	 * Shared query path for payment request entities, used by every query built in this class;
	 * createQuery reaches the underlying transaction path through the chain of _super fields.
	 */
	private static QPaymentRequest $ = QPaymentRequest.paymentRequest;

	/**
	 * Provides status transitions with extension points, entity filling and persisting, payer
	 * lookup, entry conversion and the generic transaction query used by createQuery.
	 */
	@Autowired
	private TransactionServiceLocal transactionService;
	@Autowired
	private ExtensionPointServiceLocal extensionPointService;
	@Autowired
	private TransferTypeServiceLocal transferTypeService;
	@Autowired
	private AccountServiceLocal accountService;
	/**
	 * Used instead of paymentService whenever the request's scheduled flag is set, both for the
	 * acceptance preview and for the real acceptance in processNow.
	 */
	@Autowired
	private ScheduledPaymentServiceLocal scheduledPaymentService;
	@Autowired
	private PaymentServiceLocal paymentService;
	/**
	 * Supplies the configured confirmation password type and checks the submitted confirmation
	 * password in validateAction and changeExpirationDate.
	 */
	@Autowired
	private PasswordHandler passwordHandler;
	@Autowired
	private PrincipalTypeServiceLocal principalTypeService;

	@Override
	public PaymentRequestVO accept(final AcceptPaymentRequestDTO params) throws FrameworkException {
		// Only OPEN requests can be accepted; validateActionAndGet checks the status after
		// validation, so field and password errors are reported before an IllegalActionException.
		final PaymentRequest paymentRequest = validateActionAndGet(params, OPEN);
		return acceptOrReschedule(params, paymentRequest);
	}

	@Override
	public void cancel(final PaymentRequestActionDTO params) throws FrameworkException {
		final PaymentRequest paymentRequest = validateActionAndGet(params, OPEN);
		final String comments = params.getComments();
		// Cancellation and notification are kept apart so that cancelAll can reuse the private
		// cancel without notifying anyone.
		cancel(paymentRequest, comments);
		// Send a message to the payer
		final User toUser = paymentRequest.getToUser();
		if (toUser != null) {
			notificationHandler.user(toUser).account().paymentRequestCanceled(paymentRequest, paymentRequest.getCurrencyAmount(), paymentRequest.getType(), paymentRequest.getFromOwner(), paymentRequest.getTransactionNumber());
		}
	}

	@Override
	public int cancelAll(final UserAccount account) {
		// Matches requests that use the account's type on the matching side for this user: the
		// from side with fromUser, or the to side with toUser, grouped as (from and fromUser) or
		// (to and toUser). Only OPEN or SCHEDULED requests are matched, and each is canceled with
		// null comments and no notification.
		final AccountType type = account.getType();
		final User user = account.getUser();
		// Find the payment requests to cancel
		final CloseableIterator<PaymentRequest> paymentRequests = from($).where($.type().from().eq(type).and($.fromUser().eq(user)).or($.type().to().eq(type).and($.toUser().eq(user))), $.status.in(OPEN.name(), SCHEDULED.name())).iterate($);
		// Cancel them in a batch operation
		return (int) processBatch(paymentRequests, paymentRequest -> cancel(paymentRequest, null));
	}

	@Override
	public void changeExpirationDate(final ChangePaymentRequestExpirationDateDTO params) throws FrameworkException {
		// The confirmation password is checked before the date is validated, so a wrong password
		// fails even when the new date is also invalid.
		final PaymentRequest paymentRequest = conversionHandler.convert(PaymentRequest.class, params.getPaymentRequest());
		passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
		final Validator validator = new Validator();
		validator.property(ChangePaymentRequestExpirationDateDTO.NEW_EXPIRATION_DATE, BankingKeys.Transactions.NEW_EXPIRATION_DATE).required().futureDate();
		validate(validator, params);
		// Check the payment request status
		if (ObjectHelper.isNotOneOf(paymentRequest.getStatus(), OPEN, EXPIRED)) {
			// Only OPEN or EXPIRED requests may get a new expiration date; an EXPIRED one is
			// reopened by setting OPEN directly rather than through setStatusAndGetExtensionPoint,
			// so no extension point fires here.
			throw new IllegalActionException();
		}
		paymentRequest.setStatus(OPEN);
		paymentRequest.setExpirationDate(toDate(params.getNewExpirationDate()));
		paymentRequest.setExpirationDateComments(params.getComments());
		// Send a message to the payer
		final User toUser = paymentRequest.getToUser();
		if (toUser != null) {
			notificationHandler.user(toUser).account().paymentRequestExpirationDateChanged(paymentRequest, paymentRequest.getCurrencyAmount(), paymentRequest.getType(), paymentRequest.getFromOwner(), paymentRequest.getExpirationDate(), paymentRequest.getSmsCode(), paymentRequest.getTransactionNumber());
		}
	}

	@Override
	public void deny(final PaymentRequestActionDTO params) throws FrameworkException {
		// Denial is open only to OPEN requests and notifies the payee (the from user) instead of
		// the payer.
		final PaymentRequest paymentRequest = validateActionAndGet(params, OPEN);
		// The SMS code is cleared once the request leaves OPEN, so getBySmsCode can no longer find
		// it.
		final ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(paymentRequest, DENIED);
		paymentRequest.setComments(params.getComments());
		paymentRequest.setSmsCode(null);
		// Send a message to the payee
		final User fromUser = paymentRequest.getFromUser();
		if (fromUser != null) {
			notificationHandler.user(fromUser).account().paymentRequestDenied(paymentRequest, paymentRequest.getCurrencyAmount(), paymentRequest.getType(), paymentRequest.getToOwner(), paymentRequest.getTransactionNumber());
		}
		extensionPoints.fireSaved();
	}

	@Override
	public void expire(final PaymentRequest paymentRequest) {
		// Takes an already loaded entity and does no status check, so the caller must pick which
		// requests to expire.
		final ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(paymentRequest, EXPIRED);
		paymentRequest.setSmsCode(null);
		// Send a message to the payee
		final InternalAccountOwner fromOwner = paymentRequest.getFromOwner();
		// Only a payee that is a User is notified; system account owners are skipped.
		if (fromOwner instanceof User) {
			final User user = (User) fromOwner;
			notificationHandler.user(user).account().paymentRequestExpired(paymentRequest, paymentRequest.getCurrencyAmount(), paymentRequest.getType(), paymentRequest.getFromOwner(), paymentRequest.getTransactionNumber());
		}
		extensionPoints.fireSaved();
	}

	@Override
	public SerializableInputStream exportPaymentRequestsToCSV(final PaymentRequestOverviewQuery query) {
		// Kept outside the try so the catch can delete a partly written temp file.
		File file = null;
		try {
			final FormatterImpl formatter = getFormatter();
			// The file is returned wrapped in a stream and is not deleted on success.
			file = File.createTempFile("payment-requests", ".csv");
			final List<String> rowList = new ArrayList<String>();
			rowList.add(message(BankingKeys.Transactions.DATE));
			rowList.add(message(BankingKeys.Accounts.FROM));
			rowList.add(message(BankingKeys.Accounts.TO));
			rowList.add(message(BankingKeys.Accounts.TRANSFER_TYPE));
			rowList.add(message(BankingKeys.Accounts.AMOUNT));
			// try-with-resources closes and flushes the writer before the file is handed to
			// SerializableInputStream.
			try (CSVWriter csv = new CSVWriter(new PrintWriter(file));) {
				// One array serves for the header and then is overwritten for each data row; its
				// five slots match the five header labels.
				String[] row = rowList.toArray(new String[rowList.size()]);
				csv.writeNext(row);
				// Read the payment requests from the query
				final CloseableIterator<?> paymentRequestsIterator = createQuery(query, $).iterate();
				// Rows are streamed through processBatch, so the whole result set is never held in
				// memory at once.
				processBatch(paymentRequestsIterator, paymentRequest -> {
					final PaymentRequestVO entry = conversionHandler.convert(PaymentRequestVO.class, paymentRequest);
					// Column order must stay aligned with the header: date, from, to, transfer
					// type, amount.
					int ix = 0;
					row[ix++] = formatter.format(entry.getDate());
					row[ix++] = formatter.format((AccountOwner) entry.getFromOwner());
					row[ix++] = formatter.format(entry.getToOwner());
					row[ix++] = formatter.format((INamedEntity) entry.getType());
					row[ix++] = formatter.format(entry.getCurrencyAmount());
					csv.writeNext(row);
				});
			}
			return new SerializableInputStream(file);
		} catch (IOException e) {
			// An IOException while creating or writing the file removes the temp file and is
			// rethrown unchecked.
			if (file != null) {
				file.delete();
			}
			throw new UncheckedIOException("Error exporting file to CSV", e);
		}
	}

	@Override
	public PaymentRequest getBySmsCode(final String smsCode, final User payer) {
		// The input is uppercased because generated codes are uppercase, so a lowercase code typed
		// by the payer still matches; the lookup is limited to requests whose payer is this user,
		// and at most one result is expected.
		return from($).where($.smsCode.eq(smsCode.toUpperCase()), $.toUser().eq(payer)).singleResult($);
	}

	@Override
	public PaymentRequestData getData(final Long id) throws FrameworkException {
		// Fills the shared transaction fields and then derives the allowed actions purely from the
		// status.
		final PaymentRequest paymentRequest = find(PaymentRequest.class, id);
		final PaymentRequestData data = new PaymentRequestData();
		transactionService.fill(paymentRequest, data);
		final PaymentRequestStatus status = paymentRequest.getStatus();
		// For example, an OPEN request allows accept, deny, cancel and expiration change; a
		// SCHEDULED one only reschedule; an EXPIRED one only the expiration change; DENIED,
		// CANCELED and PROCESSED allow nothing.
		final boolean isOpen = status == OPEN;
		data.setCanAccept(isOpen);
		data.setCanDeny(isOpen);
		data.setCanCancel(isOpen);
		data.setCanReschedule(status == SCHEDULED);
		data.setCanChangeExpirationDate(isOpen || status == EXPIRED);
		return data;
	}

	@Override
	public RequestPaymentData getRequestData(InternalAccountOwner payee, InternalAccountOwner payer,
			final TransferTypeVO paymentTypeVO) throws FrameworkException {
		final SessionData sessionData = getSessionData();
		final User loggedUser = sessionData.getLoggedUser();

		// A null payee falls back to the current owner, while a null payer stays null and changes
		// which branch below supplies the payment types.
		payee = accountHandler.locateOrCurrent(payee).getInternalAccountOwner();
		payer = accountHandler.locate(payer).getInternalAccountOwner();
		final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class,
				paymentTypeVO);
		final RequestPaymentData data = new RequestPaymentData();
		fill(data, payee, payer, paymentType);
		final Collection<TransferTypeWithCurrencyVO> possiblePaymentTypes;
		// With a payer, fill has already listed and set the types for this payee-payer pair;
		// without one, types are listed for the payee alone and any given type must be among them.
		if (payer != null) {
			possiblePaymentTypes = data.getPaymentTypes();
		} else {
			final List<PaymentTransferType> paymentTypes = listPaymentTypes(payee, payer, null);
			if (paymentType != null && !paymentTypes.contains(paymentType)) {
				throwInvalidTransferType();
			}
			possiblePaymentTypes = conversionHandler.convertList(TransferTypeWithCurrencyVO.class,
					paymentTypes);
		}
		// Collects the destination account type ids of the usable types, so that only payee
		// accounts able to receive such a payment are offered.
		final Set<Long> availableToAccountTypeIds = new HashSet<Long>();
		for (final TransferTypeVO ttVO : possiblePaymentTypes) {
			availableToAccountTypeIds.add(ttVO.getTo().getId());
		}

		final ChannelConfiguration channelConfiguration = sessionData.getChannelConfiguration();

		final List<PrincipalType> principalTypes = new ArrayList<PrincipalType>(
				channelConfiguration.getPaymentPrincipalTypes());
		principalTypeService.sort(principalTypes);
		data.setPrincipalTypes(conversionHandler.convertList(PrincipalTypeInputVO.class,
				principalTypes));
		// Contact settings are decided only when a user is logged in; otherwise allowContacts is
		// left untouched.
		if (loggedUser != null) {
			// Contacts only allowed in the same network
			boolean allowContacts = ObjectHelper.equalsOrBothNull(sessionData.getNetwork(),
					loggedUser.getNetwork());
			// The user must have permission to use contacts
			if (allowContacts) {
				allowContacts = sessionData.hasPermission(Permission.MY_CONTACTS_ENABLE);
			}
			data.setAllowContacts(channelConfiguration.isContactsOnPayment() && allowContacts);
		}
		data.setAllowAutocomplete(channelConfiguration.isAutocompleteOnPayment());
		data.setDefaultIdMethod(channelConfiguration.getDefaultPaymentIdMethod());
		// A default principal type is only meaningful when the default identification method is by
		// principal type.
		if (data.getDefaultIdMethod() == IdentificationMethod.PRINCIPAL_TYPE) {
			final PrincipalType defaultPrincipalType = channelConfiguration
					.getDefaultPaymentPrincipalType();
			data.setDefaultPrincipalType(
					conversionHandler.convert(PrincipalTypeInputVO.class, defaultPrincipalType));
		}
		final List<AccountWithCurrencyVO> accountVOs = new ArrayList<AccountWithCurrencyVO>();
		final List<Account> accounts = accountService.list(payee);
		for (final Account account : accounts) {
			// For example, if the usable types go to account types 10 and 12 and the payee owns
			// accounts of types 10 and 11, only the type-10 account is returned.
			if (availableToAccountTypeIds.contains(account.getType().getId())) {
				accountVOs.add(conversionHandler.convert(AccountWithCurrencyVO.class, account));
			}
		}
		data.setAccounts(accountVOs);
		return data;
	}

	@Override
	public RequestPaymentPayerData getRequestPaymentPayerData(InternalAccountOwner payee, InternalAccountOwner payer)
			throws FrameworkException {
		final RequestPaymentPayerData data = new RequestPaymentPayerData();
		// Same payee, payer and type resolution as getRequestData, but without accounts, principal
		// types or channel settings.
		fill(data, payee, payer, null);
		return data;
	}

	@Override
	public RequestPaymentTypeData getRequestPaymentTypeData(InternalAccountOwner payee,
			InternalAccountOwner payer, TransferTypeVO transferTypeVO) throws FrameworkException {
		// No check is made here that the type belongs to this payee and payer pair, unlike in
		// fill.
		final PaymentTransferType tt = conversionHandler.convert(PaymentTransferType.class, transferTypeVO);
		return toRequestPaymentTypeData(payee, payer, tt);
	}

	@Override
	public PaymentRequestSearchOverviewData getSearchOverviewData() throws FrameworkException {
		final PaymentRequestSearchOverviewData data = new PaymentRequestSearchOverviewData();
		// Both owner arguments are null, so the search data is not narrowed to an owner.
		accountService.fillTransSearchData(data, null, null);
		return data;
	}

	@Override
	public AcceptPaymentRequestPreviewVO previewAccept(final PaymentRequestVO paymentRequestVO) throws FrameworkException {
		final PaymentRequest paymentRequest = conversionHandler.convert(PaymentRequest.class, paymentRequestVO);
		// The cast assumes a payment request always carries a payment transfer type.
		final PaymentTransferType paymentType = (PaymentTransferType) paymentRequest.getType();
		final BaseInternalPaymentPreviewVO preview;
		// Scheduled requests are previewed as installment payments, others as single payments, the
		// same split processNow uses.
		if (paymentRequest.isScheduled()) {
			preview = scheduledPaymentService.previewAcceptPaymentRequest(paymentRequest);
		} else {
			preview = paymentService.previewAcceptPaymentRequest(paymentRequest);
		}
		final AcceptPaymentRequestPreviewVO result = new AcceptPaymentRequestPreviewVO();
		result.setPaymentRequest(conversionHandler.convert(PaymentRequestVO.class, paymentRequest));
		result.setPaymentPreview(preview);
		// The payer may choose a process date only when the type does not hide the expiration
		// date, since a process date must fall before expiration.
		result.setCanSetProcessDate(!paymentType.isHidePaymentRequestExpirationDate());
		return result;
	}

	@Override
	public void processScheduling(final PaymentRequest paymentRequest) {
		// Called for a SCHEDULED request whose process date has come; any other status is rejected
		// before payment.
		if (paymentRequest.getStatus() != SCHEDULED) {
			throw new IllegalActionException();
		}
		processNow(paymentRequest);
	}

	@Override
	public void reopenFailed(final PaymentRequest paymentRequest) {
		// A failed scheduled run moves the request back to OPEN so the payer can act on it again,
		// and only a User payee is told.
		if (paymentRequest.getStatus() != SCHEDULED) {
			throw new IllegalActionException();
		}
		final ExtensionPointAccessor extensionPoints = transactionService
				.setStatusAndGetExtensionPoint(paymentRequest, OPEN);
		// Notify the user
		final InternalAccountOwner fromOwner = paymentRequest.getFromOwner();
		if (fromOwner instanceof User) {
			final User user = (User) fromOwner;
			notificationHandler.user(user).account().scheduledPaymentRequestFailed(paymentRequest,
					paymentRequest.getCurrencyAmount(), paymentRequest.getType(), paymentRequest.getFromOwner());
		}
		extensionPoints.fireSaved();
	}

	@Override
	public PaymentRequestVO reschedule(final AcceptPaymentRequestDTO params) throws FrameworkException {
		// Rescheduling reuses the accept flow: a null process date processes the request
		// immediately, otherwise it stays SCHEDULED with the new date.
		final PaymentRequest paymentRequest = validateActionAndGet(params, SCHEDULED);
		return acceptOrReschedule(params, paymentRequest);
	}

	@Override
	public Page<PaymentRequestEntryVO> search(final PaymentRequestQuery params) throws FrameworkException {
		final DBQuery<?> query = createQuery(params, $);
		// The owner is resolved so each entry is built from that owner's point of view by
		// transactionService.toEntry.
		final InternalAccountOwner owner = accountHandler.locate(params.getOwner()).getInternalAccountOwner();
		final Page<PaymentRequest> page = query.page(params, $);
		return PageImpl.transformed(page, paymentRequest -> (PaymentRequestEntryVO) transactionService.toEntry(owner, paymentRequest));
	}

	@Override
	public Page<PaymentRequestVO> searchOverview(final PaymentRequestOverviewQuery params) {
		// Unlike search, results are converted straight to PaymentRequestVO with no owner
		// perspective.
		return createQuery(params, $).page(PaymentRequestVO.class, params, $);
	}

	@Override
	public PaymentRequestVO send(final SendPaymentRequestDTO parameters) throws FrameworkException {
		// Validation runs first and resolves owners and type on its own; the same owners are then
		// located again below for building the request.
		validateSend(parameters);
		final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());
		// The payee is the from side of the request and defaults to the current owner when none is
		// given.
		final LocateAccountOwnerResult payee = accountHandler.locateOrCurrent(parameters.getFrom());
		// The payer is the to side, resolved with payment lookup rules.
		final LocateAccountOwnerResult payer = transactionService.locateForPayment(parameters.getTo());

		transactionService.checkPaymentParameters(payer, payee, PaymentServiceImpl.PaymentOperation.PAYMENT_REQUEST, paymentType);

		// A restricted operator can receive requests only when its group allows request payments.
		if (payer.isOperator()) {
			final Operator operator = payer.getOperator();
			if (operator.isRestrictedOperator() && !operator.getGroup().isRequestPayments()) {
				throw new ValidationException(message(BankingKeys.Transactions.PAYMENT_REQUEST_OPERATOR_CANNOT_RECEIVE, operator.getDisplay()));
			}
		}

		// The extension point carries the DTO, both owners with their lookup results and the type,
		// so listeners can inspect the request before anything is stored.
		final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(TransactionExtensionPointEvent.SEND_REQUEST, new ExtensionPointFilter(paymentType))
				.attribute("performTransaction", parameters)
				.attribute("fromOwner", payee.getAccountOwner())
				.attribute("fromOwnerResult", payee)
				.attribute("toOwner", payer.getAccountOwner())
				.attribute("toOwnerResult", payer)
				.attribute("paymentType", paymentType);
		// Fired before the entity exists, so a listener failing here stops the request from being
		// created.
		extensionPoints.fireValidated();

		// The amount is rounded to the currency precision, for example to two decimals when the
		// precision is 2, before it is stored.
		final BigDecimal amount = BigDecimalHelper.round(parameters.getAmount(), paymentType.getCurrency().getPrecision());
		final PaymentRequest paymentRequest = new PaymentRequest();
		Date expirationDate = conversionHandler.toDate(parameters.getExpirationDate());
		// A missing date falls back to the type's default period; the result stays null when the
		// type has none, which validateSend only allows if a default period exists.
		if (expirationDate == null) {
			expirationDate = getDefaultExpiration(paymentType);
		}
		paymentRequest.setExpirationDate(expirationDate);
		paymentRequest.setFirstInstallmentIsImmediate(parameters.isFirstInstallmentIsImmediate());
		paymentRequest.setInstallmentsCount(parameters.getInstallmentsCount());
		paymentRequest.setScheduled(parameters.isScheduled());
		paymentRequest.setStatus(OPEN);
		// Only user payers get an SMS code, because codes are looked up per payer user.
		if (payer.isUser()) {
			paymentRequest.setSmsCode(generateSmsCode(payer.getUser()));
		}

		// The request must be fully filled before persist, and persisted before notifying, so that
		// the notification carries its transaction number and SMS code.
		transactionService.fill(paymentRequest, paymentType, null, payee, payer, parameters.getFromName(), parameters.getToName(), amount, parameters.getDescription(), parameters.getCustomValues());
		transactionService.persist(paymentRequest);

		final User toUser = paymentRequest.getToUser();
		if (toUser != null) {
			notificationHandler.user(toUser).account().paymentRequestReceived(paymentRequest, paymentRequest.getCurrencyAmount(), paymentRequest.getType(), paymentRequest.getFromOwner(), paymentRequest.getExpirationDate(), paymentRequest.getSmsCode(), paymentRequest.getTransactionNumber());
		}

		// The VO is built before fireSaved, and the persisted entity is added to the accessor
		// under the transaction attribute.
		final PaymentRequestVO vo = conversionHandler.convert(PaymentRequestVO.class, paymentRequest);
		extensionPoints.attribute("transaction", paymentRequest).fireSaved();
		return vo;
	}

	protected PaymentRequestVO acceptOrReschedule(final AcceptPaymentRequestDTO params, final PaymentRequest paymentRequest) {
		paymentRequest.setComments(params.getComments());
		// With no process date the payment runs now; otherwise the request becomes SCHEDULED with
		// that date and no payment is made yet.
		if (params.getProcessDate() == null) {
			processNow(paymentRequest);
		} else {
			final ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(
					paymentRequest, SCHEDULED);
			paymentRequest.setProcessDate(conversionHandler.toDate(params.getProcessDate()));
			extensionPoints.fireSaved();
		}
		return conversionHandler.convert(PaymentRequestVO.class, paymentRequest);
	}

	@SuppressWarnings("rawtypes")
	protected DBQuery<?> createQuery(final BaseTransactionQuery params, final QPaymentRequest pr) {
		// Starts from the generic payment-request transaction query, then adds expiration and
		// status filters.
		final DBQuery<?> query = transactionService.createQuery(TransactionNature.PAYMENT_REQUEST, pr._super._super._super, params);
		Set<PaymentRequestStatus> statuses = null;
		DatePeriodDTO expiration = null;
		// Only these two query types carry statuses and expiration; any other BaseTransactionQuery
		// leaves both null, so no expiration filter is added and null statuses are passed on.
		if (params instanceof PaymentRequestQuery) {
			final PaymentRequestQuery prQuery = (PaymentRequestQuery) params;
			statuses = prQuery.getStatuses();
			expiration = prQuery.getExpiration();
		} else if (params instanceof PaymentRequestOverviewQuery) {
			final PaymentRequestOverviewQuery proQuery = (PaymentRequestOverviewQuery) params;
			statuses = proQuery.getStatuses();
			expiration = proQuery.getExpiration();
		}

		// The expiration period is applied only when QueryHelper reports it as usable.
		if (QueryHelper.useParameter(expiration)) {
			final DatePeriod expPeriod = conversionHandler.convert(DatePeriod.class, expiration);
			query.where(pr.expirationDate.period(expPeriod));
		}
		return transactionService.applyStatusesFilter(TransactionNature.PAYMENT_REQUEST, pr._super._super._super, statuses, query);
	}

	protected void processNow(final PaymentRequest paymentRequest) {
		// The accessor is obtained for the PROCESSED transition, then the old OPEN or SCHEDULED
		// status is restored, so the payment services see the request unchanged.
		final PaymentRequestStatus oldStatus = paymentRequest.getStatus();
		final ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(paymentRequest, PROCESSED);
		// Keep the previous status while the payment is being performed
		paymentRequest.setStatus(oldStatus);
		// If the payment service throws, the status set below is never reached and no notification
		// or saved event happens.
		BasePayment transaction = null;
		if (paymentRequest.isScheduled()) {
			transaction = scheduledPaymentService.acceptPaymentRequest(paymentRequest);
		} else {
			transaction = paymentService.acceptPaymentRequest(paymentRequest);
		}
		// Marked PROCESSED only after the payment exists; the transaction is linked and the SMS
		// code cleared so it can no longer be used.
		paymentRequest.setStatus(PROCESSED);
		paymentRequest.setTransaction(transaction);
		paymentRequest.setSmsCode(null);
		// Send a message to the payee
		final User fromUser = paymentRequest.getFromUser();
		// The payee (from user) is told the request was paid; a system-owned payee is not
		// notified.
		if (fromUser != null) {
			notificationHandler.user(fromUser).account().paymentRequestProcessed(paymentRequest, paymentRequest.getCurrencyAmount(), paymentRequest.getType(), paymentRequest.getToOwner(), paymentRequest.getTransactionNumber());
		}
		extensionPoints.fireSaved();
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		// Nothing to do
	}

	private void cancel(final PaymentRequest paymentRequest, final String comments) {
		// Shared by cancel(params) and cancelAll; it does no status check itself and sends no
		// notification.
		final ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(paymentRequest, CANCELED);
		paymentRequest.setComments(comments);
		paymentRequest.setSmsCode(null);
		extensionPoints.fireSaved();
	}

	private InternalAccountOwner fill(final RequestPaymentPayerData data, InternalAccountOwner payee, InternalAccountOwner payer,
			PaymentTransferType paymentType) {
		// A null payee means the logged user; the payer is located as given and may be null.
		final LocateAccountOwnerResult payeeResult = accountHandler.locate(payee == null ? getLoggedUser() : payee);
		final LocateAccountOwnerResult payerResult = accountHandler.locate(payer);
		data.setPayee((InternalAccountOwner) accountHandler.toAccountOwnerVO(payeeResult));
		data.setPayer((InternalAccountOwner) accountHandler.toAccountOwnerVO(payerResult));
		// Payment types are resolved only when a payer is known; otherwise only the owner VOs are
		// set.
		if (payer != null) {
			List<PaymentTransferType> paymentTypes = listPaymentTypes(
					payeeResult.getInternalAccountOwner(), payerResult.getInternalAccountOwner(), null);
			// A given type that is not allowed between these owners raises a validation error on
			// the type field.
			if (paymentType != null && !paymentTypes.contains(paymentType)) {
				throwInvalidTransferType();
			}
			// When a type is given, the list shown is narrowed to that one type.
			if (paymentType != null) {
				paymentTypes = Collections.singletonList(paymentType);
			}
			final List<TransferTypeWithCurrencyVO> paymentTypeVOs = conversionHandler.convertList(TransferTypeWithCurrencyVO.class, paymentTypes);
			data.setPaymentTypes(paymentTypeVOs);

			if (paymentType == null) {
				// Use the first payment type
				paymentType = CollectionHelper.first(paymentTypes);
			}
			// Stays null when no type was given and the list is empty, and then no type data is
			// set.
			if (paymentType != null) {
				// Fill the RequestPaymentTypeData with the selected payment type
				data.setPaymentTypeData(toRequestPaymentTypeData(payee, payer, paymentType));
			}
		}
		// Returns the payee argument as received, not the owner it was resolved to.
		return payee;
	}

	/**
	 * Generate a random SMS code with 3 uppercase characters. If the code is already in use by the payer, try again up to 5 times.
	 */
	private String generateSmsCode(final User payer) {
		// For example, if the first code is taken and the second is free, two codes are generated;
		// when every check finds a match, six codes are generated and the sixth is returned
		// anyway.
		String generatedCode = null;
		int attempts = 0;
		// Because attempts is post-incremented, the check passes for 0 to 4 and stops the loop at
		// 5.
		do {
			generatedCode = SecureRandomHelper.randomUppercase(3);
		} while (getBySmsCode(generatedCode, payer) != null && attempts++ < 5);
		return generatedCode;
	}

	private Date getDefaultExpiration(final PaymentTransferType paymentType) {
		final TimeInterval defaultPeriod = paymentType.getDefaultPaymentRequestExpirationPeriod();
		// A period without an amount or a field is treated the same as no period, and null is
		// returned.
		if (defaultPeriod != null && defaultPeriod.getAmount() != null && defaultPeriod.getField() != null) {
			// The period is added to the current time, then DateHelper.shiftToEnd adjusts the
			// result in the configured time zone.
			final Date expirationDate = DateHelper.add(new Date(), defaultPeriod);
			return DateHelper.shiftToEnd(expirationDate, getConfiguration().getTimeZone());
		}
		return null;
	}

	private List<PaymentTransferType> listPaymentTypes(final InternalAccountOwner payee, final InternalAccountOwner payer, final Currency currency) {
		// Unlimited paging so that getPageItems returns every matching type rather than the first
		// page.
		final PaymentTransferTypeQuery query = new PaymentTransferTypeQuery();
		query.setUnlimited();
		// Money flows from payer to payee, so the payer is the type's from owner and the payee its
		// to owner.
		query.setFromOwner(payer);
		query.setToOwner(payee);
		if (currency != null) {
			query.setCurrency(new CurrencyVO(currency.getId()));
		}
		return transferTypeService.searchPaymentRequest(query).getPageItems();
	}

	private void throwInvalidTransferType() {
		// The message uses the localized type label, and the error is attached to the type
		// property name so forms can show it beside that field.
		final String typeLabel = message(BankingKeys.Transactions.TYPE);
		final String message = message(GeneralKeys.Errors.INVALID, typeLabel);
		throw new ValidationException(PerformPaymentDTO.TYPE.getName(), message);
	}

	private RequestPaymentTypeData toRequestPaymentTypeData(final InternalAccountOwner payee,
																										 final InternalAccountOwner payer, final PaymentTransferType tt) {
		// The payee falls back to the current owner, and the payer is located with the same
		// payment rules as in send.
		final RequestPaymentTypeData data = new RequestPaymentTypeData();
		transactionService.fill(data, accountHandler.locateOrCurrent(payee),
				transactionService.locateForPayment(payer), tt);

		// Default expiration date
		final Date defaultExpiration = getDefaultExpiration(tt);
		// The hide flag is set only when the type has a usable default expiration; with no default
		// it keeps its initial value.
		if (defaultExpiration != null) {
			data.setDefaultExpirationDate(conversionHandler.toDateTime(defaultExpiration));
			data.setHideExpirationDate(tt.isHidePaymentRequestExpirationDate());
		}
		return data;
	}

	private void validateAction(final PaymentRequest paymentRequest, final PaymentRequestActionDTO params) {
		final Validator validator = new Validator();
		// The payment request reference is always required, whatever the action.
		validator.property(PaymentRequestActionDTO.PAYMENT_REQUEST, BankingKeys.Transactions.TRANSACTION).required();
		// Check if user should use confirmation password
		// The account that needs to be checked is always the to owner of the payment request
		PasswordType confirmationPasswordType = passwordHandler.getConfirmationPasswordType();
		// Only accept and reschedule pass an AcceptPaymentRequestDTO, so only they get process
		// date checks and amount-based password rules; cancel and deny require the password
		// whenever a type is configured.
		if (params instanceof AcceptPaymentRequestDTO) {
			Property processDate = validator.property(AcceptPaymentRequestDTO.PROCESS_DATE, BankingKeys.Transactions.PROCESS_DATE).futureDate();
			if (paymentRequest != null) {
				processDate.lessThan(conversionHandler.toDateTime(paymentRequest.getExpirationDate()));
			}
			// For acceptance the password is needed only if the amount to be paid triggers the
			// check for this type and payer.
			if (confirmationPasswordType != null) {
				final PaymentTransferType paymentTT = (PaymentTransferType) paymentRequest.getType();
				boolean checkConfirmation = false;
				final Date now = new Date();
				// For a scheduled request each installment is checked separately rather than the
				// total, computed with the payer as from and the payee as to, exactly as the
				// payment will run.
				if (paymentRequest.isScheduled()) {
					final CalculateInstallmentsDTO calc = new CalculateInstallmentsDTO();
					calc.setInstallmentsCount(paymentRequest.getInstallmentsCount());
					calc.setAmount(paymentRequest.getAmount());
					calc.setFrom(paymentRequest.getToOwner());
					calc.setTo(paymentRequest.getFromOwner());
					calc.setType(new TransferTypeVO(paymentTT.getId()));
					calc.setFirstInstallmentIsNow(paymentRequest.isFirstInstallmentIsImmediate());
					// When the first installment is not immediate, installments are computed as if
					// the first falls one month from now.
					if (!paymentRequest.isFirstInstallmentIsImmediate()) {
						// add 1 month for first installment date
						final Date firstDate = DateHelper.add(now, TimeInterval.ONE_MONTH);
						calc.setFirstInstallmentDate(conversionHandler.toDateTime(firstDate));
					}
					// The loop stops at the first installment that needs confirmation; if none do,
					// checkConfirmation stays false.
					final List<ScheduledPaymentInstallmentDTO> installments = scheduledPaymentService.calculateInstallments(calc);
					for (final ScheduledPaymentInstallmentDTO installment : installments) {
						checkConfirmation = transactionService.isCheckConfirmationPassword(paymentTT,
								paymentRequest.getToOwner(), installment.getAmount(), now);
						if (checkConfirmation) {
							break;
						}
					}
				} else {
					// A single payment is checked on the full request amount at the current time.
					checkConfirmation = transactionService.isCheckConfirmationPassword(paymentTT, paymentRequest.getToOwner(), paymentRequest.getAmount(), now);
				}

				if (!checkConfirmation) {
					confirmationPasswordType = null; // A null value indicates that confirmation is not check
				}
			}
		}
		// The field is required only when a confirmation password type is still in force after the
		// amount checks.
		if (confirmationPasswordType != null) {
			validator.property(PaymentRequestActionDTO.CONFIRMATION_PASSWORD, confirmationPasswordType).required();
		}
		// Field validation runs first, so a missing password is reported as a validation error
		// before the password is checked.
		validate(validator, params);
		// Checked only after validation passes, with the same type decision used to require the
		// field.
		if (confirmationPasswordType != null) {
			passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
		}
	}

	private PaymentRequest validateActionAndGet(final PaymentRequestActionDTO params, final PaymentRequestStatus expectedStatus) {
		// Validates before checking the status, so an invalid action reports its field errors
		// first.
		final PaymentRequest paymentRequest = conversionHandler.convert(PaymentRequest.class, params.getPaymentRequest());
		validateAction(paymentRequest, params);
		// A status other than the expected one raises IllegalActionException; the caller supplies
		// OPEN or SCHEDULED.
		if (paymentRequest.getStatus() != expectedStatus) {
			throw new IllegalActionException();
		}
		return paymentRequest;
	}

	private void validateSend(final SendPaymentRequestDTO dto) {
		// Resolves both owners with the same rules as send, so validation and creation agree on
		// who the payer and payee are.
		final LocateAccountOwnerResult to = transactionService.locateForPayment(dto.getTo());
		final LocateAccountOwnerResult from = accountHandler.locateOrCurrent(dto.getFrom());

		// The preparation also resolves the payment type, searching for one when none was given,
		// and builds the validator used below.
		final PrepareValidationParameter parameter = new PrepareValidationParameter.Builder(dto, to, from, PaymentServiceImpl.PaymentOperation.PAYMENT_REQUEST)
				.validateCustomFields(true)
				.ignoreChannelForPaymentType(true)
				.allowSearchingTTWhenNoneIsGiven(true)
				.validateConfirmationPassword(false) // Payment requests never ask for confirmation password
				.excludeHideInForm(true)        // Never show custom fields set as hide in payment form
				.validateNFCChallenge(false)
				.validateAmount(true)
				.build();

		// The returned type may be null, in which case only the prepared validations run.
		final TransactionValidationData result = transactionService.prepareValidation(parameter);
		final Validator validator = result.getValidator();
		final PaymentTransferType paymentType = result.getPaymentType();

		// Type-specific rules are added to the same validator before the single validate call
		// below.
		if (paymentType != null) {
			// We have a type. Run validations according to this specific type
			final Property expirationDate = validator.property(SendPaymentRequestDTO.EXPIRATION_DATE, BankingKeys.Transactions.EXPIRATION_DATE).futureDate();
			if (paymentType.getDefaultPaymentRequestExpirationPeriod() == null) {
				// The expiration date is required only if the type doesn't have a default expiration date
				expirationDate.required();
			}
			// For a type that allows scheduling, the installment rules apply only when the request
			// itself is scheduled.
			if (paymentType.isAllowsScheduledPayments()) {
				// Allow scheduled payments - validate installment fields
				if (dto.isScheduled()) {
					// Without decimals, there cannot be more installments than the amount
					if (paymentType.getCurrency().getPrecision().intValue() == 0) {
						// For example, with precision 0, an amount of 5 and 7 installments, some
						// installments would be below one unit, so a general error is added.
						if (dto.getInstallmentsCount().intValue() > dto.getAmount().intValue()) {
							validator.general(GeneralValidations.invalid(new ValidationError(BankingKeys.Transactions.INVALID_INSTALLMENTS_COUNT_FOR_CURRENCY_WITH_SCALE_ZERO)));
						}
					}

					// The installment count must be present, at least 1, and no more than the
					// type's maximum.
					validator.property(SendPaymentRequestDTO.INSTALLMENTS_COUNT, BankingKeys.Transactions.INSTALLMENT_AMOUNT).required().positiveIntegerNonZero().lessEquals(paymentType.getMaxInstallments());
				}
			} else {
				// Scheduled payments not allowed - only allow unscheduled ones
				validator.property(SendPaymentRequestDTO.SCHEDULED, BankingKeys.Transactions.SCHEDULED).anyOf(false);
			}
		}

		// Validate the fields
		validate(validator, dto);
	}

}
