/*
 * Runs account fee executions: each AccountFeeLog is one run of a fee, and each UserAccountFeeLog
 * is one account's charge within that run. insertNextExecution creates a RUNNING execution,
 * inserts the accounts to charge through the native query handler and schedules a
 * ChargeAccountFeeBackgroundTask. chargeNext then charges at most one pending account (or, while
 * recharging, one failed account) per call, each in its own read-write transaction, and
 * markFinished closes the run with an event and a system alert. Scheduled dates come from
 * getNextExecutionDateAndPeriod, which works in the network's time zone and converts back to
 * server time. Amounts come from the private calculateAmount, which branches on the fee's charge
 * mode.
 */
package org.alnovel.impl.banking;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberExpression;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;

import org.apache.commons.lang3.mutable.MutableLong;
import org.apache.commons.lang3.mutable.MutableObject;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.AccountFeeLog;
import org.alnovel.entities.banking.AccountFeeLogEvent;
import org.alnovel.entities.banking.QAccountFee;
import org.alnovel.entities.banking.QAccountFeeLog;
import org.alnovel.entities.banking.QAccountFeeLogEvent;
import org.alnovel.entities.banking.QAccountFeeTransfer;
import org.alnovel.entities.banking.QUserAccountFeeLog;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountFeeLog;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandler;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.accountfees.AccountFeeChargeMode;
import org.alnovel.model.banking.accountfees.AccountFeeExecutionVO;
import org.alnovel.model.banking.accountfees.AccountFeeLogData;
import org.alnovel.model.banking.accountfees.AccountFeeLogEventType;
import org.alnovel.model.banking.accountfees.AccountFeeLogEventVO;
import org.alnovel.model.banking.accountfees.AccountFeeLogQuery;
import org.alnovel.model.banking.accountfees.AccountFeeLogStatus;
import org.alnovel.model.banking.accountfees.AccountFeeLogVO;
import org.alnovel.model.banking.accountfees.AccountFeeLogsSearchData;
import org.alnovel.model.banking.accountfees.AccountFeeRunMode;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accountfees.UserAccountFeeStatus;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountFeeLogServiceImpl extends BaseServiceImpl implements AccountFeeLogServiceLocal {

    /**
     * Shared static query root used by every query on executions in this service.
     */
    private static final QAccountFeeLog qAccountFeeLog = QAccountFeeLog.accountFeeLog;

    @Autowired
    private AccountFeeServiceLocal accountFeeService;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private NativeQueryHandler nativeQueryHandler;
    @Autowired
    private BackgroundTaskHandler backgroundTaskHandler;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private AlertServiceLocal alertService;
    @Autowired
    private CustomScriptServiceLocal customScriptService;

    /**
     * Uses the amount, free base, period and date stored on the execution when it was created, not
     * the fee's current values, so editing the fee does not change a run already in progress; a
     * disabled fee yields zero without touching balances.
     */
    @Override
    public BigDecimal calculateAmount(final AccountFeeLog execution, final UserAccount account) throws FrameworkException {
        AccountFee accountFee = execution.getAccountFee();
        if (!accountFee.isEnabled()) {
            return BigDecimal.ZERO;
        }
        return calculateAmount(account, accountFee, execution.getAmount(), execution.getFreeBase(), execution.getPeriod(), execution.getDate(), null);
    }

    @Override
    public BigDecimal calculateReservedAmount(final AccountFee accountFee, final UserAccount account) {
        // Estimates the volume fee this account has accrued but not yet been charged, by replaying
        // every scheduled execution from the account's last non-pending charge up to now.
        Date now = DateHelper.now();
        // Validate preconditions
        if (!accountFee.isEnabled() || accountFee.getEnabledSince().after(now) || !accountFee.isScheduled() || !accountFee.getChargeMode().isVolume()) {
            // Null, not zero, means no reservation applies: the fee is off, not yet enabled, not
            // scheduled or not volume based.
            return null;
        }
        UserAccountFeeLog lastCharge = lastCharge(accountFee, account);
        AccountFeeLog accountFeeLog = lastCharge == null ? null : lastCharge.getAccountFeeLog();
        Date lastExecutionDate = accountFeeLog == null ? null : accountFeeLog.getDate();
        BigDecimal result = BigDecimal.ZERO;
        while (true) {
            // Each pass feeds the previous execution date back in, so the periods advance one
            // recurrence at a time; the loop ends only when a period begins after now.
            Date executionDate = getNextExecutionDateAndPeriod(accountFee, lastExecutionDate).getFirst();
            DatePeriod previousPeriod = DatePeriod.previousPeriod(accountFee.getRecurrence(), executionDate);
            if (previousPeriod.getBegin().after(now)) {
                // Stop when the period begin date is after now
                break;
            }
            // The negated running total is passed as the balance difference, so each later period
            // is averaged as if the amounts reserved so far were already gone. Example: if the
            // first period yields 2.00, the second is computed with -2.00, and if it yields 1.50
            // the result is 3.50.
            BigDecimal periodAmount = calculateAmount(account, accountFee, accountFee.getAmount(), accountFee.getFreeBase(), previousPeriod, executionDate, result.negate());
            // Zero or negative period amounts are ignored so they never lower the reserved total.
            if (BigDecimalHelper.isPositive(periodAmount)) {
                result = result.add(periodAmount);
            }
            lastExecutionDate = executionDate;
        }
        return result;
    }

    /**
     * Charges the next pending user of the specified execution
     */
    @Override
    public boolean chargeNext(final AccountFeeLog accountFeeLog) {
        // These holders carry the candidate's id and amount out of the lambda, so the catch block
        // can still find the row after the transaction rolled back; the boolean result tells
        // whether any candidate was found.
        final MutableObject<Long> userAccountFeeLogId = new MutableObject<Long>();
        final MutableObject<BigDecimal> amount = new MutableObject<BigDecimal>();
        try {
            invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, st -> {
                // Find for pending users for the given execution
                UserAccountFeeStatus userAccountFeeStatus;
                // While recharging, only failed entries are candidates; otherwise only pending
                // ones.
                if (accountFeeLog.getStatus() == AccountFeeLogStatus.RECHARGING_FAILED) {
                    userAccountFeeStatus = UserAccountFeeStatus.FAILED;
                } else {
                    userAccountFeeStatus = UserAccountFeeStatus.PENDING;
                }

                // Failed users are only taken while their recharge attempt is below the execution's current one
                QUserAccountFeeLog uafl = QUserAccountFeeLog.userAccountFeeLog;
                // The account and its user are fetch-joined in the same query. The last condition
                // restricts only FAILED rows, and because a failure stamps the execution's current
                // attempt on the row, an account that fails again is not picked again within the
                // same attempt.
                UserAccountFeeLog userAccountFeeLog = rawEntityManagerHandler.from(uafl)
                        .leftJoin(uafl.account()).fetchJoin()
                        .leftJoin(uafl.account().user()).fetchJoin()
                        .where(uafl.status.eq(userAccountFeeStatus), // Only the ones with the expected status
                                uafl.accountFeeLog().eq(accountFeeLog), // Related to this execution
                                uafl.status.ne(UserAccountFeeStatus.FAILED).or(uafl.rechargeAttempt.lt(uafl.accountFeeLog().rechargeAttempt)))
                        .singleResult(uafl);

                if (userAccountFeeLog != null) {
                    try {
                        // Charge this single user
                        charge(userAccountFeeLog);
                    } finally {
                        // Make sure userAccountFeeLog is stored.
                        // Cannot just return it because the transaction could rollback, depending upon an exception
                        userAccountFeeLogId.setValue(userAccountFeeLog.getId());
                        amount.setValue(userAccountFeeLog.getAmount());
                    }
                }
                return null;
            });
        } catch (Exception e) {
            // An error has occurred. Register the UserAccountFeeLog as failed
            if (userAccountFeeLogId.getValue() != null) {
                // Runs in a fresh transaction because the first one's changes were rolled back;
                // the row is reloaded by id. The stored amount is null if the calculation itself
                // threw. The exception is not rethrown, so the method still reports that a
                // candidate was handled.
                invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
                    UserAccountFeeLog userAccountFeeLog = find(UserAccountFeeLog.class, userAccountFeeLogId.getValue());
                    userAccountFeeLog.setAmount(amount.getValue());
                    userAccountFeeLog.setStatus(UserAccountFeeStatus.FAILED);
                    userAccountFeeLog.setRechargeAttempt(accountFeeLog.getRechargeAttempt());
                    return null;
                });
            }
        }
        // True whenever a row was found, whether it ended charged, skipped or failed; false only
        // when no candidate remained.
        if (userAccountFeeLogId.getValue() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public AccountFeeLogData getData(final Long id) throws FrameworkException {
        AccountFeeLogData data = new AccountFeeLogData();
        // Builds the detail view of one execution: its VO, currency, events, per-status counts and
        // the total charged.
        final AccountFeeLog accountFeeLog = find(AccountFeeLog.class, id);
        data.setAccountFeeLog(conversionHandler.convert(AccountFeeLogVO.class, accountFeeLog));
        data.setCurrency(conversionHandler.convert(CurrencyVO.class, accountFeeLog.getAccountFee().getAccountType().getCurrency()));

        // Set given events
        data.setEvents(conversionHandler.convertList(AccountFeeLogEventVO.class, accountFeeLog.getEvents()));

        // Load all statuses and the corresponding amounts, with different counts
        final Map<UserAccountFeeStatus, Integer> usersByStatus = new HashMap<UserAccountFeeStatus, Integer>();
        // processUsers fills the map with every status, including those with a zero count.
        final BigDecimal totalChargedAmount = processUsers(accountFeeLog, usersByStatus);
        data.setTotalChargedAmount(totalChargedAmount);
        data.setUsersByStatus(usersByStatus);

        // Check if we can recharge failed users
        boolean isFinished = accountFeeLog.getStatus() == AccountFeeLogStatus.FINISHED;
        boolean hasFailed = ObjectHelper.defaultValue(usersByStatus.get(UserAccountFeeStatus.FAILED), 0) > 0;
        // Recharge is offered only under the same conditions rechargeFailed enforces: the run is
        // finished and at least one account failed.
        data.setCanRechargeFailed(isFinished && hasFailed);

        return data;
    }

    @Override
    public AccountFeeLog getLastExecution(final AccountFee accountFee) {
        // The newest execution by date, or null when the fee never ran.
        return from(qAccountFeeLog).where(qAccountFeeLog.accountFee().eq(accountFee)).orderBy(qAccountFeeLog.date.desc()).singleResult(qAccountFeeLog);
    }

    @Override
    public Date getNextExecutionDate(final AccountFee accountFee, final AccountFeeLog lastExecution) {
        // Returns null for a disabled or manual fee, because the helper returns null in those
        // cases.
        Date lastExecutionDate = lastExecution == null ? null : lastExecution.getDate();
        Pair<Date, DatePeriod> pair = getNextExecutionDateAndPeriod(accountFee, lastExecutionDate);
        return pair == null ? null : pair.getFirst();
    }

    @Override
    public AccountFeeLogsSearchData getSearchData(final AccountFeeVO accountFeeVO) throws FrameworkException {
        // Prepares the search form: currency, the fee, whether a manual run is allowed, and a
        // query already bound to this fee.
        final AccountFee accountFee = conversionHandler.convert(AccountFee.class, accountFeeVO);
        AccountFeeLogsSearchData data = new AccountFeeLogsSearchData();
        data.setCurrency(conversionHandler.convert(CurrencyVO.class, accountFee.getAccountType().getCurrency()));
        data.setAccountFee(conversionHandler.convert(AccountFeeVO.class, accountFee));

        // Get whether to allow manual charge
        data.setAllowManualCharge(accountFee.isEnabled() && accountFee.isManual());

        final AccountFeeLogQuery query = QueryHelper.newQuery(AccountFeeLogQuery.class);
        query.setAccountFee(data.getAccountFee());
        data.setQuery(query);
        return data;
    }

    @Override
    public long insertMissingScheduledExecutions() throws FrameworkException {
        // The counter is a MutableLong because the lambda cannot reassign a local.
        final MutableLong count = new MutableLong();
        final QAccountFee f = QAccountFee.accountFee;
        final CloseableIterator<AccountFee> fees = rawEntityManagerHandler
                .from(f)
                .where(f.enabled.isTrue(), f.runMode.eq(AccountFeeRunMode.SCHEDULED))
                .iterate(f);
        // For each enabled scheduled fee, insertNextExecution is called until it returns null;
        // count totals the executions inserted.
        processBatch(fees, accountFee -> {
            while (true) {
                AccountFeeLog accountFeeLog = insertNextExecution(accountFee);
                if (accountFeeLog == null) {
                    break;
                }
                count.increment();
            }
        });
        return count.longValue();
    }

    @Override
    public List<AccountFeeExecutionVO> listFeeExecutions() throws FrameworkException {
        // For each visible fee, reports the last run's date and status (NEVER_RAN if none) and,
        // for scheduled fees, the next run date.
        List<AccountFee> accountFees = accountFeeService.listVisible();

        List<AccountFeeExecutionVO> result = new ArrayList<AccountFeeExecutionVO>(accountFees.size());
        for (AccountFee accountFee : accountFees) {
            AccountFeeExecutionVO vo = conversionHandler.convert(AccountFeeExecutionVO.class, accountFee);
            vo.setCurrency(conversionHandler.convert(CurrencyVO.class, accountFee.getAccountType().getCurrency()));
            AccountFeeLog lastExecution = getLastExecution(accountFee);
            Date lastExecutionDate = lastExecution == null ? null : lastExecution.getDate();
            if (lastExecutionDate != null) {
                vo.setLastExecution(conversionHandler.toDateTime(lastExecutionDate));
                vo.setLastExecutionStatus(lastExecution.getStatus());
            } else {
                vo.setLastExecutionStatus(AccountFeeLogStatus.NEVER_RAN);
            }

            if (accountFee.isScheduled()) {
                Date nextExecutionDate = getNextExecutionDate(accountFee, lastExecution);
                vo.setNextExecution(conversionHandler.toDateTime(nextExecutionDate));
            }
            result.add(vo);
        }

        return result;
    }

    @Override
    public void markFinished(final AccountFeeLog accountFeeLog) {
        final AccountFee accountFee = accountFeeLog.getAccountFee();
        // Read before the status is overwritten, to choose between the normal and the recharge
        // finished event.
        boolean wasRechargingFailed = accountFeeLog.getStatus() == AccountFeeLogStatus.RECHARGING_FAILED;
        accountFeeLog.setStatus(AccountFeeLogStatus.FINISHED);
        createEvent(accountFeeLog, wasRechargingFailed ? AccountFeeLogEventType.RECHARGING_FAILED_FINISHED : AccountFeeLogEventType.FINISHED);
        // The alert type depends on whether any account of this run is still FAILED.
        final boolean hasFailures = hasFailedUsers(accountFeeLog);
        SystemAlertType alertType;
        if (hasFailures) {
            alertType = SystemAlertType.ACCOUNT_FEE_CHARGED_WITH_FAILURES;
        } else {
            alertType = SystemAlertType.ACCOUNT_FEE_CHARGED_NO_FAILURES;
        }
        alertService.create(accountFee.getNetwork(), alertType, accountFee.getAccountType().getName(), accountFee.getName());
    }

    @Override
    public void rechargeFailed(final Long id) throws FrameworkException {
        final AccountFeeLog accountFeeLog = find(AccountFeeLog.class, id);
        // Only a finished run with at least one failed account can be recharged.
        if (accountFeeLog.getStatus() != AccountFeeLogStatus.FINISHED || !hasFailedUsers(accountFeeLog)) {
            throw new IllegalActionException();
        }
        accountFeeLog.setStatus(AccountFeeLogStatus.RECHARGING_FAILED);
        // Raising the attempt makes failed rows eligible again in chargeNext. Example: attempt 0
        // becomes 1; rows failed at attempt 0 qualify since 0 < 1, and a row failing again is
        // stamped with 1, so it stops qualifying.
        accountFeeLog.setRechargeAttempt(accountFeeLog.getRechargeAttempt() + 1);
        createEvent(accountFeeLog, AccountFeeLogEventType.RECHARGING_FAILED_STARTED);
        backgroundTaskHandler.schedule(ChargeAccountFeeBackgroundTask.class, id);
    }

    @Override
    public Long runNow(final AccountFeeVO accountFeeVO) throws FrameworkException {
        AccountFee accountFee = conversionHandler.convert(AccountFee.class, accountFeeVO);
        // Only enabled manual fees may be started on demand.
        if (!accountFee.isEnabled() || !accountFee.isManual()) {
            throw new IllegalActionException();
        }

        AccountFeeLog lastExecution = getLastExecution(accountFee);
        // An execution still RUNNING is returned instead of starting another.
        if (lastExecution != null && lastExecution.getStatus() == AccountFeeLogStatus.RUNNING) {
            return lastExecution.getId();
        }

        // For a manual fee, insertNextExecution uses the current time as the date and stores no
        // period.
        AccountFeeLog accountFeeLog = insertNextExecution(accountFee);
        return accountFeeLog.getId();
    }

    @Override
    public Page<AccountFeeLogVO> search(final AccountFeeLogQuery query) throws FrameworkException {
        AccountFee accountFee = conversionHandler.convert(AccountFee.class, query.getAccountFee());
        // A query must name a fee; it is not optional.
        if (accountFee == null) {
            throw new ValidationException();
        }
        DatePeriod period = conversionHandler.convert(DatePeriod.class, query.getPeriod());
        // Restricted to the fee and the optional date period, newest first; toVO adds a
        // failed-users flag to each row.
        Page<AccountFeeLog> entityPage = from(qAccountFeeLog)
                .where(qAccountFeeLog.accountFee().eq(accountFee), qAccountFeeLog.date.period(period))
                .orderBy(qAccountFeeLog.date.desc())
                .page(query, qAccountFeeLog);
        return PageImpl.transformed(entityPage, this::toVO);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Both executions and their events reach the network through fee, account type and
        // currency, so the same path is registered from each root.
        Function<QAccountFeeLog, QNetwork> path = l -> l.accountFee().accountType().currency().network();
        networkPathRegistry.register(path.apply(QAccountFeeLog.accountFeeLog));
        networkPathRegistry.register(path.apply(QAccountFeeLogEvent.accountFeeLogEvent.accountFeeLog()));
    }

    /**
     * Calculates the amount for the given parameters
     */
    private BigDecimal calculateAmount(final UserAccount account, final AccountFee accountFee, final BigDecimal chargeAmount, final BigDecimal freeBase, final DatePeriod period, final Date executionDate, final BigDecimal balanceDiff) {
        // Branches on the charge mode; every branch leaves null when nothing is due, which becomes
        // zero before rounding to the account currency's precision.
        AccountFeeChargeMode chargeMode = accountFee.getChargeMode();
        BigDecimal amount = null;
        // Fixed mode charges the whole amount unless the balance at the execution date is at or
        // below the free base. Example: free base 100 and balance 100 means no charge; balance
        // 100.01 means the full amount.
        if (chargeMode.isFixed()) {
            // Fixed fee. Only charged when the balance is above the free base
            boolean charge = true;
            if (freeBase != null) {
                BigDecimal balance = accountService.getBalance(account, executionDate);
                if (balance.compareTo(freeBase) <= 0) {
                    charge = false;
                }
            }
            if (charge) {
                amount = chargeAmount;
            }
        } else if (chargeMode.isBalance()) {
            // Balance fee. Get the balance, subtract the free balance
            boolean positiveBalance = !chargeMode.isNegative();
            // Balance mode treats chargeAmount as a rate applied to the balance beyond the free
            // base.
            BigDecimal balance = accountService.getBalance(account, executionDate);
            // Subtract the free base from the balance
            boolean charge = true;
            // For negative mode the free base is added, moving the debt toward zero. Example:
            // balance -500 with free base 100 gives -400.
            if (freeBase != null) {
                if (positiveBalance) {
                    balance = balance.subtract(freeBase);
                } else {
                    balance = balance.add(freeBase);
                }
            }
            // Charges only when the adjusted balance is still on the charged side of zero.
            // Example: in negative mode, balance -50 with free base 100 gives +50, which is not
            // charged.
            if (positiveBalance && balance.compareTo(BigDecimal.ZERO) <= 0 || !positiveBalance && balance.compareTo(BigDecimal.ZERO) >= 0) {
                charge = false;
            }
            if (charge) {
                // The absolute value keeps the fee positive in both directions. Example: rate 0.01
                // on an adjusted -400 gives 4.00; positive mode with balance 500 and free base 100
                // also gives 4.00.
                amount = chargeAmount.multiply(balance.abs());
            }
        } else if (chargeMode.isVolume()) {
            // Volume fee: get the average volume
            final BigDecimal averageBalance = accountService.getAverageBalance(account, balanceDiff, period, chargeMode.isPositive(), freeBase);
            // Volume mode multiplies the rate by the average balance that the account service
            // computes over the period, given the balance difference, sign and free base.
            amount = chargeAmount.multiply(averageBalance);
        } else if (chargeMode.isCustom()) {
            // Run the custom script
            CustomScript script = accountFee.getCustomScript();
            String scriptParameters = accountFee.getCustomScriptParameters();
            // The custom script receives the fee, the account and the execution date, and must
            // yield a BigDecimal.
            amount = customScriptService.newAccessor(script, scriptParameters)
                    .bind("fee", accountFee)
                    .bind("account", account)
                    .bind("executionDate", executionDate)
                    .run(BigDecimal.class);
        }
        amount = BigDecimalHelper.zeroWhenNull(amount);

        // Round the amount
        return BigDecimalHelper.round(amount, account.getCurrency().getPrecision());
    }

    /**
     * Charges one account: a stored amount is reused, otherwise it is computed; zero ends as
     * SKIPPED without a transfer, anything else is transferred and marked CHARGED.
     */
    private void charge(final UserAccountFeeLog userAccountFeeLog) {
        final AccountFeeLog accountFeeLog = userAccountFeeLog.getAccountFeeLog();
        BigDecimal amount = userAccountFeeLog.getAmount();
        if (amount == null) {
            // The amount is set on the row before the transfer, so if the transfer throws,
            // chargeNext still captures the amount and records it on the failed row.
            amount = BigDecimalHelper.zeroWhenNull(calculateAmount(accountFeeLog, userAccountFeeLog.getAccount()));
            userAccountFeeLog.setAmount(amount);
        }
        if (BigDecimalHelper.isZero(amount)) {
            // Just mark it as skipped
            userAccountFeeLog.setStatus(UserAccountFeeStatus.SKIPPED);
        } else {
            // Perform the actual transfer
            transferService.insertAccountFeeTransfer(userAccountFeeLog);
            userAccountFeeLog.setStatus(UserAccountFeeStatus.CHARGED);
        }
    }

    /**
     * Create the given event for the given execution, adding also as the first element
     */
    private AccountFeeLogEvent createEvent(final AccountFeeLog accountFeeLog, final AccountFeeLogEventType type) {
        // The event is persisted and inserted at the front of the in-memory list, keeping that
        // list newest first for callers in the same transaction.
        AccountFeeLogEvent event = new AccountFeeLogEvent();
        event.setAccountFeeLog(accountFeeLog);
        event.setDate(new Date());
        event.setType(type);
        event.setBy(getLoggedUser());
        persist(event);
        accountFeeLog.getEvents().add(0, event);
        return event;
    }

    /**
     * Returns the next execution date and the corresponding execution period (in server time).
     * Returns <code>null</code> if the fee is disabled or doesn't run scheduled.
     */
    private Pair<Date, DatePeriod> getNextExecutionDateAndPeriod(final AccountFee accountFee, final Date lastChargedDate) {
        // Obtain next execution date
        if (!accountFee.isEnabled() || accountFee.isManual()) {
            return null;
        }
        // Dates are shifted into the network's configured time zone, so periods and the run hour
        // fall on local calendar days; the results are shifted back to server time at the end.
        ConfigurationAccessor configuration = configurationHandler.getAccessor(accountFee.getNetwork());
        TimeZone timeZone = configuration.getTimeZone();
        Date lastChargedDateClient = lastChargedDate == null ? null : DateHelper.applyOffset(lastChargedDate, timeZone, false);
        Date enabledSince = DateHelper.applyOffset(accountFee.getEnabledSince(), timeZone, false);
        TimeInterval recurrence = accountFee.getRecurrence();

        // Discover the last charged period, based upon the last charged date
        DatePeriod lastChargedPeriod = lastChargedDateClient == null ? null : DatePeriod.previousPeriod(accountFee.getRecurrence(), lastChargedDateClient);

        // Calculate the base date for the calculations
        Date baseDate;
        // Base date rules: never charged uses enabledSince; otherwise the day after the last
        // charged period's end, unless the fee was enabled after that end.
        if (lastChargedPeriod == null) {
            // Never charged. Use the enabled since as base date
            baseDate = enabledSince;
        } else {
            // The period end is computed from the local last charged date, so it is already in
            // local time when compared with enabledSince.
            Date lastEnd = lastChargedPeriod.getEnd();
            // With a one-month recurrence, a last charged period ending 31 January gives a base of
            // 1 February, and the period including it is February.
            if (enabledSince.after(lastEnd)) {
                // This fee was enabled after the last charged period end
                baseDate = enabledSince;
            } else {
                // Already charged up to the last charged period end. Let's charge from the next period
                baseDate = DateHelper.add(lastEnd, TimeField.DAYS, 1);
            }
        }
        // Calculate the period to be executed based on the last charged date
        DatePeriod period = DatePeriod.periodIncluding(recurrence, baseDate);

        // Discover the next execution date: start at the day after the period end, adjusted below
        Calendar executeAt = Calendar.getInstance();
        // Starts from the day after the period end, so a run always follows the period it charges;
        // in the example above, 1 March.
        executeAt.setTime(period.getEnd());
        executeAt.add(Calendar.DAY_OF_MONTH, 1);

        // Now lets position the day of week / month depending on the recurrence field
        switch (recurrence.getField()) {
            case WEEKS:
                // As range is calculated on a weekly basis, will just adjust the day of week for the next execution
                int dayOfWeek = accountFee.getDayWeek().ordinal() + 1;
                while (executeAt.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
                    executeAt.add(Calendar.DAY_OF_MONTH, 1);
                }
                break;
            case MONTHS:
                // For monthly fees the day is set within the month following the period, for
                // example the 5th, giving 5 March.
                executeAt.set(Calendar.DAY_OF_MONTH, accountFee.getDayMonth());
                break;
            default:
                break;
        }

        // Position the execution date hour
        executeAt.set(Calendar.HOUR_OF_DAY, accountFee.getHour());
        executeAt.set(Calendar.MINUTE, 0);
        executeAt.set(Calendar.SECOND, 0);
        executeAt.set(Calendar.MILLISECOND, 0);

        // Get the next execution in server time
        Date executionDate = DateHelper.applyOffset(executeAt.getTime(), timeZone, true);
        DatePeriod serverPeriod = DatePeriod.between(
                DateHelper.applyOffset(period.getBegin(), timeZone, true),
                DateHelper.applyOffset(period.getEnd(), timeZone, true));
        return Pair.create(executionDate, serverPeriod);
    }

    private boolean hasFailedUsers(final AccountFeeLog accountFeeLog) {
        QUserAccountFeeLog uafl = QUserAccountFeeLog.userAccountFeeLog;
        // A plain existence check, used for alerts, recharge permission and search rows.
        return from(uafl).where(uafl.accountFeeLog().eq(accountFeeLog), uafl.status.eq(UserAccountFeeStatus.FAILED)).hasResults();
    }

    /**
     * Insert the next execution of this fee. Returns null if the fee is disabled, the last execution is still running,
     * the next execution is in the future or it already exists
     */
    private AccountFeeLog insertNextExecution(final AccountFee accountFee) {
        // Check if we actually have to run the fee
        if (!accountFee.isEnabled()) {
            return null;
        }

        // Calculate the next execution date and period
        Date now = new Date();
        // Manual runs execute now and carry no period; only scheduled fees compute a date from
        // history.
        Date executionDate = now;
        DatePeriod period = null;
        if (accountFee.isScheduled()) {

            // Check the last execution
            AccountFeeLog lastExecution = getLastExecution(accountFee);
            // A run still in progress blocks the next one, including catch-up inserts.
            if (lastExecution != null && lastExecution.getStatus() == AccountFeeLogStatus.RUNNING) {
                // Still running. Don't spawn another
                return null;
            }
            Date lastExecutionDate = lastExecution == null ? null : lastExecution.getDate();
            Pair<Date, DatePeriod> pair = getNextExecutionDateAndPeriod(accountFee, lastExecutionDate);
            executionDate = pair.getFirst();
            // Executions are only created once their date has arrived.
            if (executionDate.after(now)) {
                // Nothing to run for any future dates
                return null;
            }
            // The period is stored only for volume fees, since only the volume calculation uses
            // it.
            period = !accountFee.getChargeMode().isVolume() ? null : pair.getSecond();
        }

        // Check if this execution already exists
        boolean alreadyExists = from(qAccountFeeLog).where(qAccountFeeLog.accountFee().eq(accountFee), qAccountFeeLog.date.eq(executionDate)).hasResults();
        // Duplicate guard: an execution with exactly the same date for this fee is not created
        // twice.
        if (alreadyExists) {
            return null;
        }

        // Create the execution log
        final AccountFeeLog nextExecution = new AccountFeeLog();
        // The execution snapshots the fee's amount and free base for later charges. It is
        // persisted before the event, the pending-account insert and the task scheduling, since
        // these refer to it and the task needs its id.
        nextExecution.setStatus(AccountFeeLogStatus.RUNNING);
        nextExecution.setAccountFee(accountFee);
        nextExecution.setDate(executionDate);
        nextExecution.setPeriod(period);
        nextExecution.setAmount(accountFee.getAmount());
        nextExecution.setFreeBase(accountFee.getFreeBase());

        // Persist the execution
        persist(nextExecution);

        // Log that it was started
        createEvent(nextExecution, AccountFeeLogEventType.STARTED);

        // Insert all pending users
        nativeQueryHandler.insertAccountsPendingToCharge(nextExecution);

        // Spawn the background task to charge each account
        backgroundTaskHandler.schedule(ChargeAccountFeeBackgroundTask.class, nextExecution.getId());

        return nextExecution;
    }

    /**
     * Returns the last charge for the given account and fee, disregarding pending charges
     */
    private UserAccountFeeLog lastCharge(final AccountFee accountFee, final UserAccount account) {
        // Pending rows are skipped, so failed and skipped charges still count as the last one; the
        // newest is chosen by execution date.
        QUserAccountFeeLog uafl = QUserAccountFeeLog.userAccountFeeLog;
        return from(uafl)
                .where(uafl.accountFeeLog().accountFee().eq(accountFee), uafl.account().eq(account), uafl.status.ne(UserAccountFeeStatus.PENDING))
                .orderBy(uafl.accountFeeLog().date.desc())
                .singleResult(uafl);
    }

    /**
     * Populates the UserAccountFeeLog statuses. Returns also the totalChargedAmount
     */
    private BigDecimal processUsers(final AccountFeeLog accountFeeLog, final Map<UserAccountFeeStatus, Integer> usersByStatus) {
        // One grouped query gives the count per status and the sum of transfer amounts; the left
        // join keeps statuses without transfers, whose sum is null.
        QUserAccountFeeLog uafl = QUserAccountFeeLog.userAccountFeeLog;
        QAccountFeeTransfer t = QAccountFeeTransfer.accountFeeTransfer;
        EnumPath<UserAccountFeeStatus> statusExpr = uafl.status;
        NumberExpression<Long> countExpr = uafl.id.count();
        NumberExpression<BigDecimal> sumExpr = t.amount.sum();

        // Get users grouped by status, and total charged amount
        List<Tuple> list = from(uafl)
                .leftJoin(uafl.transfers, t)
                .where(uafl.accountFeeLog().eq(accountFeeLog))
                .groupBy(statusExpr)
                .list(statusExpr, countExpr, sumExpr);

        // Initially set all statuses to zero
        for (UserAccountFeeStatus status : UserAccountFeeStatus.values()) {
            // Pre-filled with zero so every status is present in the map even when no row has it.
            usersByStatus.put(status, 0);
        }

        BigDecimal result = BigDecimal.ZERO;
        // Override with discovered amounts, and get total amount from charged
        for (Tuple tuple : list) {
            UserAccountFeeStatus status = tuple.get(statusExpr);
            Long count = tuple.get(countExpr);
            // The count is narrowed from long to int.
            usersByStatus.put(status, count.intValue());
            if (status == UserAccountFeeStatus.CHARGED) {
                // Only the CHARGED group's sum is the total charged; a null sum becomes zero.
                result = BigDecimalHelper.zeroWhenNull(tuple.get(sumExpr));
            }
        }
        return result;
    }

    private AccountFeeLogVO toVO(AccountFeeLog accountFeeLog) {
        // Adds the failed-users flag that the plain conversion does not set.
        AccountFeeLogVO vo = conversionHandler.convert(AccountFeeLogVO.class, accountFeeLog);
        vo.setHasFailedUsers(hasFailedUsers(accountFeeLog));
        return vo;
    }
}
