package org.alnovel.impl.banking;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.NumberExpression;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.AccountLimitLog;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AmountReservation;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QAccountLimitLog;
import org.alnovel.entities.banking.QAccountType;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QTransferStatus;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.banking.SystemAccount;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferSummary;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QProductTransferStatusFlow;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.marketplace.OrderServiceLocal;
import org.alnovel.impl.system.ImageHandler;
import org.alnovel.impl.users.MemberProductAccessor;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.TransactionFeedbackServiceLocal;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.InsufficientBalanceException;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountStatusIndicator;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for AccountService
 */
@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountServiceLocal {

    private static QTransfer t = QTransfer.transfer;

    @Autowired
    private TransactionAuthorizationServiceLocal transactionAuthorizationService;
    @Autowired
    private OperatorServiceLocal operatorService;
    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private OrderServiceLocal orderService;
    @Autowired
    private AccountFeeServiceLocal accountFeeService;
    @Autowired
    private AccountFeeLogServiceLocal accountFeeLogService;
    @Autowired
    private RateHandler rateHandler;
    @Autowired
    private TransferStatusFlowServiceLocal transferStatusFlowService;
    @Autowired
    private TransactionFeedbackServiceLocal transactionFeedbackService;
    @Autowired
    private ScheduledPaymentServiceLocal scheduledPaymentService;
    @Autowired
    private TicketServiceLocal ticketService;
    @Autowired
    private RecurringPaymentServiceLocal recurringPaymentService;
    @Autowired
    private PaymentRequestServiceLocal paymentRequestService;
    @Autowired
    private ExternalPaymentServiceLocal externalPaymentService;
    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    private ImageHandler imageHandler;
    @Autowired
    private LockHandler lockHandler;

    /**
     * Creates a projection with the main payment fields
     */
    private Expression<?>[] createProjection(TransferQueryBuilder queryBuilder) {
        // This local shadows the static field. Every path is taken from the builder so the
        // projection refers to the same paths its query joins.
        QTransfer t = queryBuilder.getTransferPath();
        QTransaction tx = queryBuilder.getTransactionPath();
        QBasePayment bp = queryBuilder.getBasePaymentPath();
        QTransferType tt = queryBuilder.getTransferTypePath();
        QAccount fa = queryBuilder.getFromAccountPath();
        QAccountType fat = queryBuilder.getFromAccountTypePath();
        QUser fu = queryBuilder.getFromUserPath();
        QAccount ta = queryBuilder.getToAccountPath();
        QAccountType tat = queryBuilder.getToAccountTypePath();
        QUser tu = queryBuilder.getToUserPath();
        QCurrency c = queryBuilder.getCurrencyPath();
        List<Expression<?>> projection = new ArrayList<Expression<?>>();
        // Tuple columns follow the order they are added: the fixed fields, then the custom field
        // paths, then the status ids, then the user image paths.
        projection.addAll(Arrays.asList(t.id, tt.id, t.amount, c.id, t.date, t.transactionNumber,
                tx.description, tx.id, tx.nature,
                bp.fromName, bp.toName,
                fa.id, fa.number, fat.id, fat.nature, fu.id, fu.display, fu.shortDisplay,
                ta.id, ta.number, tat.id, tat.nature, tu.id, tu.display, tu.shortDisplay));
        // Add fields if necessary
        Map<TransactionCustomField, QTransactionCustomFieldValue> fieldValuePaths = queryBuilder.getFieldValuePaths();
        // The map is null when no custom fields are to be projected.
        if (fieldValuePaths != null) {
            for (Map.Entry<TransactionCustomField, QTransactionCustomFieldValue> entry : fieldValuePaths.entrySet()) {
                TransactionCustomField field = entry.getKey();
                QTransactionCustomFieldValue fv = entry.getValue();
                projection.addAll(customFieldValueHandler.getProjectionPaths(field, fv._super));
            }
        }
        Map<TransferStatusFlow, QTransferStatus> statusPaths = queryBuilder.getStatusPaths();
        // The map is null when no statuses are to be projected.
        if (statusPaths != null) {
            for (QTransferStatus s : statusPaths.values()) {
                projection.add(s.id);
            }
        }
        // Add the users' images
        Arrays.asList(queryBuilder.getFui(), queryBuilder.getTui()).stream()
                .filter(Objects::nonNull)
                .forEach(i -> projection.addAll(imageHandler.projection(i._super._super)));
        return projection.toArray(new Expression[projection.size()]);
    }

    private void disposeAccount(final UserAccount account) throws IllegalActionException {
        BigDecimal balance = getBalance(account, null);
        // Only an account whose current balance is exactly zero can be disposed.
        if (!BigDecimalHelper.isZero(balance)) {
            throw new ValidationException(message(BankingKeys.Accounts.DISPOSE_VALIDATION_NON_ZERO_BALANCE, dataTranslationHandler.getName(account.getType())));
        }
        // Cancel all pending transfers
        transactionAuthorizationService.cancelAll(account);
        transactionFeedbackService.cancelAll(account);
        scheduledPaymentService.cancelAll(account);
        recurringPaymentService.cancelAll(account);
        ticketService.cancelAll(account);
        paymentRequestService.cancelAll(account);
        externalPaymentService.cancelAll(account);
        orderService.cancelWithReservedAmount(account);
        // Dispose the entity
        account.setDisposed(true);

        // Immediately try to remove it at commit
        InvocationContext.ensure().addCommitListener(true, () -> {
            try {
                entityManagerHandler.remove(account);
            } catch (ConstraintViolatedOnRemoveException e) {
                // Still referenced: the account is kept as disposed
            }
        });
    }

    private Account doGetAccountByNumber(String number) {
        QAccount a = QAccount.account;
        // The cache key keeps the number as given while the lookup ignores case, so "ab1" and
        // "AB1" are cached separately even though both load the same account.
        String key = "account:" + number;
        return InvocationContext.ensure().getAttribute(key, () -> (Account) from(a).where(a.number.equalsIgnoreCase(number)).singleResult(a));
    }

    @SuppressWarnings("unchecked")
    private <VO extends AccountStatusVO> VO doGetAccountStatus(final Class<VO> resultType, final Account account, final Date time,
            final RateVisibility includeRates, final boolean enforceIndicators) {
        AccountType type = account.getType();
        OperatorGroupAccountAccess operatorAccess = operatorService.accountAccess(type);
        // Only a null access or ALL_PAYMENTS continues; any other operator access level returns no
        // status at all.
        if (operatorAccess != null && operatorAccess != OperatorGroupAccountAccess.ALL_PAYMENTS) {
            // No access to this account
            return null;
        }
        Set<AccountStatusIndicator> indicators = getConfiguration().getAccountStatusIndicators();
        BigDecimal creditLimit, upperCreditLimit;
        // Unlimited accounts have no credit limits, so both stay null and availableBalance
        // receives a null credit limit.
        if (type.getLimitType() == AccountTypeLimitType.UNLIMITED) {
            creditLimit = null;
            upperCreditLimit = null;
        } else {
            AccountLimitLog limits = getLimitLog(account, time);
            creditLimit = limits.getCreditLimit();
            upperCreditLimit = limits.getUpperCreditLimit();
        }
        int scale = account.getCurrency().getPrecision();
        NativeAccountStatus status = getNativeAccountStatus(account, time);
        BigDecimal balance = status.getBalance();
        BigDecimal reservedAmount = status.getReserved();
        // The reservation held by an account fee counts only for the current status; a status at a
        // past time leaves it out.
        if (time == null) {
            reservedAmount = reservedAmount.add(getCurrentReservedAmountByAccountFees(account));
        }
        BigDecimal availableBalance = availableBalance(balance, creditLimit, reservedAmount);
        // A null visibility is treated as NOT.
        RatesData rates = rateHandler.getRates(account, balance, time, includeRates == null ? RateVisibility.NOT : includeRates);
        VO vo = (VO) ClassHelper.instantiate(resultType);
        vo.setAccountId(account.getId());
        // Without enforcement every field is filled. With enforcement only the configured
        // indicators are set, and the rest keep the VO's defaults.
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.BALANCE)) {
            vo.setBalance(BigDecimalHelper.round(balance, scale));
        }
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.RESERVED_AMOUNT)) {
            vo.setReservedAmount(BigDecimalHelper.round(reservedAmount, scale));
        }
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.AVAILABLE_BALANCE)) {
            vo.setAvailableBalance(BigDecimalHelper.round(availableBalance, scale));
        }
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.CREDIT_LIMIT)) {
            vo.setCreditLimit(BigDecimalHelper.round(creditLimit, scale));
        }
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.UPPER_CREDIT_LIMIT)) {
            vo.setUpperCreditLimit(BigDecimalHelper.round(upperCreditLimit, scale));
        }
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.NEGATIVE_SINCE)) {
            vo.setNegativeSince(conversionHandler.toDateTime(account.getNegativeSince()));
        }
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.VIRTUAL_RATED_BALANCE)) {
            // Rate figures are rounded to 3 decimals, not to the currency precision used above.
            vo.setRateBalanceCorrection(BigDecimalHelper.round(rates.getRateBalanceCorrection(), 3));
            vo.setVirtualRatedBalance(BigDecimalHelper.round(rates.getVirtualRatedBalance(), 3));
        }
        // This runs when either rate indicator is enabled. Both rates are copied, then the one not
        // enabled is cleared; with only A_RATE enabled, the D rate ends up null.
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.A_RATE) || indicators.contains(AccountStatusIndicator.D_RATE)) {
            rateHandler.copy(rates, vo);
            if (enforceIndicators && !indicators.contains(AccountStatusIndicator.A_RATE)) {
                vo.setARate(null);
            }
            if (enforceIndicators && !indicators.contains(AccountStatusIndicator.D_RATE)) {
                vo.setDRate(null);
            }
        }
        return vo;

    }

    private AccountWithStatusVO doToAccountWithStatus(final Account account, final Date date, final Date paymentsSince,
            final boolean includeRates, final boolean enforceIndicators) {
        AccountWithStatusVO vo = conversionHandler.convert(AccountWithStatusVO.class, account);
        // System accounts are always reported as active.
        if (account instanceof SystemAccount) {
            vo.setActive(true);
        }

        RateVisibility rateVisibility = includeRates ? RateVisibility.PARAM : RateVisibility.NOT;
        vo.setStatus(doGetAccountStatus(AccountStatusVO.class, account, date, rateVisibility, enforceIndicators));
        // Received payments are summed only when a start date is given; the period has no end.
        if (paymentsSince != null) {
            DatePeriod period = new DatePeriod();
            period.setBegin(paymentsSince);
            TransferSummary receivedSummary = transferService.getTransferSummary(new GetTransferSummaryParameters(null, account, period));
            vo.setReceived(receivedSummary.getAmount());
        }
        if (account.getType().getLimitType() == AccountTypeLimitType.UNLIMITED) {
            vo.setUnlimited(true);
        }
        return vo;
    }

    private void fill(AmountReservation reservation, Account account, BigDecimal amount) throws InsufficientBalanceException {
        fill(reservation, account, amount, false);
    }

    private void fill(AmountReservation reservation, Account account, BigDecimal amount, boolean force) throws InsufficientBalanceException {
        // The lock is taken before the status is read, so the balance check and the
        // reserved-amount update are not interleaved with another holder of the same account lock.
        lockHandler.lock(LockType.ACCOUNT, account.getId());
        NativeAccountStatus status = getNativeAccountStatus(account, null);
        // When forced, the reservation is recorded even if it exceeds the available balance.
        if (!force) {
            BigDecimal availableBalance = getCurrentAvailableBalance(account, status);
            // A null available balance means no limit applies, so the check never fails. Equality
            // passes: with 100 available, reserving 100 succeeds and reserving 100.01 throws.
            if (availableBalance != null && BigDecimalHelper.compareTo(availableBalance, amount) < 0) {
                throw new InsufficientBalanceException();
            }
        }
        reservation.setAccount(account);
        reservation.setAmount(amount);
        reservation.setDate(DateHelper.now());
        if (status.isCached()) {
            // Only if the account status is cached, we need to update the reserved amount
            BigDecimal newReserved = status.getReserved().add(amount);
            Transfer lastTransfer = transferService.getLastTransfer(account);
            updateBalance(account, lastTransfer, status.getBalance(), newReserved, status.getDirtyTransferIds());
        }
        // Listeners are notified whether or not the cached status was rewritten.
        publishStatusChange(account);
    }

    @SuppressWarnings("unchecked")
    private Collection<TransferFilter> filterTransferFiltersForAccount(Account account, List<TransferFilter> allowedTransferFilter) {
        // Null or empty input returns an immutable empty list, so callers must not add to the
        // result.
        if (CollectionHelper.isEmpty(allowedTransferFilter)) {
            return (Collection<TransferFilter>) Collections.EMPTY_LIST;
        }
        List<TransferFilter> filtered = new ArrayList<TransferFilter>();
        for (TransferFilter filter : allowedTransferFilter) {
            // Filters are matched on account type equality alone.
            if (account.getType().equals(filter.getAccountType())) {
                filtered.add(filter);
            }
        }
        return filtered;
    }

    private AmountSummaryVO getAmountSummary(final AccountHistoryQuery params, final Account account) {
        NumberExpression<Long> count = t.count();
        // Absolute values are summed so that debits and credits both add up. For example, -30 and
        // +50 give 80.
        NumberExpression<BigDecimal> amount = t.amount.abs().sum();
        DBQuery<?> query = getQueryBuilder().build(account, params, null, null, false);
        // Ordering must be cleared because the query now returns only count and sum. An ORDER BY
        // on row columns is not valid alongside these aggregates in SQL.
        query.getMetadata().clearOrderBy();
        Tuple tuple = query.singleResult(count, amount);
        int ct = tuple.get(count).intValue();
        // The sum is null when no transfer matches.
        BigDecimal am = BigDecimalHelper.zeroWhenNull(tuple.get(amount));
        Currency currency = account.getCurrency();
        // Zero transfers give an average of zero instead of dividing by zero. Otherwise, for
        // example, 80 over 2 transfers gives 40, rounded to the currency precision.
        BigDecimal avg = BigDecimalHelper.round(ct == 0 ? BigDecimal.ZERO : am.divide(new BigDecimal(ct), BigDecimalHelper.MATH_CONTEXT), currency.getPrecision());
        CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, currency);
        return ModelHelper.amountSummary(am, avg, ct, currencyVO);
    }

    /**
     * Returns the amount that is reserved for a specific account by the first account fee reserving amounts
     */
    private BigDecimal getCurrentReservedAmountByAccountFees(Account account) {
        // System accounts never have a fee reservation and always get zero.
        if (account instanceof UserAccount) {
            UserAccount userAccount = (UserAccount) account;
            List<AccountFee> accountFees = accountFeeService.listScheduledFeesReservingAmount(userAccount);
            // At most one scheduled fee may reserve amounts on an account. A second one is a
            // configuration error rather than something to add up.
            if (accountFees.size() > 1) {
                throw new ValidationException(message(BankingKeys.AccountFees.ERROR_MULTIPLE_FEES_RESERVING_AMOUNT, accountFees));
            }
            AccountFee accountFee = CollectionHelper.first(accountFees);
            if (accountFee != null) {
                BigDecimal reservedForFee = accountFeeLogService.calculateReservedAmount(accountFee, userAccount);
                // A zero or negative computed reservation counts as nothing reserved.
                if (BigDecimalHelper.isPositive(reservedForFee)) {
                    return reservedForFee;
                }
            }
        }
        return BigDecimal.ZERO;
    }

    private AccountLimitLog getLastLimitLog(Account account, Date date) {
        QAccountLimitLog l = QAccountLimitLog.accountLimitLog;
        // With no date the id condition is always true, so the newest log overall is taken.
        // Otherwise it is the newest log modified at or before the date. A null result means the
        // account has no log in range.
        List<AccountLimitLog> logs = from(l).where(l.account().eq(account), date == null ? l.id.isNotNull() : l.modifiedAt.loe(date)).orderBy(l.modifiedAt.desc())
                .limit(1).list(l);
        return CollectionHelper.first(logs);
    }

    private AccountLimitLog getLimitLog(final SystemAccount account, final Date date) {
        AccountLimitLog log = getLastLimitLog(account, date);
        // Defaults when no log exists: OVERDRAFT gets a credit limit of zero, UNLIMITED gets null,
        // and other types leave it unset. The upper limit is always null.
        if (log == null) {
            log = new AccountLimitLog();
            log.setAccount(account);
            switch (account.getType().getLimitType()) {
                case OVERDRAFT:
                    log.setCreditLimit(BigDecimal.ZERO);
                    break;
                case UNLIMITED:
                    log.setCreditLimit(null);
                    break;
                default:
                    break;
            }
            log.setUpperCreditLimit(null);
        }
        return log;
    }

    private AccountLimitLog getLimitLog(final UserAccount account, final Date date) {
        AccountLimitLog log = getLastLimitLog(account, date);
        // Without a log, both limits come from the owner's products.
        if (log == null) {
            log = new AccountLimitLog();
            log.setAccount(account);
            log.setCreditLimitFromProduct(true);
            log.setUpperCreditLimitFromProduct(true);
        } else if (log.isPersistent()) {
            // The log is detached before the product defaults below are written into it, so those
            // values are not flushed back to the stored log.
            detach(log);
        }
        if (log.isUpperCreditLimitFromProduct() || log.isCreditLimitFromProduct()) {
            ProductsAccessor accessor = productsHandler.getAccessor((User) account.getOwner());
            MemberProductAccessor memberProductAccessor = accessor.member(account.getUserAccountType());
            if (log.isCreditLimitFromProduct()) {
                // A missing product credit limit becomes zero, but a missing upper limit stays
                // null.
                log.setCreditLimit(BigDecimalHelper.zeroWhenNull(memberProductAccessor.getDefaultCreditLimit()));
            }
            if (log.isUpperCreditLimitFromProduct()) {
                log.setUpperCreditLimit(memberProductAccessor.getDefaultUpperCreditLimit());
            }
        }
        return log;
    }

    @SuppressWarnings("unchecked")
    private <A extends Account> List<A> getProfileAccounts(User owner) {
        List<UserAccountType> userAccounts = new ArrayList<UserAccountType>();
        for (Product product : productsHandler.getAccessor(owner).getProducts()) {
            if (product instanceof MemberProduct) {
                MemberProduct memberProduct = (MemberProduct) product;
                // An account type shared by several products is listed once, and only for products
                // that show it in the profile.
                if (memberProduct.isShowAccountInProfile() && memberProduct.getUserAccount() != null && !userAccounts.contains(memberProduct.getUserAccount())) {
                    userAccounts.add(memberProduct.getUserAccount());
                }
            }
        }
        // Returns null rather than an empty list when no product shows an account.
        if (CollectionHelper.isEmpty(userAccounts)) {
            return null;
        }
        // A null owner means the logged user.
        User user = owner == null ? getLoggedUser() : conversionHandler.convert(User.class, owner);
        QUserAccount a = QUserAccount.userAccount;
        List<A> accounts = (List<A>) from(a).where(a.user().eq(user), a.type().in(userAccounts)).orderBy(a.type().name.asc()).list(a);
        return accounts;
    }

    private TransferQueryBuilder getQueryBuilder() {
        return beanHandler.autowire(TransferQueryBuilder.class);
    }

    private List<TransferStatusFlow> getTransferStatusFlows(Account account, boolean managed) {
        SessionData sessionData = getSessionData();
        ProductsAccessor products = sessionData.getProducts();
        BooleanPropertiesHolder<TransferStatusFlow> productFlows;
        // The flow source depends on the account. No account uses the generic product, a user's
        // own account uses member products, another user's account uses user management, and
        // system accounts use admin products.
        if (account == null) {
            productFlows = products.product().getTransferStatusFlows();
        } else if (account instanceof UserAccount) {
            UserAccount userAccount = (UserAccount) account;
            if (userAccount.getUser().equals(getLoggedUser())) {
                productFlows = products.member().getTransferStatusFlows();
            } else {
                productFlows = products.userManagement().getTransferStatusFlows();
            }
        } else if (account instanceof SystemAccount) {
            productFlows = products.admin().getTransferStatusFlows();
        } else {
            throw new IllegalStateException("Unhandled account: " + account);
        }
        QProductTransferStatusFlow pf = QProductTransferStatusFlow.productTransferStatusFlow;
        // The managed flag selects editable flows; otherwise visible flows are used.
        Set<TransferStatusFlow> flows = productFlows.keysSet(managed ? (Path<Boolean>) pf.editable : (Path<Boolean>) pf.visible);
        if (account != null) {
            List<TransferStatusFlow> forAccount = transferStatusFlowService.listByAccountType(account.getType());
            // With an account given, only flows that also apply to its account type remain.
            flows.retainAll(forAccount);
        }
        return CollectionHelper.sort(flows);
    }

}
