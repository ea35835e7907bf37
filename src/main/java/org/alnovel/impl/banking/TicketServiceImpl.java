/*
 * Runs the life cycle of payment tickets, where the ticket's from owner is the one paid: preview
 * and approval build a payment from the logged user to that from owner. create stores an OPEN
 * ticket with a random number, an expiry and callback URLs that carry the number and order id.
 * approve either processes it at once or marks it APPROVED and schedules a webhook notice, and
 * process, called by the ticket's from user, then runs doProcessTicket to make the payment. Expiry
 * is applied lazily: getByNumber and getData(TicketVO) call checkExpiration, which expires an
 * overdue ticket in a parallel system transaction and throws RetryException. Status changes go
 * through the transaction service's extension point and a push notification. Easy invoice helpers
 * resolve payment types and currencies for a receiver.
 */
package org.alnovel.impl.banking;

import com.mysema.commons.lang.CloseableIterator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QTicket;
import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.FailedActionHandler;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SystemSessionData;
import org.alnovel.impl.access.UrgentSituation;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.BarcodeHandler;
import org.alnovel.impl.utils.LinkGeneratorHandler;
import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.RetryException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.ApproveTicketDTO;
import org.alnovel.model.banking.transactions.ApproveTicketPreviewVO;
import org.alnovel.model.banking.transactions.CreateTicketDTO;
import org.alnovel.model.banking.transactions.CreateTicketData;
import org.alnovel.model.banking.transactions.EasyInvoiceData;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentToOwnerData;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceData;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceParams;
import org.alnovel.model.banking.transactions.ProcessTicketDTO;
import org.alnovel.model.banking.transactions.TicketBarcodeParams;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.model.banking.transactions.TicketEntryVO;
import org.alnovel.model.banking.transactions.TicketPaymentTypeData;
import org.alnovel.model.banking.transactions.TicketProcessResult;
import org.alnovel.model.banking.transactions.TicketQuery;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeRestrictTo;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ITimeInterval;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SecureRandomHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TicketServiceImpl extends BaseServiceImpl implements TicketServiceLocal {

	/**
	 * Used by create when the DTO has no expiresAfter, so such a ticket expires one day after it
	 * is created.
	 */
	private static final TimeInterval TICKET_DEFAULT_EXPIRATION_INTERVAL = TimeInterval.ONE_DAY;

	/**
	 * Querydsl root shared by cancelAll, getByNumber and search; createQuery walks three _super
	 * levels from it to reach the generic transaction path.
	 */
	private static QTicket qTicket = QTicket.ticket;

	/**
	 * Runs code under another session: the ticket's from user for guests in getData, the system
	 * user in prepareEasyInvoice, and a parallel READ_WRITE transaction in checkExpiration.
	 */
	@Autowired
	private InvokerHandler invokerHandler;
	@Autowired
	private TransactionServiceLocal transactionService;
	@Autowired
	private LinkGeneratorHandler linkGeneratorHandler;
	@Autowired
	private BarcodeHandler barcodeHandler;
	@Autowired
	private PaymentServiceLocal paymentService;
	@Autowired
	private PasswordHandler passwordHandler;
	@Autowired
	private AccountServiceLocal accountService;
	@Autowired
	private PushNotificationHandler pushNotificationHandler;
	@Autowired
	private ExtensionPointServiceLocal extensionPointService;
	@Autowired
	private FailedActionHandler failedActionHandler;
	/**
	 * Used by process to lock on the key "<ticketNumber>_process". The lock is taken before the
	 * status is checked.
	 */
	@Autowired
	private LockHandler lockHandler;
	/**
	 * approve uses it to schedule TicketWebhookNotifierBackgroundTask when the ticket has a
	 * success webhook URL.
	 */
	@Autowired
	private BackgroundTaskHandler backgroundTaskHandler;

	@Override
	public TicketVO approve(final ApproveTicketDTO params) throws FrameworkException, TransferException {
		// Requires an OPEN ticket, a valid confirmation password when one applies, and no to user
		// other than the logged user; see validateApproveTicket.
		final Ticket ticket = validateApproveTicket(params, TicketStatus.OPEN);
		final User loggedUser = getLoggedUser();
		// The approver becomes the ticket's to owner. setStatusAndSendEvent later notifies this
		// user.
		ticket.setToOwner(loggedUser);

		// Tickets without success url and without success webhook url are processed immediately
		if (!StringHelper.isNotBlank(ticket.getSuccessUrl()) && !StringHelper.isNotBlank(ticket.getSuccessWebhookUrl())) {
			// With neither URL set, processing happens in this call. A null expected order id
			// passes the equalsOrBothNull check in doProcessTicket only when the ticket stores no
			// order id. Otherwise the order id validation error is thrown.
			return doProcessTicket(ticket, null).getTicket();
		}

		// The payment is deferred until process, so the amount is checked now, between the
		// approver's and the from owner's accounts with the current date. An amount that can't be
		// paid therefore fails at approval.
		transactionService.validatePaymentAmount(accountHandler.locate(loggedUser), accountHandler.locate(ticket.getFromOwner()), (PaymentTransferType) ticket.getType(), ticket.getAmount(), new Date());

		if (StringHelper.isNotBlank(ticket.getSuccessWebhookUrl())) {
			// The task gets both values in one string, number first: ticket number N and webhook
			// URL U give "N,U".
			String context = new StringBuilder(String.valueOf(ticket.getTicketNumber())).append(",").append(ticket.getSuccessWebhookUrl()).toString();
			backgroundTaskHandler.schedule(TicketWebhookNotifierBackgroundTask.class, context);
		}

		// Without immediate processing the ticket stays APPROVED until its from user calls
		// process, or until it expires.
		return  setStatusAndSendEvent(ticket, TicketStatus.APPROVED);
	}

	@Override
	public SerializableInputStream barcode(final TicketBarcodeParams params) throws FrameworkException {
		final Ticket ticket = conversionHandler.convert(Ticket.class, params.getTicket());
		// A barcode is only produced for OPEN tickets. Any other status throws
		// IllegalArgumentException.
		if (ticket.getStatus() != TicketStatus.OPEN) {
			throw new IllegalArgumentException();
		}
		// The barcode encodes the ticket's generated link. The image size defaults to SMALL when
		// the params give none.
		final String url = linkGeneratorHandler.ticket(ticket);
		return barcodeHandler.generate(url, ObjectHelper.defaultValue(params.getSize(), ImageSize.SMALL));
	}

	@Override
	public void cancel(final TicketVO ticketVO) throws FrameworkException {
		final Ticket ticket = conversionHandler.convert(Ticket.class, ticketVO);
		cancel(ticket);
	}

	@Override
	public int cancelAll(final UserAccount account) {
		final AccountType type = account.getType();
		final User user = account.getUser();
		// Selects OPEN tickets whose transfer type starts from this account's type and whose from
		// user owns the account. The status column is compared with the enum name string. The
		// result is iterated lazily.
		final CloseableIterator<Ticket> tickets = from(qTicket).where(qTicket.type().from().eq(type), qTicket.fromUser().eq(user), qTicket.status.eq(TicketStatus.OPEN.name())).iterate(qTicket);
		// processBatch applies the private cancel to each iterated ticket; its result is narrowed
		// to int.
		return (int) processBatch(tickets, this::cancel);
	}

	@Override
	public void checkExists(final String ticketNumber, final boolean mustBeOpen) {
		// getByNumber throws on a blank number and may throw RetryException after expiring an
		// overdue ticket.
		final Ticket ticket = getByNumber(ticketNumber);
		// A missing ticket and a non-open one, when openness is required, give the same not found
		// error.
		if (ticket == null || (mustBeOpen && ticket.getStatus() != TicketStatus.OPEN)) {
			throw new EntityNotFoundException(Ticket.class, ticketNumber);
		}
	}

	@Override
	public TicketVO create(final CreateTicketDTO parameters) throws FrameworkException {
		// The payee is the given from owner, or the logged user when none is given. The payer is
		// optional and may be null.
		final LocateAccountOwnerResult payee = accountHandler.locateOrCurrent(parameters.getFrom());
		final LocateAccountOwnerResult payer = transactionService.locateForPayment(parameters.getPayer());

		// Validation also resolves the payment type, and may search for one when the DTO names
		// none.
		final PaymentTransferType paymentType = validateCreateTicket(parameters, payee);
		// A null payer is replaced by an empty result, so the parameter check always receives a
		// non-null payer.
		transactionService.checkPaymentParameters(payer != null ? payer : LocateAccountOwnerResult.empty(), payee, PaymentServiceImpl.PaymentOperation.TICKET, paymentType);
		// Validated listeners fire before any entity exists. Saved listeners fire after persist,
		// with the ticket added as the "transaction" attribute.
		final ExtensionPointAccessor extensionPoints = extensionPointService
				.newAccessor(TransactionExtensionPointEvent.CREATE_TICKET, new ExtensionPointFilter(paymentType))
				.attribute("performTransaction", parameters)
				.attribute("fromOwner", payee.getAccountOwner())
				.attribute("fromOwnerResult", payee)
				.attribute("paymentType", paymentType);

		extensionPoints.fireValidated();

		// The amount is rounded to the type's currency precision, so with precision 2 an input of
		// 10.456 keeps two decimals.
		final BigDecimal amount = BigDecimalHelper.round(parameters.getAmount(), paymentType.getCurrency().getPrecision());

		final Ticket ticket = new Ticket();
		ticket.setStatus(TicketStatus.OPEN);
		// The number is generated before the URLs are built, because each URL carries it as a
		// query parameter.
		final String ticketNumber = generateNewTicketNumber();
		ticket.setTicketNumber(ticketNumber);

		ticket.setOrderId(parameters.getOrderId());
		// append ticketNumber and orderId to cancelUrl
		String cancelUrl = appendParameter("ticketNumber", ticketNumber, parameters.getCancelUrl());
		cancelUrl = appendParameter("orderId", parameters.getOrderId(), cancelUrl);

		// append ticketNumber and orderId to successUrl
		String successUrl = appendParameter("ticketNumber", ticketNumber, parameters.getSuccessUrl());
		successUrl = appendParameter("orderId", parameters.getOrderId(), successUrl);

		// append ticketNumber and orderId to successWebhookUrl
		String successWebhookUrl = appendParameter("ticketNumber", ticketNumber, parameters.getSuccessWebhookUrl());
		successWebhookUrl = appendParameter("orderId", parameters.getOrderId(), successWebhookUrl);

		ticket.setCancelUrl(cancelUrl);
		ticket.setSuccessUrl(successUrl);
		ticket.setSuccessWebhookUrl(successWebhookUrl);

		// A given expiresAfter has already been validated in validateCreateTicket as a positive,
		// non-zero integer amount.
		final ITimeInterval expirationInterval = parameters.getExpiresAfter() == null ? TICKET_DEFAULT_EXPIRATION_INTERVAL : parameters.getExpiresAfter();
		// Expiry is counted from creation time. Example: created at 10:00 with the default
		// interval, it expires at 10:00 the next day.
		ticket.setExpirationDate(DateHelper.add(DateHelper.now(), expirationInterval));

		// The ticket is populated from the resolved type, payee, payer, rounded amount,
		// description and custom values before it is persisted.
		transactionService.fill(ticket, paymentType, null, payee, payer, null, null, amount, parameters.getDescription(), parameters.getCustomValues());
		transactionService.persist(ticket);

		final TicketVO vo = conversionHandler.convert(TicketVO.class, ticket);

		extensionPoints.attribute("transaction", ticket).fireSaved();

		return vo;
	}

	@Override
	public void expire(final Ticket ticket) {
		// Expiring an already expired ticket does nothing, so the repeated calls possible from
		// checkExpiration are harmless.
		if (ticket.getStatus() == TicketStatus.EXPIRED) {
			// Already expired
			return;
		}
		// Only OPEN and APPROVED tickets can expire. PROCESSED or CANCELED tickets throw
		// IllegalActionException.
		if (ticket.getStatus() != TicketStatus.OPEN && ticket.getStatus() != TicketStatus.APPROVED) {
			throw new IllegalActionException();
		}
		setStatusAndSendEvent(ticket, TicketStatus.EXPIRED);
	}

	@Override
	public Ticket findByTicketNumber(final String ticketNumber) {
		// Lookup may expire the ticket first and throw RetryException. On retry the ticket is
		// EXPIRED, so a guest then gets the expired message.
		final Ticket ticket = getByNumber(ticketNumber);
		if (ticket == null) {
			throw new EntityNotFoundException(Ticket.class, ticketNumber);
		}
		// Guests may only see OPEN tickets, while other sessions see any status.
		if (getSessionData().isGuest() && ticket.getStatus() != TicketStatus.OPEN) {
			MessageKey errorKey;
			// PROCESSED, CANCELED and EXPIRED each map to a guest message. Any other non-open
			// status, such as APPROVED, is reported as not found.
			switch (ticket.getStatus()) {
				case PROCESSED:
					errorKey = BankingKeys.Transactions.GUEST_TICKET_PROCESSED;
					break;
				case CANCELED:
					errorKey = BankingKeys.Transactions.GUEST_TICKET_CANCELED;
					break;
				case EXPIRED:
					errorKey = BankingKeys.Transactions.GUEST_TICKET_EXPIRED;
					break;
				default:
					throw new EntityNotFoundException();
			}
			if (errorKey != null) {
				throw new ValidationException(message(errorKey));
			}
		}
		return ticket;
	}

	@Override
	public CreateTicketData getCreateData(UserLocatorVO payerVO) throws FrameworkException {
		final CreateTicketData data = new CreateTicketData();
		final LocateAccountOwnerResult payer = transactionService.locateForPayment(payerVO);
		// When a payer is given, only types that payer may approve are offered. Without a payer,
		// every enabled type the logged user may create is offered.
		final List<TransferTypeWithCurrencyVO> paymentTypeVOs = conversionHandler.convertList(TransferTypeWithCurrencyVO.class, listPossiblePaymentTypesForCreateTicket(payer == null ? null : payer.getUser()));
		data.setPaymentTypes(paymentTypeVOs);
		// Type data is loaded only for the first offered type, so the form can start with it
		// selected. With no types none is set.
		final TransferTypeVO firstPaymentTypeVO = CollectionHelper.first(paymentTypeVOs);
		if (firstPaymentTypeVO != null) {
			data.setPaymentTypeData(getTicketPaymentTypeData(firstPaymentTypeVO));
		}

		// Collects the destination account types of the offered types. Example: types ending in
		// account types 5 and 7, and user accounts of types 5 and 9, keep only the type 5 account.
		final Set<Long> availableToAccountTypeIds = new HashSet<Long>();
		for (final TransferTypeVO ttVO : data.getPaymentTypes()) {
			availableToAccountTypeIds.add(ttVO.getTo().getId());
		}
		final List<AccountWithCurrencyVO> accountVOs = new ArrayList<AccountWithCurrencyVO>();
		final List<Account> accounts = accountService.list(getLoggedUser());
		for (final Account account : accounts) {
			if (availableToAccountTypeIds.contains(account.getType().getId())) {
				accountVOs.add(conversionHandler.convert(AccountWithCurrencyVO.class, account));
			}
		}
		data.setAccounts(accountVOs);

		return data;
	}

	@Override
	public TicketData getData(final Ticket ticket) throws FrameworkException {
		final SessionData sessionData = getSessionData();
		final TicketData data = new TicketData();
		transactionService.fill(ticket, data);
		// Only OPEN tickets can be canceled.
		final boolean isOpen = ticket.getStatus() == TicketStatus.OPEN;
		data.setCanCancel(isOpen);
		// A payment preview is added only for a member who is not the ticket's from owner, and
		// only when that member's products allow approving this ticket's type.
		if (isOpen && sessionData.isMember() && !sessionData.getLoggedUser().equals(ticket.getFromOwner())) {
			// Check if the user can accept
			final List<PaymentTransferType> acceptTypes = sessionData.getProducts().member().getMyApproveTicketPaymentTypes();
			if (acceptTypes.contains(ticket.getType())) {
				data.setPaymentPreview(preview(ticket));
			}
		}
		return data;
	}

	@Override
	public TicketData getData(final TicketVO vo) throws FrameworkException {
		final Ticket ticket = conversionHandler.convert(Ticket.class, vo);
		// Runs before conversion to data, so an overdue OPEN ticket becomes EXPIRED and the caller
		// gets RetryException instead of stale data.
		checkExpiration(ticket);
		final SessionData sessionData = getSessionData();
		if (sessionData.isGuest()) {
			// Guests have no products, so the data is built as the ticket's from user. The session
			// is built with all urgent situations.
			final DirectUserSessionData ticketFromSessionData = new DirectUserSessionData(ticket.getFromUser(), sessionData, EnumSet.allOf(UrgentSituation.class));
			return invokerHandler.runAs(ticketFromSessionData, () -> getData(ticket));
		} else {
			return getData(ticket);
		}
	}

	@Override
	public EasyInvoiceData getEasyInvoiceData(final PerformPaymentDTO params) throws FrameworkException {
		final SessionData sessionData = getSessionData();
		// Only members may prepare easy invoices.
		if (!sessionData.isMember()) {
			throw new IllegalActionException();
		}
		final User toUser = conversionHandler.convert(User.class, params.getTo());

		if (toUser == null) {
			throw new ValidationException(PerformPaymentDTO.TO.getName(), message(GeneralKeys.Errors.REQUIRED, BankingKeys.Transactions.TO));
		}

		// Retrieve the payment types / currencies
		final PerformPaymentToOwnerData paymentData = transactionService.getPaymentToOwnerData(sessionData.getLoggedUser(), toUser, params.getType());

		if (!(paymentData.getTo() instanceof UserDetailedVO)) {
			// The receiver must be a user
			throw new EntityNotFoundException(User.class);
		}
		final EasyInvoiceData result = new EasyInvoiceData();
		result.setTo((UserDetailedVO) paymentData.getTo());

		final PaymentTransferType paramTT = conversionHandler.convert(PaymentTransferType.class, params.getType());
		final Currency paramCurrency = conversionHandler.convert(Currency.class, params.getCurrency());

		// From the payment types, filter by the one given
		final List<TransferTypeWithCurrencyVO> paymentTypes = paymentData.getPaymentTypes();
		// A given type keeps only that type id. Otherwise a given currency keeps types in that
		// currency, and otherwise all types are kept. A null list is filtered as an empty one and
		// then fails the emptiness check below.
		CollectionHelper.orEmpty(paymentTypes).removeIf(tt -> {
			if (paramTT != null) {
				return !tt.getId().equals(paramTT.getId());
			} else if (paramCurrency != null) {
				return !tt.getCurrency().getId().equals(paramCurrency.getId());
			} else {
				return false;
			}
		});
		if (CollectionHelper.isEmpty(paymentTypes)) {
			throw new ValidationException(message(BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES));
		}
		PaymentTransferType paymentType;
		if (paramTT != null) {
			paymentType = paramTT;
			if (!paymentTypes.stream().anyMatch(tt -> tt.getId().equals(paramTT.getId()))) {
				throw new ValidationException(PerformPaymentDTO.TYPE.getName(), message(GeneralKeys.Errors.INVALID, BankingKeys.Transactions.TYPE));
			}
		} else {
			// With no type given, the first remaining type is used for custom fields and type
			// data.
			paymentType = conversionHandler.convert(PaymentTransferType.class, CollectionHelper.first(paymentTypes));
		}

		// The currency set comes from the types left after filtering. A given currency must be one
		// of them.
		final Set<CurrencyVO> currencies = paymentTypes.stream().map(TransferTypeWithCurrencyVO::getCurrency).collect(Collectors.toSet());
		if (paramCurrency != null && !currencies.stream().anyMatch(c -> c.getId().equals(paramCurrency.getId()))) {
			throw new ValidationException(PerformPaymentDTO.CURRENCY.getName(), message(GeneralKeys.Errors.INVALID, BankingKeys.AccountTypes.CURRENCY));
		}

		// Resolve the currency if any
		if (params.getAmount() != null) {
			// Amount given. Resolve the currency
			if (currencies.size() > 1) {
				throw new ValidationException(message(BankingKeys.Transactions.EASY_INVOICE_REQUIRED_CURRENCY_OR_TYPE));
			}
			result.setAmount(ModelHelper.currencyAmount(CollectionHelper.first(currencies), params.getAmount()));
		}

		// Set the types
		result.setPaymentTypes(paymentTypes);

		// Check if the fields with initial values are valid
		final List<CustomFieldValueDTO> customValues = CollectionHelper.orEmpty(params.getCustomValues());
		// Resolve the custom fields
		final Set<TransactionCustomField> fieldsWithInitialValue = customValues.stream().map(fv -> conversionHandler.convert(TransactionCustomField.class, fv.getField())).collect(Collectors.toSet());
		fieldsWithInitialValue.retainAll(paymentType.getCustomFields());
		if (!fieldsWithInitialValue.isEmpty()) {
			// Some custom fields have value. Check there is no restriction.
			final Validator validator = new Validator();
			final LocateAccountOwnerResult fromLocator = accountHandler.locate(sessionData.getLoggedUser());
			final LocateAccountOwnerResult toLocator = accountHandler.locate(toUser);
			// Validation bindings are computed from the logged member to the target user with the
			// chosen type. They feed the dynamic rules of each field's value validation.
			final Map<String, Object> dynamicValueBindings = transactionService.getCustomFieldValidationBindings(fromLocator, toLocator, paymentType);

			for (final TransactionCustomField field : fieldsWithInitialValue) {
				customFieldValueHandler.addValueValidation(validator, field, QTransactionCustomFieldValue.transactionCustomFieldValue, dynamicValueBindings);
			}
			final PerformPaymentDTO dto = new PerformPaymentDTO();
			dto.setCustomValues(customValues);
			// Custom values may throw exceptions
			validate(validator, dto);
		}
		// Create a payment instance to set the custom fields
		final Payment payment = new Payment();
		// The new Payment only holds the resolved values. It is not persisted here, and the values
		// are read back from it to build the result.
		customFieldValueHandler.setCustomValues(payment, fieldsWithInitialValue, sessionData.getProducts().product().getVisibleTransactionFields(), customValues);

		// Loads type data unless the result already holds data for the chosen type.
		if (!paymentType.getId().equals(EntityVO.getId(result.getPaymentTypeData()))) {
			final PerformPaymentTypeData paymentTypeData = transactionService.getPaymentTypeData(sessionData.getLoggedUser(), params.getTo(), new TransferTypeVO(paymentType.getId()));
			result.setPaymentTypeData(paymentTypeData);
		}

		// Sort the values by field before setting the result
		final List<TransactionCustomFieldValue> fieldValues = CollectionHelper.sort(payment.getCustomValues(), (fv1, fv2) -> fv1.getField().compareTo(fv2.getField()));
		result.setCustomValues(conversionHandler.convertList(CustomFieldValueVO.class, fieldValues));

		return result;
	}

	@Override
	public TicketPaymentTypeData getTicketPaymentTypeData(final TransferTypeVO transferType) throws FrameworkException {
		final TicketPaymentTypeData data = new TicketPaymentTypeData();
		final PaymentTransferType tt = conversionHandler.convert(PaymentTransferType.class, transferType);
		// Fills type data with an empty payer and the logged user as payee, because the payer
		// isn't known when creating a ticket.
		transactionService.fill(data, LocateAccountOwnerResult.empty(), accountHandler.locate(getLoggedUser()), tt);
		return data;
	}

	@Override
	public List<PaymentTransferType> listPossiblePaymentTypesForCreateTicket(final User payer) {
		final List<PaymentTransferType> createTypes = getProducts().member().getMyCreateTicketPaymentTypes();
		if (payer != null) {
			final ProductsAccessor payerProducts = productsHandler.getAccessor(payer);
			final List<PaymentTransferType> acceptTypes = payerProducts.member().getMyApproveTicketPaymentTypes();
			// Keeps only the types the payer's products allow approving. This intersection narrows
			// the creator's list in place.
			createTypes.retainAll(acceptTypes);
		}
		// Disabled types are dropped for any payer.
		createTypes.removeIf(p -> !p.isEnabled());
		return createTypes;
	}

	@Override
	public PrepareEasyInvoiceData prepareEasyInvoice(final PrepareEasyInvoiceParams params) throws FrameworkException {
		final SessionData sessionData = getSessionData();
		// Make sure the ip is not blocked
		if (failedActionHandler.isBlocked(sessionData.getRemoteAddress())) {
			throw new RemoteAddressBlockedException();
		}

		// Find the member, or throw entity not found
		final SystemSessionData runAs = InvocationContext.system();
		final UserLocatorVO locator = params.getTo();
		final LocateAccountOwnerResult to;
		final User user;
		try {
			// The lookup runs as system, so a guest caller can still resolve the receiver.
			to = invokerHandler.runAs(runAs, () -> transactionService.locateForPayment(locator));
			user = to.getUser();
			if (user == null || !user.isMember()) {
				// Thrown inside the try, so a non-member and a missing user share the same failure
				// path and error.
				throw new EntityNotFoundException();
			}
		} catch (final EntityNotFoundException e) {
			// The rethrown error carries the locator id and its username, or its principal when no
			// username is given.
			final EntityNotFoundException enfe = new EntityNotFoundException(User.class);
			enfe.setId(locator.getId());
			enfe.setKey(ObjectHelper.defaultValue(locator.getUsername(), locator.getPrincipal()));
			final ConfigurationAccessor configuration = sessionData.getConfiguration();
			// Record the failure
			failedActionHandler.recordPrincipalFailure(sessionData.getRemoteAddress(), locator, configuration.getInvalidUsernameAttempts(), configuration.getRemoteAddressBlockTime());
			throw enfe;
		}

		final Collection<UserAccountType> accountTypes;
		// A locator that names an account limits currencies to that account's type. Otherwise all
		// of the receiver's user account types are used.
		if (to.getAccount() != null) {
			// A direct account it given
			accountTypes = Collections.singleton(to.getAccount().getUserAccountType());
		} else {
			// Fallback to all accounts of the receiver. This may throw invalid TO if the user has no accounts
			final ProductsAccessor productsAccessor = productsHandler.getAccessor(user);
			accountTypes = productsAccessor.member().getUserAccounts();
		}
		if (accountTypes.isEmpty()) {
			final String message = message(GeneralKeys.Errors.INVALID, BankingKeys.Transactions.TO);
			throw new ValidationException(PrepareEasyInvoiceParams.TO.getName(), message);
		}
		final PrepareEasyInvoiceData result = new PrepareEasyInvoiceData();
		// Full user data is returned only when the current session relates to the receiver.
		// Otherwise the result carries no receiver.
		if (sessionData.relatesTo(user)) {
			// Only return full data about the user if current user relates
			result.setTo(conversionHandler.convert(UserDetailedVO.class, to.getBasicUser()));
		}

		// Resolve the currency if any
		if (params.getAmount() != null) {
			// Amount given. Resolve the currency
			final Set<Currency> currencies = accountTypes.stream().map(AccountType::getCurrency).collect(Collectors.toSet());
			Currency currency = null;
			// The type is converted as system, like the lookup above, so the guest's own session
			// doesn't limit the conversion.
			final PaymentTransferType paymentType = invokerHandler.runAs(runAs, () -> conversionHandler.convert(PaymentTransferType.class, params.getType()));
			if (paymentType != null) {
				// The payment type was given, check it is associated to the correct
				// account type
				boolean paymentTypeOk = accountTypes.contains(paymentType.getTo());
				if (paymentTypeOk && paymentType.getRestrictTo() == PaymentTransferTypeRestrictTo.SPECIFIC_GROUPS) {
					final UserGroup group = (UserGroup) user.getGroup();
					paymentTypeOk = paymentType.getRestrictToGroups().contains(group) || paymentType.getRestrictToGroups().contains(group.getGroupSet());
				}
				if (paymentTypeOk && paymentType.getRestrictTo() == PaymentTransferTypeRestrictTo.SPECIFIC_USERS) {
					paymentTypeOk = paymentType.getRestrictToUsers().contains(user);
				}
				if (!paymentTypeOk) {
					final String message = message(GeneralKeys.Errors.INVALID, BankingKeys.Transactions.TYPE);
					throw new ValidationException(PrepareEasyInvoiceParams.TYPE.getName(), message);
				}
				currency = paymentType.getCurrency();
			} else {
				// No payment type: use the given currency, if any
				currency = invokerHandler.runAs(runAs, () -> conversionHandler.convert(Currency.class, params.getCurrency()));
			}
			// With no type and no currency, a single currency among the receiver's accounts is
			// used. Example: accounts in one currency X give X, while accounts in two currencies
			// fail below.
			if (currency == null && currencies.size() == 1) {
				currency = CollectionHelper.first(currencies);
			}
			if (currency == null) {
				throw new ValidationException(message(BankingKeys.Transactions.EASY_INVOICE_REQUIRED_CURRENCY_OR_TYPE));
			}
			// The resolved currency must be one of the receiver's account currencies, even when it
			// came from the payment type.
			if (!currencies.contains(currency)) {
				final String message = message(GeneralKeys.Errors.INVALID, BankingKeys.AccountTypes.CURRENCY);
				throw new ValidationException(PrepareEasyInvoiceParams.CURRENCY.getName(), message);
			}
			result.setAmount(conversionHandler.convert(CurrencyAmountDTO.class, new CurrencyAmount(currency, params.getAmount())));
		}
		return result;
	}

	@Override
	public ApproveTicketPreviewVO previewApprove(final TicketVO ticketVO) throws FrameworkException {
		final Ticket ticket = conversionHandler.convert(Ticket.class, ticketVO);
		// The preview is computed by the payment service for approving this ticket. The ticket is
		// returned converted next to it.
		final PaymentPreviewVO paymentPreview = paymentService.previewApproveTicket(ticket);
		final ApproveTicketPreviewVO result = new ApproveTicketPreviewVO();
		result.setTicket(conversionHandler.convert(TicketVO.class, ticket));
		result.setPaymentPreview(paymentPreview);
		return result;
	}

	@Override
	public TicketProcessResult process(final ProcessTicketDTO params) throws TransferException, FrameworkException {
		final Ticket ticket = conversionHandler.convert(Ticket.class, params.getTicket());

		// The lock key is the ticket number plus "_process".
		lockHandler.lock(LockType.TICKET, new StringBuilder(String.valueOf(ticket.getTicketNumber())).append("_process").toString());

		// Assert the status
		if (ticket.getStatus() != TicketStatus.APPROVED && ticket.getStatus() != TicketStatus.PROCESSED) {
			throw new IllegalActionException();
		}

		// Assert this user can process
		if (!ticket.getFromUser().equals(getLoggedUser())) {
			throw new EntityNotFoundException(Ticket.class, ticket.getTicketNumber());
		}

		return doProcessTicket(ticket, params.getOrderId());
	}

	@Override
	public Page<TicketEntryVO> search(final TicketQuery params) throws FrameworkException {
		final DBQuery<?> query = createQuery(params, qTicket);
		// Entries are built relative to the queried owner's internal account owner.
		final InternalAccountOwner owner = accountHandler.locate(params.getOwner()).getInternalAccountOwner();
		final Page<Ticket> page = query.page(params, qTicket);
		// Each ticket in the page is converted to an entry. The page's paging data is kept by the
		// transformation.
		return PageImpl.transformed(page, ticket -> (TicketEntryVO) transactionService.toEntry(owner, ticket));
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
	}

	/**
	 * Builds the generic transaction query restricted to the TICKET nature, then adds the status
	 * filter from the query params.
	 */
	protected DBQuery<?> createQuery(final TicketQuery params, final QTicket t) {
		DBQuery<?> query = transactionService.createQuery(TransactionNature.TICKET, t._super._super._super, params);
		query = transactionService.applyStatusesFilter(TransactionNature.TICKET, t._super._super._super, params.getStatuses(), query);
		return query;
	}

	/**
	 * A blank URL or value leaves the URL unchanged. A URL with "?" gets "&" only when it doesn't
	 * already end in "&": "a?x=1" becomes "a?x=1&p=v" and "a?x=1&" becomes "a?x=1&p=v". A URL
	 * without "?" gets "?p=v".
	 */
	private String appendParameter(String paramName, String paramValue, String url) {
		if (StringHelper.isBlank(url) || StringHelper.isBlank(paramValue)) {
			return url;
		}
		if (url.contains("?")) {
			return new StringBuilder(String.valueOf(StringUtils.appendIfMissing(url, "&"))).append(paramName).append("=").append(paramValue).toString();
		} else {
			return new StringBuilder(String.valueOf(url)).append("?").append(paramName).append("=").append(paramValue).toString();
		}
	}

	private boolean areAllNumbers(String tikcketNumber) {
		// True when the string holds no letter at all. Example: "12345" gives true and "12a45"
		// gives false.
		return !(tikcketNumber.chars().filter(Character::isLetter).findAny().isPresent());
	}

	private void cancel(final Ticket ticket) {
		// Only OPEN tickets can be canceled, by cancel(TicketVO) and by cancelAll. Any other
		// status throws IllegalActionException, which also stops cancelAll's batch.
		if (ticket.getStatus() != TicketStatus.OPEN) {
			throw new IllegalActionException();
		}
		setStatusAndSendEvent(ticket, TicketStatus.CANCELED);
	}

	private void checkExpiration(final Ticket ticket) {
		// Acts only on OPEN tickets past their expiration date. A null ticket, a ticket with no
		// expiration date or one with another status returns unchanged.
		if (ticket != null && ticket.getStatus() == TicketStatus.OPEN && ticket.getExpirationDate() != null && ticket.getExpirationDate().before(new Date())) {
			// Try to expire the ticket and throw a retry exception on success
			try {
				// Expiring runs in a separate READ_WRITE transaction as system, and get() waits
				// for it, so the new status is stored even if the caller's own transaction fails
				// after the RetryException.
				invokerHandler.runAsInParallelTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, tx -> {
					// Read the ticket inside the running transaction
					final Ticket tk = entityManagerHandler.find(Ticket.class, ticket.getId());
					// The ticket is re-read and its status checked again, because another caller
					// may have expired or changed it meanwhile.
					if (tk.getStatus() == TicketStatus.OPEN) {
						expire(tk);
					}
					return null;
				}).get();
			} catch (final InterruptedException | ExecutionException e) {
				// Rethrows the first RuntimeException found in the cause chain, so errors from the
				// parallel task keep their type. Anything else is wrapped in
				// IllegalStateException.
				final int i = ExceptionUtils.indexOfType(e, RuntimeException.class);
				if (i >= 0) {
					throw (RuntimeException) ExceptionUtils.getThrowables(e)[i];
				} else {
					throw new IllegalStateException(e);
				}
			}
			// Make the caller retry, now with the expired ticket
			throw new RetryException();
		}
	}

	private TicketProcessResult doProcessTicket(final Ticket ticket, final String expectedOrderId) {
		final TicketProcessResult result = new TicketProcessResult();

		// Check the expected order id matches the one stored in the ticket
		if (!ObjectHelper.equalsOrBothNull(expectedOrderId, ticket.getOrderId())) {
			throw new ValidationException(message(BankingKeys.Transactions.INVALID_ORDER_ID_FOR_TICKET));
		}

		// An already processed ticket is returned as is, without another payment.
		if (ticket.getStatus() == TicketStatus.PROCESSED) {
			// Transaction was previously processed
			final TicketVO ticketVO = conversionHandler.convert(TicketVO.class, ticket);
			result.setTicket(ticketVO);
			result.setActuallyProcessed(false);
		} else {
			// Prepare the extension points
			final TicketStatus currentStatus = ticket.getStatus();
			// The extension point is built with the PROCESSED status, which the helper sets on the
			// ticket. The old status is restored next, so processTicket receives the ticket in its
			// pre-processing status.
			final ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(ticket, TicketStatus.PROCESSED);

			// Perform the payment
			ticket.setStatus(currentStatus);
			final Payment transaction = paymentService.processTicket(ticket);

			// Mark the ticket as processed and the actual transaction
			ticket.setStatus(TicketStatus.PROCESSED);
			ticket.setPayment(transaction);

			// Notify the transaction created/processed
			extensionPoints.fireSaved();

			// Publish push notification
			final Long userId = ticket.getBy() != null ? ticket.getBy().getId() : ticket.getFromUser().getId();

			// Generate return
			final TicketVO ticketVO = conversionHandler.convert(TicketVO.class, ticket);
			publishNotification(ticketVO, userId);
			result.setTicket(ticketVO);
			result.setActuallyProcessed(true);
		}

		return result;
	}

	private String generateNewTicketNumber() {
		String tikcketNumber;
		do {
			// 32 random alphanumeric characters. A draw with no letter is redrawn, so every ticket
			// number contains at least one letter.
			tikcketNumber = SecureRandomHelper.randomAlphanumeric(32);
		} while (areAllNumbers(tikcketNumber));
		return tikcketNumber;
	}

	private Ticket getByNumber(final String ticketNumber) {
		// A blank number is not found without querying. A number that matches nothing returns
		// null.
		if (StringHelper.isBlank(ticketNumber)) {
			throw new EntityNotFoundException(Ticket.class);
		}
		final Ticket ticket = from(qTicket).where(qTicket.ticketNumber.eq(ticketNumber)).singleResult(qTicket);
		// An overdue OPEN ticket is expired here and RetryException is thrown, so callers see the
		// new status on retry.
		checkExpiration(ticket);
		return ticket;
	}

	private PaymentPreviewVO preview(final Ticket ticket) {
		final SessionData sessionData = getSessionData();
		// Only custom values of fields visible to the logged user's products are copied into the
		// preview request.
		final List<TransactionCustomField> visibleFields = sessionData.getProducts().product().getVisibleTransactionFields();
		final PerformPaymentDTO payment = new PerformPaymentDTO();
		// The preview pays from the logged user to the ticket's from owner, with the ticket's
		// amount, description and type.
		payment.setFrom(sessionData.getLoggedUser());
		payment.setTo(ticket.getFromOwner());
		payment.setAmount(ticket.getAmount());
		payment.setDescription(ticket.getDescription());
		payment.setType(new TransferTypeVO(ticket.getType().getId()));
		payment.setCustomValues(ticket.getCustomValues().stream()
				.filter(fv -> visibleFields.contains(fv.getField()))
				.map(conversionHandler.convertingFunction(CustomFieldValueDTO.class))
				.collect(Collectors.toList()));
		final PaymentPreviewVO preview = paymentService.preview(payment);
		// Clear the payment
		preview.setPayment(null);
		// Don't return the confirmation password input
		preview.setConfirmationPasswordInput(null);
		return preview;
	}

	private void publishNotification(final TicketVO ticketVO, final Long userId) {
		// The payload is supplied lazily from the already converted VO. The event is keyed by user
		// id and ticket number.
		pushNotificationHandler.publish(PushNotificationEventContext.ticket(userId, ticketVO.getTicketNumber()), () -> ticketVO);
	}

	private TicketVO setStatusAndSendEvent(final Ticket ticket, final TicketStatus status) {
		// The transaction service sets the status and returns the extension point, whose saved
		// event fires here. The notification goes to the ticket's to user.
		transactionService.setStatusAndGetExtensionPoint(ticket, status).fireSaved();
		final TicketVO ticketVO = conversionHandler.convert(TicketVO.class, ticket);
		publishNotification(ticketVO, SimpleEntity.getId(ticket.getToUser()));
		return ticketVO;
	}

	/**
	 * Validates approving a ticket, returning the ticket
	 */
	private Ticket validateApproveTicket(final ApproveTicketDTO params, final TicketStatus expectedStatus) {
		// The ticket is required. A confirmation password is required only when the handler has a
		// confirmation type and the transaction service says this type, logged user, amount and
		// current time need one. The password is checked only after the validator passes, because
		// that type depends on the ticket.
		final Ticket ticket = conversionHandler.convert(Ticket.class, params.getTicket());
		final Validator validator = new Validator();
		validator.property(ApproveTicketDTO.TICKET, BankingKeys.Transactions.TRANSACTION).required();
		PasswordType confirmationPasswordType = passwordHandler.getConfirmationPasswordType();
		if (ticket != null) {
			if (confirmationPasswordType != null) {
				final PaymentTransferType paymentTT = (PaymentTransferType) ticket.getType();
				final boolean checkConfirmation = transactionService.isCheckConfirmationPassword(paymentTT, getLoggedUser(), ticket.getAmount(), DateHelper.now());
				if (!checkConfirmation) {
					confirmationPasswordType = null;
				}
			}
			if (confirmationPasswordType != null) {
				validator.property(ApproveTicketDTO.CONFIRMATION_PASSWORD, confirmationPasswordType).required();
			}
		}
		validate(validator, params);
		// Validate confirmation password here, since the type can depend on the ticket, which can only be validated on validate above
		if (confirmationPasswordType != null) {
			passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
		}
		// The status must match the expected one. A ticket already bound to another to user is
		// reported as not found.
		if (ticket.getStatus() != expectedStatus) {
			throw new IllegalActionException();
		}
		if (ticket.getToUser() != null && !ticket.getToUser().equals(getLoggedUser())) {
			// The ticket belongs to another user: report it as not found
			throw new EntityNotFoundException(Ticket.class, ticket.getTicketNumber());
		}
		return ticket;
	}

	/**
	 * Validates creating a ticket, returning the payment type
	 */
	private PaymentTransferType validateCreateTicket(final CreateTicketDTO dto, final LocateAccountOwnerResult payee) {

		// Validates custom fields and the amount, ignores the channel for the type, and may search
		// a type when none is given. Confirmation password and NFC challenge are not validated,
		// and fields hidden in the form are excluded.
		final PrepareValidationParameter parameter = new PrepareValidationParameter.Builder(
				dto, LocateAccountOwnerResult.empty(),
				payee,
				PaymentServiceImpl.PaymentOperation.TICKET
		)
				.validateCustomFields(true)
				.ignoreChannelForPaymentType(true)
				.allowSearchingTTWhenNoneIsGiven(true)
				.validateConfirmationPassword(false)
				.excludeHideInForm(true)
				.validateNFCChallenge(false)
				.validateAmount(true)
				.build();

		final TransactionValidationData prepareValidation = transactionService.prepareValidation(parameter);
		final Validator validator = prepareValidation.getValidator();
		// expiresAfter, when given, must have a positive non-zero integer amount. Cancel and
		// success URLs, when given, must be valid URLs.
		validator.property(CreateTicketDTO.EXPIRES_AFTER, BankingKeys.Transactions.EXPIRES_AFTER).nested(TimeIntervalDTO.AMOUNT, GeneralKeys.Ui.TIME_INTERVAL_AMOUNT).positiveIntegerNonZero();
		validator.property(CreateTicketDTO.CANCEL_URL, BankingKeys.Transactions.CANCEL_URL).url();
		validator.property(CreateTicketDTO.SUCCESS_URL, BankingKeys.Transactions.SUCCESS_URL).url();
		validate(validator, dto);
		// The payment type resolved during validation is returned, so create uses the same type
		// that was validated.
		return prepareValidation.getPaymentType();
	}
}
