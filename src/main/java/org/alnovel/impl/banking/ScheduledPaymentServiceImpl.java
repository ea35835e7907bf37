/*
 * Manages scheduled payments: a total amount split into numbered installments with due dates, each
 * later turned into a transfer, settled without a transfer, blocked or canceled. Creation runs
 * through doPreview, which validates, previews each installment as an ordinary payment and
 * rewrites the DTO, and then doPerform, which validates again, persists the parent and its
 * installments, reserves amounts when the payment type asks for it, and fires extension point
 * events before and after. Parent and installment statuses move together: block, unblock and
 * cancel change both, and processing or settling an installment closes the parent once every
 * installment is processed or settled. Accepting a payment request, receiving on a payer's behalf
 * and the authorization callback reuse these same paths.
 */
package org.alnovel.impl.banking;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Function;

import javax.annotation.PostConstruct;

import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;

import org.apache.commons.collections15.iterators.TransformIterator;
import org.alnovel.entities.access.NFCToken;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QScheduledPayment;
import org.alnovel.entities.banking.QScheduledPaymentInstallment;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.ScheduledPaymentInstallmentTransfer;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.PaymentServiceImpl.PaymentOperation;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.TransactionFeedbackServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.AccountValueFormatter;
import org.alnovel.impl.utils.formatting.DateValueFormatter;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.reports.CompositeReport;
import org.alnovel.impl.utils.reports.ReportForm;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.impl.utils.reports.ReportTable;
import org.alnovel.impl.utils.tasks.PollingTaskHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseGeneralValidation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentEntryVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentEntryVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentQuery;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentStatus;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentQuery;
import org.alnovel.model.banking.transactions.ScheduledPaymentStatus;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionStatus;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service; conversionHandler, accountHandler, notificationHandler, reportHandler and
 * customFieldValueHandler are not declared here and so come from BaseServiceImpl.
 */
@Service
public class ScheduledPaymentServiceImpl extends BaseServiceImpl implements ScheduledPaymentServiceLocal {

    /**
     * Querydsl root path shared by every scheduled payment query in this class, including the join
     * in searchInstallments and the base path taken through its supertypes in createQuery.
     */
    private static final QScheduledPayment qScheduledPayment = QScheduledPayment.scheduledPayment;

    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private PaymentServiceLocal paymentService;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private AccountServiceLocal accountService;
    /**
     * Used here only to wake the installment processing polling task when an installment may
     * already be due.
     */
    @Autowired
    private PollingTaskHandler pollingTaskHandler;
    @Autowired
    private TransactionAuthorizationServiceLocal transactionAuthorizationService;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;
    @Autowired
    private TransactionFeedbackServiceLocal transactionFeedbackService;
    /**
     * Lets the payer lookup run under the receiver's session when a payment is received on the
     * payer's behalf.
     */
    @Autowired
    private InvokerHandler invokerHandler;

    /**
     * The payer accepts a scheduled payment request: toPerformDTO swaps the request's owners so
     * the request's receiver pays, and both owners are passed as null so doPerform locates them.
     * The result is always shown to the receiver, and it is tagged PAYMENT_REQUEST. This path
     * skips the validation, confirmation password and payment parameter checks done by the
     * two-argument doPerform.
     */
    @Override
    public ScheduledPayment acceptPaymentRequest(final PaymentRequest paymentRequest) {
        final PerformScheduledPaymentDTO parameters = toPerformDTO(paymentRequest, false);
        final ScheduledPayment scheduledPayment = new ScheduledPayment();
        scheduledPayment.setShowToReceiver(true);
        return doPerform(parameters, null, null, scheduledPayment, PaymentOperation.PAYMENT_REQUEST);
    }

    /**
     * Only an OPEN payment can be blocked, anything else throws IllegalActionException. The parent
     * moves to BLOCKED first, then only SCHEDULED installments follow; processed, settled or
     * canceled ones keep their status. The parent's saved event fires last, after all installment
     * changes.
     */
    @Override
    public void block(final ScheduledPaymentActionDTO params) throws FrameworkException {
        final ScheduledPayment scheduledPayment = checkPasswordAndGet(params);
        if (scheduledPayment.getStatus() != ScheduledPaymentStatus.OPEN) {
            throw new IllegalActionException();
        }
        final ExtensionPointAccessor extensionPoint = transactionService.setStatusAndGetExtensionPoint(scheduledPayment, ScheduledPaymentStatus.BLOCKED);
        for (final ScheduledPaymentInstallment installment : scheduledPayment.getInstallments()) {
            if (installment.getStatus() == ScheduledPaymentInstallmentStatus.SCHEDULED) {
                setInstallmentStatus(installment, ScheduledPaymentInstallmentStatus.BLOCKED);
            }
        }
        extensionPoint.fireSaved();
    }

    /**
     * Sums only installments whose status is set and not terminal, so installments of a payment
     * still pending authorization (status null) are left out. Starting from zero rounded to the
     * currency precision fixes the result's scale: with precision 2, two non-terminal installments
     * of 30 and 30 and one terminal of 40 give 60.00.
     */
    @Override
    public BigDecimal calculateDueAmount(final ScheduledPayment payment) {
        final Currency currency = payment.getType().getCurrency();
        BigDecimal sum = BigDecimalHelper.round(BigDecimal.ZERO, currency.getPrecision());
        final List<ScheduledPaymentInstallment> installments = payment.getInstallments();
        for (final ScheduledPaymentInstallment installment : installments) {
            final ScheduledPaymentInstallmentStatus status = installment.getStatus();
            if (status != null && !status.isTerminal()) {
                sum = sum.add(installment.getAmount());
            }
        }
        return sum;
    }

    /**
     * Splits dto.getAmount() into dto.getInstallmentsCount() installments one month apart. When no
     * type is given it resolves one for the payer and payee under the session's channel and
     * principal type, and writes it back into the DTO so validation below sees it.
     */
    @Override
    public List<ScheduledPaymentInstallmentDTO> calculateInstallments(final CalculateInstallmentsDTO dto) throws ValidationException {
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, dto.getType());
        if (paymentType == null) {
            final LocateAccountOwnerResult from = accountHandler.locate(dto.getFrom());
            final LocateAccountOwnerResult to = transactionService.locateForPayment(dto.getTo());
            final SessionData sessionData = getSessionData();
            paymentType = transactionService.resolvePaymentType(from.getInternalAccountOwner(), to.getAccountOwner(), dto.getCurrency(), sessionData.getChannel(), sessionData.getPrincipalType(), PaymentOperation.PAYMENT);
            if (paymentType != null) {
                dto.setType(new TransferTypeVO(paymentType.getId()));
            }
        }
        // Validation runs before the null check, so a type that could not be resolved is reported
        // first as a required field error on the type.
        validate(dto);
        if (paymentType == null) {
            throw new EntityNotFoundException(TransferType.class);
        }
        final Currency currency = paymentType.getCurrency();
        final int installmentsCount = dto.getInstallmentsCount();
        final int precision = currency.getPrecision();
        BigDecimal sum = BigDecimalHelper.round(BigDecimal.ZERO, precision);
        final BigDecimal totalAmount = BigDecimalHelper.round(dto.getAmount(), precision);
        // The per-installment amount comes from a double division rounded to the currency
        // precision: 100.00 over 3 installments gives 33.333..., rounded to 33.33.
        final double amount = totalAmount.doubleValue() / installmentsCount;
        final BigDecimal installmentAmount = BigDecimalHelper.round(new BigDecimal(amount), precision);
        final List<ScheduledPaymentInstallmentDTO> installments = new ArrayList<ScheduledPaymentInstallmentDTO>(installmentsCount);
        // Resolve the dates of each installment.
        // The first one is either the first installment date, or now.
        // The others are that date plus one month per installment
        final Date now = DateHelper.now();
        // With firstInstallmentIsNow the first due date is the exact current instant, while the
        // base for later dates is the start of today in the configured time zone; so with now at
        // 14:30 on some day, installment 1 is due then and installment 2 at 00:00 on the same day
        // one month later.
        final DateTime firstDate = dto.isFirstInstallmentIsNow() ? toDateTime(now) : dto.getFirstInstallmentDate();
        // baseForNextDates is the date from which to add the months for the next installments
        final Date baseForNextDates;
        if (dto.isFirstInstallmentIsNow()) {
            baseForNextDates = DateHelper.shiftToBegin(now, getConfiguration().getTimeZone());
        } else {
            baseForNextDates = toDate(dto.getFirstInstallmentDate());
        }
        for (int i = 0; i < installmentsCount; i++) {
            final ScheduledPaymentInstallmentDTO installment = new ScheduledPaymentInstallmentDTO();
            if (i == 0) {
                installment.setDueDate(firstDate);
            } else {
                // Installment i+1 gets i months added to the same base, not to the previous due
                // date.
                installment.setDueDate(toDateTime(DateHelper.add(baseForNextDates, TimeField.MONTHS, i)));
            }
            // Trace for 100.00 in 3: installments 1 and 2 get 33.33, sum reaches 66.66, and the
            // last gets 100.00 - 66.66 = 33.34, so the installments always add up to the rounded
            // total.
            if (i == installmentsCount - 1) {
                // The last installment takes the remainder
                installment.setAmount(totalAmount.subtract(sum));
            } else {
                // Use the same amount for all other installments
                installment.setAmount(installmentAmount);
            }
            installments.add(installment);
            // The running sum always grows by the equal share; only the values before the last
            // iteration are read.
            sum = sum.add(installmentAmount);
        }
        return installments;
    }

    /**
     * Same calculation, wrapped in transactionService.receive for the payer given in
     * dto.getFrom(), for the case where the receiver builds the payment.
     */
    @Override
    public List<ScheduledPaymentInstallmentDTO> calculateInstallmentsReceive(final CalculateInstallmentsDTO dto) throws FrameworkException {
        return transactionService.receive(dto.getFrom(), () -> calculateInstallments(dto));
    }

    /**
     * The confirmation password is checked before the payment is loaded; the state rules live in
     * the private cancel.
     */
    @Override
    public void cancel(final ScheduledPaymentActionDTO params) throws FrameworkException {
        final ScheduledPayment scheduledPayment = checkPasswordAndGet(params);
        cancel(scheduledPayment);
    }

    /**
     * Cancels every OPEN or BLOCKED scheduled payment where this account is the paying side
     * (payment type's from account type and fromUser) or the receiving side (to account type and
     * toUser). The where arguments are ANDed, so the OR of both sides is combined with the status
     * filter; statuses are compared by enum name. The count from processBatch is narrowed to int.
     */
    @Override
    public int cancelAll(final UserAccount account) {
        final AccountType type = account.getType();
        final User user = account.getUser();
        final CloseableIterator<ScheduledPayment> scheduledPayments = from(qScheduledPayment).where(
                        qScheduledPayment.type().from().eq(type).and(qScheduledPayment.fromUser().eq(user)).or(
                        qScheduledPayment.type().to().eq(type).and(qScheduledPayment.toUser().eq(user)))
                       , qScheduledPayment.status.in(ScheduledPaymentStatus.OPEN.name(), ScheduledPaymentStatus.BLOCKED.name())
                ).iterate(qScheduledPayment);
        return (int) processBatch(scheduledPayments, this::cancel);
    }

    /**
     * Builds the action flags for one payment. canProcessInstallment has one entry per installment
     * in list order, true only when the parent is not CANCELED and the installment status is set
     * and not terminal. Block needs an OPEN parent with at least one SCHEDULED installment; cancel
     * needs an OPEN or BLOCKED parent with at least one non-terminal installment; unblock needs a
     * BLOCKED parent.
     */
    @Override
    public ScheduledPaymentData getData(final Long id) throws FrameworkException {
        final ScheduledPayment scheduledPayment = find(ScheduledPayment.class, id);
        final ScheduledPaymentData data = new ScheduledPaymentData();
        transactionService.fill(scheduledPayment, data);

        final List<Boolean> canProcessInstallment = new ArrayList<Boolean>(scheduledPayment.getInstallments().size());
        boolean hasScheduledInstallments = false;
        boolean hasNonTerminalInstallments = false;
        final boolean isScheduledCanceled = scheduledPayment.getStatus() == ScheduledPaymentStatus.CANCELED;

        for (final ScheduledPaymentInstallment installment : scheduledPayment.getInstallments()) {
            final ScheduledPaymentInstallmentStatus status = installment.getStatus();
            canProcessInstallment.add(!isScheduledCanceled && status != null && !status.isTerminal());
            hasScheduledInstallments |= status == ScheduledPaymentInstallmentStatus.SCHEDULED;
            hasNonTerminalInstallments |= status != null && !status.isTerminal();
        }
        data.setCanProcessInstallment(canProcessInstallment);
        // The settle flags start as a separate copy of the process flags, so changing one list
        // does not affect the other.
        data.setCanSettleInstallment(new ArrayList<Boolean>(canProcessInstallment));

        final ScheduledPaymentStatus status = scheduledPayment.getStatus();
        final boolean isOpen = status == ScheduledPaymentStatus.OPEN;
        final boolean isBlocked = status == ScheduledPaymentStatus.BLOCKED;
        data.setCanBlock(hasScheduledInstallments && isOpen);
        data.setCanCancel(hasNonTerminalInstallments && (isOpen || isBlocked));
        data.setCanUnblock(isBlocked);
        return data;
    }

    /**
     * Checks only the paying side and only OPEN payments, so BLOCKED ones do not count. A system
     * owner is matched by a null fromUser; any other owner is cast to User.
     */
    @Override
    public boolean hasOpenScheduledPayments(final InternalAccountOwner owner, final AccountType type) {
        return from(qScheduledPayment).where(
                owner instanceof SystemAccountOwner ?
                    qScheduledPayment.fromUser().isNull() :
                    qScheduledPayment.fromUser().eq((User) owner)
                , qScheduledPayment.type().from().eq(type)
                , qScheduledPayment.status.eq(ScheduledPaymentStatus.OPEN.name())
        ).hasResults();
    }

    /**
     * Runs once after injection, so that authorizing a scheduled payment that was pending
     * authorization calls onScheduledPaymentAuthorized to open it.
     */
    @PostConstruct
    public void initialize() {
        transactionAuthorizationService.registerHandler(AuthorizationAction.AUTHORIZED, ScheduledPayment.class, scheduledPayment -> onScheduledPaymentAuthorized(scheduledPayment));
    }

    /**
     * Direct payment by the current session: no receiver session is passed, so the payer is
     * located from the DTO or defaults to the current user.
     */
    @Override
    public ScheduledPaymentVO perform(final PerformScheduledPaymentDTO parameters) throws FrameworkException {
        final ScheduledPayment scheduledPayment = doPerform(parameters, null);
        return conversionHandler.convert(ScheduledPaymentVO.class, scheduledPayment);
    }

    /**
     * Preview with custom field validation and no receiver session.
     */
    @Override
    public ScheduledPaymentPreviewVO preview(final PerformScheduledPaymentDTO parameters) throws FrameworkException {
        return doPreview(parameters, true, null);
    }

    /**
     * Builds the DTO with only the custom field values visible to the payer and previews it
     * without validating custom fields.
     */
    @Override
    public ScheduledPaymentPreviewVO previewAcceptPaymentRequest(final PaymentRequest paymentRequest) {
        final PerformScheduledPaymentDTO parameters = toPerformDTO(paymentRequest, true);
        return doPreview(parameters, false, null);
    }

    /**
     * The receiver's session is read before transactionService.receive runs the preview and is
     * passed in, so doPreview can locate the payer by running as that session.
     */
    @Override
    public ScheduledPaymentPreviewVO previewReceive(final PerformScheduledPaymentDTO parameters) throws FrameworkException, TransferException {
        final SessionData receiverSessionData = getSessionData();
        return transactionService.receive(parameters.getFrom(), () -> doPreview(parameters, true, receiverSessionData));
    }

    /**
     * Builds a composite report with two sub reports: a details form and a table of the
     * installments with number, due date, status and amount.
     */
    @Override
    public SerializableInputStream print(final Long id) {
        final ScheduledPayment scheduledPayment = find(ScheduledPayment.class, id);
        final FormatterImpl formatter = getFormatter();
        final PaymentTransferType type = scheduledPayment.getPaymentType();

        // Each side is shown as the owner's account of the account type the payment type uses on
        // that side.
        final String from = AccountValueFormatter.instance().format(null, accountService.load(scheduledPayment.getFromOwner(), type.getFrom()), formatter);
        final String to = AccountValueFormatter.instance().format(null, accountService.load(scheduledPayment.getToOwner(), type.getTo()), formatter);
        final ReportForm form = new ReportForm(scheduledPayment, customFieldValueHandler);
        form.add(BankingKeys.Transactions.STATUS, "status");
        form.add(BankingKeys.Transactions.SUBMISSION_DATE, "date");
        form.addWithValue(BankingKeys.Transactions.FROM, from);
        form.addWithValue(BankingKeys.Transactions.TO, to);
        form.add(BankingKeys.Transactions.TYPE, "type.name");
        form.add(BankingKeys.Transactions.AMOUNT, "currencyAmount");
        final Collection<TransactionCustomFieldValue> customValues = scheduledPayment.getCustomValues();
        // Custom fields are added only when the payment holds at least one value, and then in the
        // sorted order of the payment type's fields.
        if (CollectionHelper.isNotEmpty(customValues)) {
            final List<TransactionCustomField> fields = CollectionHelper.sort(type.getCustomFields());
            for (final TransactionCustomField field : fields) {
                final TransactionCustomFieldValue fieldValue = CustomFieldHelper.findValue(field, customValues);
                form.add(fieldValue);
            }
        }
        form.add(GeneralKeys.Ui.DESCRIPTION, "description");
        final ReportParameters details = new ReportParameters(form);

        final ReportTable<ScheduledPaymentInstallmentTransfer> installmentsTable = new ReportTable<ScheduledPaymentInstallmentTransfer>();
        installmentsTable.setHeadingMessageKey(BankingKeys.Transactions.INSTALLMENTS);
        installmentsTable.addColumn(BankingKeys.Transactions.INSTALLMENT_NUMBER).property("number");
        installmentsTable.addColumn(BankingKeys.Transactions.DUE_DATE).property("dueDate");
        installmentsTable.addColumn(BankingKeys.Transactions.STATUS).property("status");
        installmentsTable.addColumn(BankingKeys.Transactions.AMOUNT).property("currencyAmount");
        final ReportParameters installments = new ReportParameters(installmentsTable);
        // The due date column gets a date formatter; other columns use the default formatting.
        installments.registerFormatter("dueDate", DateValueFormatter.instance());
        installments.setData(scheduledPayment.getInstallments());

        final ReportParameters report = new ReportParameters("scheduledPaymentDetails", BankingKeys.Transactions.SCHEDULED_PAYMENT_DETAILS_HEADING, new CompositeReport());
        report.addSubReport("details", details);
        report.addSubReport("installments", installments);

        return reportHandler.runReport(report);
    }

    /**
     * Streams the search results into the report through a TransformIterator, so payments are
     * converted one at a time as the report reads them; try-with-resources closes the database
     * iterator once runReport returns.
     */
    @Override
    public SerializableInputStream printScheduledPayments(final ScheduledPaymentQuery params) {
        final DBQuery<?> query = createQuery(params, qScheduledPayment);
        try (CloseableIterator<ScheduledPayment> paymentIterator = query.iterate(qScheduledPayment)) {
            final Iterator<ScheduledPaymentEntryVO> entries = new TransformIterator<ScheduledPayment, ScheduledPaymentEntryVO>(paymentIterator, payment -> {
                // The owner is located again for each row, and each entry is built from that
                // owner's point of view.
                final InternalAccountOwner owner = accountHandler.locate(params.getOwner()).getInternalAccountOwner();
                return (ScheduledPaymentEntryVO) transactionService.toEntry(owner, payment);
            });
            final ReportTable<ScheduledPaymentEntryVO> table = new ReportTable<ScheduledPaymentEntryVO>();
            table.addColumn(BankingKeys.Transfers.ACCOUNT).property(ScheduledPaymentEntryVO.TYPE.getName());
            table.addColumn(BankingKeys.Transactions.DATE).property(ScheduledPaymentEntryVO.DATE.getName());
            table.addColumn(BankingKeys.Transactions.FROM_OR_TO).property(ScheduledPaymentEntryVO.RELATED_OWNER.getName());
            table.addColumn(GeneralKeys.Ui.DESCRIPTION).property(ScheduledPaymentEntryVO.DESCRIPTION.getName());
            table.addColumn(BankingKeys.Transactions.INSTALLMENTS).property(ScheduledPaymentEntryVO.INSTALLMENT_COUNT.getName()).horizontalAlignment(HorizontalTextAlignEnum.RIGHT);
            table.addColumn(BankingKeys.Transactions.AMOUNT).property(ScheduledPaymentEntryVO.AMOUNT.getName()).horizontalAlignment(HorizontalTextAlignEnum.RIGHT);

            final ReportParameters history = new ReportParameters(table);
            history.setTitle(message(BankingKeys.Transactions.SCHEDULED_PAYMENTS_SEARCH_HEADING));
            history.setData(entries);
            // DATE values arrive as DateTime and are printed as dates only.
            history.registerFormatter(ScheduledPaymentEntryVO.DATE.getName(), (bean, value, formatter) -> formatter.formatAsDate((DateTime)value));
            // The account column shows the payment type's from account type for a negative amount
            // (a debit for the owner) and the to account type otherwise.
            history.registerFormatter(ScheduledPaymentEntryVO.TYPE.getName(), (bean, value, formatter) -> {
                final ScheduledPaymentEntryVO scheduledPayment = (ScheduledPaymentEntryVO) bean;
                final boolean debit = scheduledPayment.getAmount().compareTo(BigDecimal.ZERO) < 0;
                final AccountTypeVO accountType = debit ? scheduledPayment.getType().getFrom() : scheduledPayment.getType().getTo();
                return accountType.getName();
            });
            // Shows processed over total, such as "2 / 5", or just the total when the processed
            // count is null.
            history.registerFormatter(ScheduledPaymentEntryVO.INSTALLMENT_COUNT.getName(), (bean, value, formatter) -> {
                final ScheduledPaymentEntryVO scheduledPayment = (ScheduledPaymentEntryVO) bean;
                final Integer firstOpen = scheduledPayment.getProcessedInstallments();
                if (firstOpen == null) {
                    return scheduledPayment.getInstallmentCount() + "";
                } else {
                    return firstOpen + " / " + scheduledPayment.getInstallmentCount();
                }
            });
            // Title parameters echo the filters used: account types, translated statuses,
            // direction if any, period and user.
            history.addTitleParameter(BankingKeys.Transfers.ACCOUNT, params.getAccountTypes());
            final List<String> statuses = new ArrayList<String>();
            for (final ScheduledPaymentStatus status : params.getStatuses()) {
                statuses.add(message(status.getMessageKey()));
            }
            history.addTitleParameter(BankingKeys.Transactions.SCHEDULED_PAYMENT_QUERY_STATUS, statuses);
            final TransferDirection direction = params.getDirection();
            if (direction != null) {
                history.addTitleParameter(BankingKeys.Accounts.DIRECTION, direction.getMessageKey());
            }
            history.addTitleParameter(GeneralKeys.Ui.PERIOD, conversionHandler.convert(DatePeriod.class, params.getPeriod()));
            history.addTitleParameter(UsersKeys.Users.USER, conversionHandler.convert(User.class, params.getUser()));

            return reportHandler.runReport(history);
        }
    }

    /**
     * Pays one installment: terminal installments and payments to removed users are rejected. The
     * status is set to PROCESSED before maybeClose so this installment already counts as closed
     * there. The reserved amount is released only when the parent has a reservation and this
     * installment was not released yet.
     */
    @Override
    public ScheduledPaymentInstallmentTransfer processInstallment(final ScheduledPaymentInstallment installment) throws FrameworkException, TransferException {
        final ScheduledPaymentInstallmentStatus status = installment.getStatus();
        if (status.isTerminal()) {
            throw new IllegalActionException();
        }
        final ScheduledPayment scheduledPayment = installment.getScheduledPayment();
        final User toUser = scheduledPayment.getToUser();
        if (toUser != null && toUser.isRemoved()) {
            // Do not allow processing payments to removed users
            throw new IllegalActionException();
        }
        setInstallmentStatus(installment, ScheduledPaymentInstallmentStatus.PROCESSED);
        if (scheduledPayment.getAmountReservation() != null && installment.getAmountDereservation() == null) {
            accountService.dereserveAmount(installment);
        }
        final ScheduledPaymentInstallmentTransfer transfer = transferService.insertInstallmentTransfer(installment);
        maybeClose(scheduledPayment);
        // Don't notify first installment, as the user is acquainted with that fact
        if (installment.getNumber() > 1 && scheduledPayment.isFromUser()) {
            notificationHandler.user(scheduledPayment.getSourceUser())
                    .account().scheduledPaymentInstallmentProcessed(installment, installment.getNumber(), installment.getCurrencyAmount(), scheduledPayment.getType(), scheduledPayment.getToOwner());
        }
        return transfer;
    }

    /**
     * Checks the confirmation password, loads the installment from the DTO reference and returns
     * the id of the created transfer.
     */
    @Override
    public Long processInstallment(final ScheduledPaymentInstallmentActionDTO params) throws FrameworkException, TransferException {
        passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
        final ScheduledPaymentInstallment installment = conversionHandler.convert(ScheduledPaymentInstallment.class, params.getInstallment());
        return processInstallment(installment).getId();
    }

    /**
     * The receiver performs the payment for the payer: the receiver's session is captured first
     * and passed into doPerform inside transactionService.receive, so the payment is marked
     * received and records the receiver's operator.
     */
    @Override
    public ScheduledPaymentVO receive(final PerformScheduledPaymentDTO parameters) throws FrameworkException, TransferException {
        final SessionData receiverSessionData = getSessionData();
        return transactionService.receive(parameters.getFrom(), () -> {
            final ScheduledPayment scheduledPayment = doPerform(parameters, receiverSessionData);
            return conversionHandler.convert(ScheduledPaymentVO.class, scheduledPayment);
        });
    }

    /**
     * The owner is located once and every entry on the page is built from that owner's point of
     * view.
     */
    @Override
    public Page<ScheduledPaymentEntryVO> search(final ScheduledPaymentQuery params) throws FrameworkException {
        final DBQuery<?> query = createQuery(params, qScheduledPayment);
        final InternalAccountOwner owner = accountHandler.locate(params.getOwner()).getInternalAccountOwner();
        final Page<ScheduledPayment> page = query.page(params, qScheduledPayment);
        return PageImpl.transformed(page, scheduledPayment -> transactionService.toEntry(owner, scheduledPayment));
    }

    /**
     * Lists installments, not payments. The query joins each installment to its parent and pairs
     * it with the payment transfer type whose base transaction type equals the parent's type, so
     * type flags such as showScheduledPaymentsToReceiver can be filtered on. Results are ordered
     * by due date ascending.
     */
    @Override
    public Page<ScheduledPaymentInstallmentEntryVO> searchInstallments(final ScheduledPaymentInstallmentQuery params) throws FrameworkException {
        final QScheduledPaymentInstallment i = QScheduledPaymentInstallment.scheduledPaymentInstallment;
        final QPaymentTransferType tt = QPaymentTransferType.paymentTransferType;

        final DBQuery<?> query = from(i, tt)
                .innerJoin(i.scheduledPayment(), qScheduledPayment);
        query.where(qScheduledPayment.type().eq(tt._super._super));

        final InternalAccountOwner owner = accountHandler.locateOrCurrent(params.getOwner()).getInternalAccountOwner();

        // Check the direction
        BooleanExpression fromCondition;
        BooleanExpression toCondition;
        // A system owner is matched by a null user on that side; any other owner is cast to User.
        if (owner instanceof SystemAccountOwner) {
            fromCondition = qScheduledPayment.fromUser().isNull();
            toCondition = qScheduledPayment.toUser().isNull();
        } else {
            final User user = (User) owner;
            fromCondition = qScheduledPayment.fromUser().eq(user);
            toCondition = qScheduledPayment.toUser().eq(user);
        }
        // Check the accounts
        final Set<AccountType> accountTypes = conversionHandler.convertSet(AccountType.class, params.getAccountTypes());
        // Account types narrow each side separately: the paying side by the type's from account
        // type and the receiving side by its to account type.
        if (CollectionHelper.isNotEmpty(accountTypes)) {
            fromCondition = fromCondition.and(tt.from().in(accountTypes));
            toCondition = toCondition.and(tt.to().in(accountTypes));
        }
        // Check the show to receiver flag
        toCondition = toCondition.and(tt.showScheduledPaymentsToReceiver.isTrue());

        // CREDIT keeps only the receiving side, DEBIT only the paying side, and a null direction
        // allows either.
        final TransferDirection direction = params.getDirection();
        if (direction == TransferDirection.CREDIT) {
            query.where(toCondition);
        } else if (direction == TransferDirection.DEBIT) {
            query.where(fromCondition);
        } else {
            query.where(fromCondition.or(toCondition));
        }
        // Check the user
        final User relatedUser = conversionHandler.convert(User.class, params.getUser());
        // The related user may be on either side of the payment.
        if (relatedUser != null) {
            query.where(qScheduledPayment.fromUser().eq(relatedUser)
                    .or(qScheduledPayment.toUser().eq(relatedUser)));
        }
        // Check the range of installment due dates
        if (QueryHelper.useParameter(params.getPeriod())) {
            query.where(i.dueDate.period(conversionHandler.convert(DatePeriod.class, params.getPeriod())));
        }
        // The range of scheduled payment dates
        if (QueryHelper.useParameter(params.getScheduledPaymentPeriod())) {
            query.where(qScheduledPayment.date.period(conversionHandler.convert(DatePeriod.class, params.getScheduledPaymentPeriod())));
        }
        final Set<ScheduledPaymentInstallmentStatus> statuses = params.getStatus();
        if (CollectionHelper.isNotEmpty(statuses)) {
            query.where(i.status.in(statuses));
        }
        final Page<ScheduledPaymentInstallment> page = query.orderBy(i.dueDate.asc()).page(params, i);

        // We process only once each parent scheduled payment and register here
        final Map<ScheduledPayment, ScheduledPaymentEntryVO> processedScheduledPayments = new HashMap<>();
        final Function<ScheduledPaymentInstallment, ScheduledPaymentInstallmentEntryVO> transformer = installment -> {
            final ScheduledPayment scheduledPayment = installment.getScheduledPayment();
            ScheduledPaymentEntryVO scheduledPaymentVO = processedScheduledPayments.get(scheduledPayment);
            if (scheduledPaymentVO == null) {
                scheduledPaymentVO = (ScheduledPaymentEntryVO) transactionService.toEntry(owner, scheduledPayment);
                processedScheduledPayments.put(scheduledPayment, scheduledPaymentVO);
            }
            final ScheduledPaymentInstallmentEntryVO entry = conversionHandler.convertExcluding(ScheduledPaymentInstallmentEntryVO.class, installment, ScheduledPaymentInstallmentEntryVO.SCHEDULED_PAYMENT);
            // For the payer the amount is shown negative, so an installment of 50 shows as -50
            // when the owner pays and 50 when the owner receives.
            if (scheduledPayment.getFromOwner().equals(owner)) {
                // Negate the amount when the owner is the payer
                entry.setAmount(entry.getAmount().negate());
            }
            entry.setScheduledPayment(scheduledPaymentVO);
            return entry;
        };
        return PageImpl.transformed(page, transformer);
    }

    /**
     * Marks a non-terminal installment SETTLED without creating a transfer, releases its share of
     * the reservation when the parent has one, then may close the parent.
     */
    @Override
    public void settleInstallment(final ScheduledPaymentInstallment installment) throws FrameworkException {
        final ScheduledPaymentInstallmentStatus status = installment.getStatus();
        if (status.isTerminal()) {
            throw new IllegalActionException();
        }
        setInstallmentStatus(installment, ScheduledPaymentInstallmentStatus.SETTLED);
        final ScheduledPayment scheduledPayment = installment.getScheduledPayment();
        if (scheduledPayment.getAmountReservation() != null) {
            accountService.dereserveAmount(installment);
        }
        maybeClose(scheduledPayment);
    }

    /**
     * Checks the confirmation password, then settles the installment the DTO refers to.
     */
    @Override
    public void settleInstallment(final ScheduledPaymentInstallmentActionDTO params) throws FrameworkException, TransferException {
        passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
        final ScheduledPaymentInstallment installment = conversionHandler.convert(ScheduledPaymentInstallment.class, params.getInstallment());
        settleInstallment(installment);
    }

    /**
     * Only an OPEN or BLOCKED payment can be settled. Each non-terminal installment is settled in
     * list order; the settle of the last open one leaves every installment processed or settled,
     * so maybeClose closes the parent there.
     */
    @Override
    public void settleRemaining(final ScheduledPaymentActionDTO params) throws FrameworkException, TransferException {
        final ScheduledPayment scheduledPayment = checkPasswordAndGet(params);
        if (scheduledPayment.getStatus() != ScheduledPaymentStatus.OPEN && scheduledPayment.getStatus() != ScheduledPaymentStatus.BLOCKED) {
            throw new IllegalActionException();
        }
        for (final ScheduledPaymentInstallment installment : scheduledPayment.getInstallments()) {
            if (!installment.getStatus().isTerminal()) {
                settleInstallment(installment);
            }
        }
    }

    /**
     * Reverse of block: only a BLOCKED payment is accepted, the parent returns to OPEN and only
     * BLOCKED installments return to SCHEDULED, with the saved event fired after all changes.
     */
    @Override
    public void unblock(final ScheduledPaymentActionDTO params) throws FrameworkException {
        final ScheduledPayment scheduledPayment = checkPasswordAndGet(params);
        if (scheduledPayment.getStatus() != ScheduledPaymentStatus.BLOCKED) {
            throw new IllegalActionException();
        }
        final ExtensionPointAccessor extensionPoint = transactionService.setStatusAndGetExtensionPoint(scheduledPayment, ScheduledPaymentStatus.OPEN);
        for (final ScheduledPaymentInstallment installment : scheduledPayment.getInstallments()) {
            if (installment.getStatus() == ScheduledPaymentInstallmentStatus.BLOCKED) {
                setInstallmentStatus(installment, ScheduledPaymentInstallmentStatus.SCHEDULED);
            }
        }
        extensionPoint.fireSaved();
    }

    /**
     * The generic transaction query and status filter take the base transaction path, reached from
     * the scheduled payment path through four supertype hops.
     */
    protected DBQuery<?> createQuery(final ScheduledPaymentQuery params, final QScheduledPayment sp) {
        final DBQuery<?> query = transactionService.createQuery(TransactionNature.SCHEDULED_PAYMENT, sp._super._super._super._super, params);
        return transactionService.applyStatusesFilter(TransactionNature.SCHEDULED_PAYMENT, sp._super._super._super._super, params.getStatuses(), query);
    }

    /**
     * Closes the payment only when every installment is PROCESSED or SETTLED; one canceled,
     * blocked, scheduled or null status keeps it as it is. An empty installment list also counts
     * as all closed.
     */
    protected void maybeClose(final ScheduledPayment scheduledPayment) {
        boolean allClosed = true;
        for (final ScheduledPaymentInstallment current : scheduledPayment.getInstallments()) {
            final ScheduledPaymentInstallmentStatus status = current.getStatus();
            if (status != ScheduledPaymentInstallmentStatus.PROCESSED && status != ScheduledPaymentInstallmentStatus.SETTLED) {
                allClosed = false;
                break;
            }
        }
        if (allClosed) {
            // Mark the scheduled payment as closed and fire the save event
            final ExtensionPointAccessor extensionPoint = transactionService.setStatusAndGetExtensionPoint(scheduledPayment, ScheduledPaymentStatus.CLOSED);
            extensionPoint.fireSaved();
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Lets queries reach installments through the network of the currency of the payment
        // type's from account type.
        networkPathRegistry.register(QScheduledPaymentInstallment.scheduledPaymentInstallment.scheduledPayment().type().from().currency().network(), true);
    }

    /**
     * Shared by cancel(params) and cancelAll. Only OPEN or BLOCKED payments are accepted. The
     * parent moves to CANCELED first; each BLOCKED or SCHEDULED installment has its reservation
     * released (when the parent has one) before it becomes CANCELED, and processed or settled
     * installments stay. The receiver is told only when it is a user and the payment is shown to
     * it.
     */
    private void cancel(final ScheduledPayment scheduledPayment) {
        if (scheduledPayment.getStatus() != ScheduledPaymentStatus.OPEN && scheduledPayment.getStatus() != ScheduledPaymentStatus.BLOCKED) {
            throw new IllegalActionException();
        }
        final ExtensionPointAccessor extensionPoint = transactionService.setStatusAndGetExtensionPoint(scheduledPayment, ScheduledPaymentStatus.CANCELED);
        for (final ScheduledPaymentInstallment installment : scheduledPayment.getInstallments()) {
            if (installment.getStatus() == ScheduledPaymentInstallmentStatus.BLOCKED ||
                    installment.getStatus() == ScheduledPaymentInstallmentStatus.SCHEDULED) {
                if (scheduledPayment.getAmountReservation() != null) {
                    accountService.dereserveAmount(installment);
                }
                setInstallmentStatus(installment, ScheduledPaymentInstallmentStatus.CANCELED);
            }
        }
        if (scheduledPayment.isToUser() && scheduledPayment.isShowToReceiver()) {
            notificationHandler.user(scheduledPayment.getDestinationUser()).account()
            .incomingScheduledPaymentCanceled(scheduledPayment, scheduledPayment.getCurrencyAmount(), scheduledPayment.getType(), scheduledPayment.getFromOwner());
        }
        extensionPoint.fireSaved();
    }

    /**
     * The password is checked before the payment is loaded, so a wrong password fails before any
     * status rule is checked.
     */
    private ScheduledPayment checkPasswordAndGet(final ScheduledPaymentActionDTO params) {
        passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
        return conversionHandler.convert(ScheduledPayment.class, params.getScheduledPayment());
    }

    /**
     * Core creation. Steps in order: locate missing owners, round the total to the currency
     * precision, check the minimum time between payments, fire the CONFIRM validated event, fill
     * and persist the parent, then persist the installments. After that it reserves amounts,
     * handles authorization, wakes the processing task, notifies, and fires the saved event with
     * the persisted payment.
     */
    private ScheduledPayment doPerform(final PerformScheduledPaymentDTO parameters, LocateAccountOwnerResult from, LocateAccountOwnerResult to, final ScheduledPayment scheduledPayment, final PaymentOperation paymentOperation) {
        if (from == null) {
            from = accountHandler.locateOrCurrent(parameters.getFrom());
        }
        if (to == null) {
            to = transactionService.locateForPayment(parameters.getTo());
        }

        final String fromName = parameters.getFromName();
        final String toName = parameters.getToName();
        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());
        final BigDecimal totalAmount = BigDecimalHelper.round(parameters.getAmount(), paymentType.getCurrency().getPrecision());

        transactionService.validateMinTimeBetweenPayments(from, paymentType);

        // ############################
        // Fire the before perform extension point
        // ############################
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(TransactionExtensionPointEvent.CONFIRM, new ExtensionPointFilter(paymentType))
                .attribute("performTransaction", parameters)
                .attribute("fromOwner", from.getAccountOwner())
                .attribute("fromOwnerResult", from)
                .attribute("toOwner", to.getAccountOwner())
                .attribute("toOwnerResult", to)
                .attribute("paymentType", paymentType);
        extensionPoints.fireValidated();

        transactionService.fill(scheduledPayment, paymentType, paymentOperation, from, to, fromName, toName, totalAmount, parameters.getDescription(), parameters.getCustomValues());

        // Insert the parent scheduled payment with status OPEN
        if (!scheduledPayment.isPendingAuthorization()) {
            scheduledPayment.setStatus(ScheduledPaymentStatus.OPEN);
        }
        // The parent is persisted before the installments, which refer to it.
        transactionService.persist(scheduledPayment);

        // Installments of a payment pending authorization get no status, which keeps them out of
        // due amounts and processing until authorization makes them SCHEDULED.
        final ScheduledPaymentInstallmentStatus installmentStatus = scheduledPayment.isPendingAuthorization() ? null : ScheduledPaymentInstallmentStatus.SCHEDULED;
        List<ScheduledPaymentInstallmentDTO> installments = parameters.getInstallments();
        // Installments are calculated when the DTO carries none; this path has no empty list
        // check, unlike resolveInstallments.
        if (CollectionHelper.isEmpty(installments)) {
            final CalculateInstallmentsDTO calc = conversionHandler.convert(CalculateInstallmentsDTO.class, parameters);
            installments = calculateInstallments(calc);
        }
        for (int i = 0; i < installments.size(); i++) {
            final ScheduledPaymentInstallmentDTO dto = installments.get(i);
            final BigDecimal installmentAmount = dto.getAmount();
            final Date dueDate = toDate(dto.getDueDate());
            // Each installment amount is validated on its own due date; the total itself is not
            // validated here.
            transactionService.validatePaymentAmount(from, to, paymentType, installmentAmount, dueDate);
            final ScheduledPaymentInstallment installment = new ScheduledPaymentInstallment();
            installment.setScheduledPayment(scheduledPayment);
            // Installment numbers start at 1 and follow list order.
            installment.setNumber(i + 1);
            installment.setDueDate(dueDate);
            installment.setAmount(installmentAmount);
            installment.setStatus(installmentStatus);
            persist(installment);
            scheduledPayment.getInstallments().add(installment);
        }

        // When the type reserves totals, a payment pending authorization gets an authorization
        // reservation and any other a normal one.
        if (paymentType.isReserveTotalAmountOnScheduledPayments()) {
            if (scheduledPayment.isPendingAuthorization()) {
                accountService.reserveAmountForAuthorization(scheduledPayment);
            } else {
                accountService.reserveAmount(scheduledPayment);
            }
        }

        transactionAuthorizationService.authorizeFirstLevelIfNeeded(scheduledPayment);
        transactionAuthorizationService.notifyPendingAuthorization(scheduledPayment);

        // Awake the task that processes installments, if required
        if (parameters.isFirstInstallmentIsNow() && !scheduledPayment.isPendingAuthorization()) {
            pollingTaskHandler.scheduleAwake(ScheduledInstallmentProcessingPollingTask.class);
        }
        // Feedback and receiver notification are deferred for payments pending authorization;
        // onScheduledPaymentAuthorized sends the receiver notification later.
        if (!scheduledPayment.isPendingAuthorization()) {
            transactionFeedbackService.notifyTransactionFeedback(paymentType);
            notifyReceiver(scheduledPayment);
        }

        // ############################
        // Fire the after payment performed
        // ############################
        extensionPoints.attribute("transaction", scheduledPayment).fireSaved();
        return scheduledPayment;
    }

    /**
     * Validates (with custom fields and NFC challenge, without the password), locates the owners,
     * checks the confirmation password and payment parameters, decides visibility to the receiver,
     * then hands a new ScheduledPayment to the five-argument doPerform with no payment operation.
     */
    private ScheduledPayment doPerform(final PerformScheduledPaymentDTO parameters, final SessionData receiverSessionData) {
        validate(parameters, receiverSessionData, true, false, false, true);
        final boolean received = receiverSessionData != null;
        final LocateAccountOwnerResult from;
        // A received payment locates the payer by running as the receiver's session; otherwise the
        // payer comes from the DTO or defaults to the current user.
        if (receiverSessionData == null)
            from = accountHandler.locateOrCurrent(parameters.getFrom());
        else
            from = invokerHandler.runAs(receiverSessionData, () -> transactionService.locateForReceiving(parameters.getFrom()));
        final LocateAccountOwnerResult to = received ? accountHandler.locate(parameters.getTo()) : transactionService.locateForPayment(parameters.getTo());

        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());
        final List<ScheduledPaymentInstallmentDTO> installments = resolveInstallments(parameters);

        // Check the confirmation password
        if (isCheckConfirmationPassword(paymentType, from.getInternalAccountOwner(), installments, parameters.isFirstInstallmentIsNow())) {
            passwordHandler.checkConfirmationPassword(parameters.getConfirmationPassword());
        }
        // Reset the NFC token challenge
        final Token token = getSessionData().getToken();
        if (token instanceof NFCToken) {
            ((NFCToken) token).resetChallenge();
        }

        transactionService.checkPaymentParameters(from, to, PaymentOperation.PAYMENT, paymentType);

        // Shown to the receiver when received by it, when the type shows scheduled payments to
        // receivers, or when the type needs authorization and its first level is done by the
        // receiver.
        boolean showToReceiver = received || paymentType.isShowScheduledPaymentsToReceiver();
        if (!showToReceiver && paymentType.isRequiresAuthorization()) {
            final AuthorizationLevel firstLevel = CollectionHelper.first(paymentType.getAuthorizationLevels());
            showToReceiver = firstLevel != null && firstLevel.isReceiver();
        }

        final ScheduledPayment scheduledPayment = new ScheduledPayment();
        scheduledPayment.setShowToReceiver(showToReceiver);
        scheduledPayment.setReceived(received);
        if (receiverSessionData != null) {
            scheduledPayment.setReceivedBy(receiverSessionData.getLoggedOperator());
        }
        doPerform(parameters, from, to, scheduledPayment, null);
        return scheduledPayment;
    }

    /**
     * Validation here skips the password and NFC challenge and excludes fields hidden in the form.
     * When no amount is given and the type has a fixed amount, that amount is written into the
     * DTO. Each installment is previewed as a one-off payment of its amount to get its fees and
     * totals.
     */
    private ScheduledPaymentPreviewVO doPreview(final PerformScheduledPaymentDTO parameters, final boolean validateCustomFields, final SessionData receiverSessionData) {
        validate(parameters, receiverSessionData, validateCustomFields, false, true, false);

        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());

        final LocateAccountOwnerResult toOwnerResult = receiverSessionData == null
                ? transactionService.locateForPayment(parameters.getTo())
                : accountHandler.locate(parameters.getTo());

        final LocateAccountOwnerResult fromOwnerResult;
        if (receiverSessionData == null) {
            fromOwnerResult = accountHandler.locate(parameters.getFrom());
        } else {
            fromOwnerResult = invokerHandler.runAs(receiverSessionData, () -> transactionService.locateForReceiving(parameters.getFrom()));
        }
        final InternalAccountOwner fromOwner = fromOwnerResult.getInternalAccountOwner();
        final InternalAccountOwner toOwner = toOwnerResult.getInternalAccountOwner();

        BigDecimal originalAmount = parameters.getAmount();

        // Sets the amount in the given dto, if it has a fixed value.
        if (originalAmount == null && paymentType.isUseFixedAmount()) {
            // The fixed amount is written back into the DTO so the later perform uses it too.
            originalAmount = paymentType.getFixedAmount();
            parameters.setAmount(originalAmount);
        }

        customFieldValueHandler.resolveValues(TransactionCustomField.class, parameters.getCustomValues());

        final ScheduledPaymentPreviewVO preview = new ScheduledPaymentPreviewVO();

        final Account fromAccount = accountService.load(fromOwner, paymentType.getFrom());
        final Account toAccount = accountService.load(toOwner, paymentType.getTo());

        // Fill preview with accounts
        preview.setFromAccount(conversionHandler.convert(AccountVO.class, fromAccount));
        preview.setToAccount(conversionHandler.convert(AccountVO.class, toAccount));
        preview.setTotalAmount(ModelHelper.currencyAmount(conversionHandler.convert(CurrencyVO.class, paymentType.getCurrency()), originalAmount));

        // Fill pending authorization result
        final AuthorizationLevel authLevel = transactionAuthorizationService.firstAuthorizationLevel(paymentType);
        // Pending authorization is shown whenever the type has a first authorization level.
        preview.setPendingAuthorization(authLevel != null);
        preview.setConfirmationMessage(getTranslatedValue(paymentType, QPaymentTransferType.paymentTransferType.confirmationMessage));

        final List<ScheduledPaymentInstallmentDTO> installments = resolveInstallments(parameters);
        PasswordInputDTO confirmationPasswordInput = null;
        final List<ScheduledPaymentInstallmentPreviewVO> installmentPreviews = new ArrayList<ScheduledPaymentInstallmentPreviewVO>(installments.size());
        for (int i = 0; i < installments.size(); i++) {
            final ScheduledPaymentInstallmentDTO installment = installments.get(i);

            final PerformPaymentDTO payment = new PerformPaymentDTO();
            payment.setFrom(parameters.getFrom());
            payment.setTo(parameters.getTo());
            payment.setType(parameters.getType());
            payment.setCustomValues(parameters.getCustomValues());
            payment.setAmount(installment.getAmount());
            payment.setDescription(parameters.getDescription());

            // The installment due date is not passed to the per-installment preview; only amount,
            // owners, type, custom values and description are.
            final PaymentPreviewVO paymentPreview = paymentService.doPreview(payment, validateCustomFields, false, receiverSessionData);

            final ScheduledPaymentInstallmentPreviewVO installmentPreview = new ScheduledPaymentInstallmentPreviewVO();
            installmentPreview.setNumber(i + 1);
            installmentPreview.setDueDate(installment.getDueDate());
            installmentPreview.setMainAmount(paymentPreview.getMainAmount());
            installmentPreview.setTotalAmount(paymentPreview.getTotalAmount());
            installmentPreview.setFees(paymentPreview.getFees());
            installmentPreviews.add(installmentPreview);

            // Use the confirmation password for the first installment that requires it
            if (confirmationPasswordInput == null && paymentPreview.getConfirmationPasswordInput() != null) {
                confirmationPasswordInput = paymentPreview.getConfirmationPasswordInput();
            }
        }
        preview.setInstallments(installmentPreviews);
        preview.setConfirmationPasswordInput(confirmationPasswordInput);

        // Fire the preview extension point
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(TransactionExtensionPointEvent.PREVIEW, new ExtensionPointFilter(paymentType))
                .attribute("performTransaction", parameters)
                .attribute("paymentType", paymentType)
                .attribute("fromOwner", fromOwner)
                .attribute("fromOwnerResult", fromOwnerResult)
                .attribute("toOwner", toOwner)
                .attribute("toOwnerResult", toOwnerResult)
                .attribute("preview", preview)
                .attribute("authorizationLevel", authLevel);
        // Validated fires before the DTO is updated; saved fires after the DTO has been updated
        // and stored in the preview.
        extensionPoints.fireValidated();

        // Update the dto so the perform uses the same values as the ones in the preview
        transactionService.updatePerformAfterPreview(parameters, fromOwnerResult, toOwnerResult, paymentType);
        preview.setScheduledPayment(parameters);

        extensionPoints.fireSaved();
        return preview;
    }

    /**
     * Scans installments in order and stops at the first one whose amount and due date need the
     * confirmation password.
     */
    private boolean isCheckConfirmationPassword(final PaymentTransferType paymentType, final InternalAccountOwner from, final List<ScheduledPaymentInstallmentDTO> installments, final boolean isFirstInstallmentIsNow) {
        boolean isCheckConfirmationPassword = false;
        if (CollectionHelper.isEmpty(installments)) {
            // This should not happen, as resolveInstallments is called before this method
            throw new IllegalActionException("Cannot check for password confirmation for a scheduled payment without installments");
        }
        for (int i = 0, count = installments.size(); i < count && !isCheckConfirmationPassword; i++) {
            final ScheduledPaymentInstallmentDTO installment = installments.get(i);
            final Date date = conversionHandler.toDate(installment.getDueDate());
            isCheckConfirmationPassword = transactionService.isCheckConfirmationPassword(paymentType, from, installment.getAmount(), date);
        }
        return isCheckConfirmationPassword;
    }

    /**
     * For a payment made from a request, the receiver is the user who made the request
     * (toPerformDTO swaps the owners), and no notification is sent.
     */
    private void notifyReceiver(final ScheduledPayment scheduledPayment) {
        if (scheduledPayment.isToUser() && scheduledPayment.isShowToReceiver() && scheduledPayment.getPaymentRequest() == null) {
            notificationHandler.user(scheduledPayment.getDestinationUser()).account()
                .incomingScheduledPaymentReceived(scheduledPayment, scheduledPayment.getCurrencyAmount(), scheduledPayment.getType(), scheduledPayment.getFromOwner());
        }
    }

    /**
     * Runs on authorization. Statuses are set directly, so no INSTALLMENT_CHANGE_STATUS events
     * fire here. The reservation is the normal one, since the type reserves totals. The processing
     * task is woken only when the first open installment is already past due.
     */
    private void onScheduledPaymentAuthorized(final ScheduledPayment scheduledPayment) {
        scheduledPayment.setStatus(ScheduledPaymentStatus.OPEN);
        for (final ScheduledPaymentInstallment installment : scheduledPayment.getInstallments()) {
            installment.setStatus(ScheduledPaymentInstallmentStatus.SCHEDULED);
        }
        final PaymentTransferType paymentType = (PaymentTransferType) scheduledPayment.getType();
        if (paymentType.isReserveTotalAmountOnScheduledPayments()) {
            accountService.reserveAmount(scheduledPayment);
        }
        // Awake the task that processes installments, if required
        final ScheduledPaymentInstallment installment = scheduledPayment.getFirstOpenInstallment();
        if (installment != null && installment.getDueDate().before(new Date())) {
            pollingTaskHandler.scheduleAwake(ScheduledInstallmentProcessingPollingTask.class);
        }
        notifyReceiver(scheduledPayment);
    }

    /**
     * Uses the DTO's installments, or calculates them from count and first date when none are
     * given; an empty result throws.
     */
    private List<ScheduledPaymentInstallmentDTO> resolveInstallments(final PerformScheduledPaymentDTO parameters) {
        List<ScheduledPaymentInstallmentDTO> installments = parameters.getInstallments();
        if (CollectionHelper.isEmpty(installments)) {
            final CalculateInstallmentsDTO dto = conversionHandler.convert(CalculateInstallmentsDTO.class, parameters);
            installments = calculateInstallments(dto);
        }
        if (installments.isEmpty()) {
            throw new IllegalActionException("Cannot perform a scheduled payment without installments");
        }
        return installments;
    }

    /**
     * Every installment status change in this class except onScheduledPaymentAuthorized goes
     * through here. The old status is captured before the change; listeners get fireValidated
     * before the change and fireSaved after it. Moving to a terminal status also records the
     * logged user.
     */
    private void setInstallmentStatus(final ScheduledPaymentInstallment installment, final ScheduledPaymentInstallmentStatus newStatus) {
        final ExtensionPointAccessor extensionPoint = extensionPointService.newAccessor(
                TransactionExtensionPointEvent.INSTALLMENT_CHANGE_STATUS,
                new ExtensionPointFilter(installment.getScheduledPayment().getType()))
            .attribute("installment", installment)
            .attribute("oldStatus", installment.getStatus())
            .attribute("newStatus", newStatus);
        extensionPoint.fireValidated();
        installment.setStatus(newStatus);
        if (newStatus.isTerminal()) {
            installment.setBy(getLoggedBasicUser());
        }
        extensionPoint.fireSaved();
    }

    /**
     * Turns a scheduled payment request into a perform DTO; only scheduled requests in OPEN or
     * SCHEDULED state are accepted. The request's receiver becomes the payer and its sender the
     * payee.
     */
    private PerformScheduledPaymentDTO toPerformDTO(final PaymentRequest paymentRequest, final boolean isOnlyVisibleCustomFields) {
        final PaymentRequestStatus status = paymentRequest.getStatus();
        if (!paymentRequest.isScheduled() || (status != PaymentRequestStatus.OPEN && status != PaymentRequestStatus.SCHEDULED)) {
            throw new IllegalActionException();
        }
        final PerformScheduledPaymentDTO parameters = new PerformScheduledPaymentDTO();
        parameters.setFrom(paymentRequest.getToOwner());
        parameters.setTo(paymentRequest.getFromOwner());
        parameters.setAmount(paymentRequest.getAmount());
        parameters.setType(conversionHandler.convert(TransferTypeVO.class, paymentRequest.getType()));
        parameters.setDescription(paymentRequest.getDescription());

        // retrieves custom fields values for payment
        final Set<TransactionCustomFieldValue> allCustomValues = paymentRequest.getCustomValues();
        Set<TransactionCustomFieldValue> visibleCustomValues = new HashSet<TransactionCustomFieldValue>();
        // With isOnlyVisibleCustomFields and no values on the request, the set stays empty;
        // without the flag every value is copied.
        if (isOnlyVisibleCustomFields && CollectionHelper.isNotEmpty(allCustomValues)) {
            final List<TransactionCustomField> visibleCustomFields = transactionCustomFieldService.listVisible(paymentRequest.getToOwner());
            // When only visible values are requested, only those of fields visible to the payer
            // are copied.
            for (final TransactionCustomFieldValue tcfv : allCustomValues) {
                if (visibleCustomFields.contains(tcfv.getField())) {
                    visibleCustomValues.add(tcfv);
                }
            }
        } else if (!isOnlyVisibleCustomFields) {
            visibleCustomValues = allCustomValues;
        }
        parameters.setCustomValues(conversionHandler.convertList(CustomFieldValueDTO.class, visibleCustomValues));
        // Clear the ids of the values copied from the payment request
        ModelHelper.clearIds(parameters.getCustomValues());

        // Installments
        parameters.setFirstInstallmentIsNow(paymentRequest.isFirstInstallmentIsImmediate());
        parameters.setInstallmentsCount(paymentRequest.getInstallmentsCount());
        // When the first installment is not immediate it is due one month from now, so the
        // calculation's future date rule holds.
        if (!paymentRequest.isFirstInstallmentIsImmediate()) {
            final Date firstInstallmentDate = DateHelper.add(new Date(), TimeField.MONTHS, 1);
            parameters.setFirstInstallmentDate(conversionHandler.toDateTime(firstInstallmentDate));
        }

        // Calculate the installments, so the DTO is complete
        final CalculateInstallmentsDTO calc = conversionHandler.convert(CalculateInstallmentsDTO.class, parameters);
        // The installments are calculated here so both preview and perform receive a DTO with an
        // explicit installment list.
        parameters.setInstallments(calculateInstallments(calc));

        return parameters;
    }

    /**
     * With no payment type data the installment count has no upper bound and the amount is only
     * required; with it, the count is capped by the type's maximum and the amount must be positive
     * at the currency precision. The first installment date is required and must be in the future
     * unless the first installment is now.
     */
    private void validate(final CalculateInstallmentsDTO dto) {
        final Validator validator = new Validator();
        final PerformPaymentTypeData paymentTypeData = transactionService.getPaymentTypeData(dto.getFrom(), dto.getTo(), dto.getType());
        final int maxInstallments = paymentTypeData == null ? Integer.MAX_VALUE : paymentTypeData.getMaxInstallments();
        validator.property(CalculateInstallmentsDTO.FROM, BankingKeys.Transactions.FROM).required();
        validator.property(CalculateInstallmentsDTO.TO, BankingKeys.Transactions.TO).required();
        validator.property(CalculateInstallmentsDTO.TYPE, BankingKeys.Transactions.TYPE).required();
        validator.property(CalculateInstallmentsDTO.INSTALLMENTS_COUNT, BankingKeys.Transactions.INSTALLMENTS_COUNT).required().greaterEquals(1).lessEquals(maxInstallments);
        if (!dto.isFirstInstallmentIsNow()) {
            validator.property(CalculateInstallmentsDTO.FIRST_INSTALLMENT_DATE, BankingKeys.Transactions.FIRST_INSTALLMENT_DATE).required().futureDate();
        }
        if (paymentTypeData == null) {
            validator.property(CalculateInstallmentsDTO.AMOUNT, BankingKeys.Transactions.AMOUNT).required();
        } else {
            validator.property(CalculateInstallmentsDTO.AMOUNT, BankingKeys.Transactions.AMOUNT).required().positiveNonZero(paymentTypeData.getCurrency().getPrecision().intValue());
        }
        validate(validator, dto);
    }

    /**
     * Extends the shared payment validator with installment rules. Without an explicit list, count
     * and first date are validated as in calculateInstallments. With a list, each installment
     * needs a due date and a positive amount, and the general validators check that amounts add up
     * to the total and that dates are strictly increasing.
     */
    private void validate(final PerformScheduledPaymentDTO dto, final SessionData receiverSessionData, final boolean validateCustomFields, final boolean validateConfirmationPassword,
            final boolean excludeHideInForm, final boolean validateNFCChallenge) {
        final LocateAccountOwnerResult from = accountHandler.locateOrCurrent(dto.getFrom());
        final LocateAccountOwnerResult to = transactionService.locateForPayment(dto.getTo());
        final PrepareValidationParameter parameter = new PrepareValidationParameter.Builder(dto, from, to, receiverSessionData, PaymentOperation.PAYMENT)
                .validateCustomFields(validateCustomFields)
                .ignoreChannelForPaymentType(false)
                .allowSearchingTTWhenNoneIsGiven(true)
                .validateConfirmationPassword(validateConfirmationPassword)
                .excludeHideInForm(excludeHideInForm)
                .validateNFCChallenge(validateNFCChallenge)
                .validateAmount(false)
                .build();
        // The payment type comes from the prepared validation data, which may have searched one
        // when the DTO gave none.
        final TransactionValidationData prepareValidation = transactionService.prepareValidation(parameter);
        final PaymentTransferType paymentType = prepareValidation.getPaymentType();
        final Validator validator = prepareValidation.getValidator();

        // Installments
        if (CollectionHelper.isEmpty(dto.getInstallments())) {
            // Installment count / date
            final PerformPaymentTypeData paymentTypeData = transactionService.getPaymentTypeData(from.getInternalAccountOwner(), to.getInternalAccountOwner(), dto.getType());
            final int maxInstallments = paymentTypeData.getMaxInstallments();
            validator.property(PerformScheduledPaymentDTO.INSTALLMENTS_COUNT, BankingKeys.Transactions.INSTALLMENTS_COUNT).required().greaterEquals(1).lessEquals(maxInstallments);
            if (!dto.isFirstInstallmentIsNow()) {
                validator.property(PerformScheduledPaymentDTO.FIRST_INSTALLMENT_DATE, BankingKeys.Transactions.FIRST_INSTALLMENT_DATE).required().futureDate();
            }
        } else {
            // Installments
            final Validator installmentsValidator = new Validator();
            installmentsValidator.property(ScheduledPaymentInstallmentDTO.DUE_DATE, BankingKeys.Transactions.INSTALLMENT_DATE).required();
            installmentsValidator.property(ScheduledPaymentInstallmentDTO.AMOUNT, BankingKeys.Transactions.INSTALLMENT_AMOUNT).required().positiveNonZero(paymentType);
            validator.nested(PerformScheduledPaymentDTO.INSTALLMENTS, installmentsValidator);

            // General installments validation
            validator.general(new PaymentInstallmentsAmountValidator());
            validator.general(new PaymentInstallmentsDateValidator());
        }
        validate(validator, dto);
    }

    /**
     * Fails when the installment amounts do not add up to the payment amount: 100 with 33.33,
     * 33.33 and 33.34 passes, while 33.33 three times sums to 99.99 and fails.
     */
    private class PaymentInstallmentsAmountValidator extends BaseGeneralValidation {
        private PaymentInstallmentsAmountValidator() {
            super(BankingKeys.Transfers.ERROR_INSTALLMENTS_INVALID_AMOUNT);
        }

        @Override
        public boolean isValid(final Object object) {
            final PerformScheduledPaymentDTO dto = (PerformScheduledPaymentDTO) object;
            final BigDecimal paymentAmount = dto.getAmount();
            if (paymentAmount == null) {
                return true; // Required validation will take care of this
            }
            final List<ScheduledPaymentInstallmentDTO> installments = dto.getInstallments();
            if (CollectionHelper.isEmpty(installments)) {
                return true; // Validation on each installment amount will take care of this
            }
            BigDecimal total = BigDecimal.ZERO;
            for (final ScheduledPaymentInstallmentDTO installment : installments) {
                final BigDecimal amount = installment.getAmount();
                if (amount == null) {
                    return true; // Validation on each installment amount will take care of this
                }
                total = total.add(amount);
            }
            // Amounts are compared with BigDecimalHelper.areEquals rather than by BigDecimal
            // scale.
            return BigDecimalHelper.areEquals(paymentAmount, total);
        }
    }

    /**
     * Fails when installment dates, taken at the start of their day in the configured time zone,
     * do not strictly increase. The first installment may fall on today only when it is due now;
     * otherwise it must come after today. Two installments on the same day always fail.
     */
    private class PaymentInstallmentsDateValidator extends BaseGeneralValidation {
        private PaymentInstallmentsDateValidator() {
            super(BankingKeys.Transfers.ERROR_INSTALLMENTS_UNSORTED_DATES);
        }

        @Override
        public boolean isValid(final Object object) {
            final PerformScheduledPaymentDTO dto = (PerformScheduledPaymentDTO) object;
            final BigDecimal paymentAmount = dto.getAmount();
            if (paymentAmount == null) {
                return true; // Required validation will take care of this
            }
            final List<ScheduledPaymentInstallmentDTO> installments = dto.getInstallments();
            if (CollectionHelper.isEmpty(installments)) {
                return true; // Validation on each installment will take care of this
            }

            // The time zone comes from the configuration of the current session.
            final TimeZone timeZone = getSessionData().getConfiguration().getTimeZone();
            // The comparison starts at the start of today, so a first installment not due now must
            // be at least tomorrow.
            Date last = DateHelper.shiftToBegin(DateHelper.now(), timeZone);
            for (int i = 0; i < installments.size(); i++) {
                final ScheduledPaymentInstallmentDTO installment = installments.get(i);
                final Date date = DateHelper.shiftToBegin(toDate(installment.getDueDate()), timeZone);
                if (i > 0 || !dto.isFirstInstallmentIsNow()) {
                    // In the 1st installment, it's ok to have exactly the same date as the scheduled
                    // payment date. But in others, this is no longer valid
                    if (date == null) {
                        return true; // Required validation will take care of this
                    }
                    if (!last.before(date)) {
                        return false;
                    }
                }
                // The first date becomes the base for the second even when the first was not
                // compared.
                last = date;
            }
            return true;
        }
    }
}
