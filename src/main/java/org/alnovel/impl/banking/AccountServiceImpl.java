/*
 * Manages the accounts of users and the system. It reconciles a user's accounts with the account
 * types their products grant, creating, disposing and reactivating accounts as needed. It
 * generates and looks up account numbers, and it reserves and releases amounts for orders,
 * external payments, scheduled payments, voucher packs and payments pending authorization. It
 * computes account status (balance, reserved amount, available balance, credit limits, rates) and
 * keeps credit limit logs. It also serves account history searches, overviews, CSV exports and a
 * printed history report. Every reservation goes through fill, which locks the account, reads its
 * native status, checks the available balance, updates the cached balance and publishes a status
 * change, in that order.
 */
package org.alnovel.impl.banking;

import au.com.bytecode.opencsv.CSVWriter;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.Projections;
import com.querydsl.core.types.QTuple;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.NumberPath;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.EntityNotFoundException;

import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.ProcessableForDataTranslation;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountBalance;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.AccountLimitLog;
import org.alnovel.entities.banking.AccountLocator;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AmountReservation;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.ClosedAccountBalance;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.DirtyAccountBalance;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.ExternalPaymentAmountReservation;
import org.alnovel.entities.banking.ExternalPaymentNegativeAmountReservation;
import org.alnovel.entities.banking.ExternalPaymentPositiveAmountReservation;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.OrderAmountReservation;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.PendingAuthorizationAmountReservation;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QAccountBalance;
import org.alnovel.entities.banking.QAccountLimitLog;
import org.alnovel.entities.banking.QAccountType;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QClosedAccountBalance;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.QDirtyAccountBalance;
import org.alnovel.entities.banking.QOrderAmountReservation;
import org.alnovel.entities.banking.QPendingAuthorizationAmountReservation;
import org.alnovel.entities.banking.QSystemAccount;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QTransferStatus;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.banking.QUserRegistrationAccountConfiguration;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentAmountReservation;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.ScheduledPaymentInstallmentAmountReservation;
import org.alnovel.entities.banking.SystemAccount;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValue;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValueCategory;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferSummary;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.UserRegistrationAccountConfiguration;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherAmountReservation;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.banking.VoucherPack;
import org.alnovel.entities.banking.VoucherPackAmountReservation;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.OperatorGroupAccountType;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QProductTransferStatusFlow;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserImage;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.AccessClientServiceLocal;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.marketplace.AdDeliveryMethodServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.impl.marketplace.OrderServiceLocal;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.sql.postgresql.UsersWithBalancesNativeQuery;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.system.ImageHandler;
import org.alnovel.impl.users.AdminProductAccessor;
import org.alnovel.impl.users.MemberProductAccessor;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProfileFieldComparator;
import org.alnovel.impl.users.TransactionFeedbackServiceLocal;
import org.alnovel.impl.users.UserManagementProductAccessor;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.users.UserStatusServiceLocal;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.DataTranslationProxy;
import org.alnovel.impl.utils.formatting.DateValueFormatter;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.formatting.PredefinedPeriodDataValueFormatter;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.reports.CompositeReport;
import org.alnovel.impl.utils.reports.ReportForm;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.impl.utils.reports.ReportTable;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.RequiredValidation;
import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.InsufficientBalanceException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewData;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewData;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewStatusVO;
import org.alnovel.model.banking.accounts.AccountHistoryData;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountHistoryStatusVO;
import org.alnovel.model.banking.accounts.AccountLimitDTO;
import org.alnovel.model.banking.accounts.AccountLimitLogVO;
import org.alnovel.model.banking.accounts.AccountLimitVO;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountPermissionsData;
import org.alnovel.model.banking.accounts.AccountStatusIndicator;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.BalanceLimit;
import org.alnovel.model.banking.accounts.DefaultAccountHistoryPeriod;
import org.alnovel.model.banking.accounts.ITransSearchData;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.accounts.TransferSearchData;
import org.alnovel.model.banking.accounts.UserAccountLimitData;
import org.alnovel.model.banking.accounts.UserWithBalanceOrderBy;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceSearchData;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithDefaultYellowBalanceRangeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.rates.FormattableTimeBasedRate;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.banking.transactions.TransactionOrderBy;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserAccountData;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.model.utils.PeriodPreselectorOptionType;
import org.alnovel.model.utils.PredefinedPeriodData;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.PropertyComparator;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.apache.commons.collections15.iterators.TransformIterator;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountServiceLocal {
    /**
     * The maximum number of attempts when generating an account number.
     */
    private static final int MAX_NUMBER_ATTEMPTS = 10;

    /**
     * Shared static query path for transfers, used by getAccountHistoriesOverviewStatus,
     * getAmountSummary and hasTransfers. Several methods declare a local variable t that shadows
     * this field, so inside those methods t means the builder's path, not this one.
     */
    private static QTransfer t = QTransfer.transfer;

    /**
     * Month counts of the "last N months" history period options. resolvePreselectedPeriods
     * compares each entry with 1, 3 or 12 to mark the configured default, so a value outside those
     * three can never be chosen as the default.
     */
    private static final int[] LAST_MONTHS = { 1, 3, 12 };
    /**
     * Negated and passed to DateHelper.createPeriodRange together with the present month, so the
     * period selector offers monthly options going back from the current month.
     */
    private static final int MONTHS_IN_PERIOD_PRESELECTOR = 3;
    /**
     * Negated and passed to DateHelper.createPeriodRange together with the present year, giving
     * the yearly options going back from the current year.
     */
    private static final int YEARS_IN_PERIOD_PRESELECTOR = 3;

    /**
     * Orders accounts by their type property. adjustAccounts uses it to sort the disposed,
     * activated and created account lists it reports.
     */
    private static final PropertyComparator ACCOUNT_TYPE_COMPARATOR = new PropertyComparator(AccountVO.TYPE.getName(), true, false);

    /**
     * User statuses allowed to hold active accounts. The set is unmodifiable and is returned as is
     * by getPossibleStatusesToOwnAccounts, so callers cannot change it. It gates adjustAccounts,
     * isActive and the user filter of the balance limits query.
     */
    private static final Set<UserStatus> POSSIBLE_STATUSES_TO_OWN_ACCOUNTS = Collections.unmodifiableSet(EnumSet.of(UserStatus.ACTIVE, UserStatus.BLOCKED, UserStatus.DISABLED));
    /**
     * Collaborators injected by Spring. The service keeps no other per-instance state, so its
     * methods share data only through arguments, entities, the session data and the invocation
     * context.
     */
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private CurrencyServiceLocal currencyService;
    @Autowired
    private TransactionAuthorizationServiceLocal transactionAuthorizationService;
    @Autowired
    private OperatorServiceLocal operatorService;
    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private AlertServiceLocal alertService;
    @Autowired
    private AccountTypeServiceLocal accountTypeService;
    @Autowired
    private AdServiceLocal adService;
    @Autowired
    private AdDeliveryMethodServiceLocal deliveryMethodService;
    @Autowired
    private OrderServiceLocal orderService;
    @Autowired
    private NativeQueryHandler nativeQueryHandler;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private UserStatusServiceLocal userStatusService;
    @Autowired
    private AccountFeeServiceLocal accountFeeService;
    @Autowired
    private AccountFeeLogServiceLocal accountFeeLogService;
    @Autowired
    private RateHandler rateHandler;
    @Autowired
    private TransferStatusFlowServiceLocal transferStatusFlowService;
    @Autowired
    private AccessClientServiceLocal accessClientService;
    @Autowired
    private TransferFilterServiceLocal transferFilterService;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private CustomScriptServiceLocal customScriptService;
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
    private PasswordHandler passwordHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;
    @Autowired
    private ImageHandler imageHandler;
    @Autowired
    private LockHandler lockHandler;
    @Autowired
    private PushNotificationHandler pushNotificationHandler;

    @Override
    public boolean accountNumberExistsOrIsReserved(final AccountNumberConfiguration accountNumberConfiguration, final String accountNumber) {
        if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
            final QUserRegistrationAccountConfiguration urac = QUserRegistrationAccountConfiguration.userRegistrationAccountConfiguration;

            // Counts registration configurations that hold this exact number. Any count above zero
            // means another user's pending registration has claimed the number.
            final boolean accountNumberIsReserved = from(urac).where(urac.accountNumber.eq(accountNumber)).count() > 0;
            // doGetAccountByNumber matches case-insensitively and caches its result in the
            // invocation context. A repeated check for the same number within one invocation
            // therefore costs no second query.
            final boolean accountNumberExists = doGetAccountByNumber(accountNumber) != null;

            if (accountNumberExists || accountNumberIsReserved) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public AdjustAccountsResult adjustAccounts(final User user) {
        // A user outside ACTIVE, BLOCKED or DISABLED gets an empty granted list. Every
        // non-disposed account of that user is then disposed and nothing is created or
        // reactivated.
        final boolean statusOk = POSSIBLE_STATUSES_TO_OWN_ACCOUNTS.contains(user.getStatus());
        final List<UserAccountType> accountTypes = statusOk ? productsHandler.getAccessor(user).member().getUserAccounts() : Collections.<UserAccountType>emptyList();
        final Set<UserAccount> disposed = new HashSet<UserAccount>();
        final Set<UserAccount> activated = new HashSet<UserAccount>();
        // Starts with every granted type, and the loop removes each type that already has an
        // account. For example, if the product grants types A and B, and the user has a disposed A
        // account and an active C account, then A is reactivated, C is disposed and only B is
        // created.
        final Set<UserAccountType> toCreate = new HashSet<UserAccountType>(accountTypes);
        for (final UserAccount account : user.getAccounts()) {
            final UserAccountType type = (UserAccountType) account.getType();
            if (accountTypes.contains(type)) {
                // Is already an account from the correct type
                toCreate.remove(type);
                if (account.isDisposed()) {
                    activated.add(account);
                }
            } else {
                // Should not be a member of this type
                if (!account.isDisposed()) {
                    disposed.add(account);
                }
            }
        }
        final AdjustAccountsResult result = new AdjustAccountsResult();
        // Dispose accounts no longer needed
        if (CollectionHelper.isNotEmpty(disposed)) {
            // disposeAccount throws a ValidationException when any of these accounts has a nonzero
            // balance. The whole adjustment then aborts before orders, ads or delivery methods are
            // touched.
            disposed.forEach(this::disposeAccount);
            // Collects the distinct currencies of the disposed accounts. The user's orders in
            // those currencies are cancelled and their ads and delivery methods in those
            // currencies are disabled, because the user can no longer pay or be paid in them.
            final Set<Currency> currencies = disposed.stream().map(Account::getCurrency).collect(Collectors.toSet());
            orderService.cancelOrdersInCurrencies(user, currencies);
            adService.disableInCurrencies(user, currencies);
            deliveryMethodService.disableInCurrencies(user, currencies);
            result.setDisposedAccounts(CollectionHelper.sort(disposed, ACCOUNT_TYPE_COMPARATOR));
        }
        // Activate previously disposed accounts
        if (CollectionHelper.isNotEmpty(activated)) {
            // Reactivation only clears the disposed flag. The account keeps its old number and
            // limit logs and receives no initial credit, unlike a newly created account.
            activated.forEach(a -> a.setDisposed(false));
            result.setActivatedAccounts(CollectionHelper.sort(activated, ACCOUNT_TYPE_COMPARATOR));
        }
        // Create new accounts
        if (CollectionHelper.isNotEmpty(toCreate)) {
            // createAccount persists each new account, generates its number, applies any stored
            // registration configuration and inserts the initial credit. The accounts are then
            // sorted by type for the result.
            final List<UserAccount> created = toCreate.stream()
                    .map(t -> createAccount(t, user))
                    .sorted(ACCOUNT_TYPE_COMPARATOR)
                    .collect(Collectors.toList());
            result.setCreatedAccounts(created);
        }
        return result;
    }

    @Override
    public void checkActive(final Account account) throws IllegalActionException {
        if (!isActive(account)) {
            throw new IllegalActionException();
        }
    }

    @Override
    public void checkActive(final AccountOwner owner) throws IllegalActionException {
        if (owner instanceof User) {
            final UserStatus status = ((User) owner).getStatus();
            if (status == UserStatus.PENDING || status == UserStatus.REMOVED) {
                throw new IllegalActionException();
            }
        }
    }

    @Override
    public void closeBalance(final Account account) {
        // Becomes false only when the account has never had a transfer. In that case no snapshot
        // row is written, but the closing date is still updated.
        boolean insertClosed = true;
        final ClosedAccountBalance closedBalance = new ClosedAccountBalance();
        closedBalance.setAccount(account);
        try {
            // AccountBalance rows are looked up by the account id, so at most one cached balance
            // row is expected per account.
            final AccountBalance accountBalance = rawEntityManagerHandler.getEntityManager().find(AccountBalance.class, account.getId());
            if (accountBalance == null) {
                // A missing cache row is treated like an EntityNotFoundException thrown by find,
                // so both situations take the recompute path in the catch block.
                throw new EntityNotFoundException();
            }
            closedBalance.setDate(accountBalance.getTransfer().getDate());
            closedBalance.setBalance(accountBalance.getBalance());
            closedBalance.setReserved(accountBalance.getReserved());
        } catch (final EntityNotFoundException e) {
            // The account lock is requested before the last transfer and the native status are
            // read. The cache row written by updateBalance then matches the snapshot being closed.
            lockHandler.lock(LockType.ACCOUNT, account.getId());
            final Transfer lastTransfer = transferService.getLastTransfer(account);
            if (lastTransfer == null) {
                insertClosed = false;
            } else {
                // A null date asks for the status as of now. The recomputed values are also
                // written back into the balance cache, so the next close can use the fast path.
                final NativeAccountStatus status = getNativeAccountStatus(account, null);
                updateBalance(account, lastTransfer, status.getBalance(), status.getReserved(), status.getDirtyTransferIds());
                closedBalance.setDate(lastTransfer.getDate());
                closedBalance.setBalance(status.getBalance());
                closedBalance.setReserved(status.getReserved());
            }
        }

        final QAccount a = QAccount.account;
        // This bulk update runs whether or not a snapshot is inserted. It uses the database's
        // current timestamp rather than the application clock.
        rawEntityManagerHandler.update(a).set(a.lastBalanceClosingDate, Expressions.currentTimestamp()).where(a.id.eq(account.getId())).execute();
        if (insertClosed) {
            persist(closedBalance);
        }
    }

    @Override
    public SystemAccount createSystemAccount(final SystemAccountType type) {
        final SystemAccount account = new SystemAccount();
        account.setCreationDate(DateHelper.now());
        account.setType(type);
        account.setNumber(generateNumber(type, SystemAccountOwner.instance()));
        persist(account);
        type.setAccount(account);
        return account;
    }

    @Override
    public boolean deleteBalanceIfFuture(final Account account, final Date date) {
        final QAccountBalance b = QAccountBalance.accountBalance;
        // Local transfer path that shadows the static field, used inside the EXISTS subquery that
        // compares the cached transfer's date.
        final QTransfer t = QTransfer.transfer;
        if (rawEntityManagerHandler.delete(b).where(b.account().eq(account), rawEntityManagerHandler.subQuery(t).where(t.id.eq(b.transfer().id), t.date.after(date)).exists()).execute() > 0) {
            // Deleted a future balance
            return true;
        }
        return false;
    }

    @Override
    public ExternalPaymentNegativeAmountReservation dereserveAmount(final ExternalPayment externalPayment) {
        final ExternalPaymentAmountReservation reservation = externalPayment.getAmountReservation();
        // A payment whose amount was zero never got a reservation (reserveAmount returns null for
        // it), so releasing it fails here.
        if (reservation == null) {
            throw new IllegalActionException("The given external payment has no amount reservation: " + externalPayment);
        }
        if (externalPayment.getAmountDereservation() != null) {
            throw new IllegalActionException("The amount reserved by the given external payment was already dereserved: " + externalPayment);
        }
        final ExternalPaymentNegativeAmountReservation dereservation = new ExternalPaymentNegativeAmountReservation();
        dereservation.setExternalPayment(externalPayment);
        // fill still runs the balance check, but available balances are clamped at zero and the
        // amount here is negative. A non-null available balance is therefore never below it, so a
        // release cannot fail for insufficient funds.
        fill(dereservation, reservation.getAccount(), reservation.getAmount().negate());
        persist(dereservation);
        // Storing the link on the payment makes a second release fail at the check above.
        externalPayment.setAmountDereservation(dereservation);
        return dereservation;
    }

    @Override
    public OrderAmountReservation dereserveAmount(final Order order) {
        final OrderAmountReservation reservation = getAmountReservation(order);
        if (reservation == null) {
            throw new IllegalActionException("The given order has no amount reservation: " + order);
        }
        if (getAmountDereservation(order) != null) {
            throw new IllegalActionException("The amount reserved by the given order was already dereserved: " + order);
        }
        // Same entity class as the reservation. Only the negative amount set by fill makes
        // getAmountDereservation find it and block a second release.
        final OrderAmountReservation dereservation = new OrderAmountReservation();
        dereservation.setOrder(order);
        fill(dereservation, reservation.getAccount(), reservation.getAmount().negate());
        persist(dereservation);
        return dereservation;
    }

    @Override
    public ScheduledPaymentInstallmentAmountReservation dereserveAmount(final ScheduledPaymentInstallment installment) throws FrameworkException, IllegalActionException {
        if (installment.getAmountDereservation() != null) {
            throw new IllegalActionException("The given scheduled payment already reserved its amount");
        }
        final ScheduledPaymentInstallmentAmountReservation dereservation = new ScheduledPaymentInstallmentAmountReservation();

        final ScheduledPayment scheduledPayment = installment.getScheduledPayment();

        // Passing allowDisposed = true lets the release find the payer's account even when its
        // type is no longer granted by the products, so reserved amounts can still be released
        // after a product change.
        final Account fromAccount = load(scheduledPayment.getFromOwner(), scheduledPayment.getType().getFrom(), true);

        fill(dereservation, fromAccount, installment.getAmount().negate());
        dereservation.setInstallment(installment);

        persist(dereservation);
        // The link makes a later call for the same installment fail at the first check.
        installment.setAmountDereservation(dereservation);

        return dereservation;
    }

    @Override
    public PendingAuthorizationAmountReservation dereserveAmountForAuthorization(final BasePayment transaction) throws FrameworkException {
        if (!transaction.isPendingAuthorization()) {
            throw new IllegalActionException("The given transaction is not pending authorization");
        }
        if (getAmountDereservationForAuthorization(transaction) != null) {
            throw new IllegalActionException("The given transaction already dereserved it's amount");
        }
        if (getAmountReservationForAuthorization(transaction) == null) {
            throw new IllegalActionException("There was no amount reserved for this transaction");
        }
        final PendingAuthorizationAmountReservation dereservation = new PendingAuthorizationAmountReservation();

        // allowDisposed = true, so the release works even if the payer's account type was removed
        // from the products meanwhile.
        final Account fromAccount = load(transaction.getFromOwner(), transaction.getType().getFrom(), true);

        fill(dereservation, fromAccount, transaction.getAmount().negate());
        dereservation.setTransaction(transaction);

        persist(dereservation);

        return dereservation;
    }

    @Override
    public VoucherAmountReservation dereserveAmountIfNeeded(final Voucher voucher) throws FrameworkException, InsufficientBalanceException {
        final VoucherPackAmountReservation packReservation = voucher.getPack().getAmountReservation();
        if (packReservation == null) {
            return null;
        }
        if (voucher.getAmountDereservation() != null) {
            throw new IllegalActionException("The given voucher already dereserved its amount");
        }
        final VoucherAmountReservation reservation = new VoucherAmountReservation();
        // The release is taken from the same system account the pack reserved from, which is read
        // from the pack reservation rather than reloaded.
        fill(reservation, packReservation.getAccount(), voucher.getPack().getAmount().negate());
        reservation.setVoucher(voucher);
        persist(reservation);
        voucher.setAmountDereservation(reservation);
        return reservation;
    }

    @Override
    public SerializableInputStream exportAccountHistoryToCSV(final AccountHistoryQuery params) throws FrameworkException {
        final Account account = conversionHandler.convert(Account.class, params.getAccount());
        final FormatterImpl formatter = getFormatter();
        final List<TransactionCustomField> customFields = transactionCustomFieldService.listVisible(account.getOwner());
        // Keeps only the visible fields that the account type shows in lists. The order given by
        // listVisible is kept and is reused for both the header and every row.
        customFields.retainAll(account.getType().getCustomFieldsForList());
        final List<TransferStatusFlow> flows = getVisibleFlows(account);
        // Stays null until the temp file exists, so the catch block deletes a file only when one
        // was actually created.
        File file = null;
        try {
            file = File.createTempFile("account-history", ".csv");
            final List<String> rowList = new ArrayList<>();
            rowList.add(message(BankingKeys.Transactions.DATE));
            rowList.add(message(BankingKeys.Transactions.FROM_OR_TO));
            rowList.add(message(GeneralKeys.Ui.DESCRIPTION));
            for (final TransactionCustomField customField : customFields) {
                rowList.add(dataTranslationHandler.getName(customField));
            }
            for (final TransferStatusFlow flow : flows) {
                rowList.add(dataTranslationHandler.getName(flow));
            }
            rowList.add(message(BankingKeys.Transactions.AMOUNT));
            // The writer is closed by try-with-resources before the stream is returned, which
            // flushes every row to the file first.
            try (CSVWriter csv = new CSVWriter(new PrintWriter(file))) {
                // This one array is reused for the header and every data row. Each callback
                // overwrites every slot in header order, so a new column needs matching changes in
                // both the header list and the row filling below.
                final String[] row = rowList.toArray(new String[rowList.size()]);
                csv.writeNext(row);
                final TransferQueryBuilder queryBuilder = getQueryBuilder();
                // The custom fields and flows are passed to build so the builder adds their joins;
                // createProjection then reads those paths back from the same builder. false means
                // no user image columns are needed.
                final CloseableIterator<Tuple> tuples = queryBuilder.build(account, params, customFields, flows, false).iterate(createProjection(queryBuilder));
                processBatch(tuples, tuple -> {
                    final HistoryEntry entry = createHistoryEntry(queryBuilder, params, account, tuple);
                    int ix = 0;
                    row[ix++] = formatter.format(entry.getDate());
                    row[ix++] = entry.getRelatedAccount();
                    row[ix++] = entry.getDescription();
                    final Collection<TransactionCustomFieldValue> customValues = entry.getCustomValues();
                    for (final TransactionCustomField currentField : customFields) {
                        final TransactionCustomFieldValue fieldValue = CustomFieldHelper.findValue(currentField, customValues);
                        row[ix++] = formatter.format(fieldValue);
                    }
                    final Map<TransferStatusFlow, TransferStatus> statusByFlow = entry.getStatusByFlow();
                    for (final TransferStatusFlow currentFlow : flows) {
                        // A transfer with no status in a flow gets an empty cell, keeping the
                        // columns aligned.
                        final TransferStatus status = statusByFlow == null ? null : statusByFlow.get(currentFlow);
                        row[ix++] = status == null ? "" : dataTranslationHandler.getName(status);
                    }
                    row[ix++] = formatter.format(entry.getAmount());
                    csv.writeNext(row);
                });
            }
            return new SerializableInputStream(file);
        } catch (final IOException e) {
            if (file != null) {
                file.delete();
            }
            throw new UncheckedIOException("Error exporting file to CSV", e);
        }
    }

    @Override
    public SerializableInputStream exportAccountLimitsToCSV(final AccountBalanceLimitsOverviewQuery params) throws FrameworkException {
        final FormatterImpl formatter = getFormatter();
        File file = null;
        try {
            file = File.createTempFile("account-limits", ".csv");
            List<String> rowList = new ArrayList<>();
            rowList.add(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_OWNER));
            rowList.add(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_ACCOUNT_TYPE));
            rowList.add(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_MAX_NEGATIVE));
            rowList.add(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_OVERVIEW_MAX_POSITIVE));
            try (CSVWriter csv = new CSVWriter(new PrintWriter(file));) {
                final String[] row = rowList.toArray(new String[rowList.size()]);
                // Write the headers
                csv.writeNext(row);
                DBQuery<?> query = createAccountLimitsQuery(params, QUserAccount.userAccount);
                if (query != null) {
                    final CloseableIterator<?> accountLimitsIterator = query.iterate();
                    processBatch(accountLimitsIterator, (accountLimit) -> {
                        // Each query row is converted to AccountLimitVO, which carries the account
                        // plus the limits from its latest limit log.
                        final AccountLimitVO limit = conversionHandler.convert(AccountLimitVO.class, accountLimit);
                        int ix = 0;
                        row[ix++] = formatter.format((AccountOwner) limit.getAccount().getOwner());
                        row[ix++] = formatter.format((INamedEntity) limit.getAccount().getType());
                        // The boolean selects which limit is formatted: true for the maximum
                        // negative column and false for the maximum positive one, matching the
                        // header order.
                        row[ix++] = formatter.format(limit, true);
                        row[ix++] = formatter.format(limit, false);
                        csv.writeNext(row);
                    });
                }
            }
            return new SerializableInputStream(file);
        } catch (IOException e) {
            if (file != null) {
                file.delete();
            }
            throw new UncheckedIOException("Error exporting file to CSV", e);
        }
    }

    @Override
    public SerializableInputStream exportHistoriesOverviewToCSV(final AccountHistoriesOverviewQuery params) throws FrameworkException {
        final FormatterImpl formatter = getFormatter();
        TransferQueryBuilder qb = getQueryBuilder();
        QTransfer t = qb.getTransferPath();
        QTransferType tt = qb.getTransferTypePath();
        QUser fu = qb.getFromUserPath();
        QUser tu = qb.getToUserPath();
        final QTuple projection = Projections.tuple(t.date, t.transactionNumber, fu.id, fu.display, tu.id, tu.display, tt, t.amount);
        // Fallback label for a user row that has no display value.
        String defaultUserDisplay = message(GeneralKeys.Ui.USER);

        File file = null;
        try {
            file = File.createTempFile("account-histories-overview", ".csv");
            List<String> rowList = new ArrayList<>();
            rowList.add(message(BankingKeys.Transactions.DATE));
            rowList.add(message(BankingKeys.Transactions.TRANSACTION_NUMBER));
            rowList.add(message(BankingKeys.Transactions.FROM));
            rowList.add(message(BankingKeys.Transactions.TO));
            rowList.add(message(BankingKeys.Transactions.TYPE));
            rowList.add(message(BankingKeys.Transactions.AMOUNT));
            try (CSVWriter csv = new CSVWriter(new PrintWriter(file));) {
                final String[] row = rowList.toArray(new String[rowList.size()]);
                // Write the headers
                csv.writeNext(row);
                CloseableIterator<Tuple> iterator = qb.build(params).iterate(projection);
                processBatch(iterator, tuple -> {
                    TransferType transferType = DataTranslationProxy.proxy(tuple.get(tt), dataTranslationHandler);
                    // The amount's currency comes from the transfer type, since the projection
                    // carries no currency column.
                    CurrencyAmount currencyAmount = new CurrencyAmount(transferType.getCurrency(), tuple.get(t.amount));
                    // A null user id marks a system account side, shown as the system owner. A
                    // user with no display shows the generic user label.
                    Object from = tuple.get(fu.id) == null ? SystemAccountOwner.instance() : ObjectHelper.defaultValue(tuple.get(fu.display), defaultUserDisplay);
                    Object to = tuple.get(tu.id) == null ? SystemAccountOwner.instance() : ObjectHelper.defaultValue(tuple.get(tu.display), defaultUserDisplay);
                    int ix = 0;
                    row[ix++] = formatter.format(tuple.get(t.date));
                    row[ix++] = tuple.get(t.transactionNumber);
                    row[ix++] = formatter.format(from);
                    row[ix++] = formatter.format(to);
                    row[ix++] = formatter.format((INamedEntity) transferType);
                    row[ix++] = formatter.format(currencyAmount);
                    csv.writeNext(row);
                });
            }
            return new SerializableInputStream(file);
        } catch (IOException e) {
            if (file != null) {
                file.delete();
            }
            throw new UncheckedIOException("Error exporting file to CSV", e);
        }
    }

    @Override
    public SerializableInputStream exportUserBalanceToCSV(UserWithBalanceQuery params) throws FrameworkException {
        final FormatterImpl formatter = getFormatter();
        File file = null;
        try {
            file = File.createTempFile("user-balances", ".csv");
            List<String> rowList = new ArrayList<>();
            rowList.add(message(UsersKeys.Users.USER));
            rowList.add(message(BankingKeys.Accounts.NEGATIVE_SINCE));
            rowList.add(message(BankingKeys.Accounts.BALANCE));
            // One DTO is reused for every row. Its currency is set once here, and only its amount
            // changes per row before formatting.
            final CurrencyAmountDTO balance = new CurrencyAmountDTO();
            AccountType accountType = conversionHandler.convert(AccountType.class, params.getAccountType());
            CurrencyVO currency = conversionHandler.convert(CurrencyVO.class, accountType.getCurrency());
            balance.setCurrency(currency);

            try (CSVWriter csv = new CSVWriter(new PrintWriter(file));) {
                final String[] row = rowList.toArray(new String[rowList.size()]);
                // Write the headers
                csv.writeNext(row);
                // The native query is created through Spring with the search parameters as
                // constructor arguments, and its results are streamed rather than paged.
                UsersWithBalancesNativeQuery query = beanHandler.autowireWithArgs(UsersWithBalancesNativeQuery.class, params);
                final CloseableIterator<UserWithBalanceVO> userIterator = query.iterateResults();
                processBatch(userIterator, (vo) -> {
                    int ix = 0;
                    row[ix++] = vo.getDisplay();
                    row[ix++] = formatter.format(vo.getNegativeSince());
                    balance.setAmount(vo.getBalance());
                    row[ix++] = formatter.format(balance);
                    csv.writeNext(row);
                });
            }
            return new SerializableInputStream(file);
        } catch (IOException e) {
            if (file != null) {
                file.delete();
            }
            throw new UncheckedIOException("Error exporting file to CSV", e);
        }
    }

    @Override
    public void fillTransSearchData(final ITransSearchData data, final Account account, InternalAccountOwner accountOwner) {
        data.setPreselectedPeriods(resolvePreselectedPeriods());

        if (accountOwner == null && account != null) {
            // Derives the owner from the account so the owner-based sections below also work when
            // only an account is passed.
            accountOwner = account.getOwner();
        }
        // Account types are listed only when no account is fixed. An owner alone gets that owner's
        // types; neither gets every visible type.
        if (accountOwner != null && account == null) {
            data.setAccountTypes(conversionHandler.convertList(AccountTypeWithCurrencyVO.class, accountTypeService.list(accountOwner)));
        } else if (accountOwner == null && account == null) {
            List<AccountType> visibleAccountTypes = accountTypeService.listAllVisible();
            data.setAccountTypes(conversionHandler.convertList(AccountTypeWithCurrencyVO.class, visibleAccountTypes));
        }
        SessionData sessionData = getSessionData();
        // Only administrators and the system session get the group and channel filters.
        if (sessionData.isAdmin() || sessionData.isSystem()) {
            // Set the managed groups
            List<BasicGroupVO> visibleUserGroups = groupsHandler.sortHierarchy(groupsHandler.getAccessibleBasicUserGroups());
            data.setManagedGroups(visibleUserGroups);
            // Set the channels
            data.setChannels(channelService.list());
        }
        if (account == null) {
            // With no account, every transfer filter is offered, since there is no account type to
            // match against.
            data.setTransferFilters(transferFilterService.list(null, null));
        } else {
            if (account instanceof UserAccount) {
                // Set the access clients
                UserAccount userAccount = (UserAccount) account;
                User user = userAccount.getUser();
                data.setAccessClients(conversionHandler.convertList(AccessClientDetailedVO.class, accessClientService.listVisible(user)));
            }
            // Set only valid transfer filters for the account
            Collection<TransferFilter> transferFilters;
            // Filters are taken from the product that governs this view: admin system filters for
            // system accounts, the member's own filters for the logged user's account, and user
            // management filters for a managed user.
            if (account instanceof SystemAccount) {
                transferFilters = filterTransferFiltersForAccount(account, sessionData.getProducts().admin().getSystemTransferFilters());
            } else {
                if (account.getOwner().equals(sessionData.getLoggedUser())) {
                    UserAccount userAccount = (UserAccount) account;
                    transferFilters = filterTransferFiltersForAccount(account, productsHandler.getAccessor(userAccount.getUser()).member().getMyTransferFilters());
                } else {
                    // Viewing another user's account requires managing that user; otherwise an
                    // IllegalArgumentException is thrown. The cast assumes every non-system
                    // account is owned by a User.
                    if (!sessionData.manages((User) account.getOwner())) {
                        throw new IllegalArgumentException();
                    }
                    transferFilters = filterTransferFiltersForAccount(account, sessionData.getProducts().userManagement().getUserTransferFilters());
                }
            }
            data.setTransferFilters(conversionHandler.convertList(TransferFilterVO.class, transferFilters));
        }
        if (accountOwner instanceof User) {
            User user = (User) accountOwner;
            // Operators are listed only when the user's products enable operators and the logged
            // user may see them, either as the user or through the view-operators permission.
            if (productsHandler.getAccessor(user).member().hasPermission(Permission.MY_OPERATORS_ENABLE)) {
                if (permission(user).my(Permission.MY_OPERATORS_ENABLE).user(Permission.USER_OPERATORS_VIEW).granted()) {
                    data.setOperators(conversionHandler.convertList(OperatorVO.class, operatorService.list(user)));
                }
            }
        }
        if (data instanceof TransferSearchData) {
            TransferSearchData transferData = (TransferSearchData) data;
            // With a null account, getVisibleFlows falls back to the general product flows.
            List<TransferStatusFlow> flows = getVisibleFlows(account);
            transferData.setTransferStatusFlows(conversionHandler.convertList(TransferStatusFlowWithStatusesVO.class, flows));

        }
    }

    @Override
    public Account findByNumber(String number) throws FrameworkException {
        AccountNumberConfiguration accountNumberConfiguration = getConfiguration().getAccountNumberConfiguration();
        if (accountNumberConfiguration == null || !accountNumberConfiguration.isEnabled()) {
            return null;
        }
        // The user may type a number with a mask. Un-mask it first
        String mask = accountNumberConfiguration.getMask();
        // The typed number may contain mask formatting, so it is stripped with the configured mask
        // before the case-insensitive lookup.
        if (StringHelper.isNotBlank(mask)) {
            number = MaskHelper.removeMask(mask, number);
        }
        Account account = doGetAccountByNumber(number);
        if (account == null) {
            throw new org.alnovel.model.EntityNotFoundException(Account.class);
        }
        return account;
    }

    @Override
    public String generateNumber(AccountType type, InternalAccountOwner owner) throws FrameworkException {
        ConfigurationAccessor configuration = configurationHandler.getAccessor(type.getNetwork());
        AccountNumberConfiguration accountNumberConfiguration = configuration.getAccountNumberConfiguration();
        if (accountNumberConfiguration == null || !accountNumberConfiguration.isEnabled()) {
            return null;
        }

        String mask = accountNumberConfiguration.getMask();
        CustomScript script = accountNumberConfiguration.getScript();
        CustomScriptAccessor scriptAccessor = null;
        // The script accessor is created once, with type and owner bound, and is rerun on each
        // attempt, so a script must be able to produce a different value on a rerun for retries to
        // help.
        if (script != null) {
            // Create the script accessor, bound to the account type and owner
            scriptAccessor = customScriptService.newAccessor(accountNumberConfiguration.getScript(), accountNumberConfiguration.getScriptParameters())
                    .bind("type", type).bind("owner", owner);
        }

        String number = null;
        // Try 10 times
        for (int i = 0; i < MAX_NUMBER_ATTEMPTS && number == null; i++) {
            if (script == null) {
                // No custom script: we'll generate a random string based on the mask
                if (mask == null) {
                    // Fallback mask used when none is configured. It is assigned to mask itself,
                    // so later attempts reuse it.
                    mask = "#########";
                }
                number = MaskHelper.generateValue(mask);
            } else {
                // Run the script to generate the number
                number = scriptAccessor.run(String.class);
                // The returned value may be masked. Remove the mask
                if (mask != null) {
                    // Script results are stored unmasked, so any mask formatting returned by the
                    // script is removed.
                    number = MaskHelper.removeMask(mask, number);
                }
            }

            // Check if this number already exists somewhere
            Account account = doGetAccountByNumber(number);
            // A collision clears number, which keeps the loop going. If the last attempt also
            // collides, null is returned.
            if (account != null) {
                // Yes, this number can't be used
                number = null;
            }
        }
        return number;
    }

    @Override
    public AccountBalanceLimitsOverviewData getAccountBalanceLimitsOverviewData() {
        AccountBalanceLimitsOverviewData data = new AccountBalanceLimitsOverviewData();
        List<UserAccountType> userAccountTypes = getSessionData().getProducts().userManagement().getUserAccountsAccess();
        data.setUserAccountTypes(conversionHandler.convertList(AccountTypeWithCurrencyVO.class, userAccountTypes));
        if (getLoggedUser().isAdmin()) {
            // Set the managed groups
            List<BasicGroupVO> visibleUserGroups = groupsHandler.sortHierarchy(groupsHandler.getAccessibleBasicUserGroups());
            data.setManagedGroups(visibleUserGroups);
        } else {
            data.setManagedGroups(Collections.emptyList());
        }
        return data;
    }

    @Override
    public AccountHistoriesOverviewData getAccountHistoriesOverviewData() {
        AccountHistoriesOverviewData data = new AccountHistoriesOverviewData();
        fillTransSearchData(data, null, null);
        data.setCurrencies(conversionHandler.convertList(CurrencyVO.class, currencyService.listAccessible(getLoggedUser())));
        // Preselect the default period in the query
        final AccountHistoriesOverviewQuery query = QueryHelper.newQuery(AccountHistoriesOverviewQuery.class);
        // The query is preset with the first period option flagged as the default; when none is
        // flagged, no period is preset.
        for (PeriodPreselectorOptionData periodData : data.getPreselectedPeriods()) {
            if (periodData.isDefaultOption()) {
                query.setPreselectedPeriod(periodData);
                break;
            }
        }
        data.setQuery(query);
        // With skipTotalCount configured the overview is not fetched up front.
        data.setImmediatelyFetchOverview(!getConfiguration().isSkipTotalCount());
        return data;
    }

    @Override
    public AccountHistoriesOverviewStatusVO getAccountHistoriesOverviewStatus(final AccountHistoriesOverviewQuery params) {
        AccountHistoriesOverviewStatusVO result = new AccountHistoriesOverviewStatusVO();
        result.setStatuses(new ArrayList<AmountSummaryVO>());

        NumberExpression<Long> count = t.id.count();
        // Absolute values are summed, so debits and credits both add to the total instead of
        // cancelling out.
        NumberExpression<BigDecimal> amount = t.amount.abs().sum();
        // Retrieve the quantities grouped by currency
        TransferQueryBuilder queryBuilder = getQueryBuilder();
        DBQuery<?> query = queryBuilder.build(params);
        NumberPath<Long> cid = queryBuilder.getCurrencyPath().id;
        // The query built for listing carries an ORDER BY, which is cleared because SQL does not
        // allow ordering by ungrouped columns in a grouped query.
        query.getMetadata().clearOrderBy();
        query.groupBy(cid);

        List<Tuple> tuples = query.list(cid, count, amount);
        for (Tuple tuple : tuples) {
            int ct = tuple.get(count).intValue();
            Long currencyId = tuple.get(cid);
            Currency currency = rawEntityManagerHandler.find(Currency.class, currencyId);
            BigDecimal am = BigDecimalHelper.zeroWhenNull(tuple.get(amount));
            // A currency group with a count of zero gets a zero average instead of dividing by
            // zero.
            BigDecimal avg = BigDecimalHelper.round(ct == 0 ? BigDecimal.ZERO : am.divide(new BigDecimal(ct), BigDecimalHelper.MATH_CONTEXT), currency.getPrecision());
            CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, currency);
            AmountSummaryVO amountSummary = ModelHelper.amountSummary(am, avg, ct, currencyVO);
            result.getStatuses().add(amountSummary);
        }
        return result;
    }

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
        // When the owner sees no transaction custom fields, both field lists are left unset.
        if (!customFields.isEmpty()) {
            // For search
            final List<TransactionCustomField> forSearch = new ArrayList<TransactionCustomField>(customFields);
            forSearch.retainAll(accountType.getCustomFieldsForSearch());
            data.setCustomFieldsForSearch(conversionHandler.convertList(CustomFieldDetailedVO.class, forSearch));
            final Map<String, Object> variables = Collections.<String, Object> singletonMap("account", account);
            // Search fields whose values come from a script are loaded with the account bound as
            // the "account" variable.
            customFieldValueHandler.fillValuesFromScript(TransactionCustomField.class, LoadValuesScriptFunction.FILTER, variables, data.getCustomFieldsForSearch());

            // For list
            final List<TransactionCustomField> inList = new ArrayList<TransactionCustomField>(customFields);
            inList.retainAll(accountType.getCustomFieldsForList());
            data.setCustomFieldsForList(conversionHandler.convertList(CustomFieldVO.class, inList));
        }

        // Set the default query
        final AccountHistoryQuery query = QueryHelper.newQuery(AccountHistoryQuery.class);
        // Newest transfers first by default.
        query.setOrderBy(TransactionOrderBy.DATE_DESC);
        query.setAccount(data.getAccount());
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
        // A preselected period fills in the query's period when no valid period was entered. This
        // changes the caller's query object.
        if (preselectedPeriod != null && !RequiredValidation.isValid(params.getPeriod())) {
            params.setPeriod(preselectedPeriod.getPeriod());
        }
        final DatePeriodDTO period = params.getPeriod();
        final Date beginDate = period == null ? null : conversionHandler.toDate(period.getBegin());
        final Date endDate = period == null ? null : conversionHandler.toDate(period.getEnd());
        final Account account = conversionHandler.convert(Account.class, params.getAccount());

        // enforceIndicators = true, so the status fields themselves also honor the configured
        // indicators.
        final AccountHistoryStatusVO result = doGetAccountStatus(AccountHistoryStatusVO.class, account, null, RateVisibility.PARAM_NO_UNLIMITED, true);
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

        // Incoming, outgoing and net totals are computed only for periods with both a begin and an
        // end.
        if (beginDate != null && endDate != null) {
            final TransferDirection direction = params.getDirection();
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
                // The direction is reset to null afterwards, so the caller's query leaves with the
                // direction it came in with.
                params.setDirection(null);
                if (indicators.contains(AccountStatusIndicator.TOTAL_INCOME)) {
                    result.setIncoming(incoming);
                }
                if (indicators.contains(AccountStatusIndicator.TOTAL_OUTFLOW)) {
                    result.setOutgoing(outgoing);
                }
                if (indicators.contains(AccountStatusIndicator.NET_INFLOW)) {
                    if (incoming != null && outgoing != null) {
                        // Net inflow is incoming minus outgoing. For example, 300 received and 120
                        // paid give 180.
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
        return from(r).where(r.order().eq(order), r.amount.lt(0)).singleResult(r);
    }

    @Override
    public PendingAuthorizationAmountReservation getAmountDereservationForAuthorization(final BasePayment transaction) {
        QPendingAuthorizationAmountReservation r = QPendingAuthorizationAmountReservation.pendingAuthorizationAmountReservation;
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
        if (status == null) {
            throw new IllegalActionException();
        }
        return status.getAvailableBalance();
    }

    @Override
    public BigDecimal getAvailableBalanceByAccountType(final InternalAccountOwner accountOwner, final AccountType accountType) {
        final List<Account> accounts = list(accountOwner);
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

        // The end is pushed 12 hours later before the day instants are listed.
        end = DateHelper.add(end, TimeField.HOURS, 12);

        final Date now = new Date();

        // Determine the list of day dates
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final List<String> days = new ArrayList<String>();
        Date current = begin;
        while (!current.after(end)) {
            days.add(sdf.format(current));
            current = DateHelper.add(current, TimeField.DAYS, 1);
            // Instants after now are never listed, so a period reaching into the future is sampled
            // only up to today. The divisor below is not reduced for those dropped days.
            if (current.after(now)) {
                // Don't take days after now
                break;
            }
        }
        // Will divide then for this number of days
        final int days_count = (int) Math.floor(DateHelper.daysBetween(begin, end));

        final BigDecimal minimumValueOrZero = minimumValue == null ? BigDecimal.ZERO : minimumValue;
        // A null or negative free amount counts as zero, and so does a null minimum value.
        final BigDecimal freeAmountOrZero = BigDecimalHelper.isPositiveOrZero(freeAmount) ? freeAmount : BigDecimal.ZERO;
        QAccount a = QAccount.account;
        BigDecimal balanceSum = from(a).where(a.eq(account)).singleResult(a.balanceSum(Expressions.constant(minimumValueOrZero), Expressions.constant(StringHelper.join(days, ",")), Expressions.constant(useOnlyFirstAmount), Expressions.constant(freeAmountOrZero)));
        // The division uses the currency precision as its scale with HALF_UP rounding, and a null
        // sum counts as zero.
        return BigDecimalHelper.zeroWhenNull(balanceSum).divide(new BigDecimal(days_count), account.getCurrency().getPrecision().intValue(), RoundingMode.HALF_UP);
    }

    @Override
    public BigDecimal getBalance(final Account account, final Date date) {
        QAccount a = QAccount.account;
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
        if (account.getType().getLimitType() == AccountTypeLimitType.UNLIMITED) {
            creditLimit = null;
        } else {
            creditLimit = getLimitLog(account, null).getCreditLimit();
        }
        if (creditLimit == null) {
            return null;
        }
        final BigDecimal balance = accountStatus.getBalance();
        // Amounts reserved by a scheduled account fee are added here, since the native status does
        // not include them.
        final BigDecimal reservedAmount = accountStatus.getReserved().add(getCurrentReservedAmountByAccountFees(account));
        return availableBalance(balance, creditLimit, reservedAmount);
    }

    @Override
    public AccountLimitLog getLimitLog(final Account account, final Date date) {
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
        // System accounts only get system-to-system, system-to-user and external payment types;
        // the other lists stay null and become empty.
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
            // Receiving payments is only listed for the user's own account.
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
        // toVOs keeps only payment types whose source or destination is this account's type.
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

    @Override
    public UserAccountLimitData getUserAccountLimitData(final AccountVO accountVO) {
        final UserAccountLimitData limitData = new UserAccountLimitData();
        limitData.setEditable(hasPermission(Permission.USER_ACCOUNT_LIMIT_MANAGE));

        final UserAccount account = conversionHandler.convert(UserAccount.class, accountVO);
        final UserAccountType accountType = (UserAccountType) account.getType();
        final Date now = new Date(System.currentTimeMillis());
        // getLimitLog already replaces product-derived limits with the product values, so the DTO
        // below shows the values actually in force.
        final AccountLimitLog accountLimitLog = getLimitLog(account, now);
        final AccountLimitDTO accountLimitDTO = conversionHandler.convert(AccountLimitDTO.class, account);
        accountLimitDTO.setAccount(conversionHandler.convert(AccountVO.class, account));
        final CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, account.getCurrency());
        accountLimitDTO.setCurrency(currencyVO);
        accountLimitDTO.setCreditLimitFromProduct(accountLimitLog.isCreditLimitFromProduct());
        accountLimitDTO.setCreditLimit(accountLimitLog.getCreditLimit());
        accountLimitDTO.setUpperCreditLimitFromProduct(accountLimitLog.isUpperCreditLimitFromProduct());
        accountLimitDTO.setUpperCreditLimit(accountLimitLog.getUpperCreditLimit());
        // Product defaults are shown next to the account's own limits so the two can be compared.
        final BigDecimal productCreditLimit = productsHandler.getAccessor(account.getUser()).member(accountType).getDefaultCreditLimit();
        final BigDecimal productUpperCreditLimit = productsHandler.getAccessor(account.getUser()).member(accountType).getDefaultUpperCreditLimit();
        limitData.setProductsCreditLimit(ModelHelper.currencyAmount(currencyVO, productCreditLimit));
        limitData.setProductsUpperCreditLimit(ModelHelper.currencyAmount(currencyVO, productUpperCreditLimit));
        limitData.setDto(accountLimitDTO);
        limitData.setAccountLimitLog(conversionHandler.convertList(AccountLimitLogVO.class, account.getAccountLimitLog()));
        limitData.setConfirmationPasswordInput(passwordHandler.getConfirmationPasswordInput());
        return limitData;
    }

    @Override
    public List<UserAccountData> getUserAccountsData(final User user) {
        final List<UserAccountData> accountsData = new ArrayList<UserAccountData>();

        final List<Account> profileAccounts = getProfileAccounts(user);
        // getProfileAccounts returns null when no product shows an account in the profile; the
        // result is then an empty list.
        if (CollectionHelper.isNotEmpty(profileAccounts)) {
            for (final Account account : profileAccounts) {
                final UserAccountData data = new UserAccountData();
                data.setAccount(conversionHandler.convert(AccountVO.class, account));
                data.setCurrency(conversionHandler.convert(CurrencyVO.class, account.getCurrency()));
                data.setStatus(getAccountStatus(account, null, RateVisibility.NOT));

                // Parameters are (from, to, period): here, transfers received by the account over
                // all time.
                final TransferSummary receivedAllTime = transferService.getTransferSummary(new GetTransferSummaryParameters(null, account, null));
                final TransferSummary paidAllTime = transferService.getTransferSummary(new GetTransferSummaryParameters(account, null, null));

                final DatePeriod monthPeriod = DatePeriod.periodIncluding(TimeInterval.ONE_MONTH, DateHelper.now());

                final TransferSummary receivedOneMonth = transferService.getTransferSummary(new GetTransferSummaryParameters(null, account, monthPeriod));
                final TransferSummary paidOneMonth = transferService.getTransferSummary(new GetTransferSummaryParameters(account, null, monthPeriod));

                // Counts add received and paid transfers together.
                data.setTransactionsInPeriod(receivedOneMonth.add(paidOneMonth).getCount());
                data.setTransactionsAllTime(receivedAllTime.add(paidAllTime).getCount());

                data.setPaidInPeriod(paidOneMonth.getAmount());
                data.setPaidAllTime(paidAllTime.getAmount());
                data.setReceivedInPeriod(receivedOneMonth.getAmount());
                data.setReceivedAllTime(receivedAllTime.getAmount());

                accountsData.add(data);
            }
            return accountsData;
        }
        return accountsData;
    }

    @Override
    public List<AccountLimitVO> getUserAccountsLimits(final UserLocatorVO userLocator) {
        final User user = userLocatorHandler.locate(userLocator).getUser();
        final Set<UserAccount> accounts = user.getAccounts();
        final Date now = new Date(System.currentTimeMillis());
        final List<AccountLimitVO> result = new ArrayList<AccountLimitVO>();
        for (final Account account : accounts) {
            final AccountLimitVO accountLimitVO = new AccountLimitVO();
            final AccountLimitLog accountLimitLog = getLimitLog(account, now);

            accountLimitVO.setAccount(conversionHandler.convert(AccountVO.class, account));

            BigDecimal creditLimit = accountLimitLog.getCreditLimit();
            BigDecimal upperCreditLimit = accountLimitLog.getUpperCreditLimit();

            final boolean creditLimitFromProduct = accountLimitLog.isCreditLimitFromProduct();
            final boolean upperCreditLimitFromProduct = accountLimitLog.isUpperCreditLimitFromProduct();

            // Product-derived limits are re-read from the member product. A missing default credit
            // limit becomes zero, while a missing upper limit stays null.
            if (creditLimitFromProduct || upperCreditLimitFromProduct) {
                final MemberProductAccessor accessor = productsHandler.getAccessor((User) account.getOwner()).member((UserAccountType) account.getType());
                if (creditLimitFromProduct) {
                    creditLimit = BigDecimalHelper.zeroWhenNull(accessor.getDefaultCreditLimit());
                }
                if (upperCreditLimitFromProduct) {
                    upperCreditLimit = accessor.getDefaultUpperCreditLimit();
                }
            }

            final CurrencyAmount creditLimitAmount = new CurrencyAmount(account.getCurrency(), creditLimit.negate());
            final CurrencyAmount upperCreditLimitAmount = new CurrencyAmount(account.getCurrency(), upperCreditLimit);
            accountLimitVO.setCreditLimit(conversionHandler.convert(CurrencyAmountDTO.class, creditLimitAmount));
            accountLimitVO.setUpperCreditLimit(conversionHandler.convert(CurrencyAmountDTO.class, upperCreditLimitAmount));
            result.add(accountLimitVO);
        }
        return result;
    }

    /**
     * Returns the overview of users with balances matching the given query
     * @throws FrameworkException
     */
    @Override
    public UsersWithBalancesOverview getUsersWithBalancesOverview(final UserWithBalanceQuery params) throws FrameworkException, QueryParseException {
        return nativeQueryHandler.getUsersWithBalancesOverview(params);
    }

    @Override
    public UserWithBalanceSearchData getUserWithBalanceSearchData() throws FrameworkException {
        final UserWithBalanceSearchData data = new UserWithBalanceSearchData();

        final SessionData sessionData = getSessionData();
        final boolean isBroker = sessionData.isBroker();
        userService.fill(data, isBroker);

        if (sessionData.isAdmin()) {
            // Administrators can filter by the user groups they can access
            data.setGroups(groupsHandler.sortHierarchy(groupsHandler.getAccessibleBasicUserGroups()));
        }
        // PENDING and REMOVED are removed because users in those statuses cannot hold active
        // accounts.
        final List<UserStatus> statuses = userStatusService.getStatusesForUserSearch(isBroker);
        statuses.remove(UserStatus.PENDING);
        statuses.remove(UserStatus.REMOVED);
        data.setStatuses(statuses);
        data.setAccountTypes(conversionHandler.convertList(AccountTypeWithDefaultYellowBalanceRangeVO.class, getProducts().userManagement().getUserAccountsAccess()));

        final UserWithBalanceQuery query = QueryHelper.newQuery(UserWithBalanceQuery.class);
        final AccountTypeWithDefaultYellowBalanceRangeVO accountType = CollectionHelper.first(data.getAccountTypes());
        if (accountType != null) {
            query.setAccountType(accountType);
            // The first account type's default yellow balance range is preset together with the
            // type.
            query.setYellowBalanceRange(accountType.getDefaultYellowBalanceRange());
        }

        // With skipTotalCount the default order is alphabetical; otherwise it is by ascending
        // balance.
        if (sessionData.getConfiguration().isSkipTotalCount()) {
            query.setOrderBy(UserWithBalanceOrderBy.ALPHABETICALLY_ASC);
        } else {
            query.setOrderBy(UserWithBalanceOrderBy.BALANCE_ASC);
        }

        query.setIgnoreProfileFieldsInList(true);
        if (isBroker) {
            query.setBrokers(Collections.singleton(new UserVO(sessionData.getLoggedUser().getId())));
        }

        data.setQuery(query);
        data.setImmediatelyFetchOverview(!sessionData.getConfiguration().isSkipTotalCount());
        // Set after the query is attached to data. It is the same object, so the ACTIVE and
        // BLOCKED filter still reaches the form.
        query.setUserStatus(EnumSet.of(UserStatus.ACTIVE, UserStatus.BLOCKED));
        return data;
    }

    @Override
    public List<TransferStatusFlow> getVisibleFlows(final Account account) {
        return getTransferStatusFlows(account, false);
    }

    @Override
    public boolean hasAccess(final Account account) {

        if (account == null) {
            return false;
        }

        // By default, nobody has access
        boolean hasPermission = false;

        SessionData sessionData = getSessionData();

        // System always all access
        if (sessionData.isSystem()) {
            return true;
        }

        if (account instanceof SystemAccount) {

            // System account.

            // Check if it is a system account allowed within the products
            hasPermission = sessionData.getProducts().admin().getSystemAccounts().contains(account.getType());

        } else {
            UserAccount userAccount = (UserAccount) account;

            // If it's a user account, first check if local permissions allow it
            hasPermission = permission(userAccount.getUser()).value(account.getType()).my(Permission.MY_ACCOUNTS_VIEW).user(Permission.USER_ACCOUNTS_VIEW).granted();

            // Then verify for logged user limitations
            if (hasPermission && userAccount.getUser().equals(getLoggedUser())) {

                // The user is the logged user: the account accessibility in the products decides whether it is visible
                ProductsAccessor products = productsHandler.getAccessor(userAccount.getUser());
                AccountAccessibility accountAccessibility = products.member(userAccount.getUserAccountType()).getAccountAccessibility();
                // A null accessibility counts as NEVER. WITH_CREDIT_LIMIT requires a nonzero
                // credit limit and WITH_TRANSFERS requires at least one transfer from or to the
                // account; any other value keeps the permission.
                switch (ObjectHelper.defaultValue(accountAccessibility, AccountAccessibility.NEVER)) {
                    case NEVER:
                        hasPermission = false;
                        break;
                    case WITH_CREDIT_LIMIT:
                        BigDecimal creditLimit = getCreditLimit(account, null);
                        hasPermission = !BigDecimalHelper.isZero(creditLimit);
                        break;
                    case WITH_TRANSFERS:
                        hasPermission = hasTransfers(account);
                        break;
                    default:
                        break;
                }
            }
            // Finally, if it is an operator, check if its group has it permission
            if (hasPermission && sessionData.isOperator()) {
                final Operator operator = (Operator) sessionData.getLoggedBasicUser();
                final OperatorGroup group = operator.getGroup();
                if (group != null) {
                    final OperatorGroupAccountType groupAccountType = group.getAccountType((UserAccountType) account.getType());
                    if (groupAccountType == null) {
                        hasPermission = false;
                    } else {
                        hasPermission = groupAccountType.getAccess() != OperatorGroupAccountAccess.NONE;
                    }
                }
            }
        }
        return hasPermission;
    }

    @Override
    public boolean hasAccessibleAccounts() {
        return !list(getLoggedUser()).isEmpty();
    }

    @Override
    public boolean isActive(final Account account) {
        if (account == null || account.isTransient()) {
            return false;
        }
        // The account is always active if it is a system account or if it is a user in an allowed status
        if (account instanceof UserAccount) {
            final User user = ((UserAccount) account).getUser();
            // Check if the user is in a possible status to have active accounts
            if (!POSSIBLE_STATUSES_TO_OWN_ACCOUNTS.contains(user.getStatus())) {
                return false;
            }
            // Check if the account type is among the allowed account types on the product
            final List<UserAccountType> accountTypes = productsHandler.getAccessor(user).member().getUserAccounts();
            if (!accountTypes.contains(account.getType())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public <A extends Account> List<A> list(InternalAccountOwner owner) {
        owner = accountHandler.locate(owner).getInternalAccountOwner();
        List<A> accounts;
        if (owner instanceof SystemAccountOwner) {
            QSystemAccount a = QSystemAccount.systemAccount;
            // The raw DBQuery casts are there only to obtain a typed list from the query helpers.
            accounts = ((DBQuery) from(a).orderBy(a.type().name.asc())).list(a);
        } else {
            User user = (owner == null) ? getLoggedUser() : conversionHandler.convert(User.class, owner);
            QUserAccount a = QUserAccount.userAccount;
            accounts = ((DBQuery) ((DBQuery) from(a).where(a.user().eq(user))).orderBy(a.type().name.asc())).list(a);
        }
        // Filter the results
        accounts.removeIf(account -> !hasAccess(account));
        return accounts;
    }

    @Override
    public <A extends Account> A load(AccountLocator locator) throws FrameworkException {
        return load(locator.getOwner(), locator.getType());
    }

    @Override
    public <A extends Account> A load(InternalAccountOwner owner, AccountType type) {
        return load(owner, type, false);
    }

    @Override
    public <A extends Account> A load(InternalAccountOwner owner, AccountType type, boolean allowDisposed) {
        if (owner == null || type == null) {
            throw new org.alnovel.model.EntityNotFoundException();
        }
        owner = accountHandler.locate(owner).getInternalAccountOwner();
        Account account;
        if (owner instanceof SystemAccountOwner) {
            if (!(type instanceof SystemAccountType)) {
                throw new org.alnovel.model.EntityNotFoundException(SystemAccount.class);
            }
            // A system account type holds its single account directly, so no query is needed.
            account = ((SystemAccountType) type).getAccount();
        } else {
            User user = ((BasicUser) owner).getUser();
            // Ensure the given account type is enabled and throw otherwise
            List<UserAccountType> enabledAccounts = productsHandler.getAccessor(user).member().getUserAccounts();
            // With allowDisposed = true, an existing account of a type no longer granted is still
            // returned.
            if (!allowDisposed && !enabledAccounts.contains(type)) {
                throw new org.alnovel.model.EntityNotFoundException(UserAccount.class);
            }
            final UserAccountType userType = (UserAccountType) type;

            // Otherwise, search for the account
            QUserAccount a = QUserAccount.userAccount;
            DBQuery<?> query = from(a);
            if (QueryHelper.useParameter(user)) {
                query.where(a.user().eq(user));
            }
            if (QueryHelper.useParameter(type)) {
                query.where(a.type().eq(type));
            }
            account = query.singleResult(a);
            if (account == null) {
                // Even with allowDisposed, a missing account is created only for a granted type.
                if (!enabledAccounts.contains(type)) {
                    throw new org.alnovel.model.EntityNotFoundException(UserAccount.class);
                }
                // If not found, create it in the current or a new transaction
                account = invokerHandler.runAsInCurrentOrNewTransaction(getSessionData(), TransactionLevel.READ_WRITE, st -> this.createAccount(userType, user));
                account = entityManagerHandler.find(UserAccount.class, account.getId());
            }
        }
        return (A) account;
    }

    @Override
    public AccountWithCurrencyVO load(Long id) {
        Account account = find(Account.class, id);
        return conversionHandler.convert(AccountWithCurrencyVO.class, account);
    }

    @Override
    public void makeBalanceDirty(final Account account, final Transfer transfer) {
        final DirtyAccountBalance dirtyAccountBalance = new DirtyAccountBalance();
        dirtyAccountBalance.setAccount(account);
        dirtyAccountBalance.setTransfer(transfer);

        rawEntityManagerHandler.getEntityManager().persist(dirtyAccountBalance);
    }
    
    @Override
    public SerializableInputStream printAccountHistory(final AccountHistoryQuery params) throws FrameworkException {
        final Account account = DataTranslationProxy.proxy(conversionHandler.convert(Account.class, params.getAccount()), dataTranslationHandler);
        ConfigurationAccessor configuration = configurationHandler.getAccessor(account);
        final FormatterImpl formatter = getFormatter(configuration);
        
        // Retrieve visible custom fields
        List<TransactionCustomField> customFields = transactionCustomFieldService.listVisible(account.getOwner());
        customFields.retainAll(account.getType().getCustomFieldsForList());
        
        // Prepare the query including the requested filters
        final TransferQueryBuilder queryBuilder = getQueryBuilder();
        // No status flows are passed, so the printed history has no status columns, unlike the CSV
        // export.
        final DBQuery<?> query = queryBuilder.build(account, params, customFields, null, false);
        // Extract the tuples with the requested fields
        try (CloseableIterator<Tuple> iterator = query.iterate(createProjection(queryBuilder));) {
            
            // Wrap the iterator from tuples to history entries
            Iterator<HistoryEntry> entries = new TransformIterator<Tuple, HistoryEntry>(iterator, (Tuple tuple) -> createHistoryEntry(queryBuilder, params, account, tuple));

            // Create the results report table
            ReportTable<UserVO> table = new ReportTable<UserVO>();
            table.addColumn(BankingKeys.Transactions.DATE).property(AccountHistoryEntryVO.DATE.getName()).width(12F);
            table.addColumn(BankingKeys.Transactions.FROM_OR_TO).property(AccountHistoryEntryVO.RELATED_ACCOUNT.getName());
            table.addColumn(GeneralKeys.Ui.DESCRIPTION).property(AccountHistoryEntryVO.DESCRIPTION.getName());
            // Add one column for each visible custom field
            for (TransactionCustomField customField : customFields) {
                table.addColumn(customField);
            }
            table.addColumn(BankingKeys.Transactions.AMOUNT).property(AccountHistoryEntryVO.AMOUNT.getName()).horizontalAlignment(HorizontalTextAlignEnum.RIGHT).width(15F);

            // Find out the title for this report
            String titleParam = null;
            // The title uses the formatted account for system accounts. For user accounts it uses
            // the configured profile field or the account number, falling back to the user display
            // when that value is blank.
            if (account.getNature() == AccountTypeNature.SYSTEM) {
                titleParam = formatter.format(account);
            } else {
                User user = (User) account.getOwner();
                ProfileField titleField = configuration.getProfileFieldInAccountTitle();
                if (titleField == BasicProfileField.ACCOUNT_NUMBER) {
                    titleParam = StringHelper.trimToNull(accountHandler.getAccountNumber(account));
                } else if (titleField != null) {
                    titleParam = StringHelper.trimToNull(formatter.format(profileFieldHandler.getFieldValue(user, titleField)));
                }
                if (titleParam == null) {
                    titleParam = formatter.format(user);
                }
            }
            String title = message(BankingKeys.Accounts.HEADING_PRINT_ACCOUNT_HISTORY, titleParam);

            // Create the transaction history report
            ReportParameters history = new ReportParameters(table);
            history.setTitle(title);
            history.registerFormatter("date", DateValueFormatter.instance());
            history.setData(entries);
            
            // Create the report model based on the composite report
            ReportParameters report = new ReportParameters("accountHistory", new CompositeReport());
            report.setTitle(title);
            // Create the account identification sub-report
            ReportForm identificationForm = createPrintAccountIdentificationForm(formatter, account);
            if (identificationForm != null) {
                ReportParameters identificationReport = new ReportParameters(identificationForm);
                report.addSubReport("identification", identificationReport);
            }
            // Create the account indicators sub-report
            ReportForm indicatorsForm = createPrintAccountIndicatorsForm(formatter, account, params);
            if (indicatorsForm != null) {
                ReportParameters indicatorsReport = new ReportParameters(indicatorsForm);
                report.addSubReport("indicators", indicatorsReport);
            }
            // Create the search parameters sub-report
            ReportForm paramsForm = createPrintParametersForm(formatter, account, params);
            if (paramsForm != null) {
                ReportParameters paramsReport = new ReportParameters(paramsForm);
                report.addSubReport("params", paramsReport);
            }
            // Finally attach the transaction history report
            report.addSubReport("history", history);

            return reportHandler.runReport(report);
        }
    }
    
    @Override
    public void publishStatusChange(final Account account) {
        pushNotificationHandler.publish(PushNotificationEventContext.accountStatus(account.getId()),
                () -> toAccountWithStatus(account, null, null, true));
    }

    @Override
    public void removeLastClosedAccountBalances(Transfer transfer) {
        Account fromAccount = load(transfer.getFromOwner(), transfer.getType().getFrom());
        Account toAccount = load(transfer.getToOwner(), transfer.getType().getTo());
        QClosedAccountBalance b = QClosedAccountBalance.closedAccountBalance;
        delete(b).where(
                b.date.goe(transfer.getDate()).and(b.account().in(fromAccount, toAccount))
        ).execute();
    }
    
    @Override
    public ExternalPaymentAmountReservation reserveAmount(ExternalPayment externalPayment) throws InsufficientBalanceException {
        if (externalPayment.getAmountReservation() != null) {
            throw new IllegalActionException("The given external payment already reserved its amount");
        }
        TransferType paymentType = externalPayment.getType();
        if (paymentType == null) {
            throw new IllegalActionException("The given external payment has no payment type set");
        }
        BigDecimal amount = externalPayment.getAmount();
        if (BigDecimalHelper.isZero(amount)) {
            // If the amount is zero, there's no need to reserve anything
            return null;
        } else {
            // Obtain the account from which the amount will be reserved
            Account account = load(externalPayment.getFromOwner(), paymentType.getFrom());
            // Create and persist the amount reservation for this purchase
            ExternalPaymentPositiveAmountReservation reservation = new ExternalPaymentPositiveAmountReservation();
            // Throws InsufficientBalanceException when the amount exceeds the available balance of
            // a limited account.
            fill(reservation, account, amount);
            reservation.setExternalPayment(externalPayment);
            persist(reservation);
            // Keep the reservation on the purchase object, so it can be later dereserved
            externalPayment.setAmountReservation(reservation);
            return reservation;
        }
    }

    @Override
    public OrderAmountReservation reserveAmount(Order order) throws InsufficientBalanceException {
        // An existing order reservation is found through getAmountReservation, because this
        // method never stores a reservation reference on the order itself.
        if (getAmountReservation(order) != null) {
            throw new IllegalActionException("The given order already reserved its amount");
        }
        PaymentTransferType paymentType = order.getPaymentType();
        if (paymentType == null) {
            throw new IllegalActionException("The given order has no payment type set");
        }
        BigDecimal amount = order.getTotal();
        if (BigDecimalHelper.isZero(amount)) {
            // If the amount is zero, there's no need to reserve anything
            return null;
        } else {
            // Obtain the account from which the amount will be reserved
            Account account = load(order.getBuyer(), paymentType.getFrom());
            // Create and persist the amount reservation for this order
            OrderAmountReservation reservation = new OrderAmountReservation();
            fill(reservation, account, amount);
            reservation.setOrder(order);
            persist(reservation);
            return reservation;
        }
    }

    @Override
    public ScheduledPaymentAmountReservation reserveAmount(ScheduledPayment scheduledPayment) throws FrameworkException, InsufficientBalanceException, IllegalActionException {
        if (scheduledPayment.getAmountReservation() != null) {
            throw new IllegalActionException("The given scheduled payment already reserved its amount");
        }
        // Create the amount reservation
        ScheduledPaymentAmountReservation reservation = new ScheduledPaymentAmountReservation();
        // Obtain the account from which the amount will be reserved
        Account fromAccount = load(scheduledPayment.getFromOwner(), scheduledPayment.getType().getFrom());
        // Fill the reservation with appropriate indicators and reserve the amount
        fill(reservation, fromAccount, scheduledPayment.getAmount());
        reservation.setScheduledPayment(scheduledPayment);
        persist(reservation);
        // Keep the reservation in the scheduled payment, so it can be later dereserved
        scheduledPayment.setAmountReservation(reservation);
        return reservation;
    }

    @Override
    public PendingAuthorizationAmountReservation reserveAmountForAuthorization(BasePayment transaction) throws FrameworkException, InsufficientBalanceException, IllegalActionException {
        // Check the transaction state
        if (!transaction.isPendingAuthorization()) {
            throw new IllegalActionException("The given transaction is not pending authorization");
        } else if (getAmountReservationForAuthorization(transaction) != null) {
            throw new IllegalActionException("The given transaction's amount was already reserved");
        }
        
        TransferType type = transaction.getType();
        
        // Create the amount reservation
        PendingAuthorizationAmountReservation reservation = new PendingAuthorizationAmountReservation();
        // Obtain the account from which the amount will be reserved
        Account fromAccount = load(transaction.getFromOwner(), type.getFrom());
        // Fill the reservation with appropriate indicators and reserve the amount
        fill(reservation, fromAccount, transaction.getAmount(), type.isIgnoreAccountLimits());
        // Keep the reservation in the transaction
        reservation.setTransaction(transaction);
        persist(reservation);
        return reservation;
    }

    @Override
    public VoucherPackAmountReservation reserveAmountIfNeeded(VoucherPack pack) throws InsufficientBalanceException {
        if (pack.getAmountReservation() != null) {
            throw new IllegalActionException("The given voucher pack already reserved its amount");
        }
        VoucherType type = pack.getType();
        VoucherConfiguration configuration = type.getConfiguration();
        SystemAccountType accountType = (SystemAccountType) configuration.getRedeemType().getFrom();
        // Only reserve from limited accounts
        if (accountType.getLimitType() == AccountTypeLimitType.LIMITED) {
            // Create and persist the amount reservation for this purchase
            VoucherPackAmountReservation reservation = new VoucherPackAmountReservation();
            fill(reservation, accountType.getAccount(), pack.getTotalAmount());
            reservation.setVoucherPack(pack);
            persist(reservation);
            // Keep the reservation on the purchase object, so it can be later dereserved
            pack.setAmountReservation(reservation);
            return reservation;
        } else {
            // The amount is never reserved
            return null;
        }
    }

    @Override
    public Page<AccountLimitVO> searchAccountBalanceLimitsOverview(AccountBalanceLimitsOverviewQuery params) {
        QUserAccount ua = QUserAccount.userAccount;
        DBQuery<?> query = createAccountLimitsQuery(params, ua);
        if (query == null) {
            return PageImpl.empty();
        }
        Page<UserAccount> page = QueryHelper.page(query, getSessionData(), params, ua);
        return conversionHandler.convertPage(AccountLimitVO.class, page);
    }
    
    @Override
    public Page<AccountHistoryOverviewEntryVO> searchAccountHistoriesOverview(AccountHistoriesOverviewQuery params) {
        final SessionData sessionData = getSessionData();
        // Build the query
        final TransferQueryBuilder qb = getQueryBuilder();
        final List<TransferStatusFlow> flows = getTransferStatusFlows(null, false);
        final DBQuery<?> query = qb.build(null, params, null, flows, false);
        final QTransfer t = qb.getTransferPath();
        final QTransferType tt = qb.getTransferTypePath();
        final QTransaction tx = qb.getTransactionPath();
        final QBasePayment bp = qb.getBasePaymentPath();
        final QCurrency c = qb.getCurrencyPath();
        final QAccount fa = qb.getFromAccountPath();
        final QAccountType fat = qb.getFromAccountTypePath();
        final QAccount ta = qb.getToAccountPath();
        final QAccountType tat = qb.getToAccountTypePath();
        final QUser fu = qb.getFromUserPath();
        final QUser tu = qb.getToUserPath();
        final QTuple projection = Projections.tuple(createProjection(qb));
        final Page<Tuple> page = QueryHelper.page(query, sessionData, params, projection);

        final Map<Long, CurrencyVO> currencies = new HashMap<>();
        final Map<Long, AccountTypeVO> accountTypes = new HashMap<>();
        final Map<Long, TransferTypeVO> transferTypes = new HashMap<>();
        final Map<Long, TransferStatusWithFlowVO> statusCache = new HashMap<>();
        // Transform to VOs only on-demand
        final Function<Tuple, AccountHistoryOverviewEntryVO> transformer = new Function<Tuple, AccountHistoryOverviewEntryVO>() {
            @Override
            public AccountHistoryOverviewEntryVO apply(Tuple tuple) {
                AccountHistoryOverviewEntryVO vo = new AccountHistoryOverviewEntryVO();
                vo.setId(tuple.get(t.id));
                vo.setTransactionId(tuple.get(tx.id));
                vo.setTransactionNumber(tuple.get(t.transactionNumber));
                // Transfer type
                Long typeId = tuple.get(tt.id);
                TransferTypeVO transferType = transferTypes.get(typeId);
                if (transferType == null) {
                    transferType = conversionHandler.convert(TransferTypeVO.class, entityManagerHandler.find(TransferType.class, typeId));
                    transferTypes.put(typeId, transferType);
                }
                vo.setType(transferType);

                vo.setDate(conversionHandler.toDateTime(tuple.get(t.date)));

                // Currency
                Long currencyId = tuple.get(c.id);
                CurrencyVO currencyVO = currencies.get(currencyId);
                if (currencyVO == null) {
                    currencyVO = conversionHandler.convert(CurrencyVO.class, entityManagerHandler.find(Currency.class, currencyId));
                    currencies.put(currencyId, currencyVO);
                }
                vo.setCurrencyAmount(ModelHelper.currencyAmount(currencyVO, tuple.get(t.amount)));

                // From / to
                vo.setFrom(toAccountVO(sessionData, tuple.get(fa.id), tuple.get(fa.number), tuple.get(fu.id), tuple.get(fat.id), accountTypes));
                vo.setTo(toAccountVO(sessionData, tuple.get(ta.id), tuple.get(ta.number), tuple.get(tu.id), tuple.get(tat.id), accountTypes));
                
                // Payment details
                vo.setFromName(tuple.get(bp.fromName));
                vo.setToName(tuple.get(bp.toName));
                
                // Status
                vo.setStatuses(resolveStatuses(qb, tuple, statusCache));

                return vo;
            }
        };
        return PageImpl.transformed(page, transformer);
    }

    @Override
    public Page<AccountHistoryEntryVO> searchAccountHistory(final AccountHistoryQuery params) {
        Account account = conversionHandler.convert(Account.class, params.getAccount());
        List<TransferStatusFlow> flows = getVisibleFlows(account);
        
        // Retrieve visible custom fields
        List<TransactionCustomField> customFields = transactionCustomFieldService.listVisible(account.getOwner());
        customFields.retainAll(account.getType().getCustomFieldsForList());
        
        // Prepare the query including the requested filters
        final TransferQueryBuilder queryBuilder = getQueryBuilder();
        DBQuery<?> query = queryBuilder.build(account, params, customFields, flows, params.isUsersWithImage());

        // Extract the tuples with the requested fields
        Page<Tuple> tuples = query.page(params, Projections.tuple(createProjection(queryBuilder)));

        // Caches shared by every row of this page, so each transfer type, custom field and status
        // is loaded and converted once.
        final Map<Long, TransferTypeVO> transferTypeCache = new HashMap<>();
        final Map<Long, CustomFieldVO> customFieldCache = new HashMap<>();
        final Map<Long, TransferStatusWithFlowVO> statusCache = new HashMap<>();
        // Transform the tuples into history entry value objects
        return PageImpl.transformed(tuples, (Tuple tuple) ->  createHistoryEntryVO(queryBuilder, params, account, tuple, transferTypeCache, customFieldCache, statusCache));
    }

    @Override
    public Page<UserWithBalanceVO> searchUsersWithBalances(UserWithBalanceQuery params) throws FrameworkException {
        return nativeQueryHandler.searchUsersWithBalance(params);
    }

    @Override
    public void setBalanceLimit(AccountLimitDTO dto) {
        setBalanceLimit(dto, true);
    }

    @Override
    public AccountWithStatusVO toAccountWithStatus(Account account, Date date, Date paymentsSince, boolean includeRates) throws FrameworkException {
        return doToAccountWithStatus(account, date, paymentsSince, includeRates, false);
    }

    @Override
    public void updateBalance(final Account account, final Transfer lastTransfer, final BigDecimal balance, final BigDecimal reserved, final Long[] dirtyTransferIds) {
        // Update the account balance
        final QAccountBalance b = QAccountBalance.accountBalance;
        final Date now = new Date();
        long updated = rawEntityManagerHandler.update(b)
                .set(b.transfer(), lastTransfer).set(b.balance, balance).set(b.reserved, reserved)
                .where(b.account().eq(account)).execute();
        // No row was updated, meaning the account has no cached balance yet, so one is inserted.
        if (updated == 0L) {
            final AccountBalance accountBalance = new AccountBalance();
            accountBalance.setAccount(account);
            accountBalance.setTransfer(lastTransfer);
            accountBalance.setBalance(balance);
            accountBalance.setReserved(reserved);
            rawEntityManagerHandler.getEntityManager().persist(accountBalance);
        }
        // Update the account negativeSince
        if (account.getType().getLimitType() == AccountTypeLimitType.LIMITED) {
            if (account.getNegativeSince() == null && BigDecimalHelper.isNegative(balance)) {
                account.setNegativeSince(now);
            } else if (account.getNegativeSince() != null && !BigDecimalHelper.isNegative(balance)) {
                account.setNegativeSince(null);
            }
        }
        // Delete dirty transfers
        if (CollectionHelper.isNotEmpty(dirtyTransferIds)) {
            final QDirtyAccountBalance d = QDirtyAccountBalance.dirtyAccountBalance;
            rawEntityManagerHandler.delete(d).where(d.account().eq(account), d.transfer().id.in(dirtyTransferIds)).execute();
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QAccount.account.type().currency().network(), true);
    }

    private BigDecimal availableBalance(final BigDecimal balance, final BigDecimal creditLimit, final BigDecimal reservedAmount) {
        // Available balance is the balance plus the credit limit's absolute value minus the
        // reserved amount, and null when the credit limit is null (unlimited). Example: balance
        // 10, limit 50 and reserved 80 give -20, which is clamped to zero below.
        BigDecimal availableBalance = creditLimit == null ? null : balance.add(creditLimit.abs()).subtract(reservedAmount);
        if (BigDecimalHelper.isNegative(availableBalance)) {
            // When there is no credit in the available balance, and some amount is reserved.
            availableBalance = BigDecimal.ZERO;
        }
        return availableBalance;
    }

    /**
     * Creates and persists a user account and adds it to the user's account set so later code in
     * the same invocation sees it. A stored registration configuration can override the number and
     * set the limits; then the configuration is removed and the initial credit is inserted.
     */
    private UserAccount createAccount(final UserAccountType type, final User user) {
        final UserAccount account = new UserAccount();
        account.setCreationDate(DateHelper.now());
        account.setType(type);
        account.setUser(user);
        account.setNumber(generateNumber(type, user));
        account.setDisposed(false);
        persist(account);
        user.getAccounts().add(account);
        // Apply the account configuration stored on registration, if any
        final QUserRegistrationAccountConfiguration q = QUserRegistrationAccountConfiguration.userRegistrationAccountConfiguration;
        // A configuration stored at registration for this user and type. It is applied once and
        // removed, so later accounts of the type are not affected.
        final UserRegistrationAccountConfiguration conf = from(q).where(q.accountType().eq(type).and(q.user().eq(user))).singleResult(q);
        if (conf != null) {
            // A blank configured number keeps the generated one.
            account.setNumber(StringHelper.isNotBlank(conf.getAccountNumber()) ? conf.getAccountNumber() : account.getNumber());
            final AccountLimitDTO data = new AccountLimitDTO();
            data.setAccount(conversionHandler.convert(AccountVO.class, account));
            data.setCreditLimit(conf.getCreditLimit());
            data.setCreditLimitFromProduct(conf.isCreditLimitFromProduct());
            data.setUpperCreditLimit(conf.getUpperCreditLimit());
            data.setUpperCreditLimitFromProduct(conf.isUpperCreditLimitFromProduct());
            // false skips the confirmation password, since no user is entering it here.
            setBalanceLimit(data, false);
            // Remove the configuration after applying
            remove(conf);
        }
        // Runs after the registration limits are stored.
        insertInitialCredit(account);
        return account;
    }

    /**
     * Returns the query over user accounts joined with their last limit log, filtered by the given parameters, or null when
     * no account types are accessible
     */
    private DBQuery<?> createAccountLimitsQuery(final AccountBalanceLimitsOverviewQuery params, final QUserAccount ua) {
        final List<UserAccountType> userAccountsAccess = getProducts().userManagement().getUserAccountsAccess();
        if (userAccountsAccess.isEmpty()) {
            return null;
        }
        final QAccountLimitLog l = QAccountLimitLog.accountLimitLog;
        // A left join, so accounts are joined with every limit log; the NOT EXISTS at the end
        // keeps only the latest log.
        final DBQuery<?> query = from(ua).leftJoin(ua.accountLimitLog, l);
        query.where(ua.user().status.in(POSSIBLE_STATUSES_TO_OWN_ACCOUNTS));

        final AccountTypeVO accountType = params.getAccountType();
        if (QueryHelper.useParameter(accountType)) {
            query.where(ua.type().id.eq(accountType.getId()));
        } else {
            // All user accounts the current user can access
            query.where(ua.type().in(userAccountsAccess));
        }
        final UserVO changedBy = params.getChangedBy();
        if (QueryHelper.useParameter(changedBy)) {
            final QAccountLimitLog l3 = new QAccountLimitLog("accountLimitLog3");
            // Matches accounts having any log changed by that user, not only the latest one.
            query.where(subQuery(l3).where(ua.accountLimitLog.contains(l3), l3.by().id.eq(changedBy.getId())).exists());
        }
        final CurrencyVO currency = params.getCurrency();
        if (QueryHelper.useParameter(currency)) {
            query.where(ua.type().currency().id.eq(currency.getId()));
        }
        final Set<BasicGroupVO> paramGroups = params.getGroups();
        if (QueryHelper.useParameter(paramGroups)) {
            final Collection<Long> groups = EntityVO.getIds(paramGroups);
            query.where(ua.user().group().id.in(groups));
        }
        final Boolean onlyCustomizedLimits = params.getOnlyCustomizedLimits();
        // With onlyCustomizedLimits, NEGATIVE keeps accounts whose credit limit is customized,
        // POSITIVE those whose upper limit is customized, and any other value keeps either.
        if (BooleanUtils.isTrue(onlyCustomizedLimits)) {
            if (params.getBalanceLimit() == BalanceLimit.NEGATIVE) {
                query.where(l.creditLimitFromProduct.eq(false));
            } else if (params.getBalanceLimit() == BalanceLimit.POSITIVE) {
                query.where(l.upperCreditLimitFromProduct.eq(false));
            } else {
                query.where(l.creditLimitFromProduct.eq(false).or(l.upperCreditLimitFromProduct.eq(false)));
            }
        }
        // The limit ranges are applied only together with onlyCustomizedLimits.
        if (BooleanUtils.isTrue(onlyCustomizedLimits)) {
            final DecimalRangeDTO positiveLimitRange = params.getPositiveLimitRange();
            if (QueryHelper.useParameter(positiveLimitRange)) {
                final DecimalRange positiveRange = conversionHandler.convert(DecimalRange.class, positiveLimitRange);
                if (positiveRange.getMax() == null) {
                    // An open-ended range also matches logs with no upper limit, which means
                    // unlimited.
                    query.where(l.upperCreditLimit.isNull().or(l.upperCreditLimit.range(positiveRange)));
                } else {
                    query.where(l.upperCreditLimit.range(positiveRange));
                }
            }
            final DecimalRangeDTO negativeLimitRange = params.getNegativeLimitRange();
            if (QueryHelper.useParameter(negativeLimitRange)) {
                // Signs are stripped because credit limits are stored as positive values
                // (setBalanceLimit stores the absolute value). This changes the caller's range
                // DTO.
                if (negativeLimitRange.getMin() != null) {
                    negativeLimitRange.setMin(negativeLimitRange.getMin().abs());
                }
                if (negativeLimitRange.getMax() != null) {
                    negativeLimitRange.setMax(negativeLimitRange.getMax().abs());
                }
                final DecimalRange negativeRange = conversionHandler.convert(DecimalRange.class, negativeLimitRange);
                query.where(l.creditLimit.range(negativeRange));
            }
        }
        final UserVO user = params.getUser();
        if (QueryHelper.useParameter(user)) {
            query.where(ua.user().id.eq(user.getId()));
        }
        final UserVO userBroker = params.getUserBroker();
        if (QueryHelper.useParameter(userBroker)) {
            final User broker = find(User.class, userBroker.getId());
            query.where(ua.user().brokers.contains(broker));
        }
        // process only the last limit log
        final QAccountLimitLog l2 = new QAccountLimitLog("accountLimitLog2");
        // Keeps a joined log only when no log of the same account has a later modifiedAt, so each
        // account contributes its latest limit log.
        query.where(subQuery(l2).where(l2.account().eq(l.account()), l2.modifiedAt.gt(l.modifiedAt)).notExists());
        return query;
    }

    /**
     * Turns one history tuple into a HistoryEntry for the CSV export and the printed report. The
     * amount is negative when the account is the sender: if this account pays 25, the entry shows
     * -25.
     */
    private HistoryEntry createHistoryEntry(final TransferQueryBuilder queryBuilder, final AccountHistoryQuery params,
            final Account account, final Tuple tuple) {
        // Obtain variables for the given path
        final QTransfer t = queryBuilder.getTransferPath();
        final QTransaction tx = queryBuilder.getTransactionPath();
        final QTransferType tt = queryBuilder.getTransferTypePath();
        final QAccount fa = queryBuilder.getFromAccountPath();
        final QAccountType fat = queryBuilder.getFromAccountTypePath();
        final QUser fu = queryBuilder.getFromUserPath();
        final QAccountType tat = queryBuilder.getToAccountTypePath();
        final QUser tu = queryBuilder.getToUserPath();
        final QCurrency c = queryBuilder.getCurrencyPath();

        final HistoryEntry entry = new HistoryEntry();
        final Long fromAccountId = tuple.get(fa.id);
        // A debit is detected by comparing the row's from-account id with this account's id.
        final boolean debit = account.getId().equals(fromAccountId);
        BigDecimal amount = tuple.get(t.amount);
        if (debit) {
            amount = amount.negate();
        }
        // The currency is loaded per row with no cache, and wrapped so its name is translated.
        final Currency currency = DataTranslationProxy.proxy(rawEntityManagerHandler.find(Currency.class, tuple.get(c.id)), dataTranslationHandler);
        entry.setAmount(new CurrencyAmount(currency, amount));
        entry.setDate(tuple.get(t.date));
        String description = tuple.get(tx.description);
        // A blank transaction description is replaced by the transfer type's translated value for
        // empty descriptions.
        if (StringHelper.isBlank(description)) {
            final TransferType transferType = rawEntityManagerHandler.find(TransferType.class, tuple.get(tt.id));
            description = getTranslatedValue(transferType, QTransferType.transferType.valueForEmptyDescription);
        }
        entry.setDescription(description);
        final String userDisplay;
        final Long accountTypeId;
        final AccountTypeNature accountTypeNature;
        // The related side is the other party: the receiver for a debit and the sender for a
        // credit.
        if (debit) {
            userDisplay = tuple.get(tu.display);
            accountTypeId = tuple.get(tat.id);
            accountTypeNature = tuple.get(tat.nature);
        } else {
            userDisplay = tuple.get(fu.display);
            accountTypeId = tuple.get(fat.id);
            accountTypeNature = tuple.get(fat.nature);
        }
        // A system counterpart shows its translated account type name; a user counterpart shows
        // the user display.
        if (accountTypeNature == AccountTypeNature.SYSTEM) {
            final AccountType accountType = rawEntityManagerHandler.find(AccountType.class, accountTypeId);
            entry.setRelatedAccount(getTranslatedName(accountType));
        } else {
            entry.setRelatedAccount(userDisplay);
        }

        // Custom fields
        final Map<TransactionCustomField, QTransactionCustomFieldValue> fieldPaths = queryBuilder.getFieldValuePaths();
        if (!CollectionHelper.isEmpty(fieldPaths)) {
            final Set<TransactionCustomFieldValue> fieldValues = new HashSet<TransactionCustomFieldValue>();
            for (final Map.Entry<TransactionCustomField, QTransactionCustomFieldValue> fvEntry : fieldPaths.entrySet()) {
                final TransactionCustomField field = fvEntry.getKey();
                final QTransactionCustomFieldValue fv = fvEntry.getValue();
                // Each field value is rebuilt from the columns the projection added for that
                // field.
                final TransactionCustomFieldValue fieldValue = customFieldValueHandler.buildFieldValue(field, TransactionCustomFieldValue.class, fv._super, tuple);
                fieldValues.add(fieldValue);
            }
            entry.setCustomValues(fieldValues);
        } else {
            entry.setCustomValues(Collections.<TransactionCustomFieldValue> emptySet());
        }

        // Transfer statuses
        final Map<TransferStatusFlow, QTransferStatus> statusPaths = queryBuilder.getStatusPaths();
        if (!CollectionHelper.isEmpty(statusPaths)) {
            final Map<TransferStatusFlow, TransferStatus> statusByFlow = new HashMap<TransferStatusFlow, TransferStatus>();
            for (final Map.Entry<TransferStatusFlow, QTransferStatus> statusEntry : statusPaths.entrySet()) {
                final TransferStatusFlow flow = statusEntry.getKey();
                final QTransferStatus s = statusEntry.getValue();
                final Long statusId = tuple.get(s.id);
                // A transfer without a status in a flow has no map entry for that flow.
                if (statusId != null) {
                    final TransferStatus transferStatus = rawEntityManagerHandler.find(TransferStatus.class, statusId);
                    statusByFlow.put(flow, transferStatus);
                }
            }
            entry.setStatusByFlow(statusByFlow);
        } else {
            entry.setStatusByFlow(Collections.<TransferStatusFlow, TransferStatus> emptyMap());
        }
        return entry;
    }

    /**
     * Creates the history entry given the row tuple
     */
    private AccountHistoryEntryVO createHistoryEntryVO(TransferQueryBuilder queryBuilder, final AccountHistoryQuery params, final Account account, final Tuple tuple, final Map<Long, TransferTypeVO> transferTypeCache, Map<Long, CustomFieldVO> customFieldCache, Map<Long, TransferStatusWithFlowVO> statusCache) {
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

        AccountHistoryEntryVO entry = new AccountHistoryEntryVO();

        // Extract the values from the tuple
        entry.setId(tuple.get(t.id));
        Long fromAccountId = tuple.get(fa.id);
        boolean debit = account.getId().equals(fromAccountId);

        BigDecimal amount = tuple.get(t.amount);
        if (debit) {
            // It is a debit: amount is negative
            amount = amount.negate();
        }
        // Round the amount to the currency precision
        if (account.getCurrency().getPrecision() != null) {
            amount = BigDecimalHelper.round(amount, account.getCurrency().getPrecision());
        }
        entry.setAmount(amount);
        entry.setDate(conversionHandler.toDateTime(tuple.get(t.date)));

        Long transferTypeId = tuple.get(tt.id);

        // The transfer type VO is built once per id and also carries its translated
        // empty-description value, so later rows with blank descriptions need no extra query.
        TransferTypeVO transferTypeVO = CollectionHelper.getOrSupply(transferTypeCache, transferTypeId, () -> {
            TransferType transferType = rawEntityManagerHandler.find(TransferType.class, tuple.get(tt.id));
            TransferTypeVO ttVO = conversionHandler.convert(TransferTypeVO.class, transferType);
            ttVO.setAttribute("valueForEmptyDescription", getTranslatedValue(transferType, QTransferType.transferType.valueForEmptyDescription));
            return ttVO;
        });

        entry.setType(transferTypeVO);

        String description = tuple.get(tx.description);
        entry.setTransactionId(tuple.get(tx.id));
        entry.setTransactionNature(tuple.get(tx.nature));
        entry.setTransactionNumber(tuple.get(t.transactionNumber));

        // When description is empty use the value for empty description from the transfer type
        if (StringHelper.isBlank(description)) {
            description = (String) transferTypeVO.getAttribute("valueForEmptyDescription");
        }
        entry.setDescription(description);

        // Resolve the related account properties. One of them is from and the other is to
        Long accountId;
        String accountNumber;
        Long userId;
        String userDisplay;
        String userShortDisplay;
        Long accountTypeId;
        AccountTypeNature accountTypeNature;
        String accountName;
        QUserImage img;
        if (debit) {
            // Get related account properties from the "to" side
            accountId = tuple.get(ta.id);
            accountNumber = tuple.get(ta.number);
            userId = tuple.get(tu.id);
            userDisplay = tuple.get(tu.display);
            userShortDisplay = tuple.get(tu.shortDisplay);
            accountTypeId = tuple.get(tat.id);
            accountTypeNature = tuple.get(tat.nature);
            accountName = tuple.get(bp.toName);
            img = queryBuilder.getTui();
        } else {
            // Get related account properties from the "from" side
            accountId = tuple.get(fa.id);
            accountNumber = tuple.get(fa.number);
            userId = tuple.get(fu.id);
            userDisplay = tuple.get(fu.display);
            userShortDisplay = tuple.get(fu.shortDisplay);
            accountTypeId = tuple.get(fat.id);
            accountTypeNature = tuple.get(fat.nature);
            accountName = tuple.get(bp.fromName);
            img = queryBuilder.getFui();
        }
        AccountVO relatedAccount = new AccountVO();
        relatedAccount.setId(accountId);
        AccountNumberConfiguration accountNumberConfiguration = getConfiguration().getAccountNumberConfiguration();
        // Related account numbers are shown masked, and only when account numbering is enabled.
        if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
            relatedAccount.setNumber(MaskHelper.applyMask(accountNumberConfiguration.getMask(), accountNumber));
        }
        // Set the related account type
        AccountType accountType = rawEntityManagerHandler.find(AccountType.class, accountTypeId);
        relatedAccount.setType(conversionHandler.convert(AccountTypeVO.class, accountType));
        // Set the related account owner
        InternalAccountOwner relatedOwner;
        if (accountTypeNature == AccountTypeNature.SYSTEM) {
            relatedOwner = SystemAccountOwner.instance();
        } else {
            UserVO user = userService.toUserVO(userId, userDisplay, userShortDisplay);
            // The image columns read here exist only because build received
            // params.isUsersWithImage(), so these two values must stay in sync.
            if (params.isUsersWithImage()) {
                UserDetailedVO det = new UserDetailedVO();
                user.copyPropertiesTo(det);
                det.setImage(imageHandler.build(UserImageVO.class, tuple, img._super._super));
                user = det;
            }
            relatedOwner = user;
        }
        relatedAccount.setOwner(relatedOwner);
        entry.setRelatedAccount(relatedAccount);
        // The account name stored in the payment for the related side
        entry.setRelatedAccountName(accountName);

        // Read the custom field values
        final Map<TransactionCustomField, QTransactionCustomFieldValue> fieldPaths = queryBuilder.getFieldValuePaths();
        if (!CollectionHelper.isEmpty(fieldPaths)) {
            List<CustomFieldValueVO> fieldValues = new ArrayList<CustomFieldValueVO>();
            for (Map.Entry<TransactionCustomField, QTransactionCustomFieldValue> fvEntry : fieldPaths.entrySet()) {
                TransactionCustomField field = fvEntry.getKey();
                QTransactionCustomFieldValue fv = fvEntry.getValue();
                TransactionCustomFieldValue fieldValue = customFieldValueHandler.buildFieldValue(field, TransactionCustomFieldValue.class, fv._super, tuple);
                // The value VO is converted without its field, which is attached below from the
                // cache so each field is converted once per page.
                CustomFieldValueVO fieldValueVO = conversionHandler.convertExcluding(CustomFieldValueVO.class, fieldValue, CustomFieldValueVO.FIELD);
                CustomFieldVO fieldVO = customFieldCache.get(field.getId());
                if (fieldVO == null) {
                    fieldVO = conversionHandler.convert(CustomFieldVO.class, field);
                    customFieldCache.put(field.getId(), fieldVO);
                }
                fieldValueVO.setField(fieldVO);
                fieldValues.add(fieldValueVO);
            }
            entry.setCustomValues(fieldValues);
        } else {
            entry.setCustomValues(Collections.<CustomFieldValueVO>emptyList());
        }

        List<TransferStatusWithFlowVO> statuses = resolveStatuses(queryBuilder, tuple, statusCache);
        entry.setStatuses(statuses);

        return entry;
    }

    /**
     * Builds the identification block of the printed history: the account type followed by the
     * configured profile fields in profile field order. System accounts get null, which omits the
     * block.
     */
    private ReportForm createPrintAccountIdentificationForm(FormatterImpl formatter, final Account account) {
        if (account.getNature() == AccountTypeNature.SYSTEM) {
            return null;
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put(message(BankingKeys.Accounts.TYPE), account.getType());
        User user = (User) account.getOwner();
        List<ProfileField> profileFields = CollectionHelper.sort(formatter.getConfiguration().getProfileFieldsInAccount(), ProfileFieldComparator.getInstance());
        for (ProfileField profileField : profileFields) {
            Object value = null;
            if (profileField == BasicProfileField.ACCOUNT_NUMBER) {
                value = accountHandler.getAccountNumber(account);
            } else {
                value = profileFieldHandler.getFieldValue(user, profileField);
                // For multi-valued fields only the first value is used
                if (value instanceof Iterable<?>) {
                    value = CollectionHelper.first(((Iterable<?>) value));
                }
            }
            result.put(formatter.format(profileField), value);
        }
        return toReportForm(result);
    }

    /**
     * Builds the indicators block of the printed history from the current account status and the
     * history status for the same query. Returns null when the operator cannot see the account, so
     * the block is omitted.
     */
    private ReportForm createPrintAccountIndicatorsForm(FormatterImpl formatter, final Account account, final AccountHistoryQuery params) {
        Currency currency = DataTranslationProxy.proxy(account.getCurrency(), dataTranslationHandler);
        AccountStatusVO accountStatus = getAccountStatus(account, null, RateVisibility.PARAM_NO_UNLIMITED);
        if (accountStatus == null) {
            return null;
        }
        // Reaching this line means the same operator access check passed in getAccountStatus, so
        // the history status is not null. This call may also set the query's period from its
        // preselected period.
        AccountHistoryStatusVO historyStatus = getAccountHistoryStatus(params);
        Map<String, Object> summary = new LinkedHashMap<String, Object>();
        if (accountStatus.getBalance() != null) {
            summary.put(message(BankingKeys.Accounts.BALANCE), new CurrencyAmount(currency, accountStatus.getBalance()));
        }
        // Available balance is shown only when it differs from the balance.
        if (accountStatus.getAvailableBalance() != null && !BigDecimalHelper.areEquals(accountStatus.getAvailableBalance(), accountStatus.getBalance())) {
            summary.put(message(BankingKeys.Accounts.AVAILABLE_BALANCE), new CurrencyAmount(currency, accountStatus.getAvailableBalance()));
        }
        // Reserved amount and credit limits are shown only when positive.
        if (BigDecimalHelper.isPositive(accountStatus.getReservedAmount())) {
            summary.put(message(BankingKeys.Accounts.RESERVED_AMOUNT), new CurrencyAmount(currency, accountStatus.getReservedAmount()));
        }
        if (BigDecimalHelper.isPositive(accountStatus.getCreditLimit())) {
            summary.put(message(BankingKeys.Accounts.CREDIT_LIMIT), new CurrencyAmount(currency, accountStatus.getCreditLimit()));
        }
        if (BigDecimalHelper.isPositive(accountStatus.getUpperCreditLimit())) {
            summary.put(message(BankingKeys.Accounts.UPPER_CREDIT_LIMIT), new CurrencyAmount(currency, accountStatus.getUpperCreditLimit()));
        }
        if (account.getNegativeSince() != null) {
            summary.put(message(BankingKeys.Accounts.NEGATIVE_SINCE), account.getNegativeSince());
        }
        String vrb = "";
        BigDecimal dRate = accountStatus.getDRate();
        BigDecimal aRate = accountStatus.getARate();
        // Append the rate balance on these fields only if the rate balance correction is not 0 and one of the rates are not null
        if (!BigDecimalHelper.isZero(accountStatus.getRateBalanceCorrection())) {
            vrb = new StringBuilder(" ").append(message(BankingKeys.Rates.VRB, new CurrencyAmount(currency, accountStatus.getVirtualRatedBalance()))).toString();
        }
        if (dRate != null) {
            // Each rate has two message keys, chosen by whether the virtual rated balance is zero.
            MessageKey key = BigDecimalHelper.isZero(accountStatus.getVirtualRatedBalance()) ? BankingKeys.Rates.D_NO_UNIT_RATE : (BankingKeys.Rates.D_RATE);
            String dRateValue = new StringBuilder(formatter.format(new FormattableTimeBasedRate(dRate))).append(vrb).toString();
            summary.put(message(key), dRateValue);
        }
        if (aRate != null) {
            MessageKey key = BigDecimalHelper.isZero(accountStatus.getVirtualRatedBalance()) ? BankingKeys.Rates.A_NO_UNIT_RATE : BankingKeys.Rates.A_RATE;
            String aRateValue = new StringBuilder(formatter.format(new FormattableTimeBasedRate(aRate))).append(vrb).toString();
            summary.put(message(key), aRateValue);
        }

        if (historyStatus.getBalanceAtBegin() != null) {
            summary.put(message(BankingKeys.Accounts.BALANCE_AT_BEGIN), new CurrencyAmount(currency, historyStatus.getBalanceAtBegin()));
        }
        if (historyStatus.getBalanceAtEnd() != null) {
            summary.put(message(BankingKeys.Accounts.BALANCE_AT_END), new CurrencyAmount(currency, historyStatus.getBalanceAtEnd()));
        }
        if (historyStatus.getIncoming() != null) {
            summary.put(message(BankingKeys.Accounts.TOTAL_INCOME), new CurrencyAmount(currency, historyStatus.getIncoming().getSum()));
        }
        if (historyStatus.getOutgoing() != null) {
            summary.put(message(BankingKeys.Accounts.TOTAL_OUTFLOW), new CurrencyAmount(currency, historyStatus.getOutgoing().getSum()));
        }
        if (historyStatus.getNetInflow() != null) {
            summary.put(message(BankingKeys.Accounts.NET_INFLOW), new CurrencyAmount(currency, historyStatus.getNetInflow()));
        }
        long totalCount;
        // When both totals were computed, their counts give the total. Otherwise a separate count
        // query is run with the same filters.
        if (historyStatus.getIncoming() != null && historyStatus.getOutgoing() != null) {
            totalCount = historyStatus.getIncoming().getCount() + historyStatus.getOutgoing().getCount();
        } else {
            // We don't have the counts of incoming and outgoing transfers, so we need to explicitly calculate the total count
            totalCount = getQueryBuilder().build(account, params, null, null, false).count();
        }
        summary.put(message(BankingKeys.Accounts.TOTAL_TRANSACTIONS), formatter.format(Long.valueOf(totalCount)));
        for (Map.Entry<String, Object> entry : summary.entrySet()) {
            if (entry.getValue() instanceof ProcessableForDataTranslation) {
                ProcessableForDataTranslation value = (ProcessableForDataTranslation) entry.getValue();
                entry.setValue(DataTranslationProxy.proxy(value, dataTranslationHandler));
            }
        }
        return toReportForm(summary);
    }

    /**
     * Builds the search parameters block of the printed history with one entry for each filter
     * that is set. Insertion order is display order.
     */
    private ReportForm createPrintParametersForm(FormatterImpl formatter, final Account account, final AccountHistoryQuery params) {
        Map<String, Object> parameters = new LinkedHashMap<String, Object>();

        List<TransferFilter> transferFilters = conversionHandler.convertList(TransferFilter.class, params.getTransferFilters());
        if (CollectionHelper.isNotEmpty(transferFilters)) {
            Collections.sort(transferFilters);
            parameters.put(message(BankingKeys.Accounts.TRANSFER_FILTER), transferFilters);
        }

        DatePeriod period = conversionHandler.convert(DatePeriod.class, params.getPeriod());
        if (period != null) {
            parameters.put(message(GeneralKeys.Ui.PERIOD), period);
        }

        TransferDirection direction = params.getDirection();
        if (direction != null) {
            parameters.put(message(BankingKeys.Accounts.DIRECTION), direction.getMessageKey());
        }

        List<Channel> channels = conversionHandler.convertList(Channel.class, params.getChannels());
        if (CollectionHelper.isNotEmpty(channels)) {
            Collections.sort(channels);
            parameters.put(message(BankingKeys.Transactions.CHANNEL), channels);
        }

        DecimalRange amount = conversionHandler.convert(DecimalRange.class, params.getAmount());
        if (amount != null && (amount.getMin() != null || amount.getMax() != null)) {
            // Amount bounds are rounded to the currency precision for display.
            amount.setMin(BigDecimalHelper.round(amount.getMin(), account.getCurrency().getPrecision()));
            amount.setMax(BigDecimalHelper.round(amount.getMax(), account.getCurrency().getPrecision()));
            parameters.put(message(BankingKeys.Transactions.AMOUNT), amount);
        }

        User user = conversionHandler.convert(User.class, params.getUser());
        if (user != null) {
            parameters.put(message(UsersKeys.Users.USER), user);
        }

        Set<BasicGroup> groups = conversionHandler.convertSet(BasicGroup.class, params.getGroups());
        if (CollectionHelper.isNotEmpty(groups)) {
            parameters.put(message(UsersKeys.Users.GROUP), CollectionHelper.sort(groups));
        }

        BasicUser by = conversionHandler.convert(BasicUser.class, params.getBy());
        // An operator is labelled as operator; any other user as "by".
        if (by instanceof Operator) {
            parameters.put(message(BankingKeys.Accounts.OPERATOR), by);
        } else if (by != null) {
            parameters.put(message(BankingKeys.Transactions.BY), by);
        }

        if (params.getTransactionNumber() != null) {
            parameters.put(message(BankingKeys.Transactions.TRANSACTION_NUMBER), params.getTransactionNumber());
        }

        if (CollectionHelper.isNotEmpty(params.getCustomValues())) {
            // A throwaway report parameter set with no template collects the custom field search
            // titles, which are then copied as label and value pairs.
            ReportParameters fieldsParams = new ReportParameters((JasperReport) null);
            customFieldValueHandler.addSearchTitleParameters(fieldsParams, TransactionCustomField.class, params.getCustomValues());
            CollectionHelper.orEmpty(fieldsParams.getTitleParameters()).forEach(p -> parameters.put(p.getLabel(), p.getValue()));
        }

        if (StringHelper.isNotBlank(params.getDescription())) {
            parameters.put(message(GeneralKeys.Ui.DESCRIPTION), params.getDescription());
        }

        for (TransferStatus transferStatus : conversionHandler.convertList(TransferStatus.class, params.getStatuses())) {
            // Statuses are keyed by their flow name, so when several statuses of one flow are
            // selected only the last one stays in the map.
            parameters.put(getTranslatedName(transferStatus.getFlow()), transferStatus);
        }

        return toReportForm(parameters);
    }

    /**
     * Creates a projection with the main payment fields
     */
    private Expression<?>[] createProjection(TransferQueryBuilder queryBuilder) {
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
        projection.addAll(Arrays.asList(t.id, tt.id, t.amount, c.id, t.date, t.transactionNumber,
                tx.description, tx.id, tx.nature,
                bp.fromName, bp.toName,
                fa.id, fa.number, fat.id, fat.nature, fu.id, fu.display, fu.shortDisplay,
                ta.id, ta.number, tat.id, tat.nature, tu.id, tu.display, tu.shortDisplay));
        // Add fields if necessary
        Map<TransactionCustomField, QTransactionCustomFieldValue> fieldValuePaths = queryBuilder.getFieldValuePaths();
        if (fieldValuePaths != null) {
            for (Map.Entry<TransactionCustomField, QTransactionCustomFieldValue> entry : fieldValuePaths.entrySet()) {
                TransactionCustomField field = entry.getKey();
                QTransactionCustomFieldValue fv = entry.getValue();
                projection.addAll(customFieldValueHandler.getProjectionPaths(field, fv._super));
            }
        }
        Map<TransferStatusFlow, QTransferStatus> statusPaths = queryBuilder.getStatusPaths();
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

    /**
     * Disposes a user account, which requires a zero balance. It cancels the account's pending
     * authorizations, feedbacks, scheduled and recurring payments, tickets, payment requests,
     * external payments and orders with reserved amounts, then marks the account disposed.
     */
    private void disposeAccount(final UserAccount account) throws IllegalActionException {
        BigDecimal balance = getBalance(account, null);
        if (!BigDecimalHelper.isZero(balance)) {
            // A nonzero balance aborts with the translated account type name in the message.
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

    /**
     * Looks up an account by number, case-insensitively, caching the result in the invocation
     * context under a key built from the number. Repeated lookups within one invocation return the
     * cached result.
     */
    private Account doGetAccountByNumber(String number) {
        QAccount a = QAccount.account;
        String key = "account:" + number;
        return InvocationContext.ensure().getAttribute(key, () -> from(a).where(a.number.equalsIgnoreCase(number)).singleResult(a));
    }

    @SuppressWarnings("unchecked")
    private <VO extends AccountStatusVO> VO doGetAccountStatus(final Class<VO> resultType, final Account account, final Date time,
            final RateVisibility includeRates, final boolean enforceIndicators) {
        AccountType type = account.getType();
        OperatorGroupAccountAccess operatorAccess = operatorService.accountAccess(type);
        if (operatorAccess != null && operatorAccess != OperatorGroupAccountAccess.ALL_PAYMENTS) {
            // No access to this account
            return null;
        }
        Set<AccountStatusIndicator> indicators = getConfiguration().getAccountStatusIndicators();
        BigDecimal creditLimit, upperCreditLimit;
        // Unlimited types have no credit or upper limit; otherwise both come from the limit log in
        // force at the time.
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
        // Account fee reservations are added only for the current status, since they apply to now.
        if (time == null) {
            reservedAmount = reservedAmount.add(getCurrentReservedAmountByAccountFees(account));
        }
        BigDecimal availableBalance = availableBalance(balance, creditLimit, reservedAmount);
        RatesData rates = rateHandler.getRates(account, balance, time, includeRates == null ? RateVisibility.NOT : includeRates);
        VO vo = ClassHelper.instantiate(resultType);
        vo.setAccountId(account.getId());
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
            // Rate balance values are rounded to 3 decimals, not to the currency precision.
            vo.setRateBalanceCorrection(BigDecimalHelper.round(rates.getRateBalanceCorrection(), 3));
            vo.setVirtualRatedBalance(BigDecimalHelper.round(rates.getVirtualRatedBalance(), 3));
        }
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.A_RATE) || indicators.contains(AccountStatusIndicator.D_RATE)) {
            // Both rates are copied and then the unselected one is cleared, so enforcing shows
            // only the configured rates.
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

    /**
     * Converts the account and attaches its status. System accounts are always flagged active and
     * unlimited types are flagged unlimited. Rates are requested as PARAM when includeRates is
     * true and as NOT otherwise.
     */
    private AccountWithStatusVO doToAccountWithStatus(final Account account, final Date date, final Date paymentsSince,
            final boolean includeRates, final boolean enforceIndicators) {
        AccountWithStatusVO vo = conversionHandler.convert(AccountWithStatusVO.class, account);
        if (account instanceof SystemAccount) {
            vo.setActive(true);
        }

        RateVisibility rateVisibility = includeRates ? RateVisibility.PARAM : RateVisibility.NOT;
        vo.setStatus(doGetAccountStatus(AccountStatusVO.class, account, date, rateVisibility, enforceIndicators));
        // A received amount is computed only when a start date is given, over an open-ended period
        // from that date.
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
        // Reservation fill with the balance check enabled.
        fill(reservation, account, amount, false);
    }

    /**
     * Completes a reservation: locks the account, reads its native status and, unless force is
     * true, rejects an amount above the available balance. It then fills the reservation, updates
     * the cached reserved total and publishes the status change. Example: available 40 and amount
     * 50 throw InsufficientBalanceException.
     */
    private void fill(AmountReservation reservation, Account account, BigDecimal amount, boolean force) throws InsufficientBalanceException {
        lockHandler.lock(LockType.ACCOUNT, account.getId());
        NativeAccountStatus status = getNativeAccountStatus(account, null);
        if (!force) {
            BigDecimal availableBalance = getCurrentAvailableBalance(account, status);
            // An unlimited account has a null available balance and never fails this check.
            if (availableBalance != null && BigDecimalHelper.compareTo(availableBalance, amount) < 0) {
                throw new InsufficientBalanceException();
            }
        }
        reservation.setAccount(account);
        reservation.setAmount(amount);
        reservation.setDate(DateHelper.now());
        // Only a cached status is stored in the balance row, so only then is the reserved total
        // written. A negative amount lowers it for a release.
        if (status.isCached()) {
            // Only if the account status is cached, we need to update the reserved amount
            BigDecimal newReserved = status.getReserved().add(amount);
            Transfer lastTransfer = transferService.getLastTransfer(account);
            updateBalance(account, lastTransfer, status.getBalance(), newReserved, status.getDirtyTransferIds());
        }
        publishStatusChange(account);
    }

    @SuppressWarnings("unchecked")
    private Collection<TransferFilter> filterTransferFiltersForAccount(Account account, List<TransferFilter> allowedTransferFilter) {
        if (CollectionHelper.isEmpty(allowedTransferFilter)) {
            return (Collection<TransferFilter>) Collections.EMPTY_LIST;
        }
        List<TransferFilter> filtered = new ArrayList<TransferFilter>();
        for (TransferFilter filter : allowedTransferFilter) {
            if (account.getType().equals(filter.getAccountType())) {
                filtered.add(filter);
            }
        }
        return filtered;
    }

    /**
     * Totals transfers matching the query with its current direction: count, sum of absolute
     * amounts and average. Example: credits of 10, 20 and 30 give a sum of 60 and an average of
     * 20. A count of zero gives a zero average.
     */
    private AmountSummaryVO getAmountSummary(final AccountHistoryQuery params, final Account account) {
        NumberExpression<Long> count = t.count();
        NumberExpression<BigDecimal> amount = t.amount.abs().sum();
        DBQuery<?> query = getQueryBuilder().build(account, params, null, null, false);
        // The ordering is cleared because the query only aggregates.
        query.getMetadata().clearOrderBy();
        Tuple tuple = query.singleResult(count, amount);
        int ct = tuple.get(count).intValue();
        BigDecimal am = BigDecimalHelper.zeroWhenNull(tuple.get(amount));
        Currency currency = account.getCurrency();
        BigDecimal avg = BigDecimalHelper.round(ct == 0 ? BigDecimal.ZERO : am.divide(new BigDecimal(ct), BigDecimalHelper.MATH_CONTEXT), currency.getPrecision());
        CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, currency);
        return ModelHelper.amountSummary(am, avg, ct, currencyVO);
    }

    /**
     * Returns the amount that is reserved for a specific account by the first account fee reserving amounts
     */
    private BigDecimal getCurrentReservedAmountByAccountFees(Account account) {
        if (account instanceof UserAccount) {
            UserAccount userAccount = (UserAccount) account;
            List<AccountFee> accountFees = accountFeeService.listScheduledFeesReservingAmount(userAccount);
            // More than one scheduled fee reserving an amount on the account is rejected with a
            // ValidationException.
            if (accountFees.size() > 1) {
                throw new ValidationException(message(BankingKeys.AccountFees.ERROR_MULTIPLE_FEES_RESERVING_AMOUNT, accountFees));
            }
            AccountFee accountFee = CollectionHelper.first(accountFees);
            if (accountFee != null) {
                BigDecimal reservedForFee = accountFeeLogService.calculateReservedAmount(accountFee, userAccount);
                // A zero or negative computed fee reservation counts as zero.
                if (BigDecimalHelper.isPositive(reservedForFee)) {
                    return reservedForFee;
                }
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * Returns the newest limit log by modifiedAt, at or before the date, or the newest of all when
     * the date is null. The id-not-null condition always holds and only stands in for the missing
     * date filter.
     */
    private AccountLimitLog getLastLimitLog(Account account, Date date) {
        QAccountLimitLog l = QAccountLimitLog.accountLimitLog;
        List<AccountLimitLog> logs = from(l).where(l.account().eq(account), date == null ? l.id.isNotNull() : l.modifiedAt.loe(date)).orderBy(l.modifiedAt.desc())
                .limit(1).list(l);
        return CollectionHelper.first(logs);
    }

    private AccountLimitLog getLimitLog(final SystemAccount account, final Date date) {
        AccountLimitLog log = getLastLimitLog(account, date);
        // Defaults when no log exists: LIMITED gets a credit limit of zero, UNLIMITED gets null,
        // and other types leave it unset. The upper limit is always null.
        if (log == null) {
            log = new AccountLimitLog();
            log.setAccount(account);
            switch (account.getType().getLimitType()) {
                case LIMITED:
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

    /**
     * Returns the limit log in force for a user account, with product-derived limits replaced by
     * the current product defaults. When no log exists, a transient log taking both limits from
     * the product is used.
     */
    private AccountLimitLog getLimitLog(final UserAccount account, final Date date) {
        AccountLimitLog log = getLastLimitLog(account, date);
        if (log == null) {
            log = new AccountLimitLog();
            log.setAccount(account);
            log.setCreditLimitFromProduct(true);
            log.setUpperCreditLimitFromProduct(true);
        } else if (log.isPersistent()) {
            // A stored log is detached before the product values are set below, so those values
            // are not written into the stored log.
            detach(log);
        }
        if (log.isUpperCreditLimitFromProduct() || log.isCreditLimitFromProduct()) {
            ProductsAccessor accessor = productsHandler.getAccessor(account.getOwner());
            MemberProductAccessor memberProductAccessor = accessor.member(account.getUserAccountType());
            if (log.isCreditLimitFromProduct()) {
                // A missing default credit limit becomes zero; a missing upper limit stays null.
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
                if (memberProduct.isShowAccountInProfile() && memberProduct.getUserAccount() != null && !userAccounts.contains(memberProduct.getUserAccount())) {
                    userAccounts.add(memberProduct.getUserAccount());
                }
            }
        }
        if (CollectionHelper.isEmpty(userAccounts)) {
            return null;
        }
        User user = owner == null ? getLoggedUser() : conversionHandler.convert(User.class, owner);
        QUserAccount a = QUserAccount.userAccount;
        return (List<A>) from(a).where(a.user().eq(user), a.type().in(userAccounts)).orderBy(a.type().name.asc()).list(a);
    }

    /**
     * Returns a new autowired builder on each call. Callers keep one instance because paths such
     * as the custom field and status paths are read from the builder that built the query.
     */
    private TransferQueryBuilder getQueryBuilder() {
        return beanHandler.autowire(TransferQueryBuilder.class);
    }

    /**
     * Resolves the status flows for an account from the product that governs the view: the general
     * product when there is no account, the member product for the logged user's own account, user
     * management for other users' accounts, and admin for system accounts. managed selects
     * editable flows, otherwise visible ones.
     */
    private List<TransferStatusFlow> getTransferStatusFlows(Account account, boolean managed) {
        SessionData sessionData = getSessionData();
        ProductsAccessor products = sessionData.getProducts();
        BooleanPropertiesHolder<TransferStatusFlow> productFlows;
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
        Set<TransferStatusFlow> flows = productFlows.keysSet(managed ? (Path<Boolean>) pf.editable : (Path<Boolean>) pf.visible);
        if (account != null) {
            List<TransferStatusFlow> forAccount = transferStatusFlowService.listByAccountType(account.getType());
            // With an account, only flows that apply to its type are kept.
            flows.retainAll(forAccount);
        }
        return CollectionHelper.sort(flows);
    }

    private boolean hasTransfers(final Account account) {
        // True when the account sent or received at least one transfer.
        return from(t).where(t.from().eq(account).or(t.to().eq(account))).hasResults();
    }

    /**
     * Inserts the largest initial credit offered by the user's member products whose credit
     * transfer type can credit this account type. Ties keep the first product found. Example:
     * offers of 50 and 100 with valid types give 100.
     */
    private void insertInitialCredit(final UserAccount account) {
        final UserAccountType type = account.getUserAccountType();
        final User user = account.getUser();
        final ProductsAccessor products = productsHandler.getAccessor(user);
        GeneratedTransferType initialCreditTransferType = null;
        BigDecimal initialCredit = BigDecimal.ZERO;
        final Collection<? extends Product> prods = products.getProducts();
        for (final Product basicProduct : prods) {
            if (basicProduct instanceof MemberProduct) {
                final MemberProduct product = (MemberProduct) basicProduct;
                final BigDecimal value = product.getInitialCredit();
                if (value != null && BigDecimalHelper.compareTo(value, initialCredit) > 0) {
                    if (account.getType().getToTransferTypes().contains(product.getInitialCreditType())) {
                        initialCredit = value;
                        initialCreditTransferType = product.getInitialCreditType();
                    }
                }
            }
        }
        if (BigDecimalHelper.isPositive(initialCredit) && initialCreditTransferType != null) {
            try {
                transferService.insertInitialCreditTransfer(account, initialCreditTransferType, initialCredit);
            } catch (final TransferException e) {
                alertService.create(user, UserAlertType.INSUFFICIENT_BALANCE_FOR_INITIAL_CREDIT, type.getName(),
                        new CurrencyAmount(type.getCurrency(), initialCredit), initialCreditTransferType.getName());
            }
        }
    }

    /**
     * Builds the period options in this order: today, this week, the last 1, 3 and 12 months, the
     * months going back from the present one, the years going back from the present one, and a
     * custom period. The option matching the configured default is flagged.
     */
    private List<PeriodPreselectorOptionData> resolvePreselectedPeriods() {
        final ConfigurationAccessor configuration = getSessionData().getConfiguration();
        final TimeZone timeZone = configuration.getTimeZone();
        final DefaultAccountHistoryPeriod defaultPeriod = configuration.getDefaultAccountHistoryPeriod();
        PredefinedPeriodData defaultPeriodData = null;

        final List<PredefinedPeriodData> rawOptions = new ArrayList<PredefinedPeriodData>();
        final PredefinedPeriodData today = DateHelper.getToday(timeZone);
        if (defaultPeriod == DefaultAccountHistoryPeriod.TODAY) {
            defaultPeriodData = today;
        }
        rawOptions.add(today);
        final PredefinedPeriodData thisWeek = DateHelper.getThisWeek(timeZone);
        if (defaultPeriod == DefaultAccountHistoryPeriod.CURRENT_WEEK) {
            defaultPeriodData = thisWeek;
        }
        rawOptions.add(thisWeek);
        for (final int lastMonth : LAST_MONTHS) {
            final PredefinedPeriodData periodData = DateHelper.getLastMonthsRange(lastMonth, timeZone);
            Integer defaultIf;
            // Maps the configured default to a month count so the loop can match it against
            // LAST_MONTHS.
            switch (defaultPeriod) {
                case LAST_MONTH:
                    defaultIf = 1;
                    break;
                case LAST_3_MONTHS:
                    defaultIf = 3;
                    break;
                case LAST_12_MONTHS:
                    defaultIf = 12;
                    break;
                default:
                    defaultIf = null;
            }
            if (defaultIf != null && defaultIf == lastMonth) {
                defaultPeriodData = periodData;
            }
            rawOptions.add(periodData);
        }
        final PredefinedPeriodData monthAndYear = DateHelper.getPresentMonth(timeZone);
        if (defaultPeriod == DefaultAccountHistoryPeriod.CURRENT_MONTH) {
            defaultPeriodData = monthAndYear;
        }
        rawOptions.addAll(DateHelper.createPeriodRange(monthAndYear, -MONTHS_IN_PERIOD_PRESELECTOR));
        final PredefinedPeriodData lastYear = DateHelper.getPresentYear(timeZone);
        if (defaultPeriod == DefaultAccountHistoryPeriod.CURRENT_YEAR) {
            defaultPeriodData = lastYear;
        }
        rawOptions.addAll(DateHelper.createPeriodRange(lastYear, -YEARS_IN_PERIOD_PRESELECTOR));
        // The custom period has no year, which makes its option CUSTOM. It is also the default for
        // ALL_TIME.
        final PredefinedPeriodData customPeriod = new PredefinedPeriodData();
        if (defaultPeriod == DefaultAccountHistoryPeriod.ALL_TIME) {
            defaultPeriodData = customPeriod;
        }
        rawOptions.add(customPeriod);

        final List<PeriodPreselectorOptionData> options = new ArrayList<PeriodPreselectorOptionData>();
        for (final PredefinedPeriodData rawOption : rawOptions) {
            final Pair<Date, Date> pair = DateHelper.createPeriod(rawOption, timeZone);
            final DatePeriod period = new DatePeriod(pair);
            final PeriodPreselectorOptionData option = new PeriodPreselectorOptionData();
            option.setName(PredefinedPeriodDataValueFormatter.instance().format(null, rawOption, getFormatter()));
            option.setType(rawOption.getYear() == null ? PeriodPreselectorOptionType.CUSTOM : PeriodPreselectorOptionType.PRESELECTED);
            option.setPeriod(conversionHandler.convert(DatePeriodDTO.class, period));
            // The default is matched by equals, so the present month or year is flagged only if
            // the range helper returns an equal entry.
            option.setDefaultOption(rawOption.equals(defaultPeriodData));
            options.add(option);
        }
        return options;
    }

    /**
     * Resolves a row's status VOs from the status id columns, loading and converting each status
     * once per cache. Rows without status paths get an empty list.
     */
    private List<TransferStatusWithFlowVO> resolveStatuses(final TransferQueryBuilder queryBuilder, final Tuple tuple,
            final Map<Long, TransferStatusWithFlowVO> statusCache) {
        List<TransferStatusWithFlowVO> statuses;
        final Map<TransferStatusFlow, QTransferStatus> statusPaths = queryBuilder.getStatusPaths();
        if (CollectionHelper.isEmpty(statusPaths)) {
            statuses = Collections.emptyList();
        } else {
            statuses = new ArrayList<TransferStatusWithFlowVO>();
            for (final QTransferStatus s : statusPaths.values()) {
                final Long statusId = tuple.get(s.id);
                if (statusId != null) {
                    TransferStatusWithFlowVO statusVO = statusCache.get(statusId);
                    if (statusVO == null) {
                        final TransferStatus status = rawEntityManagerHandler.find(TransferStatus.class, statusId);
                        statusVO = conversionHandler.convert(TransferStatusWithFlowVO.class, status);
                        statusCache.put(statusId, statusVO);
                    }
                    statuses.add(statusVO);
                }
            }
        }
        return statuses;
    }

    /**
     * Validates and stores a new limit log for a user account, then notifies the owner and
     * publishes the status change. The account must be active. A custom credit limit is required,
     * must be zero when the product's individual limit is zero, and must not exceed the individual
     * limit's absolute value otherwise.
     */
    private void setBalanceLimit(final AccountLimitDTO dto, final boolean checkConfirmationPassword) {
        final Validator validator = new Validator();

        UserAccount account = conversionHandler.convert(UserAccount.class, dto.getAccount());
        if (!isActive(account)) {
            throw new IllegalActionException("The account is not active");
        }
        final boolean creditLimitFromProduct = dto.isCreditLimitFromProduct();
        BigDecimal newCreditLimit = creditLimitFromProduct ? null : dto.getCreditLimit();
        final boolean upperCreditLimitFromProduct = dto.isUpperCreditLimitFromProduct();
        BigDecimal newUpperCreditLimit = upperCreditLimitFromProduct ? null : dto.getUpperCreditLimit();
        MemberProductAccessor accessor = productsHandler.getAccessor(account.getUser()).member(account.getUserAccountType());
        if (!creditLimitFromProduct) {
            final Property creditLimitProp = validator.property(AccountLimitDTO.CREDIT_LIMIT, BankingKeys.Accounts.CREDIT_LIMIT);
            creditLimitProp.required();
            final BigDecimal individualCreditLimit = accessor.getIndividualCreditLimit();
            if (newCreditLimit != null && individualCreditLimit != null) {
                if (BigDecimalHelper.isZero(individualCreditLimit) && !BigDecimalHelper.isZero(dto.getCreditLimit())) {
                    creditLimitProp.invalid(BankingKeys.AccountTypes.CREDIT_LIMIT_OPTION_CANNOT_GO_NEGATIVE);
                } else {
                    creditLimitProp.lessEquals(individualCreditLimit.abs());
                }
            }
        }
        // Descriptions longer than 100 characters are rejected.
        validator.property(AccountLimitDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(100);

        validate(validator, dto);
        if (checkConfirmationPassword) {
            passwordHandler.checkConfirmationPassword(dto.getConfirmationPassword());
        }

        final AccountLimitLog limitLog = new AccountLimitLog();
        limitLog.setAccount(account);
        limitLog.setBy(getLoggedUser());
        limitLog.setCreditLimitFromProduct(creditLimitFromProduct);
        // The credit limit is stored as a positive value whatever sign was entered.
        limitLog.setCreditLimit(newCreditLimit == null ? null : newCreditLimit.abs());
        limitLog.setUpperCreditLimitFromProduct(upperCreditLimitFromProduct);
        limitLog.setUpperCreditLimit(newUpperCreditLimit);
        limitLog.setModifiedAt(new Date(System.currentTimeMillis()));
        limitLog.setDescription(dto.getDescription());

        persist(limitLog);

        // For notification, product-derived limits are replaced by the product defaults. A missing
        // default credit limit becomes zero.
        if (creditLimitFromProduct || upperCreditLimitFromProduct) {
            accessor = productsHandler.getAccessor(account.getUser()).member(account.getUserAccountType());
            if (creditLimitFromProduct) {
                newCreditLimit = BigDecimalHelper.zeroWhenNull(accessor.getDefaultCreditLimit());
            }
            if (upperCreditLimitFromProduct) {
                newUpperCreditLimit = accessor.getDefaultUpperCreditLimit();
            }
        }

        // The notification shows the credit limit negated: a limit of 100 appears as -100.
        final CurrencyAmount creditLimitAmount = new CurrencyAmount(account.getCurrency(), newCreditLimit.negate());
        final CurrencyAmount upperCreditLimitAmount = new CurrencyAmount(account.getCurrency(), newUpperCreditLimit);
        notificationHandler.user(account.getOwner()).account().limitChange(creditLimitAmount, upperCreditLimitAmount, account.getType());
        publishStatusChange(account);
    }

    /**
     * Builds one side of an overview row. A null account id gives null. The number is masked only
     * when numbering is enabled, and a null user id means the system owner. The owner is loaded
     * per call, while types are cached in the given map.
     */
    private AccountVO toAccountVO(final SessionData sessionData, final Long id, final String number, final Long user, final Long typeId, final Map<Long, AccountTypeVO> accountTypes) {
        if (id == null) {
            return null;
        } else {
            final AccountVO vo = new AccountVO();
            vo.setId(id);
            if (StringHelper.isNotBlank(number)) {
                final AccountNumberConfiguration config = sessionData.getConfiguration().getAccountNumberConfiguration();
                if (config.isEnabled()) {
                    vo.setNumber(MaskHelper.applyMask(config.getMask(), number));
                }
            }
            if (user == null) {
                vo.setOwner(SystemAccountOwner.instance());
            } else {
                vo.setOwner(conversionHandler.convert(UserVO.class, rawEntityManagerHandler.find(User.class, user)));
            }
            AccountTypeVO type = accountTypes.get(typeId);
            if (type == null) {
                type = conversionHandler.convert(AccountTypeVO.class, rawEntityManagerHandler.find(AccountType.class, typeId));
                accountTypes.put(typeId, type);
            }
            vo.setType(type);
            return vo;
        }
    }

    /**
     * Turns a label-to-value map into a two-column report form with a fixed label width. Values
     * that support translation are wrapped, and null values are left out.
     */
    private ReportForm toReportForm(final Map<String, Object> map) {
        final ReportForm form = new ReportForm(null, "formTemplate2cols", customFieldValueHandler);
        form.setLabelWidth(45.0F);
        if (map != null) {
            for (final String key : map.keySet()) {
                Object value = map.get(key);
                if (value instanceof ProcessableForDataTranslation) {
                    value = DataTranslationProxy.proxy((ProcessableForDataTranslation) value, dataTranslationHandler);
                }
                if (value != null) {
                    form.addWithLabelAndValue(key, value);
                }
            }
        }
        return form;
    }

    /**
     * Keeps the payment types whose source or destination is the given account type. A null or
     * empty list gives an empty list.
     */
    private List<TransferTypeVO> toVOs(final AccountType type, final List<PaymentTransferType> paymentTypes) {
        if (CollectionHelper.isEmpty(paymentTypes)) {
            return Collections.emptyList();
        }

        final List<TransferTypeVO> result = new ArrayList<TransferTypeVO>();
        for (final PaymentTransferType paymentType : paymentTypes) {
            if (paymentType.getFrom().equals(type) || paymentType.getTo().equals(type)) {
                result.add(conversionHandler.convert(TransferTypeVO.class, paymentType));
            }
        }
        return result;
    }

    /**
     * Row model for the CSV export and the printed report. It exposes its custom field values
     * through the custom values interface so the formatter and CustomFieldHelper can read them,
     * and keeps each status by flow.
     */
    public static class HistoryEntry implements ProcessableForDataTranslation, EntityWithCustomValues<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue, TransactionCustomFieldValue> {
        private CurrencyAmount amount;
        private Date date;
        private String description;
        private String relatedAccount;
        private Set<TransactionCustomFieldValue> customValues;

        private Map<TransferStatusFlow, TransferStatus> statusByFlow;

        public CurrencyAmount getAmount() {
            return amount;
        }

        @Override
        public Class<TransactionCustomField> getCustomFieldClass() {
            return TransactionCustomField.class;
        }

        @Override
        public Class<TransactionCustomFieldValue> getCustomFieldValueClass() {
            return TransactionCustomFieldValue.class;
        }

        @Override
        public Collection<TransactionCustomFieldValue> getCustomValues() {
            return customValues;
        }

        public Date getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        public String getRelatedAccount() {
            return relatedAccount;
        }

        public Map<TransferStatusFlow, TransferStatus> getStatusByFlow() {
            return statusByFlow;
        }

        public void setAmount(final CurrencyAmount amount) {
            this.amount = amount;
        }

        public void setCustomValues(final Set<TransactionCustomFieldValue> customValues) {
            this.customValues = customValues;
        }

        public void setDate(final Date date) {
            this.date = date;
        }

        public void setDescription(final String description) {
            this.description = description;
        }

        public void setRelatedAccount(final String relatedAccount) {
            this.relatedAccount = relatedAccount;
        }

        public void setStatusByFlow(final Map<TransferStatusFlow, TransferStatus> statusByFlow) {
            this.statusByFlow = statusByFlow;
        }
    }
}
