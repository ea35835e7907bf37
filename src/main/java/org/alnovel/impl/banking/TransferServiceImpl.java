/*
 * Creates, finds, summarizes and prints money transfers between accounts. Each insert method
 * builds one Transfer subtype and fills it through fill, which resolves the accounts, stamps the
 * current date and generates a transaction number when none is given. Most inserts then go through
 * insertTransferAndPayFees, which builds the fee transfers and deducts their amounts. It then
 * calls insert, which rounds the amount, fires extension point events and runs processAndPersist
 * to lock accounts, check limits, persist the transfer and write balances, and finally inserts
 * each fee transfer recursively as a child. Chargebacks call processAndPersist directly with the
 * direction inverted. The read side assembles TransferData with status flows, decides visibility
 * through operator account access and builds a composite printable report.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.Projections;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.AccountFeeTransfer;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Chargeback;
import org.alnovel.entities.banking.ChargebackTransfer;
import org.alnovel.entities.banking.DirectTransaction;
import org.alnovel.entities.banking.FailedPaymentOccurrence;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.ImportTransaction;
import org.alnovel.entities.banking.ImportTransfer;
import org.alnovel.entities.banking.InitialCreditTransfer;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentTransfer;
import org.alnovel.entities.banking.QChargeback;
import org.alnovel.entities.banking.QChargebackTransfer;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QTransferStatusLog;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.RecurringPaymentTransfer;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.ScheduledPaymentInstallmentTransfer;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferFee;
import org.alnovel.entities.banking.TransferFeeTransfer;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferStatusLog;
import org.alnovel.entities.banking.TransferSummary;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountFeeLog;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.AccountValueFormatter;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.reports.CompositeReport;
import org.alnovel.impl.utils.reports.ReportForm;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.impl.utils.reports.ReportTable;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IEntity;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.InsufficientBalanceException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.UpperCreditLimitReachedException;
import org.alnovel.model.banking.accountfees.AccountFeeBalanceHandling;
import org.alnovel.model.banking.accountfees.AccountFeePaymentDirection;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.transactions.BasePaymentData;
import org.alnovel.model.banking.transactions.InverseTransactionData;
import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.model.banking.transfers.TransferDetailedVO;
import org.alnovel.model.banking.transfers.TransferFlowStatusLogVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.banking.transferstatus.TransferStatusLogVO;
import org.alnovel.model.banking.transferstatus.TransferStatusVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.extensionpoints.TransferExtensionPointEvent;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TransferServiceImpl extends BaseServiceImpl implements TransferServiceLocal {
    /**
     * Pairs a locked account with the native status read before the change and the balance
     * computed after applying the amount. processAndPersist collects these and writes them only
     * after the transfer itself has been persisted.
     */
    private static class BalanceUpdate {
        private final Account account;
        private final NativeAccountStatus status;
        private final BigDecimal newBalance;

        public BalanceUpdate(Account account, NativeAccountStatus status, BigDecimal newBalance) {
            this.account = account;
            this.status = status;
            this.newBalance = newBalance;
        }
    }

    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private RateHandler rateHandler;
    /**
     * The A and D rate handlers are passed into every TransactionTransferWrapper built for
     * printing. The D rate handler also supplies the enable date used by getRatedTransfers.
     */
    @Autowired
    private ARateTypeHandler aRateHandler;
    @Autowired
    private DRateTypeHandler dRateHandler;
    @Autowired
    private LockHandler lockHandler;
    @Autowired
    private TransactionNumberHandler transactionNumberHandler;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;
    @Autowired
    private TransferFeeServiceLocal transferFeeService;
    @Autowired
    private ChargebackServiceLocal chargebackService;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;
    @Autowired
    private TransferStatusServiceLocal transferStatusService;
    @Autowired
    private OperatorServiceLocal operatorService;
    @Autowired
    private CustomOperationServiceLocal customOperationService;
    /**
     * Used only by getLastTransfer, instead of the inherited from(...) query that every other
     * query in this class uses.
     */
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    /**
     * The lookup is cached in the invocation context under "transfer:" plus the number, so
     * repeated lookups within one invocation run the case-insensitive query once. An access check
     * follows, and a missing row is reported as EntityNotFoundException.
     */
    @Override
    public Transfer findByTransactionNumber(final String transactionNumber) throws FrameworkException {
        final QTransfer t = QTransfer.transfer;
        final Transfer transfer = InvocationContext.ensure().getAttribute("transfer:" + transactionNumber, () -> {
            return from(t).where(t.transactionNumber.equalsIgnoreCase(transactionNumber)).singleResult(t);
        });
        // Any EntityNotFoundException raised in this block, including the one thrown for a missing
        // row, is rethrown as one that names the Transfer class and the searched number.
        try {
            if (transfer == null) {
                throw new EntityNotFoundException();
            }
            entityManagerHandler.checkAccess(transfer);
            return transfer;
        } catch (final EntityNotFoundException e) {
            throw new EntityNotFoundException(Transfer.class, transactionNumber);
        }
    }

    /**
     * Builds the data from the owning transaction when there is one. Otherwise it starts from an
     * empty TransferData that only carries the confirmation password input. It then adds the
     * transfer VO, the chargeback permission, the runnable custom operations and the status flow
     * information for the type's flows.
     */
    @Override
    public TransferData getData(final Transfer transfer) throws FrameworkException {
        final Transaction transaction = getTransaction(transfer);
        final TransferData data;
        if (transaction == null) {
            data = new TransferData();
            data.setConfirmationPasswordInput(passwordHandler.getConfirmationPasswordInput());
        } else {
            // A DirectTransaction is filled into BasePaymentData, and any other transaction type
            // into InverseTransactionData, before conversion to TransferData.
            final TransactionData o = transaction instanceof DirectTransaction ? new BasePaymentData() : new InverseTransactionData();
            transactionService.fill(transaction, o);
            data = conversionHandler.convert(TransferData.class, o);
        }
        final TransferDetailedVO vo = conversionHandler.convert(TransferDetailedVO.class, transfer);
        data.setTransfer(vo);
        data.setCanChargeback(chargebackService.canChargeback(transfer));
        data.setCustomOperations(customOperationService.getRunnableOperationsForTransfer(vo));

        // The type's flows are copied into a new list because they are sorted in place below.
        final List<TransferStatusFlow> flows = new ArrayList<TransferStatusFlow>(transfer.getType().getStatusFlows());
        // Visibility and management are each the union over both accounts, so a flow visible
        // through either the from or the to account is included.
        final Set<TransferStatusFlow> visibleFlows = new HashSet<TransferStatusFlow>();
        visibleFlows.addAll(accountService.getVisibleFlows(transfer.getFrom()));
        visibleFlows.addAll(accountService.getVisibleFlows(transfer.getTo()));
        final Set<TransferStatusFlow> managedFlows = new HashSet<TransferStatusFlow>();
        managedFlows.addAll(accountService.getManagedFlows(transfer.getFrom()));
        managedFlows.addAll(accountService.getManagedFlows(transfer.getTo()));
        // When the type has no status flows, neither the status log nor the managed flows are set
        // on the data.
        if (CollectionHelper.isNotEmpty(flows)) {
            Collections.sort(flows);
            final List<TransferFlowStatusLogVO> statusLog = new ArrayList<TransferFlowStatusLogVO>();
            // Yields one log entry per visible flow, in sorted flow order, each holding that
            // flow's full status log for this transfer.
            for (final TransferStatusFlow flow : flows) {
                if (!visibleFlows.contains(flow)) {
                    continue;
                }
                final List<TransferStatusLog> log = transferStatusService.getLog(transfer, flow);
                final TransferFlowStatusLogVO flowWithLog = new TransferFlowStatusLogVO();
                flowWithLog.setFlow(conversionHandler.convert(TransferStatusFlowVO.class, flow));
                flowWithLog.setLog(conversionHandler.convertList(TransferStatusLogVO.class, log));
                statusLog.add(flowWithLog);
            }
            data.setStatusLog(statusLog);

            final List<TransferStatusFlowWithStatusesVO> managedFlowVOs = new ArrayList<TransferStatusFlowWithStatusesVO>();
            // For each managed flow, the statuses are replaced by the possible next statuses for
            // this transfer. convertExcluding skips STATUSES so the flow's own status list is not
            // converted.
            for (final TransferStatusFlow flow : flows) {
                if (!managedFlows.contains(flow)) {
                    continue;
                }
                final List<TransferStatus> possibleNext = transferStatusService.getPossibleNext(transfer, flow);
                final TransferStatusFlowWithStatusesVO flowVO = conversionHandler.convertExcluding(TransferStatusFlowWithStatusesVO.class, flow, TransferStatusFlowWithStatusesVO.STATUSES);
                flowVO.setStatuses(conversionHandler.convertList(TransferStatusVO.class, possibleNext));
                managedFlowVOs.add(flowVO);
            }
            data.setManagedStatusFlows(managedFlowVOs);
        }
        return data;
    }

    /**
     * Converts the VO back to the entity and delegates to the entity overload.
     */
    @Override
    public TransferData getData(final TransferVO vo) throws IllegalArgumentException {
        final Transfer transfer = conversionHandler.convert(Transfer.class, vo);
        return getData(transfer);
    }

    /**
     * Falls back to the translated transfer type name when the transfer has no transaction or the
     * transaction description is blank.
     */
    @Override
    public String getDescription(final Transfer transfer) {
        final Transaction transaction = transfer.getTransaction();
        String description = transaction == null ? null : transaction.getDescription();
        if (StringHelper.isBlank(description)) {
            description = getTranslatedName(transfer.getType());
        }
        return description;
    }

    /**
     * Returns the newest transfer on either side of the account, with ties on date broken by the
     * higher id, limited to a single row.
     */
    @Override
    public Transfer getLastTransfer(final Account account) {
        final QTransfer t = QTransfer.transfer;
        return rawEntityManagerHandler.from(t).where(t.from().eq(account).or(t.to().eq(account))).orderBy(t.date.desc(), t.id.desc()).limit(1).singleResult(t);
    }

    /**
     * Returns every transfer on the account, ascending by date, starting at the later of two
     * dates: the D rate enable date and the date of the n-th most recent incoming root transfer
     * that was not charged back. It returns an empty list when no D rate enable date exists for
     * the account's currency now.
     */
    @Override
    public List<Transfer> getRatedTransfers(final Account account, final int numberOfIncoming) {
        final Date rateEnableDate = dRateHandler.getEnableDate(account.getCurrency(), DateHelper.now());
        if (rateEnableDate == null) {
            return Collections.emptyList();
        }
        // Find the date of the n-th last incoming root transfer which was not charged back
        final QTransfer incoming = QTransfer.transfer;
        // Only root transfers count, meaning transfers without a parent, so fee child transfers do
        // not consume the incoming count.
        final DBQuery<?> countQuery = from(incoming).where(incoming.to().eq(account), incoming.parent().isNull());
        final QChargebackTransfer cbt = QChargebackTransfer.chargebackTransfer;
        final DBQuery<?> chargebackSubQuery = subQuery(cbt).where(cbt.id.eq(incoming.id));
        // Excludes transfers that were charged back and transfers that are themselves chargebacks;
        // the subquery matches the id against ChargebackTransfer rows.
        countQuery.where(incoming.chargedBackBy().isNull(), chargebackSubQuery.notExists());
        // The offset is numberOfIncoming minus one, so with numberOfIncoming 3 it skips two rows
        // and yields the third newest incoming date.
        final Date countDate = countQuery.orderBy(incoming.date.desc()).offset(numberOfIncoming - 1).singleResult(incoming.date);

        // Use the latest of the rate enable date and the found date
        final Date useDate = DateHelper.latest(rateEnableDate, countDate);

        final QTransfer t = QTransfer.transfer;
        // goe includes transfers dated exactly at the chosen start date.
        final DBQuery<?> query = from(t).where(t.from().eq(account).or(t.to().eq(account)), t.date.goe(useDate));
        query.orderBy(t.date.asc());
        return query.list(t);
    }

    /**
     * after and before are strict comparisons, so transfers dated exactly at the period begin or
     * end are not returned.
     */
    @Override
    public List<Transfer> getTransfers(final Account account, final DatePeriod period, final boolean includeChargebacks) {
        final QTransfer t = QTransfer.transfer;
        final DBQuery<?> query = from(t).where(
                t.from().eq(account).or(t.to().eq(account)),
                t.date.after(period.getBegin()),
                t.date.before(period.getEnd()));
        // Uses the same exclusion as getRatedTransfers: charged-back transfers and chargeback
        // transfers themselves are dropped.
        if (!includeChargebacks) {
            final QChargebackTransfer cbt = QChargebackTransfer.chargebackTransfer;
            final DBQuery<?> chargebackSubQuery = subQuery(cbt).where(cbt.id.eq(t.id));
            query.where(t.chargedBackBy().isNull(), chargebackSubQuery.notExists());
        }
        return query.orderBy(t.date.asc()).list(t);
    }

    /**
     * Each filter is added only when QueryHelper.useParameter accepts the parameter. The single
     * result row is the count of matching transfers and the sum of their amounts, built through
     * the TransferSummary constructor.
     */
    @Override
    public TransferSummary getTransferSummary(final GetTransferSummaryParameters params) {
        final QTransfer t = QTransfer.transfer;
        final DBQuery<?> query = from(t);
        if (QueryHelper.useParameter(params.getFromAccount())) {
            query.where(t.from().eq(params.getFromAccount()));
        }
        if (QueryHelper.useParameter(params.getToAccount())) {
            query.where(t.to().eq(params.getToAccount()));
        }
        if (QueryHelper.useParameter(params.getTransferType())) {
            query.where(t.type().eq(params.getTransferType()));
        }
        if (QueryHelper.useParameter(params.getPeriod())) {
            query.where(t.date.period(params.getPeriod()));
        }
        return query.singleResult(Projections.constructor(TransferSummary.class, t.count(), t.amount.sum()));
    }

    /**
     * The payment direction decides which side is the user account. The other side is the system
     * account of the generated type's matching account type. Forcing comes from the fee's balance
     * handling, where FORCE_CHARGE skips limits, instead of the type's ignore-account-limits flag.
     */
    @Override
    public AccountFeeTransfer insertAccountFeeTransfer(final UserAccountFeeLog userAccountFeeLog) {
        final UserAccount account = userAccountFeeLog.getAccount();
        final AccountFee accountFee = userAccountFeeLog.getAccountFeeLog().getAccountFee();
        final GeneratedTransferType transferType = accountFee.getTransferType();
        final boolean toSystem = accountFee.getPaymentDirection() == AccountFeePaymentDirection.TO_SYSTEM;
        final Account fromAccount = toSystem ? account : accountService.load(SystemAccountOwner.instance(), transferType.getFrom());
        final Account toAccount = toSystem ? accountService.load(SystemAccountOwner.instance(), transferType.getTo()) : account;
        final AccountFeeTransfer transfer = new AccountFeeTransfer();
        transfer.setUserAccountFeeLog(userAccountFeeLog);
        fill(transfer, null, transferType, fromAccount, toAccount, userAccountFeeLog.getAmount(), null, null);
        insertTransferAndPayFees(transfer, t -> accountFee.getBalanceHandling() == AccountFeeBalanceHandling.FORCE_CHARGE);
        return transfer;
    }

    /**
     * Recursively mirrors a transfer tree with the same type, same from and to accounts, and a
     * negated amount. It is processed inverted, so balances move from the original destination
     * back to the original source. Only the root receives the chargeback's transaction number and
     * the chargeback link; children get generated numbers.
     */
    @Override
    public ChargebackTransfer insertChargebackTransfer(final Chargeback chargeback, final Transfer toChargeback) {
        final boolean isRoot = toChargeback.getParent() == null;
        final ChargebackTransfer chargebackTransfer = new ChargebackTransfer();
        final String transactionNumber = isRoot ? chargeback.getTransactionNumber() : null;
        fill(chargebackTransfer, transactionNumber, toChargeback.getType(), toChargeback.getFrom(), toChargeback.getTo(), toChargeback.getAmount().negate(), chargeback.getActualBy(), null);
        chargebackTransfer.setChargebackOf(toChargeback);
        if (isRoot) {
            chargebackTransfer.setChargeback(chargeback);
        }
        // Goes straight to processAndPersist with inverse true and force false, so limits are
        // checked on the reversed direction. It skips the rounding, extension points, notification
        // and fee generation that insert and insertTransferAndPayFees perform.
        processAndPersist(chargebackTransfer, true, false);
        transferStatusService.setInitialStatuses(chargebackTransfer);
        // Setting chargedBackBy is what the chargedBackBy().isNull() filters in the queries above
        // rely on.
        toChargeback.setChargedBackBy(chargebackTransfer);
        chargeback.getChargebackTransfers().add(chargebackTransfer);

        // The child chargebacks are collected in the same order as the original children and
        // attached as this chargeback transfer's children.
        final List<Transfer> children = new ArrayList<Transfer>();
        for (final Transfer childTransfer : toChargeback.getChildren()) {
            final ChargebackTransfer childChargeback = insertChargebackTransfer(chargeback, childTransfer);
            chargeback.getChargebackTransfers().add(childChargeback);
            children.add(childChargeback);
        }
        chargebackTransfer.setChildren(children);
        return chargebackTransfer;
    }

    /**
     * Imports keep the imported date and apply any given statuses per flow before insertion. They
     * are always forced, and no fees are generated because insert is called directly.
     */
    @Override
    public ImportTransfer insertImportTransfer(final ImportTransaction importTransaction, final Set<TransferStatus> statuses) {
        final ImportTransfer transfer = new ImportTransfer();
        transfer.setImportTransaction(importTransaction);
        fill(transfer, null, importTransaction.getType(), importTransaction.getFromOwner(), importTransaction.getToOwner(), importTransaction.getAmount(), null, null);
        transfer.setDate(importTransaction.getDate());
        if (statuses != null) {
            for (final TransferStatus status : statuses) {
                transfer.setStatus(status.getFlow(), status);
            }
        }
        accountService.removeLastClosedAccountBalances(transfer);
        // Captures whether each account was already negative. After insertion, an account that
        // turned negative gets its negativeSince reset to this transfer's imported date rather
        // than whatever was set during insert.
        final boolean fromWasNegative = transfer.getFrom().getNegativeSince() != null;
        final boolean toWasNegative = transfer.getTo().getNegativeSince() != null;
        insert(transfer, true, importTransaction.getType());
        final boolean fromIsNegative = transfer.getFrom().getNegativeSince() != null;
        final boolean toIsNegative = transfer.getTo().getNegativeSince() != null;
        if (!fromWasNegative && fromIsNegative) {
            // The current transfer begun the negative account balance
            transfer.getFrom().setNegativeSince(transfer.getDate());
        }
        if (!toWasNegative && toIsNegative) {
            // The current transfer begun the negative account balance
            transfer.getTo().setNegativeSince(transfer.getDate());
        }
        importTransaction.setTransfer(transfer);
        return transfer;
    }

    /**
     * Moves the amount from the system account of the type's from account type to the user
     * account. Forcing follows the type's ignore-account-limits flag.
     */
    @Override
    public InitialCreditTransfer insertInitialCreditTransfer(final UserAccount account, final GeneratedTransferType transferType, final BigDecimal amount) throws FrameworkException, TransferException {
        final Account fromAccount = accountService.load(SystemAccountOwner.instance(), transferType.getFrom());
        final InitialCreditTransfer transfer = new InitialCreditTransfer();
        fill(transfer, null, transferType, fromAccount, account, amount, null, null);
        insertTransferAndPayFees(transfer);
        return transfer;
    }

    /**
     * The type, owners, performer and receiver come from the scheduled payment, and the amount
     * comes from the installment. The installment is linked to the transfer only after insertion
     * succeeds.
     */
    @Override
    public ScheduledPaymentInstallmentTransfer insertInstallmentTransfer(final ScheduledPaymentInstallment installment) throws FrameworkException, TransferException {
        final ScheduledPaymentInstallmentTransfer transfer = new ScheduledPaymentInstallmentTransfer();
        final ScheduledPayment scheduledPayment = installment.getScheduledPayment();
        transfer.setInstallment(installment);
        fill(transfer, null, scheduledPayment.getType(), scheduledPayment.getFromOwner(), scheduledPayment.getToOwner(), installment.getAmount(), scheduledPayment.getActualBy(), scheduledPayment.getReceivedBy());
        insertTransferAndPayFees(transfer);
        installment.setTransfer(transfer);
        return transfer;
    }

    /**
     * Refuses a payment that already has a transfer. A transaction number already on the payment
     * is reused; otherwise fill generates one, and it is copied back to the payment after
     * insertion.
     */
    @Override
    public PaymentTransfer insertPaymentTransfer(final Payment payment) throws FrameworkException, TransferException {
        if (payment.getTransfer() != null) {
            throw new IllegalActionException("This payment has a Transfer already");
        }
        final PaymentTransfer transfer = new PaymentTransfer();
        transfer.setPayment(payment);
        final String transactionNumber = payment.getTransactionNumber();
        fill(transfer, transactionNumber, payment.getType(), payment.getFromOwner(), payment.getToOwner(), payment.getAmount(), payment.getActualBy(), payment.getReceivedBy());
        insertTransferAndPayFees(transfer);
        payment.setTransfer(transfer);
        final String newTransactionNumber = transfer.getTransactionNumber();
        if (transactionNumber == null && newTransactionNumber != null) {
            payment.setTransactionNumber(newTransactionNumber);
        }
        return transfer;
    }

    /**
     * Refuses an occurrence that already has a transfer. The transfer takes the failed
     * occurrence's number and records the logged user as processor.
     */
    @Override
    public RecurringPaymentTransfer insertRecurringPaymentFailureTransfer(final FailedPaymentOccurrence failure) {
        if (failure.getTransfer() != null) {
            throw new IllegalActionException();
        }
        final RecurringPayment recurringPayment = failure.getRecurringPayment();
        final RecurringPaymentTransfer transfer = new RecurringPaymentTransfer();
        transfer.setRecurringPayment(recurringPayment);
        transfer.setNumber(failure.getNumber());
        transfer.setProcessedBy(getLoggedBasicUser());
        transfer.setFailedOccurrence(failure);
        fill(transfer, null, recurringPayment.getType(), recurringPayment.getFromOwner(), recurringPayment.getToOwner(), recurringPayment.getAmount(), recurringPayment.getActualBy(), recurringPayment.getReceivedBy());
        insertTransferAndPayFees(transfer);
        failure.setTransfer(transfer);
        return transfer;
    }

    /**
     * Numbers the transfer as the recurring payment's last occurrence number plus one and records
     * it as the new last occurrence once inserted.
     */
    @Override
    public RecurringPaymentTransfer insertRecurringPaymentTransfer(final RecurringPayment recurringPayment) {
        final RecurringPaymentTransfer transfer = new RecurringPaymentTransfer();
        transfer.setRecurringPayment(recurringPayment);
        transfer.setNumber(recurringPayment.getLastOccurrenceNumber() + 1);
        fill(transfer, null, recurringPayment.getType(), recurringPayment.getFromOwner(), recurringPayment.getToOwner(), recurringPayment.getAmount(), recurringPayment.getActualBy(), recurringPayment.getReceivedBy());
        insertTransferAndPayFees(transfer);
        recurringPayment.setLastOccurrence(transfer);
        return transfer;
    }

    /**
     * Checks the from side first, then the to side. A side grants visibility when the logged user
     * has access to that account and either there is no operator account access for the account
     * type or that access allows this transfer. Returns false only when neither side grants it.
     */
    @Override
    public boolean isVisible(final Transfer transfer) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        final BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
        final Transaction transaction = transfer.getTransaction();
        final BasePayment payment = ObjectHelper.ifType(transaction, BasePayment.class);
        if (accountService.hasAccess(transfer.getFrom())) {
            // Check if given access can view the payment
            final OperatorGroupAccountAccess operatorAccess = operatorService.accountAccess(transfer.getFrom().getType());
            if (operatorAccess == null) {
                return true;
            }
            boolean operatorCanView = false;
            // On the paying side, INCOMING_PAYMENTS does not grant visibility, while
            // OUTGOING_PAYMENTS and ALL_PAYMENTS do.
            switch (operatorAccess) {
                case NONE:
                case INCOMING_PAYMENTS:
                    operatorCanView = false;
                    break;
                case OWN_PAYMENTS:
                    // The performer combines the transfer's by with the transaction's actualBy,
                    // and the receiver combines the transfer's receivedBy with a BasePayment's
                    // receivedBy, both through ObjectHelper.defaultValue. OWN_PAYMENTS grants
                    // visibility when the logged user is either of them.
                    final BasicUser by = ObjectHelper.defaultValue(transfer.getBy(), transaction == null ? null : transaction.getActualBy());
                    final Operator receivedBy = ObjectHelper.defaultValue(transfer.getReceivedBy(), transaction instanceof BasePayment ? ((BasePayment) transaction).getReceivedBy() : null);
                    operatorCanView = loggedBasicUser.equals(by) || loggedBasicUser.equals(receivedBy);
                    break;
                case OUTGOING_PAYMENTS:
                case ALL_PAYMENTS:
                    operatorCanView = true;
                    break;
            }
            if (operatorCanView) {
                return true;
            }
        }
        if (accountService.hasAccess(transfer.getTo())) {
            // Check if given access can view the payment
            final OperatorGroupAccountAccess operatorAccess = operatorService.accountAccess(transfer.getTo().getType());
            if (operatorAccess == null) {
                return true;
            }
            boolean operatorCanView = false;
            // On the receiving side the roles flip: OUTGOING_PAYMENTS does not grant visibility,
            // while INCOMING_PAYMENTS and ALL_PAYMENTS do.
            switch (operatorAccess) {
                case NONE:
                case OUTGOING_PAYMENTS:
                    operatorCanView = false;
                    break;
                case OWN_PAYMENTS:
                    // On this side OWN_PAYMENTS looks only at the payment's receivedBy, not at the
                    // transfer's, so a transfer without a BasePayment grants nothing here.
                    final BasicUser receivedBy = payment == null ? null : payment.getReceivedBy();
                    operatorCanView = loggedBasicUser.equals(receivedBy);
                    break;
                case INCOMING_PAYMENTS:
                case ALL_PAYMENTS:
                    operatorCanView = true;
                    break;
            }
            if (operatorCanView) {
                return true;
            }
        }
        return false;

    }

    @Override
    public TransferVO load(final Long id) throws FrameworkException {
        return conversionHandler.convert(TransferVO.class, find(Transfer.class, id));
    }

    @Override
    public TransferVO loadByTransactionNumber(final String transactionNumber) throws FrameworkException {
        return conversionHandler.convert(TransferVO.class, findByTransactionNumber(transactionNumber));
    }

    /**
     * Builds a composite report with a details form, plus a parent form when the wrapper has a
     * parent transfer. A children table is added when there are child transfers.
     */
    @Override
    public SerializableInputStream print(final MessageKey titleKey, final TransactionTransferWrapper wrapper) throws FrameworkException {
        final ReportParameters root = new ReportParameters("transferDetails", titleKey, new CompositeReport());
        root.addSubReport("details", reportForm("details", wrapper));
        // Add the parent transfer table, if any
        final Transfer parent = wrapper.getParentTransfer();
        if (parent != null) {
            // The parent's transaction is resolved through getTransaction, so an installment
            // parent shows its scheduled payment.
            final TransactionTransferWrapper parentWrapper = new TransactionTransferWrapper(accountHandler, accountService, this, aRateHandler, dRateHandler, parent, getTransaction(parent));
            final ReportParameters parentParameters = reportForm("parent", parentWrapper);
            parentParameters.getElement().setHeadingMessageKey(BankingKeys.Transfers.PARENT_DETAILS);
            root.addSubReport("parent", parentParameters);
        }
        // Add the children transfers table, if any
        final List<Transfer> children = wrapper.getChildTransfers();
        if (CollectionHelper.isNotEmpty(children)) {
            final ReportTable<Transfer> childrenTable = new ReportTable<Transfer>();
            childrenTable.setHeadingMessageKey(BankingKeys.Transfers.CHILDREN_DETAILS);
            childrenTable.addColumn(BankingKeys.Transactions.FROM).property("from");
            childrenTable.addColumn(BankingKeys.Transactions.TO).property("to");
            childrenTable.addColumn(BankingKeys.Transactions.TYPE).property("type.name");
            // The amount column is fixed at width 15 and right aligned, while the other columns
            // use their defaults.
            childrenTable.addColumn(BankingKeys.Transactions.AMOUNT).property("currencyAmount").width(15).horizontalAlignment(HorizontalTextAlignEnum.RIGHT);
            final ReportParameters childrenParameters = new ReportParameters("children", childrenTable);
            registerFormatters(childrenParameters);
            childrenParameters.setData(children);
            root.addSubReport("children", childrenParameters);
        }
        return reportHandler.runReport(root);
    }

    @Override
    public SerializableInputStream printTransfer(final Long id) {
        final Transfer transfer = find(Transfer.class, id);
        return print(BankingKeys.Transfers.HEADING_DETAILS, new TransactionTransferWrapper(accountHandler, accountService, this, aRateHandler, dRateHandler, transfer, getTransaction(transfer)));
    }

    /**
     * Only transfers are persisted here, and only when both accounts are active
     */
    @Override
    protected void persist(final IEntity entity) {
        // Any entity other than a Transfer is rejected with IllegalActionException before the
        // active-account checks.
        if (!(entity instanceof Transfer)) {
            throw new IllegalActionException();
        }
        final Transfer transfer = (Transfer) entity;
        // Check if both accounts are active
        accountService.checkActive(transfer.getFrom());
        accountService.checkActive(transfer.getTo());
        super.persist(transfer);
    }

    /**
     * Registers one path, transfer type to from account type to currency to network, applied to
     * transfers, to chargeback originals and to status log transfers.
     */
    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        final Function<QTransfer, QNetwork> path = t -> t.type().from().currency().network();
        networkPathRegistry.register(path.apply(QTransfer.transfer), true);
        networkPathRegistry.register(path.apply(QChargeback.chargeback.original()), true);
        networkPathRegistry.register(path.apply(QTransferStatusLog.transferStatusLog.transfer()), true);
    }

    /**
     * Stamps the current time as the date; an import overwrites it afterwards. A null transaction
     * number is generated in the type's currency, so every filled transfer leaves with a number
     * unless the generator returns none.
     */
    private void fill(final Transfer transfer, String transactionNumber, final TransferType type, final Account from, final Account to, final BigDecimal amount, final BasicUser by, final Operator receivedBy) {
        transfer.setDate(new Date());
        transfer.setType(type);
        transfer.setFrom(from);
        transfer.setTo(to);
        transfer.setAmount(amount);
        if (transactionNumber == null) {
            transactionNumber = transactionNumberHandler.generate(type.getCurrency());
        }
        transfer.setTransactionNumber(transactionNumber);
        transfer.setBy(by);
        transfer.setReceivedBy(receivedBy);
    }

    /**
     * Loads each owner's account of the type's from and to account types, then fills with those
     * accounts.
     */
    private void fill(final Transfer transfer, final String transactionNumber, final TransferType type, final InternalAccountOwner fromOwner, final InternalAccountOwner toOwner, final BigDecimal amount, final BasicUser by, final Operator receivedBy) {
        final Account fromAccount = accountService.load(fromOwner, type.getFrom());
        final Account toAccount = accountService.load(toOwner, type.getTo());
        fill(transfer, transactionNumber, type, fromAccount, toAccount, amount, by, receivedBy);
    }

    /**
     * Installment transfers resolve through their installment to the scheduled payment. Every
     * other transfer uses its own transaction, and a null transfer is rejected.
     */
    private Transaction getTransaction(final Transfer transfer) {
        if (transfer == null) {
            throw new IllegalArgumentException("Null transfer!");
        }
        if (transfer instanceof ScheduledPaymentInstallmentTransfer) {
            return ((ScheduledPaymentInstallmentTransfer) transfer).getInstallment().getScheduledPayment();
        } else {
            return transfer.getTransaction();
        }
    }

    /**
     * The order matters: the amount is rounded before the validated event and before processing,
     * so limit checks and balances use the rounded value. The saved event fires only after
     * persistence, numbering, initial statuses and notification.
     */
    private <T extends Transfer> void insert(final T transfer, final boolean force, final TransferType type) {
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(TransferExtensionPointEvent.CREATE, new ExtensionPointFilter(type)).attribute("transfer", transfer);

        // Round the transfer amount if needed
        final BigDecimal amount = BigDecimalHelper.round(transfer.getAmount(), type.getCurrency().getPrecision());
        // Rounds to the precision of the type's currency.
        transfer.setAmount(amount);

        extensionPoints.fireValidated();
        // Processes in the normal direction, with the force flag chosen by the caller.
        processAndPersist(transfer, false, force);

        // Be sure the transaction number was generated
        if (transfer.getTransactionNumber() == null) {
            // Regenerated in the transfer's own currency if the number is still null after
            // processing.
            transfer.setTransactionNumber(transactionNumberHandler.generate(transfer.getCurrency()));
        }

        transferStatusService.setInitialStatuses(transfer);

        // Notify if necessary
        if (type.isToUser() && type.isNotifyPaymentReceived()) {
            // Notifies only when the type goes to a user and asks for payment notifications. The
            // recipient is the transaction's destination user, or the to owner cast to User when
            // there is no transaction.
            BasicUser destination;
            if (transfer.getTransaction() != null) {
                destination = transfer.getTransaction().getDestinationUser();
            } else {
                destination = (User) transfer.getToOwner();
            }
            notificationHandler.user(destination).account().paymentReceived(transfer, transfer.getCurrencyAmount(), transfer.getFromOwner(), notificationHandler.withDescription(transfer.getTransaction()), transfer.getTransactionNumber());
        }
        extensionPoints.fireSaved();
    }

    /**
     * Default force policy: a transfer skips account limits when its own type ignores them,
     * evaluated separately for the transfer and each fee transfer.
     */
    private <T extends Transfer> T insertTransferAndPayFees(final T transfer) throws TransferException {
        return insertTransferAndPayFees(transfer, t -> t.getType().isIgnoreAccountLimits());
    }

    /**
     * Fees are built in sorted order against the transfer before its amount changes, so each fee
     * sees the original amount. For example, an amount of 100 with a deducted fee of 2 and a
     * non-deducted fee of 1 inserts the transfer with 98, then the two fee transfers of 2 and 1 as
     * its children.
     */
    private <T extends Transfer> T insertTransferAndPayFees(final T transfer, final Function<Transfer, Boolean> force) throws TransferException {
        final TransferType type = transfer.getType();
        // Generate the fees
        final List<TransferFeeTransfer> feeTransfers = new ArrayList<TransferFeeTransfer>();
        BigDecimal transferAmount = transfer.getAmount();
        for (final TransferFee fee : CollectionHelper.sort(type.getTransferFees())) {
            final TransferFeeTransfer feeTransfer = transferFeeService.buildTransfer(null, fee, transfer);
            // A null fee transfer means the fee does not apply to this transfer and it is skipped.
            if (feeTransfer != null) {
                if (fee.isDeductAmount()) {
                    transferAmount = transferAmount.subtract(feeTransfer.getAmount());
                }
                // Fee transfers inherit the performer and receiver of the transfer that caused
                // them.
                feeTransfer.setBy(transfer.getBy());
                feeTransfer.setReceivedBy(transfer.getReceivedBy());
                feeTransfers.add(feeTransfer);
            }
        }
        transfer.setAmount(transferAmount);

        // Insert the transfer - fees will be processed later
        insert(transfer, force.apply(transfer), type);

        // Process each transfer fee
        final List<Transfer> children = new ArrayList<Transfer>();
        // Fee transfers are inserted only after the main transfer and through the same method, so
        // they may generate fees of their own. The same force function is applied to each fee
        // transfer.
        for (final TransferFeeTransfer feeTransfer : feeTransfers) {
            insertTransferAndPayFees(feeTransfer, force);
            children.add(feeTransfer);
        }
        // The children are set to exactly the fee transfers inserted here.
        transfer.setChildren(children);
        return transfer;
    }

    /**
     * Inverse swaps the debited and credited accounts for chargebacks. The absolute amount is
     * used, so a negated chargeback amount still passes, while a zero amount fails with
     * ValidationException. Each account is locked or, when the lock is unavailable, marked dirty
     * instead of having its balance written.
     */
    private void processAndPersist(final Transfer transfer, final boolean inverse, final boolean force) throws TransferException {
        final Account fromAccount = inverse ? transfer.getTo() : transfer.getFrom();
        final Account toAccount = inverse ? transfer.getFrom() : transfer.getTo();
        final BigDecimal amount = transfer.getAmount().abs();
        if (amount == null || BigDecimalHelper.isNegativeOrZero(amount)) {
            throw new ValidationException();
        }
        final List<BalanceUpdate> balances = new ArrayList<BalanceUpdate>(2);
        final List<Account> dirtyAccounts = new ArrayList<Account>(2);

        // Determine if we should acquire locks upon each account. If the account is limited, a lock is required, because the balance must
        // be checked during the update / insert of balances. If the account is not limited, but dynamic rates are enabled, we also
        // restrict access, since rates are calculated based on the account balances.
        final boolean useRates = rateHandler.isAnyRateEnabled(fromAccount.getCurrency(), null);
        final boolean fromLimited = fromAccount.getType().getLimitType() == AccountTypeLimitType.LIMITED;
        final boolean fromLockAcquired;
        // A blocking lock is taken when rates are enabled for the currency or the source is
        // limited. Otherwise only tryLock is attempted, and a failed attempt puts the account on
        // the dirty list.
        if (useRates || fromLimited) {
            lockHandler.lock(LockType.ACCOUNT, fromAccount.getId());
            fromLockAcquired = true;
        } else {
            fromLockAcquired = lockHandler.tryLock(LockType.ACCOUNT, fromAccount.getId());
        }
        if (!fromLockAcquired) {
            dirtyAccounts.add(fromAccount);
        }
        // The status is read even without the lock when the source is limited and not forced, only
        // to check the available balance. A new balance is recorded only when the lock is held.
        if (fromLockAcquired || (fromLimited && !force)) {
            final NativeAccountStatus fromStatus = accountService.getNativeAccountStatus(fromAccount, null);
            if (!force && fromLimited) {
                BigDecimal availableBalance = accountService.getCurrentAvailableBalance(fromAccount, fromStatus);
                // For example, an available balance of 50 and an amount of 80 throws
                // InsufficientBalanceException before anything is persisted.
                if (BigDecimalHelper.compareTo(availableBalance, amount) < 0) {
                    throw new InsufficientBalanceException();
                }
            }
            if (fromLockAcquired) {
                final BigDecimal fromBalance = fromStatus.getBalance();
                final BigDecimal newFromBalance = fromBalance.subtract(amount);
                balances.add(new BalanceUpdate(fromAccount, fromStatus, newFromBalance));
            }
        }
        // The destination counts as limited only when its upper credit limit is positive, and that
        // limit is enforced only when the transfer is not forced.
        final BigDecimal upperCreditLimit = accountService.getUpperCreditLimit(toAccount, null);
        final boolean toLimited = BigDecimalHelper.isPositive(upperCreditLimit);
        final boolean toLockAcquired;
        if (useRates || (toLimited && !force)) {
            lockHandler.lock(LockType.ACCOUNT, toAccount.getId());
            toLockAcquired = true;
        } else {
            toLockAcquired = lockHandler.tryLock(LockType.ACCOUNT, toAccount.getId());
        }
        if (!toLockAcquired) {
            dirtyAccounts.add(toAccount);
        }
        if (toLockAcquired || (toLimited && !force)) {
            final NativeAccountStatus toStatus = accountService.getNativeAccountStatus(toAccount, null);
            final BigDecimal toBalance = toStatus.getBalance();
            final BigDecimal newToBalance = toBalance.add(amount);
            // For example, a balance of 90 plus an amount of 20 against a limit of 100 gives 110
            // and throws UpperCreditLimitReachedException. A new balance of exactly 100 is
            // allowed.
            if (toLimited && !force && BigDecimalHelper.compareTo(newToBalance, upperCreditLimit) > 0) {
                throw new UpperCreditLimitReachedException();
            }
            if (toLockAcquired) {
                balances.add(new BalanceUpdate(toAccount, toStatus, newToBalance));
            }
        }

        // Calculate rates
        if (useRates) {
            // Rates are applied before persisting so the stored transfer carries them.
            rateHandler.applyTransfer(transfer);
        }

        // Store the transfer
        persist(transfer);

        // Store the new balances for the locked accounts
        balances.forEach(b -> {
            // When deleteBalanceIfFuture removes a balance for this account and date, no new
            // balance is written. Otherwise the precomputed balance is stored with the reserved
            // amount and dirty transfer ids read earlier.
            boolean deleted = accountService.deleteBalanceIfFuture(b.account, transfer.getDate());
            if (!deleted) {
                accountService.updateBalance(b.account, transfer, b.newBalance, b.status.getReserved(), b.status.getDirtyTransferIds());
            }
        });

        // Mark all dirty accounts at once
        dirtyAccounts.forEach(a -> accountService.makeBalanceDirty(a, transfer));

        // Publish the account status changes
        accountService.publishStatusChange(fromAccount);
        // Status changes are published for both accounts after all balance writes and dirty
        // markings, whether or not each lock was acquired.
        accountService.publishStatusChange(toAccount);
    }

    /**
     * The from and to properties are rendered with AccountValueFormatter in both the detail forms
     * and the children table.
     */
    private void registerFormatters(final ReportParameters report) {
        report.registerFormatter("from", AccountValueFormatter.instance());
        report.registerFormatter("to", AccountValueFormatter.instance());
    }

    /**
     * Assembles one detail form: status and amount first, then optional rate, performer and
     * receiver rows, dates, accounts, type and number, scheduling, visible custom field values,
     * and the description last.
     */
    private ReportParameters reportForm(final String name, final TransactionTransferWrapper wrapper) {
        final ReportForm form = new ReportForm(wrapper, customFieldValueHandler);

        final Date submissionDate = wrapper.getSubmissionDate();
        final Date processDate = wrapper.getProcessDate();
        // One date row is shown when processing happened within one second of submission. For
        // example, 700 ms apart gives a single row, while 1500 ms apart or a missing process date
        // shows separate submission and process rows.
        final boolean showSingle = processDate != null && Math.abs(processDate.getTime() - submissionDate.getTime()) < 1000;
        final int totalInstallments = wrapper.getTotalInstallments();

        form.add(BankingKeys.Transactions.STATUS, "status");
        form.add(BankingKeys.Transactions.AMOUNT, "currencyAmount");
        if (wrapper.getDRate() != null) {
            form.add(BankingKeys.Rates.D_RATE_FOR_TRANSFER, "dRate");
        }
        if (wrapper.getARate() != null) {
            form.add(BankingKeys.Rates.A_RATE_FOR_TRANSFER, "aRate");
        }
        if (wrapper.getBy() != null) {
            form.add(BankingKeys.Transactions.BY, "by");
        }
        if (wrapper.getReceivedBy() != null) {
            form.add(BankingKeys.Transactions.RECEIVED_BY, "receivedBy");
        }
        // The due date row appears only for exactly one installment; more than one shows the
        // installment number out of the total instead.
        if (totalInstallments == 1) {
            form.add(BankingKeys.Transactions.DUE_DATE, "dueDate");
        }
        if (showSingle) {
            form.add(BankingKeys.Transactions.DATE, "submissionDate");
        } else {
            form.add(BankingKeys.Transactions.SUBMISSION_DATE, "submissionDate");
            form.add(BankingKeys.Transactions.PROCESS_DATE, "processDate");
        }
        form.add(BankingKeys.Transactions.FROM, "from");
        form.add(BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT, "fromAccountNumber");
        form.add(BankingKeys.Transactions.TO, "to");
        form.add(BankingKeys.Transactions.PAYMENT_TO_ACCOUNT, "toAccountNumber");
        form.add(BankingKeys.Transactions.TYPE, "type.name");
        form.add(BankingKeys.Transactions.TRANSACTION_NUMBER, "transactionNumber");
        if (totalInstallments > 1) {
            form.addWithValue(BankingKeys.Transactions.SCHEDULING, message(BankingKeys.Transactions.SCHEDULING_DETAILS, wrapper.getInstallment().getNumber(), totalInstallments));
        }

        // Other fields are added only if there are any related fields, and only if
        // the receiver or payer can access any visible transaction field. A field might be filled but the receiver / payer have
        // no access to the field value
        final List<TransactionCustomField> fields = transactionCustomFieldService.listRelated(wrapper.getType());
        // Only related fields visible to the payer or receiver are kept, and each is added only
        // when the transfer actually has a value for it.
        if (CollectionHelper.isNotEmpty(fields)) {
            final Set<TransactionCustomField> visibleTransactionFields = new HashSet<TransactionCustomField>();
            visibleTransactionFields.addAll(transactionCustomFieldService.listVisible(wrapper.getFromOwner()));
            visibleTransactionFields.addAll(transactionCustomFieldService.listVisible(wrapper.getToOwner()));
            fields.retainAll(visibleTransactionFields);
            final Set<TransactionCustomFieldValue> customValues = wrapper.getCustomValues();
            for (final TransactionCustomField field : fields) {
                final TransactionCustomFieldValue fieldValue = CustomFieldHelper.findValue(field, customValues);
                if (fieldValue != null) {
                    form.add(fieldValue);
                }
            }
        }
        form.add(GeneralKeys.Ui.DESCRIPTION, "description");
        final ReportParameters report = new ReportParameters(name, form);
        registerFormatters(report);
        return report;
    }
}
