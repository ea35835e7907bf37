package org.alnovel.impl.banking;
import com.querydsl.core.types.dsl.Expressions;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountLimitLog;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.OrderAmountReservation;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.PendingAuthorizationAmountReservation;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QOrderAmountReservation;
import org.alnovel.entities.banking.QPendingAuthorizationAmountReservation;
import org.alnovel.entities.banking.SystemAccount;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.users.AdminProductAccessor;
import org.alnovel.impl.users.MemberProductAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.UserManagementProductAccessor;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.validation.validations.RequiredValidation;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.banking.accounts.AccountHistoryData;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountHistoryStatusVO;
import org.alnovel.model.banking.accounts.AccountPermissionsData;
import org.alnovel.model.banking.accounts.AccountStatusIndicator;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.banking.transactions.TransactionOrderBy;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountServiceLocal {

    /**
     * Shared unmodifiable set, returned as is, so callers cannot change the allowed statuses.
     */
    private static final Set<UserStatus> POSSIBLE_STATUSES_TO_OWN_ACCOUNTS = Collections.unmodifiableSet(EnumSet.of(UserStatus.ACTIVE,
            UserStatus.BLOCKED, UserStatus.DISABLED));

    @Autowired
    private NativeQueryHandler nativeQueryHandler;

    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;

    @Override
    public AccountHistoryData getAccountHistoryData(final AccountVO accountVO, final RateVisibility rateVisibility) {
        final Account account = conversionHandler.convert(Account.class, accountVO);
        final AccountType accountType = account.getType();

        final AccountHistoryData data = new AccountHistoryData();
        fillTransSearchData(data, account, null);
        data.setCurrency(conversionHandler.convert(CurrencyVO.class, accountType.getCurrency()));
        data.setAccount(conversionHandler.convert(AccountVO.class, account));
        data.setTransactionNumberMask(accountType.getCurrency().getTransactionNumberPattern());

        // Custom fields
        final List<TransactionCustomField> customFields = transactionCustomFieldService.listVisible(account.getOwner());
        if (!customFields.isEmpty()) {
            // For search
            final List<TransactionCustomField> forSearch = new ArrayList<TransactionCustomField>(customFields);
            // retainAll keeps the visible fields in their visible order, restricted to those the
            // account type allows for search.
            forSearch.retainAll(accountType.getCustomFieldsForSearch());
            data.setCustomFieldsForSearch(conversionHandler.convertList(CustomFieldDetailedVO.class, forSearch));
            final Map<String, Object> variables = Collections.<String, Object> singletonMap("account", account);
            // Filter values are loaded by script with the account bound as "account", after the
            // search fields are converted.
            customFieldValueHandler.fillValuesFromScript(TransactionCustomField.class, LoadValuesScriptFunction.FILTER, variables, data.getCustomFieldsForSearch());

            // For list
            final List<TransactionCustomField> inList = new ArrayList<TransactionCustomField>(customFields);
            // The same intersection is applied separately for list columns, so a field can be
            // searchable without being listed, or the other way round.
            inList.retainAll(accountType.getCustomFieldsForList());
            data.setCustomFieldsForList(conversionHandler.convertList(CustomFieldVO.class, inList));
        }

        // Set the default query
        final AccountHistoryQuery query = QueryHelper.newQuery(AccountHistoryQuery.class);
        query.setOrderBy(TransactionOrderBy.DATE_DESC);
        query.setAccount(data.getAccount());
        // The first default option wins. With none, the query has no preselected period.
        for (final PeriodPreselectorOptionData preselected : data.getPreselectedPeriods()) {
            if (preselected.isDefaultOption()) {
                query.setPreselectedPeriod(preselected);
                break;
            }
        }
        data.setQuery(query);

        return data;
    }

    @Override
    public AccountHistoryStatusVO getAccountHistoryStatus(final AccountHistoryQuery params) throws FrameworkException {
        // Date period
        final PeriodPreselectorOptionData preselectedPeriod = params.getPreselectedPeriod();
        // A preselected period is used only when no valid explicit period was given. It is written
        // back into params, so later steps see it as the period.
        if (preselectedPeriod != null && !RequiredValidation.isValid(params.getPeriod())) {
            params.setPeriod(preselectedPeriod.getPeriod());
        }
        final DatePeriodDTO period = params.getPeriod();
        final Date beginDate = period == null ? null : conversionHandler.toDate(period.getBegin());
        final Date endDate = period == null ? null : conversionHandler.toDate(period.getEnd());
        final Account account = conversionHandler.convert(Account.class, params.getAccount());

        final AccountHistoryStatusVO result = doGetAccountStatus(AccountHistoryStatusVO.class, account, null, RateVisibility.PARAM_NO_UNLIMITED, true);
        // No status means nothing is shown for this account, so no balances or totals are
        // computed.
        if (result == null) {
            return null;
        }

        final Set<AccountStatusIndicator> indicators = CollectionHelper.orEmpty(getConfiguration().getAccountStatusIndicators());
        // Fill begin and end balance
        if (beginDate != null) {
            if (indicators.contains(AccountStatusIndicator.BALANCE_AT_BEGIN)) {
                result.setBalanceAtBegin(getBalance(account, beginDate));
            }
        }
        if (endDate != null) {
            if (indicators.contains(AccountStatusIndicator.BALANCE_AT_END)) {
                result.setBalanceAtEnd(getBalance(account, endDate));
            }
        }

        // Totals are only computed for a closed period. With either date missing, only the begin
        // or end balance can be filled.
        if (beginDate != null && endDate != null) {
            final TransferDirection direction = params.getDirection();
            // Without a direction, the shared params object is switched to CREDIT and then DEBIT
            // to get both sums. It is reset to null afterwards, so the caller sees the direction
            // it passed in.
            if (direction == null) {
                // There is no direction set. Determine the total incoming and total outgoing by setting the direction temporarily
                AmountSummaryVO incoming = null;
                AmountSummaryVO outgoing = null;
                if (indicators.contains(AccountStatusIndicator.TOTAL_INCOME) || indicators.contains(AccountStatusIndicator.NET_INFLOW)) {
                    params.setDirection(TransferDirection.CREDIT);
                    incoming = getAmountSummary(params, account);
                }
                if (indicators.contains(AccountStatusIndicator.TOTAL_OUTFLOW) || indicators.contains(AccountStatusIndicator.NET_INFLOW)) {
                    params.setDirection(TransferDirection.DEBIT);
                    outgoing = getAmountSummary(params, account);
                }
                params.setDirection(null);
                if (indicators.contains(AccountStatusIndicator.TOTAL_INCOME)) {
                    result.setIncoming(incoming);
                }
                if (indicators.contains(AccountStatusIndicator.TOTAL_OUTFLOW)) {
                    result.setOutgoing(outgoing);
                }
                // Net inflow needs both sums, and both are loaded whenever NET_INFLOW is on. For
                // example, 500 incoming and 200 outgoing give 300.
                if (indicators.contains(AccountStatusIndicator.NET_INFLOW)) {
                    if (incoming != null && outgoing != null) {
                        result.setNetInflow(incoming.getSum().subtract(outgoing.getSum()));
                    }
                }
            } else {
                // The incoming or outgoing were set: populate such property
                if (direction == TransferDirection.CREDIT) {
                    if (indicators.contains(AccountStatusIndicator.TOTAL_INCOME)) {
                        result.setIncoming(getAmountSummary(params, account));
                    }
                } else {
                    if (indicators.contains(AccountStatusIndicator.TOTAL_OUTFLOW)) {
                        result.setOutgoing(getAmountSummary(params, account));
                    }
                }
            }
        }

        return result;
    }

    @Override
    public List<Account> getAccountsByCurrency(Currency currency) {
        List<Account> result = new ArrayList<Account>();
        // Only the logged user's accounts are searched, whatever owner the caller has in mind. A
        // null currency throws NullPointerException here.
        List<Account> accounts = list(getLoggedUser());
        if (CollectionHelper.isNotEmpty(accounts)) {
            for (Account account : accounts) {
                if (currency.equals(account.getCurrency())) {
                    result.add(account);
                }
            }
        }
        return result;
    }

    @Override
    public List<AccountWithStatusVO> getAccountsSummary(final InternalAccountOwner owner, final DateTime dateTime) {
        final Date date = conversionHandler.toDate(dateTime);
        return getAccountsWithStatus(owner, date, null, true);
    }

    @Override
    public AccountStatusVO getAccountStatus(Account account, Date time, RateVisibility includeRates) {
        return doGetAccountStatus(AccountStatusVO.class, account, time, includeRates, false);
    }

    @Override
    public AccountStatusVO getAccountStatus(final AccountVO accountVO, final DateTime dateTime, final RateVisibility rateVisibility) {
        Account account = conversionHandler.convert(Account.class, accountVO);
        return doGetAccountStatus(AccountStatusVO.class, account, toDate(dateTime), rateVisibility, true);
    }

    @Override
    public List<AccountWithStatusVO> getAccountsWithStatus(InternalAccountOwner accountOwner, Date date, Date receivedSince, boolean includeRates) throws FrameworkException {
        // The owner is resolved through accountHandler before listing, and the result keeps the
        // same order as the owner's accounts.
        accountOwner = accountHandler.locateOrCurrent(accountOwner).getInternalAccountOwner();
        final List<Account> accounts = list(accountOwner);
        final List<AccountWithStatusVO> result = new ArrayList<AccountWithStatusVO>(accounts.size());

        for (final Account account : accounts) {
            result.add(doToAccountWithStatus(account, date, receivedSince, includeRates, true));
        }

        return result;
    }

    @Override
    public AccountWithStatusVO getAccountWithStatus(final AccountVO vo, final DateTime dateTime) throws FrameworkException {
        final Account account = conversionHandler.convert(Account.class, vo);
        return toAccountWithStatus(account, conversionHandler.toDate(dateTime), null, false);
    }

    @Override
    public OrderAmountReservation getAmountDereservation(final Order order) {
        QOrderAmountReservation r = QOrderAmountReservation.orderAmountReservation;
        // Dereservations are stored with negative amounts and reservations with positive ones, so
        // a zero amount matches neither lookup. singleResult expects at most one row per order.
        return from(r).where(r.order().eq(order), r.amount.lt(0)).singleResult(r);
    }

    @Override
    public PendingAuthorizationAmountReservation getAmountDereservationForAuthorization(final BasePayment transaction) {
        QPendingAuthorizationAmountReservation r = QPendingAuthorizationAmountReservation.pendingAuthorizationAmountReservation;
        // Same sign rule as for orders, keyed by the pending payment.
        return from(r).where(r.transaction().eq(transaction), r.amount.lt(0)).singleResult(r);
    }

    @Override
    public OrderAmountReservation getAmountReservation(final Order order) {
        QOrderAmountReservation r = QOrderAmountReservation.orderAmountReservation;
        return from(r).where(r.order().eq(order), r.amount.gt(0)).singleResult(r);
    }

    @Override
    public PendingAuthorizationAmountReservation getAmountReservationForAuthorization(final BasePayment transaction) {
        QPendingAuthorizationAmountReservation r = QPendingAuthorizationAmountReservation.pendingAuthorizationAmountReservation;
        return from(r).where(r.transaction().eq(transaction), r.amount.gt(0)).singleResult(r);
    }

    @Override
    public BigDecimal getAvailableBalance(final Account account, final Date date) {
        final AccountStatusVO status = getAccountStatus(account, date, RateVisibility.NOT);
        // A missing status is turned into IllegalActionException rather than a null balance.
        if (status == null) {
            throw new IllegalActionException();
        }
        return status.getAvailableBalance();
    }

    @Override
    public BigDecimal getAvailableBalanceByAccountType(final InternalAccountOwner accountOwner, final AccountType accountType) {
        final List<Account> accounts = list(accountOwner);
        // Returns the available balance of the first account of that type, or null when the owner
        // has none.
        for (final Account account : accounts) {
            if (account.getType().equals(accountType)) {
                return getAvailableBalance(account, null);
            }
        }
        return null;
    }

    @Override
    public BigDecimal getAverageBalance(final Account account, final BigDecimal minimumValue, final DatePeriod period,
                                        final boolean useOnlyFirstAmount, final BigDecimal freeAmount) throws FrameworkException {
        final Date begin = period == null ? null : period.getBegin();
        Date end = period == null ? null : period.getEnd();
        if (account == null || begin == null || end == null) {
            throw new IllegalArgumentException("account and period are required");
        } else if (begin.after(end)) {
            throw new IllegalArgumentException("Begin date should be before end date");
        }

        // The end is pushed 12 hours forward so that the day loop still reaches the end day when
        // begin has a later time of day than end. The same widened end is used for the divisor
        // below. For example, begin 1st 00:00 and end 3rd 00:00 become an end of 3rd 12:00, so the
        // 1st, 2nd and 3rd are listed.
        end = DateHelper.add(end, TimeField.HOURS, 12);

        final Date now = new Date();

        // Determine the list of day dates
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final List<String> days = new ArrayList<String>();
        Date current = begin;
        // Begin is always listed, because begin is not after end. Each later day is listed only
        // while it is not after now; the check runs after the increment, so the loop stops before
        // adding a future day.
        while (!current.after(end)) {
            days.add(sdf.format(current));
            current = DateHelper.add(current, TimeField.DAYS, 1);
            if (current.after(now)) {
                // Don't take days after now
                break;
            }
        }
        // Will divide then for this number of days
        final int days_count = (int) Math.floor(DateHelper.daysBetween(begin, end));

        final BigDecimal minimumValueOrZero = minimumValue == null ? BigDecimal.ZERO : minimumValue;
        // A null or negative free amount is treated as zero, and a null minimum value is treated
        // as zero too.
        final BigDecimal freeAmountOrZero = BigDecimalHelper.isPositiveOrZero(freeAmount) ? freeAmount : BigDecimal.ZERO;
        QAccount a = QAccount.account;
        BigDecimal balanceSum = from(a).where(a.eq(account)).singleResult(a.balanceSum(Expressions.constant(minimumValueOrZero), Expressions.constant(StringHelper.join(days, ",")), Expressions.constant(useOnlyFirstAmount), Expressions.constant(freeAmountOrZero)));
        // The sum is divided with the currency precision as scale and HALF_UP rounding. For
        // example, a sum of 1000 over 3 days with precision 2 gives 333.33. A null sum counts as
        // zero.
        final BigDecimal result = BigDecimalHelper.zeroWhenNull(balanceSum).divide(new BigDecimal(days_count), account.getCurrency().getPrecision().intValue(), RoundingMode.HALF_UP);
        return result;
    }

    @Override
    public BigDecimal getBalance(final Account account, final Date date) {
        QAccount a = QAccount.account;
        // A null date gives the current balance; otherwise the balance at that date. Either way it
        // is rounded to the currency precision.
        BigDecimal balance = from(a).where(a.id.eq(account.getId())).singleResult(date == null ? a.balance() : a.balance(Expressions.constant(date)));
        balance = BigDecimalHelper.round(balance, account.getCurrency().getPrecision());
        return balance;
    }

    @Override
    public BigDecimal getCreditLimit(final Account account, final Date date) {
        BigDecimal result = null;
        final AccountLimitLog limitLog = getLimitLog(account, date);
        if (limitLog != null) {
            result = limitLog.getCreditLimit();
        }
        if (result == null) {
            // A null limit means unlimited only for unlimited types. A limited type with no logged
            // limit behaves as a zero credit limit.
            if (account.getType().getLimitType() == AccountTypeLimitType.LIMITED) {
                // If the account has a limited account type and no credit limit, that's considered as 0
                result = BigDecimal.ZERO;
            }
        }
        return result;
    }

    @Override
    public BigDecimal getCurrentAvailableBalance(final Account account, final NativeAccountStatus accountStatus) {
        final BigDecimal creditLimit;
        // Returns null when there is no credit limit, whether because the type is unlimited or
        // because the current log has none. Reserved amounts from account fees are added to the
        // native reserved amount.
        if (account.getType().getLimitType() == AccountTypeLimitType.UNLIMITED) {
            creditLimit = null;
        } else {
            creditLimit = getLimitLog(account, null).getCreditLimit();
        }
        if (creditLimit == null) {
            return null;
        }
        final BigDecimal balance = accountStatus.getBalance();
        final BigDecimal reservedAmount = accountStatus.getReserved().add(getCurrentReservedAmountByAccountFees(account));
        return availableBalance(balance, creditLimit, reservedAmount);
    }

    @Override
    public AccountLimitLog getLimitLog(final Account account, final Date date) {
        // Any account that is not a SystemAccount is cast to UserAccount, so other subclasses
        // would throw ClassCastException.
        if (account instanceof SystemAccount) {
            return getLimitLog((SystemAccount) account, date);
        } else {
            return getLimitLog((UserAccount) account, date);
        }
    }

    @Override
    public List<TransferStatusFlow> getManagedFlows(final Account account) {
        return getTransferStatusFlows(account, true);
    }

    @Override
    public NativeAccountStatus getNativeAccountStatus(final Account account, final Date date) {
        return nativeQueryHandler.getAccountStatus(account, date);
    }

    @Override
    public String getOwnerName(final Account account) {
        if (account == null) {
            return null;
        }
        // System accounts have no user owner to format, so the translated type name stands in as
        // the owner name.
        if (account instanceof org.alnovel.entities.banking.SystemAccount) {
            return getTranslatedName(account.getType());
        } else {
            return getFormatter().format(account.getOwner());
        }
    }

    @Override
    public AccountPermissionsData getPermissions(final AccountVO accountVO) throws FrameworkException {
        final Account account = conversionHandler.convert(Account.class, accountVO);
        final SessionData sessionData = getSessionData();
        final ProductsAccessor products = sessionData.getProducts();
        final AccountPermissionsData result = new AccountPermissionsData();
        result.setAccount(conversionHandler.convert(AccountWithCurrencyVO.class, account));

        List<PaymentTransferType> systemPayments = null;
        List<PaymentTransferType> userPayments = null;
        List<PaymentTransferType> selfPayments = null;
        List<PaymentTransferType> receivePayments = null;
        List<PaymentTransferType> sendPaymentRequestsToSystem = null;
        List<PaymentTransferType> sendPaymentRequestsToUser = null;
        List<PaymentTransferType> externalPayments = null;
        // The payment types come from a different product accessor depending on who acts on the
        // account. Lists a branch does not set stay null; for example, receive payments are only
        // filled for the logged user's own account.
        if (account.getNature() == AccountTypeNature.SYSTEM) {
            // System account permissions
            final AdminProductAccessor admin = products.admin();
            systemPayments = admin.getSystemToSystemPayments();
            userPayments = admin.getSystemToUserPayments();
            externalPayments = admin.getSystemToUserExternalPayments();
        } else if (account.getOwner().equals(sessionData.getLoggedUser())) {
            // Permissions over the logged user's own account
            final MemberProductAccessor member = products.member();
            systemPayments = member.getSystemPayments();
            userPayments = member.getUserPayments();
            selfPayments = member.getSelfPayments();
            receivePayments = member.getReceivePayments();
            sendPaymentRequestsToSystem = member.getMyPaymentRequestsSendToSystem();
            sendPaymentRequestsToUser = member.getMyPaymentRequestsSendToUser();
            externalPayments = member.getMyExternalPaymentTypes();
        } else {
            // Permissions over another user's account
            final UserManagementProductAccessor userManagement = products.userManagement();
            systemPayments = userManagement.getSystemPaymentsAsUser();
            userPayments = userManagement.getUserPaymentsAsUser();
            selfPayments = userManagement.getSelfPaymentsAsUser();
            sendPaymentRequestsToSystem = userManagement.getUserPaymentRequestsSendToSystem();
            sendPaymentRequestsToUser = userManagement.getUserPaymentRequestsSendToUser();
            externalPayments = userManagement.getExternalPaymentsAsUser();
        }
        final AccountType type = account.getType();
        result.setSystemPayments(toVOs(type, systemPayments));
        result.setUserPayments(toVOs(type, userPayments));
        result.setSelfPayments(toVOs(type, selfPayments));
        result.setReceivePayments(toVOs(type, receivePayments));
        result.setSendPaymentRequestsToSystem(toVOs(type, sendPaymentRequestsToSystem));
        result.setSendPaymentRequestsToUser(toVOs(type, sendPaymentRequestsToUser));
        result.setExternalPayments(toVOs(type, externalPayments));

        return result;
    }

    @Override
    public Set<UserStatus> getPossibleStatusesToOwnAccounts() {
        return POSSIBLE_STATUSES_TO_OWN_ACCOUNTS;
    }

    @Override
    public BigDecimal getUpperCreditLimit(final Account account, final Date date) {
        return getLimitLog(account, date).getUpperCreditLimit();
    }

}
