package org.alnovel.impl.banking;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountLimitLog;
import org.alnovel.entities.banking.AccountLocator;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.DirtyAccountBalance;
import org.alnovel.entities.banking.QSystemAccount;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.banking.SystemAccount;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferSummary;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.OperatorGroupAccountType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.users.MemberProductAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.users.UserStatusServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accounts.AccountLimitDTO;
import org.alnovel.model.banking.accounts.AccountLimitLogVO;
import org.alnovel.model.banking.accounts.AccountLimitVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounts.UserAccountLimitData;
import org.alnovel.model.banking.accounts.UserWithBalanceOrderBy;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceSearchData;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.banking.accounttypes.AccountTypeWithDefaultYellowBalanceRangeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.users.users.UserAccountData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Account service: lists, loads and lazily creates accounts, checks whether the current session
 * may see an account, and builds the limit, summary and balance-search data for user accounts.
 */
@SuppressWarnings("unchecked")
@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountServiceLocal {

    // Set of possible user statuses to have accounts: ACTIVE, DISABLED or BLOCKED
    private static final Set<UserStatus> POSSIBLE_STATUSES_TO_OWN_ACCOUNTS = Collections.unmodifiableSet(EnumSet.of(UserStatus.ACTIVE, UserStatus.BLOCKED, UserStatus.DISABLED));

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private NativeQueryHandler nativeQueryHandler;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private UserStatusServiceLocal userStatusService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private InvokerHandler invokerHandler;

    @Override
    public UserAccountLimitData getUserAccountLimitData(final AccountVO accountVO) {
        final UserAccountLimitData limitData = new UserAccountLimitData();
        // Editing is allowed only with the limit-manage permission. The data is built either way.
        limitData.setEditable(hasPermission(Permission.USER_ACCOUNT_LIMIT_MANAGE));

        final UserAccount account = conversionHandler.convert(UserAccount.class, accountVO);
        final UserAccountType accountType = (UserAccountType) account.getType();
        // The limit log entry in effect at this moment gives the current limits and whether they
        // come from the products.
        final Date now = new Date(System.currentTimeMillis());
        final AccountLimitLog accountLimitLog = getLimitLog(account, now);
        final AccountLimitDTO accountLimitDTO = conversionHandler.convert(AccountLimitDTO.class, account);
        accountLimitDTO.setAccount(conversionHandler.convert(AccountVO.class, account));
        final CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, account.getCurrency());
        accountLimitDTO.setCurrency(currencyVO);
        accountLimitDTO.setCreditLimitFromProduct(accountLimitLog.isCreditLimitFromProduct());
        accountLimitDTO.setCreditLimit(accountLimitLog.getCreditLimit());
        accountLimitDTO.setUpperCreditLimitFromProduct(accountLimitLog.isUpperCreditLimitFromProduct());
        accountLimitDTO.setUpperCreditLimit(accountLimitLog.getUpperCreditLimit());
        // Product defaults are returned alongside the account values so the editor can show what
        // "from product" would mean.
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
        if (CollectionHelper.isNotEmpty(profileAccounts)) {
            for (final Account account : profileAccounts) {
                final UserAccountData data = new UserAccountData();
                data.setAccount(conversionHandler.convert(AccountVO.class, account));
                data.setCurrency(conversionHandler.convert(CurrencyVO.class, account.getCurrency()));
                data.setStatus(getAccountStatus(account, null, RateVisibility.NOT));

                final TransferSummary receivedAllTime = transferService.getTransferSummary(new GetTransferSummaryParameters(null, account, null));
                final TransferSummary paidAllTime = transferService.getTransferSummary(new GetTransferSummaryParameters(account, null, null));

                // The month period is the one containing the current date, not the last 30 days.
                final DatePeriod monthPeriod = DatePeriod.periodIncluding(TimeInterval.ONE_MONTH, DateHelper.now());

                final TransferSummary receivedOneMonth = transferService.getTransferSummary(new GetTransferSummaryParameters(null, account, monthPeriod));
                final TransferSummary paidOneMonth = transferService.getTransferSummary(new GetTransferSummaryParameters(account, null, monthPeriod));

                // Counts add received and paid transfers. Amounts are reported separately.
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
        final User user = (User) userLocatorHandler.locate(userLocator).getUser();
        final Set<UserAccount> accounts = user.getAccounts();
        final Date now = new Date(System.currentTimeMillis());
        final List<AccountLimitVO> result = new ArrayList<AccountLimitVO>();
        // Every account of the user is included, with no hasAccess filtering.
        for (final Account account : accounts) {
            final AccountLimitVO accountLimitVO = new AccountLimitVO();
            final AccountLimitLog accountLimitLog = getLimitLog(account, now);

            accountLimitVO.setAccount(conversionHandler.convert(AccountVO.class, account));

            BigDecimal creditLimit = accountLimitLog.getCreditLimit();
            BigDecimal upperCreditLimit = accountLimitLog.getUpperCreditLimit();

            final boolean creditLimitFromProduct = accountLimitLog.isCreditLimitFromProduct();
            final boolean upperCreditLimitFromProduct = accountLimitLog.isUpperCreditLimitFromProduct();

            if (creditLimitFromProduct || upperCreditLimitFromProduct) {
                final MemberProductAccessor accessor = productsHandler.getAccessor((User) account.getOwner()).member((UserAccountType) account.getType());
                if (creditLimitFromProduct) {
                    // Only the product default is null-safe here, as 0. The upper limit may stay
                    // null, meaning no upper limit is set.
                    creditLimit = BigDecimalHelper.zeroWhenNull(accessor.getDefaultCreditLimit());
                }
                if (upperCreditLimitFromProduct) {
                    upperCreditLimit = accessor.getDefaultUpperCreditLimit();
                }
            }

            // Stored as a positive amount and shown as a negative balance floor: a credit limit of
            // 500 becomes -500.
            final CurrencyAmount creditLimitAmount = new CurrencyAmount(account.getCurrency(), creditLimit.negate());
            final CurrencyAmount upperCreditLimitAmount = new CurrencyAmount(account.getCurrency(), upperCreditLimit);
            accountLimitVO.setCreditLimit((CurrencyAmountDTO) conversionHandler.convert(CurrencyAmountDTO.class, creditLimitAmount));
            accountLimitVO.setUpperCreditLimit((CurrencyAmountDTO) conversionHandler.convert(CurrencyAmountDTO.class, upperCreditLimitAmount));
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
        final List<UserStatus> statuses = userStatusService.getStatusesForUserSearch(isBroker);
        // Pending and removed users own no accounts, so they are not offered as search filters.
        statuses.remove(UserStatus.PENDING);
        statuses.remove(UserStatus.REMOVED);
        data.setStatuses(statuses);
        data.setAccountTypes(conversionHandler.convertList(AccountTypeWithDefaultYellowBalanceRangeVO.class, getProducts().userManagement().getUserAccountsAccess()));

        final UserWithBalanceQuery query = QueryHelper.newQuery(UserWithBalanceQuery.class);
        // The first accessible account type, if any, is preselected together with its default
        // yellow balance range.
        final AccountTypeWithDefaultYellowBalanceRangeVO accountType = (AccountTypeWithDefaultYellowBalanceRangeVO) CollectionHelper.first(data.getAccountTypes());
        if (accountType != null) {
            query.setAccountType(accountType);
            query.setYellowBalanceRange(accountType.getDefaultYellowBalanceRange());
        }

        // Without total counts the search orders by name and skips the immediate overview.
        // Otherwise it orders by balance.
        if (sessionData.getConfiguration().isSkipTotalCount()) {
            query.setOrderBy(UserWithBalanceOrderBy.ALPHABETICALLY_ASC);
        } else {
            query.setOrderBy(UserWithBalanceOrderBy.BALANCE_ASC);
        }

        query.setIgnoreProfileFieldsInList(true);
        if (isBroker) {
            // Brokers search only among their own brokered users.
            query.setBrokers(Collections.singleton(new UserVO(sessionData.getLoggedUser().getId())));
        }

        data.setQuery(query);
        data.setImmediatelyFetchOverview(!sessionData.getConfiguration().isSkipTotalCount());
        // Set after setQuery on the same object, so the default status filter still reaches the
        // returned query.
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
            // Checked before the account kind, so system sessions see every account, including
            // system accounts not in the admin products.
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
                // A null accessibility is treated as NEVER. Values not listed keep the permission
                // already granted.
                switch (ObjectHelper.defaultValue(accountAccessibility, AccountAccessibility.NEVER)) {
                    case NEVER:
                        hasPermission = false;
                        break;
                    case WITH_CREDIT_LIMIT:
                        BigDecimal creditLimit = getCreditLimit(account, null);
                        // With WITH_CREDIT_LIMIT the logged user sees the account only while its
                        // credit limit is non-zero, so a limit of 0 hides it.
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
                // An operator without a group keeps the permission of its owner. With a group, the
                // account type must be listed there with an access other than NONE.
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
        // True only if at least one of the logged user's accounts passes hasAccess.
        return !list(getLoggedUser()).isEmpty();
    }

    @Override
    public boolean isActive(final Account account) {
        // An unsaved account is never active.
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
            // An account whose type was removed from the user's products is inactive even though
            // it still exists.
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
            accounts = ((DBQuery) from(a).orderBy(a.type().name.asc())).list(a);
        } else {
            // A null resolved owner means the logged user's accounts.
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
        // A null owner or type is reported as not found, not as an argument error.
        if (owner == null || type == null) {
            throw new org.alnovel.model.EntityNotFoundException();
        }
        owner = accountHandler.locate(owner).getInternalAccountOwner();
        Account account;
        if (owner instanceof SystemAccountOwner) {
            if (!(type instanceof SystemAccountType)) {
                throw new org.alnovel.model.EntityNotFoundException(SystemAccount.class);
            }
            // A system account type has exactly one account, taken from the type itself, so no
            // query is run.
            account = ((SystemAccountType) type).getAccount();
        } else {
            User user = ((BasicUser) owner).getUser();
            // Ensure the given account type is enabled and throw otherwise
            List<UserAccountType> enabledAccounts = productsHandler.getAccessor(user).member().getUserAccounts();
            // With allowDisposed an existing account of a type no longer enabled for the user can
            // still be loaded. The check before creation below means such an account is never
            // created.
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
            // The query expects at most one account per user and type.
            account = query.singleResult(a);
            if (account == null) {
                // Reached only when allowDisposed let a disabled type through. A missing account
                // of that type is reported as not found rather than created.
                if (!enabledAccounts.contains(type)) {
                    throw new org.alnovel.model.EntityNotFoundException(UserAccount.class);
                }
                // If not found, create it in the current or a new transaction
                account = invokerHandler.runAsInCurrentOrNewTransaction(getSessionData(), TransactionLevel.READ_WRITE, st -> this.createAccount(userType, user));
                // Reloaded by id so the caller gets the instance from this entity manager, not the
                // one used for creation, which may belong to a separate transaction.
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

        // The marker records which account and transfer left the balance stale. It is written
        // through the raw entity manager.
        rawEntityManagerHandler.getEntityManager().persist(dirtyAccountBalance);
    }

}
