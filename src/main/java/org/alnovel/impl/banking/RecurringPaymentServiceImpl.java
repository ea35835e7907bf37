/*
 * Creates, previews, processes, cancels and reports payments that repeat at a fixed interval.
 * perform and receive go through the two-argument doPerform, which validates the input, locates
 * both owners, checks the confirmation password and decides whether the receiver sees the payment.
 * It then calls the five-argument doPerform, which fills and persists the payment and either hands
 * it to authorization or, when the first occurrence is now, runs process at once. process inserts
 * one transfer and advances the schedule through updateNextOccurrenceDate, which closes the
 * payment once the configured count is reached; registerFailure records a failed occurrence the
 * same way, and processFailure later pays it with a transfer. A handler registered at startup
 * opens authorized payments and processes them if they are already due.
 */
package org.alnovel.impl.banking;

import com.mysema.commons.lang.CloseableIterator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;

import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;

import org.apache.commons.collections15.iterators.TransformIterator;
import org.alnovel.entities.access.NFCToken;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.FailedPaymentOccurrence;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QFailedPaymentOccurrence;
import org.alnovel.entities.banking.QRecurringPayment;
import org.alnovel.entities.banking.QRecurringPaymentTransfer;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.RecurringPaymentOccurrence;
import org.alnovel.entities.banking.RecurringPaymentTransfer;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.TransactionFeedbackServiceLocal;
import org.alnovel.impl.utils.formatting.AccountValueFormatter;
import org.alnovel.impl.utils.formatting.DateValueFormatter;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.reports.CompositeReport;
import org.alnovel.impl.utils.reports.ReportForm;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.impl.utils.reports.ReportTable;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.banking.BankingKeys.Accounts;
import org.alnovel.model.banking.BankingKeys.Transactions;
import org.alnovel.model.banking.BankingKeys.Transfers;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.transactions.FailedOccurrenceActionDTO;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentActionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentEntryVO;
import org.alnovel.model.banking.transactions.RecurringPaymentOccurrenceStatus;
import org.alnovel.model.banking.transactions.RecurringPaymentOccurrenceVO;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.RecurringPaymentQuery;
import org.alnovel.model.banking.transactions.RecurringPaymentStatus;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;
import org.alnovel.model.users.UsersKeys.Users;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link RecurringPaymentService}
 */
@SuppressWarnings("unchecked")
@Service
public class RecurringPaymentServiceImpl extends BaseServiceImpl implements RecurringPaymentServiceLocal {

	/**
	 * Querydsl root path for RecurringPayment, used by every query in this class; createQuery
	 * takes it as a parameter and walks up to the base transaction path.
	 */
	private static final QRecurringPayment $ = QRecurringPayment.recurringPayment;

	@Autowired private TransferServiceLocal transferService;
	@Autowired private TransactionServiceLocal transactionService;
	@Autowired private PaymentServiceLocal paymentService;
	@Autowired private PasswordHandler passwordHandler;
	@Autowired private AccountServiceLocal accountService;
	@Autowired private TransactionAuthorizationServiceLocal transactionAuthorizationService;
	@Autowired private ExtensionPointServiceLocal extensionPointService;
	@Autowired private TransactionFeedbackServiceLocal transactionFeedbackService;
	/**
	 * Used to run owner lookups under the receiver's session when a payment is being received on
	 * the payer's behalf.
	 */
	@Autowired private InvokerHandler invokerHandler;

	@Override
	public RecurringPayment acceptPaymentRequest(final PaymentRequest paymentRequest) {
		PerformRecurringPaymentDTO parameters = toPerformDTO(paymentRequest, false);
		RecurringPayment recurringPayment = new RecurringPayment();
		recurringPayment.setShowToReceiver(true);
		return doPerform(parameters, null, null, recurringPayment, PaymentServiceImpl.PaymentOperation.PAYMENT_REQUEST);
	}

	@Override
	public void cancel(final RecurringPaymentActionDTO params) throws FrameworkException {
		// The confirmation password is checked before the payment is resolved, so a wrong password
		// stops the call before any status change.
		final RecurringPayment recurringPayment = checkPasswordAndGet(params);
		cancel(recurringPayment);
	}

	/**
	 * Only OPEN payments may be canceled; any other status raises IllegalActionException. The
	 * status change goes through transactionService so an extension point accessor is obtained,
	 * and its fireSaved runs only after the receiver notification. The receiver is notified only
	 * when the payment targets a user who is allowed to see it.
	 */
	private void cancel(final RecurringPayment recurringPayment) {
		if (recurringPayment.getStatus() != RecurringPaymentStatus.OPEN) {
			throw new IllegalActionException();
		}
		final ExtensionPointAccessor extensionPoint = transactionService.setStatusAndGetExtensionPoint(recurringPayment, RecurringPaymentStatus.CANCELED);
		if (recurringPayment.isToUser() && recurringPayment.isShowToReceiver()) {
			notificationHandler.user(recurringPayment.getDestinationUser()).account().incomingRecurringPaymentCanceled(
					recurringPayment, recurringPayment.getCurrencyAmount(), recurringPayment.getType(), recurringPayment.getFromOwner());
		}
		extensionPoint.fireSaved();
	}

	@Override
	public int cancelAll(final UserAccount account) {
		final AccountType type = account.getType();
		final User user = account.getUser();
		// Matches payments where the account is on the paying side (the type's from account type
		// and fromUser) or on the receiving side (the type's to account type and toUser). The
		// status condition is a second argument to where, so it applies to both sides; status is
		// compared by the enum name.
		final CloseableIterator<RecurringPayment> recurringPayments = from($).where(
				$.type().from().eq(type).and($.fromUser().eq(user))
				.or($.type().to().eq(type).and($.toUser().eq(user))),
				$.status.in(RecurringPaymentStatus.OPEN.name())
		).iterate($);
		// processBatch runs the private cancel on each payment read from the iterator, and its
		// result is narrowed to int for the returned count.
		return (int) processBatch(recurringPayments, this::cancel);
	}

	@Override
	public RecurringPaymentData getData(final Long id) throws FrameworkException {
		final RecurringPayment recurringPayment = find(RecurringPayment.class, id);
		final RecurringPaymentData data = new RecurringPaymentData();
		transactionService.fill(recurringPayment, data);
		// Mirrors the precondition of cancel, so the flag is true exactly when cancel would not
		// reject the payment for its status.
		data.setCanCancel(recurringPayment.getStatus() == RecurringPaymentStatus.OPEN);
		final List<RecurringPaymentOccurrence> occurrences = listOccurrences(recurringPayment);
		// Failed occurrences come from FailedPaymentOccurrence rows merged in listOccurrences, so
		// this is true when at least one of them still reports FAILED.
		data.setCanProcessFailed(occurrences.stream().anyMatch(o -> o.getStatus() == RecurringPaymentOccurrenceStatus.FAILED));
		data.setOccurrences(conversionHandler.convertList(RecurringPaymentOccurrenceVO.class, occurrences));
		return data;
	}

	@Override
	public boolean hasOpenRecurringPayments(final InternalAccountOwner owner, final AccountType type) {
		// A system owner has no user, so its payments are matched by a null fromUser; any other
		// owner is cast to User. Only the paying side and OPEN status count, and hasResults
		// answers existence without loading the rows.
		return from($).where(
				owner instanceof SystemAccountOwner ? $.fromUser().isNull() : $.fromUser().eq((User) owner),
				$.type().from().eq(type),
				$.status.eq(RecurringPaymentStatus.OPEN.name())
		).hasResults();
	}

	@PostConstruct
	public void initialize() {
		// Runs once after injection, so from then on the authorization service calls
		// onRecurringPaymentAuthorized whenever a RecurringPayment reaches the AUTHORIZED action.
		transactionAuthorizationService.registerHandler(AuthorizationAction.AUTHORIZED, RecurringPayment.class,
				recurringPayment -> onRecurringPaymentAuthorized(recurringPayment));
	}

	@Override
	public RecurringPaymentVO perform(final PerformRecurringPaymentDTO parameters) throws FrameworkException {
		// A null receiver session means the logged user is paying from their own side, not
		// receiving for the payer.
		RecurringPayment recurringPayment = doPerform(parameters, null);
		return conversionHandler.convert(RecurringPaymentVO.class, recurringPayment);
	}

	@Override
	public RecurringPaymentPreviewVO preview(PerformRecurringPaymentDTO parameters) throws FrameworkException {
		return doPreview(parameters, true, null);
	}

	@Override
	public RecurringPaymentPreviewVO previewAcceptPaymentRequest(PaymentRequest paymentRequest) {
		PerformRecurringPaymentDTO parameters = toPerformDTO(paymentRequest, true);
		return doPreview(parameters, false, null);
	}

	@Override
	public RecurringPaymentPreviewVO previewReceive(PerformRecurringPaymentDTO parameters) throws FrameworkException, TransferException {
		// The receiver's session is captured here, outside the callback, and passed to doPreview,
		// which uses it with invokerHandler.runAs to locate the payer as the receiver.
		final SessionData receiverSessionData = getSessionData();
		return transactionService.receive(parameters.getFrom(), () -> doPreview(parameters, true, receiverSessionData));
	}

	@Override
	public SerializableInputStream print(final Long id) {
		// Builds a details form, adding the occurrence table as a second sub report only when
		// occurrences exist.
		final RecurringPayment recurringPayment = find(RecurringPayment.class, id);
		final FormatterImpl formatter = getFormatter();
		final PaymentTransferType type = recurringPayment.getPaymentType();
		final String from = AccountValueFormatter.instance().format(null, accountService.load(recurringPayment.getFromOwner(), type.getFrom()), formatter);
		final String to = AccountValueFormatter.instance().format(null, accountService.load(recurringPayment.getToOwner(), type.getTo()), formatter);
		ReportForm form = new ReportForm(recurringPayment, customFieldValueHandler);
		form.add(Transactions.STATUS, "status");
		form.add(Transactions.SUBMISSION_DATE, "date");
		// The next occurrence date is only shown for OPEN payments, because
		// updateNextOccurrenceDate clears it for any other status.
		if (recurringPayment.getStatus() == RecurringPaymentStatus.OPEN) {
			form.add(Transactions.NEXT_OCCURRENCE_DATE, "nextOccurrenceDate");
		}
		form.add(Transactions.PROCESS_UNTIL, "occurrencesCount");
		form.add(Transactions.OCCURRENCE_INTERVAL, "occurrenceInterval");
		form.addWithValue(Transactions.FROM, from);
		form.addWithValue(Transactions.TO, to);
		form.add(Transactions.TYPE, "type.name");
		form.add(Transactions.AMOUNT, "currencyAmount");
		// Custom fields
		final Collection<TransactionCustomFieldValue> customValues = recurringPayment.getCustomValues();
		if (CollectionHelper.isNotEmpty(customValues)) {
			// Custom fields are printed in the sorted order of the payment type's fields, each
			// matched to its stored value with CustomFieldHelper.findValue.
			final List<TransactionCustomField> fields = CollectionHelper.sort(type.getCustomFields());
			for (final TransactionCustomField field : fields) {
				final TransactionCustomFieldValue value = CustomFieldHelper.findValue(field, customValues);
				form.add(value);
			}
		}
		form.add(GeneralKeys.Ui.DESCRIPTION, "description");

		ReportParameters report = new ReportParameters(form);
		report.registerFormatter("nextOccurrenceDate", DateValueFormatter.instance());
		// The value is occurrencesCount, which doPerform stores as null for payments that run
		// until canceled; a null value prints the until-cancel message, and otherwise the count
		// goes into the number label, for example 12 installments.
		report.registerFormatter("occurrencesCount", (b, v, f) -> v == null ? message(Transactions.PROCESS_UNTIL_CANCEL) : message(Transactions.PROCESS_UNTIL_NUMBER_LABEL, recurringPayment.getOccurrencesCount()));
		// Occurrences
		final List<RecurringPaymentOccurrence> occurrences = listOccurrences(recurringPayment);
		if (CollectionHelper.isNotEmpty(occurrences)) {
			ReportTable<RecurringPaymentOccurrence> occurrencesTable = new ReportTable<>();
			occurrencesTable.setHeadingMessageKey(Transactions.DETAILS_OCCURRENCES);
			occurrencesTable.addColumn(Transactions.INSTALLMENT_NUMBER).property("number");
			occurrencesTable.addColumn(Transactions.DUE_DATE).property("date");
			occurrencesTable.addColumn(Transactions.STATUS).property("status");
			occurrencesTable.addColumn(Transactions.AMOUNT).property("currencyAmount");
			ReportParameters occurrencesParams = new ReportParameters(occurrencesTable);
			occurrencesParams.registerFormatter("date", DateValueFormatter.instance());
			occurrencesParams.setData(occurrences);

			// The details and occurrence reports are wrapped as named sub reports of one
			// composite, and report is replaced so runReport receives the composite instead of the
			// details alone.
			@SuppressWarnings("deprecation")
            ReportParameters combined = new ReportParameters("recurringPaymentDetails", Transactions.RECURRING_PAYMENT_DETAILS_HEADING, new CompositeReport());
			combined.addSubReport("details", report);
			combined.addSubReport("occurrences", occurrencesParams);
			report = combined;
		}

		return reportHandler.runReport(report);
	}

	@Override
	public SerializableInputStream printRecurringPayments(final RecurringPaymentQuery params) {
		final DBQuery<?> query = createQuery(params, $);
		// The iterator is closed by try-with-resources after runReport returns, so the report must
		// consume the entries inside this block.
		try (
			final CloseableIterator<RecurringPayment> paymentIterator = query.iterate($);
		) {
			// TransformIterator converts each payment to an entry lazily, as the report reads
			// rows, instead of loading the whole result first.
			final Iterator<RecurringPaymentEntryVO> entries = new TransformIterator<RecurringPayment, RecurringPaymentEntryVO>(paymentIterator,
					payment -> {
						// The owner is located inside the lambda, so it is resolved again for each
						// row; entries are built relative to that owner, which decides the sign of
						// the amount.
						final InternalAccountOwner owner = accountHandler.locate(params.getOwner()).getInternalAccountOwner();
						return (RecurringPaymentEntryVO) transactionService.toEntry(owner, payment);
					});

			final ReportTable<RecurringPaymentEntryVO> table = new ReportTable<>();
	        table.addColumn(Transfers.ACCOUNT).property(RecurringPaymentEntryVO.TYPE.getName());
	        table.addColumn(Transactions.DATE).property(RecurringPaymentEntryVO.DATE.getName());
	        table.addColumn(Transactions.FROM_OR_TO).property(RecurringPaymentEntryVO.RELATED_OWNER.getName());
	        table.addColumn(GeneralKeys.Ui.DESCRIPTION).property(RecurringPaymentEntryVO.DESCRIPTION.getName());
	        table.addColumn(Transactions.NEXT_OCCURRENCE_DATE).property(RecurringPaymentEntryVO.NEXT_OCURRENCE_DATE.getName()).horizontalAlignment(HorizontalTextAlignEnum.CENTER);
	        table.addColumn(Transactions.AMOUNT).property(RecurringPaymentEntryVO.AMOUNT.getName()).horizontalAlignment(HorizontalTextAlignEnum.RIGHT);

	        final ReportParameters history = new ReportParameters(table);
	        history.setTitle(message(Transactions.RECURRING_PAYMENTS_SEARCH_HEADING));
	        history.setData(entries);
	        history.registerFormatter(RecurringPaymentEntryVO.DATE.getName(), (bean, value, formatter) -> formatter.formatAsDate((DateTime) value));
	        // The account column shows the source account type for a debit and the destination
	        // type otherwise; for example an entry amount of -50 is a debit, so the from type's
	        // name is printed, while 50 prints the to type's name.
	        history.registerFormatter(RecurringPaymentEntryVO.TYPE.getName(), (bean, value, formatter) -> {
	        	RecurringPaymentEntryVO recurringPayment = (RecurringPaymentEntryVO) bean;
	        	final boolean debit = recurringPayment.getAmount().compareTo(BigDecimal.ZERO) < 0;
	        	final AccountTypeVO accountType = debit ? recurringPayment.getType().getFrom() : recurringPayment.getType().getTo();

	        	return accountType.getName();
	        });

	        history.addTitleParameter(Transfers.ACCOUNT, params.getAccountTypes());

	        // Statuses are translated to their messages so the report title lists readable names
	        // rather than enum constants.
	        final List<String> statuses = new ArrayList<String>();
	        for (final RecurringPaymentStatus status : params.getStatuses()) {
	            statuses.add(message(status.getMessageKey()));
	        }
	        history.addTitleParameter(Transactions.STATUS, statuses);

	        final TransferDirection direction = params.getDirection();
        	// Direction is optional in the query, so the title parameter is added only when it is
        	// set.
        	if (direction != null) {
        	    history.addTitleParameter(Accounts.DIRECTION, direction.getMessageKey());
        	}

	        history.addTitleParameter(GeneralKeys.Ui.PERIOD, conversionHandler.convert(DatePeriod.class, params.getPeriod()));
	        history.addTitleParameter(Users.USER, conversionHandler.convert(User.class, params.getUser()));

	        return reportHandler.runReport(history);
		}
	}

	@Override
	public RecurringPaymentTransfer process(final RecurringPayment recurringPayment) throws TransferException {
		// Processing needs an OPEN payment whose next occurrence date is set and is not later than
		// now; for example a date of tomorrow is rejected, while today's start-of-day date set by
		// doPerform passes.
		if (recurringPayment.getStatus() != RecurringPaymentStatus.OPEN) {
			throw new IllegalActionException();
		}
		final Date nextOccurrenceDate = recurringPayment.getNextOccurrenceDate();
		if (nextOccurrenceDate == null || nextOccurrenceDate.after(new Date())) {
			throw new IllegalActionException();
		}

		// The amount is checked against the type's limits as of the moment of processing, not the
		// moment the payment was created.
		transactionService.validatePaymentAmount(
				accountHandler.locate(recurringPayment.getFromOwner()),
				accountHandler.locate(recurringPayment.getToOwner()),
				(PaymentTransferType) recurringPayment.getType(),
				recurringPayment.getAmount(),
				new Date());

		// The schedule is advanced only after the transfer is inserted; updateNextOccurrenceDate
		// may switch the payment to CLOSED when this was the last occurrence.
		final RecurringPaymentTransfer transfer = transferService.insertRecurringPaymentTransfer(recurringPayment);
		updateNextOccurrenceDate(recurringPayment);

		// Only notify from the second occurrence on
		if (transfer.getNumber() > 1 && recurringPayment.isFromUser())  {
			notificationHandler
				.user(recurringPayment.getSourceUser())
				.account()
				.recurringPaymentOccurrenceProcessed(
					transfer,
					transfer.getNumber(),
					transfer.getCurrencyAmount(),
					recurringPayment.getType(),
					recurringPayment.getToOwner()
				);
		}

		return transfer;
	}

	@Override
	public Long processFailure(final FailedOccurrenceActionDTO params) throws FrameworkException {
		// Same order as cancel: the password is checked before the failed occurrence is loaded.
		passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
		final FailedPaymentOccurrence failure = find(FailedPaymentOccurrence.class, params.getFailureId());
		return processFailure(failure).getId();
	}

	@Override
	public RecurringPaymentTransfer processFailure(final FailedPaymentOccurrence failure) throws FrameworkException, TransferException {
		// A failure can be paid at most once; the transfer link set on it is what marks it as
		// processed.
		if (failure.getTransfer() != null) { // Failure already processed
			throw new IllegalActionException();
		}

		final User toUser = failure.getRecurringPayment().getToUser();
		if (toUser != null && toUser.isRemoved()) { // Failure transfers can not be processed to removed users
			throw new IllegalActionException();
		}
		return transferService.insertRecurringPaymentFailureTransfer(failure);
	}

	@Override
	public RecurringPaymentVO receive(final PerformRecurringPaymentDTO parameters) throws FrameworkException, TransferException {
		// Same pattern as previewReceive: the receiver's session is captured before the callback
		// and passed to doPerform for locating the payer.
		final SessionData receiverSessionData = getSessionData();
		return transactionService.receive(parameters.getFrom(), () -> {
			RecurringPayment recurringPayment = doPerform(parameters, receiverSessionData);
			return conversionHandler.convert(RecurringPaymentVO.class, recurringPayment);
		});
	}

	@Override
	public FailedPaymentOccurrence registerFailure(final RecurringPayment recurringPayment) {
		final FailedPaymentOccurrence failure = new FailedPaymentOccurrence();
		failure.setDate(new Date());
		failure.setRecurringPayment(recurringPayment);
		failure.setAmount(recurringPayment.getAmount());
		// The failure takes the next occurrence number; for example after occurrence 3 it becomes
		// number 4, so failures count toward occurrencesCount just like transfers.
		failure.setNumber(recurringPayment.getLastOccurrenceNumber() + 1);
		persist(failure);
		// The failure becomes the last occurrence before updateNextOccurrenceDate runs, since that
		// method compares getLastOccurrenceNumber with occurrencesCount and may close the payment.
		recurringPayment.setLastOccurrence(failure);
		updateNextOccurrenceDate(recurringPayment);
		// The payer is told of every failure when it is a user, unlike successful transfers, whose
		// notification starts from the second occurrence.
		if (recurringPayment.isFromUser()) {
			notificationHandler
			.user(recurringPayment.getSourceUser())
			.account()
			.recurringPaymentFailed(
				failure,
				failure.getNumber(),
				failure.getCurrencyAmount(),
				recurringPayment.getType(),
				recurringPayment.getToOwner()
			);
		}
		if (recurringPayment.isToUser() && recurringPayment.isShowToReceiver()) {
			notificationHandler
			.user(recurringPayment.getDestinationUser())
			.account()
			.incomingRecurringPaymentFailed(
					failure,
					failure.getNumber(),
					failure.getCurrencyAmount(),
					recurringPayment.getType(),
					recurringPayment.getFromOwner()
			);
		}

		return failure;
	}

	@Override
	public Page<RecurringPaymentEntryVO> search(RecurringPaymentQuery params) throws FrameworkException {
		final DBQuery<?> query = createQuery(params, $);
		// The owner is located once here and used for every row, so all entries are expressed from
		// that owner's point of view.
		final InternalAccountOwner owner = accountHandler.locate(params.getOwner()).getInternalAccountOwner();
		Page<RecurringPayment> page = query.page(params, $);
		return PageImpl.transformed(page, recurringPayment -> transactionService.toEntry(owner, recurringPayment));
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
	}

	@SuppressWarnings("rawtypes")
	protected DBQuery<?> createQuery(final RecurringPaymentQuery params, final QRecurringPayment $) {
		// Builds the generic transaction query on the base transaction path, four supertypes up
		// from the recurring payment path, limited to the RECURRING_PAYMENT nature, then adds the
		// requested status filter.
		final DBQuery<?> query = transactionService.createQuery(TransactionNature.RECURRING_PAYMENT, $._super._super._super._super, params);
		return transactionService.applyStatusesFilter(TransactionNature.RECURRING_PAYMENT, $._super._super._super._super, params.getStatuses(), query);
	}

	private RecurringPayment checkPasswordAndGet(final RecurringPaymentActionDTO params) {
		passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
		return conversionHandler.convert(RecurringPayment.class, params.getRecurringPayment());
	}

	private RecurringPayment doPerform(PerformRecurringPaymentDTO parameters, LocateAccountOwnerResult from,
			LocateAccountOwnerResult to, final RecurringPayment recurringPayment, PaymentServiceImpl.PaymentOperation paymentOperation) {
		// Callers may pass owners already located; null ones are located here as the payer would
		// see them.
		if (from == null) {
			from = accountHandler.locateOrCurrent(parameters.getFrom());
		}
		if (to == null) {
			to = transactionService.locateForPayment(parameters.getTo());
		}

		String fromName = parameters.getFromName();
		String toName = parameters.getToName();

		PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());
		// The amount is rounded to the number of decimal places of the type's currency; for
		// example with precision 2, 10.456 keeps two decimals.
		BigDecimal amount = BigDecimalHelper.round(parameters.getAmount(), paymentType.getCurrency().getPrecision());

		// Check the minimum time between payments from the same account
		transactionService.validateMinTimeBetweenPayments(from, paymentType);

		// The CONFIRM extension point gets the inputs and both owners, and fireValidated runs
		// before anything is filled or persisted, so a listener can still reject the payment
		// before it is saved.
		ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(TransactionExtensionPointEvent.CONFIRM, new ExtensionPointFilter(paymentType))
				.attribute("performTransaction", parameters)
				.attribute("fromOwner", from.getAccountOwner())
				.attribute("fromOwnerResult", from)
				.attribute("toOwner", to.getAccountOwner())
				.attribute("toOwnerResult", to)
				.attribute("paymentType", paymentType);
		extensionPoints.fireValidated();

		transactionService.fill(recurringPayment, paymentType, paymentOperation, from, to, fromName, toName,
				amount, parameters.getDescription(), parameters.getCustomValues());
		// A null count means the payment runs until canceled; both updateNextOccurrenceDate and
		// the print formatter rely on that.
		recurringPayment.setOccurrencesCount(parameters.isUntilCanceled() ? null : parameters.getOccurrencesCount());
		recurringPayment.setOccurrenceInterval(conversionHandler.convert(TimeInterval.class, parameters.getOccurrenceInterval()));
		final Date nextOccurrence;
		// An immediate first occurrence is dated at the start of today in the paying user's time
		// zone, or the system time zone for a system payer, so process accepts it as already due.
		if (parameters.isFirstOccurrenceIsNow()) {
			ConfigurationAccessor accessor = from.isUser() ? configurationHandler.getAccessor(from.getUser()) : getConfiguration();
			nextOccurrence = DateHelper.shiftToBegin(new Date(), accessor.getTimeZone());
		} else {
			nextOccurrence = conversionHandler.toDate(parameters.getFirstOccurrenceDate());
		}
		recurringPayment.setNextOccurrenceDate(nextOccurrence);
		// A payment pending authorization keeps the status set by fill;
		// onRecurringPaymentAuthorized opens it once authorized.
		if (!recurringPayment.isPendingAuthorization()) {
			recurringPayment.setStatus(RecurringPaymentStatus.OPEN);
		}
		// Persisted before process runs, because the transfer inserted there belongs to this
		// payment.
		transactionService.persist(recurringPayment);

		// A pending payment gets no transfer now. An immediate one is processed at once, and a
		// future-dated one waits for its first occurrence date.
		if (recurringPayment.isPendingAuthorization()) {
			transactionAuthorizationService.authorizeFirstLevelIfNeeded(recurringPayment);
			transactionAuthorizationService.notifyPendingAuthorization(recurringPayment);
		} else if (parameters.isFirstOccurrenceIsNow()) {
			// If immediate, process the first transfer immediately
			process(recurringPayment);
		}

		// Notify feedback if the transaction is not pending authorization
		if (!recurringPayment.isPendingAuthorization()) {
			// Feedback and the receiver notification are skipped while authorization is pending.
			transactionFeedbackService.notifyTransactionFeedback(paymentType);
			if (recurringPayment.isToUser() && recurringPayment.isShowToReceiver()) {
				notificationHandler
					.user(recurringPayment.getDestinationUser())
					.account()
					.incomingRecurringPaymentReceived(
						recurringPayment,
						recurringPayment.getCurrencyAmount(),
						paymentType,
						recurringPayment.getFromOwner()
					);
			}
		}

		// The saved event fires in every case, pending or not, now with the persisted payment as
		// the transaction attribute.
		extensionPoints.attribute("transaction", recurringPayment).fireSaved();

		return recurringPayment;
	}

	private RecurringPayment doPerform(PerformRecurringPaymentDTO parameters, SessionData receiverSessionData) {
		// Validation includes custom fields and the NFC challenge but not the confirmation
		// password, which is checked below only when the type, payer, amount and date require it.
		validate(parameters, receiverSessionData, true, false, false, true);
		boolean received = receiverSessionData != null;
		LocateAccountOwnerResult from;
		if (receiverSessionData == null) {
			from = accountHandler.locateOrCurrent(parameters.getFrom());
		} else {
			// When receiving, the payer is located with the receiver's session through
			// invokerHandler.runAs, and the destination with a plain locate.
			from = invokerHandler.runAs(receiverSessionData, () -> transactionService.locateForReceiving(parameters.getFrom()));
		}

		final LocateAccountOwnerResult to = received
				? accountHandler.locate(parameters.getTo())
				: transactionService.locateForPayment(parameters.getTo());

		PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());

		// Check the confirmation password and NFC challenge if needed
		Date date = parameters.isFirstOccurrenceIsNow() ? new Date() : conversionHandler.toDate(parameters.getFirstOccurrenceDate());
		// The date checked is now for an immediate payment, or else the chosen first occurrence
		// date.
		boolean checkConfirmationPassword = transactionService.isCheckConfirmationPassword(paymentType, from.getInternalAccountOwner(), parameters.getAmount(), date);
		if (checkConfirmationPassword) {
			passwordHandler.checkConfirmationPassword(parameters.getConfirmationPassword());
		}
		Token token = getSessionData().getToken();
		if (token instanceof NFCToken) {
			((NFCToken) token).resetChallenge(); // Always reset the NFC challenge when recurring payments are performed
		}

		// Perform the most basic validation
		transactionService.checkPaymentParameters(from, to, PaymentServiceImpl.PaymentOperation.PAYMENT, paymentType);

		// The receiver sees the payment when it received it, when the type shows recurring
		// payments to receivers, or when the type's first authorization level belongs to the
		// receiver, because then the receiver must authorize it.
		boolean showToReceiver = received || paymentType.isShowRecurringPaymentsToReceiver();
		if (!showToReceiver && paymentType.isRequiresAuthorization()) {
			AuthorizationLevel firstLevel = CollectionHelper.first(paymentType.getAuthorizationLevels());
			showToReceiver = firstLevel != null && firstLevel.isReceiver();
		}
		RecurringPayment recurringPayment = new RecurringPayment();
		recurringPayment.setShowToReceiver(showToReceiver);
		recurringPayment.setReceived(received);
		if (receiverSessionData != null) {
			recurringPayment.setReceivedBy(receiverSessionData.getLoggedOperator());
		}
		// No payment operation is passed here, unlike the payment request path; the result of the
		// inner doPerform is the same instance created above.
		doPerform(parameters, from, to, recurringPayment, null);
		return recurringPayment;
	}

	/**
	 * Performs the preview and return the result
	 * @param parameters The parameters with the data of the transfers to preview
	 * @param validateCustomFields Whether to validate custom fields
	 * @param receiverSessionData If being received, the receiver session data
	 * @return The prepared preview
	 */
	private RecurringPaymentPreviewVO doPreview(PerformRecurringPaymentDTO parameters, boolean validateCustomFields, SessionData receiverSessionData) {
		// Preview validation hides fields flagged as hidden in the form and skips the NFC
		// challenge and the confirmation password.
		validate(parameters, receiverSessionData, validateCustomFields, false, true, false);
		PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());
		LocateAccountOwnerResult toOwnerResult =
				receiverSessionData == null
				? transactionService.locateForPayment(parameters.getTo())
				: accountHandler.locate(parameters.getTo());
		LocateAccountOwnerResult fromOwnerResult;
		if (receiverSessionData == null) {
			fromOwnerResult = accountHandler.locate(parameters.getFrom());
		} else {
			fromOwnerResult = invokerHandler.runAs(receiverSessionData, () -> transactionService.locateForReceiving(parameters.getFrom()));
		}
		InternalAccountOwner fromOwner = fromOwnerResult.getInternalAccountOwner();
		InternalAccountOwner toOwner = toOwnerResult.getInternalAccountOwner();

		// Check the 'use fixed amount' feature
		BigDecimal originalAmount = parameters.getAmount();
		// When no amount was given and the type uses a fixed amount, that amount is written into
		// the caller's parameters, so both the preview and a later perform with the same DTO use
		// it.
		if (originalAmount == null && paymentType.isUseFixedAmount()) {
			originalAmount = paymentType.getFixedAmount();
			parameters.setAmount(originalAmount);
		}

		// Prepare the parameters with a simple payment preview
		PerformPaymentDTO payment = conversionHandler.convert(PerformPaymentDTO.class, parameters);
		// The amount, fee and authorization checks come from the single payment preview; its
		// authorization level is read back from the preview attributes.
		final PaymentPreviewVO paymentPreview = paymentService.doPreview(payment, validateCustomFields, false, receiverSessionData);
		AuthorizationLevel authLevel = (AuthorizationLevel) paymentPreview.getAttribute(AuthorizationLevel.class.getSimpleName());

		// Resolve and store the custom values in DTO
		customFieldValueHandler.resolveValues(TransactionCustomField.class, parameters.getCustomValues());

		RecurringPaymentPreviewVO preview = conversionHandler.convert(RecurringPaymentPreviewVO.class, paymentPreview);
		// Set before the extension point fires so listeners see the recurring data on the preview.
		preview.setRecurringPayment(parameters);

		ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(TransactionExtensionPointEvent.PREVIEW, new ExtensionPointFilter(paymentType))
				.attribute("performTransaction", parameters)
				.attribute("paymentType", paymentType)
				.attribute("fromOwner", fromOwner)
				.attribute("fromOwnerResult", fromOwnerResult)
				.attribute("toOwner", toOwner)
				.attribute("toOwnerResult", toOwnerResult)
				.attribute("preview", preview)
				.attribute("authorizationLevel", authLevel);

		extensionPoints.fireValidated();

		// Update the performed parameters to the latest information on amount / currency
		transactionService.updatePerformAfterPreview(parameters, fromOwnerResult, toOwnerResult, paymentType);

		// override the recurring payment in the preview that is the copy from the performPayment
		preview.setRecurringPayment(parameters);

		// Fired as saved although nothing is persisted during a preview, which completes the
		// extension point's validated and saved sequence.
		extensionPoints.fireSaved();

		return preview;
	}

	@SuppressWarnings({ "deprecation", "all" })
    private List<RecurringPaymentOccurrence> listOccurrences(final RecurringPayment recurringPayment) {
		QRecurringPaymentTransfer t = QRecurringPaymentTransfer.recurringPaymentTransfer;
		QFailedPaymentOccurrence f = QFailedPaymentOccurrence.failedPaymentOccurrence;
		// The initial capacity is the occurrence count, or 20 when the payment runs until
		// canceled; the list still grows as needed.
		final List<RecurringPaymentOccurrence> occurrences = new ArrayList<RecurringPaymentOccurrence>(ObjectHelper.defaultValue(recurringPayment.getOccurrencesCount(), 20));
		// Transfers that paid a failed occurrence are skipped because the failure row itself is
		// listed below; for example transfers 1 and 2 plus a later paid failure 3 give exactly
		// three entries.
		from(t)
		.where(t.transaction().eq(recurringPayment))
		.stream(t)
		.filter(tr -> tr.getFailedOccurrence() == null)
        .forEach(occurrence -> {
            occurrences.add((RecurringPaymentOccurrence) occurrence);
        });

		occurrences.addAll(from(f).where(f.recurringPayment().eq(recurringPayment)).list(f));
		// Transfers and failures come from separate queries, so sorting by number restores the
		// occurrence order.
		Collections.sort(occurrences, (o1, o2) -> o1.getNumber().compareTo(o2.getNumber()));
		return occurrences;
	}

	/**
	 * Called after a recurring payment was authorized. Opens this recurring
	 * payment and processes the first occurrence if it is already due.
	 * @param recurringPayment the authorized recurring payment
	 */
	@SuppressWarnings("unused")
	private void onRecurringPaymentAuthorized(final RecurringPayment recurringPayment) {
		recurringPayment.setStatus(RecurringPaymentStatus.OPEN);
		// Only a date strictly before now triggers processing; a payment authorized before its
		// first date stays OPEN until then.
		if (recurringPayment.getNextOccurrenceDate().before(new Date())) {
			process(recurringPayment);
		}
	}

	private PerformRecurringPaymentDTO toPerformDTO(final PaymentRequest paymentRequest, boolean isOnlyVisibleCustomFields) {
		throw new UnsupportedOperationException("Payment requests with recurring payments are not supported yet");
	}

	/**
	 * Updates the next occurrence of a recurring payment transfer, a status
	 * change may also take place.
	 */
	private void updateNextOccurrenceDate(final RecurringPayment recurringPayment) {
		// Only OPEN payments keep a schedule; any other status clears the next date.
		if (recurringPayment.getStatus() == RecurringPaymentStatus.OPEN) {
			if (recurringPayment.getOccurrencesCount() != null) {
				final int number = recurringPayment.getLastOccurrenceNumber();
				// For example with 3 occurrences, reaching occurrence 3 closes the payment and
				// clears its date, while after occurrence 2 the date moves one interval later.
				if (number >= recurringPayment.getOccurrencesCount()) {
					final ExtensionPointAccessor extensionPoint = transactionService.setStatusAndGetExtensionPoint(recurringPayment, RecurringPaymentStatus.CLOSED);
					recurringPayment.setNextOccurrenceDate(null);
					extensionPoint.fireSaved();
					return;
				}
			}
			final Date nextOccurrence = DateHelper.add(recurringPayment.getNextOccurrenceDate(), recurringPayment.getOccurrenceInterval());
			recurringPayment.setNextOccurrenceDate(nextOccurrence);
		} else {
			recurringPayment.setNextOccurrenceDate(null);
		}
	}

	private void validate(PerformRecurringPaymentDTO dto, SessionData receiverSessionData, boolean validateCustomFields,
			              boolean validateConfirmationPassword, boolean excludeHideInForm, boolean validateNFCChallenge) {
		// Owners are always located from the payer's side here, even when a receiver session is
		// given.
		LocateAccountOwnerResult from = accountHandler.locateOrCurrent(dto.getFrom());
		LocateAccountOwnerResult to = transactionService.locateForPayment(dto.getTo());
		
		// Build the parameters of prepare
		PrepareValidationParameter parameter = new PrepareValidationParameter.Builder(dto, from, to, receiverSessionData, PaymentServiceImpl.PaymentOperation.PAYMENT)
			.validateCustomFields(validateCustomFields)
			.ignoreChannelForPaymentType(false)
			.allowSearchingTTWhenNoneIsGiven(true)
			.validateConfirmationPassword(validateConfirmationPassword)
			.excludeHideInForm(excludeHideInForm)
			.validateNFCChallenge(validateNFCChallenge)
			.validateAmount(false)
			.build();

		TransactionValidationData result = transactionService.prepareValidation(parameter);
		final Validator validator = result.getValidator();

		// Validate the first occurrence
		if (!dto.isFirstOccurrenceIsNow()) {
			// A chosen first occurrence date is required and must lie in the future; an immediate
			// start skips this rule.
			validator.property(PerformRecurringPaymentDTO.FIRST_OCCURRENCE_DATE, Transactions.FIRST_OCCURRENCE_DATE).required().futureDate();
		}
		// Validate how many occurrences are needed
		if (!dto.isUntilCanceled()) {
			// A fixed count must be greater than 1, so a single occurrence is rejected and 2 is
			// the smallest count accepted.
			validator.property(PerformRecurringPaymentDTO.OCCURRENCES_COUNT, Transactions.OCCURRENCE_COUNT).required().greaterThan(1);
		}
		// The interval is required in every case and must be a positive integer greater than zero.
		validator.property(PerformRecurringPaymentDTO.OCCURRENCE_INTERVAL, Transactions.OCCURRENCE_INTERVAL).required().positiveIntegerNonZero();

		// Perform the validation
		validate(validator, dto);

	}

}
