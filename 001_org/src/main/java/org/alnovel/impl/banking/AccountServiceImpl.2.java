package org.alnovel.impl.banking;

import au.com.bytecode.opencsv.CSVWriter;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.Projections;
import com.querydsl.core.types.QTuple;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.NumberPath;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.banking.SystemAccount;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.AccessClientServiceLocal;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.sql.postgresql.UsersWithBalancesNativeQuery;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.DataTranslationProxy;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewData;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewData;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewStatusVO;
import org.alnovel.model.banking.accounts.AccountLimitVO;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.ITransSearchData;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounts.TransferSearchData;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountServiceLocal {

    private static QTransfer t = QTransfer.transfer;

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private CurrencyServiceLocal currencyService;
    @Autowired
    private OperatorServiceLocal operatorService;
    @Autowired
    private AccountTypeServiceLocal accountTypeService;
    @Autowired
    private AccessClientServiceLocal accessClientService;
    @Autowired
    private TransferFilterServiceLocal transferFilterService;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    @Autowired
    private BeanHandler beanHandler;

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
                // One array is reused for every line: the header sets the column count, and each
                // row must overwrite every position before writeNext, or values from the previous
                // row remain.
                final String[] row = rowList.toArray(new String[rowList.size()]);
                // Write the headers
                csv.writeNext(row);
                DBQuery<?> query = createAccountLimitsQuery(params, QUserAccount.userAccount);
                // With no query only the header is written, and an empty export is still returned.
                if (query != null) {
                    final CloseableIterator<?> accountLimitsIterator = query.iterate();
                    processBatch(accountLimitsIterator, (accountLimit) -> {
                        final AccountLimitVO limit = conversionHandler.convert(AccountLimitVO.class, accountLimit);
                        int ix = 0;
                        row[ix++] = formatter.format((AccountOwner) limit.getAccount().getOwner());
                        row[ix++] = formatter.format((INamedEntity) limit.getAccount().getType());
                        row[ix++] = formatter.format(limit, true);
                        row[ix++] = formatter.format(limit, false);
                        csv.writeNext(row);
                    });
                }
            }
            // The temporary file is handed to the stream. It is only deleted here when an
            // IOException occurs.
            return new SerializableInputStream(file);
        } catch (IOException e) {
            if (file != null) {
                file.delete();
            }
            // Wrapped unchecked, so the IOException does not need to be declared beyond
            // FrameworkException.
            throw new UncheckedIOException("Error exporting file to CSV", e);
        }
    }

    @Override
    public SerializableInputStream exportHistoriesOverviewToCSV(final AccountHistoriesOverviewQuery params) throws FrameworkException {
        final FormatterImpl formatter = getFormatter();
        TransferQueryBuilder qb = getQueryBuilder();
        // This local path shadows the static field t, so tuple lookups use the builder's own
        // aliases.
        QTransfer t = qb.getTransferPath();
        QTransferType tt = qb.getTransferTypePath();
        QUser fu = qb.getFromUserPath();
        QUser tu = qb.getToUserPath();
        final QTuple projection = Projections.tuple(t.date, t.transactionNumber, fu.id, fu.display, tu.id, tu.display, tt, t.amount);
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
                    // The proxy supplies translated names for the transfer type.
                    TransferType transferType = DataTranslationProxy.proxy(tuple.get(tt), dataTranslationHandler);
                    // The amount column has no currency of its own. It is taken from the transfer
                    // type.
                    CurrencyAmount currencyAmount = new CurrencyAmount(transferType.getCurrency(), tuple.get(t.amount));
                    // A null user id means this side is a system account. A user with no display
                    // gets the generic user label.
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
            // One DTO is reused for every row. The currency is set once from the account type, and
            // only the amount changes per row.
            final CurrencyAmountDTO balance = new CurrencyAmountDTO();
            // Every balance is formatted in the currency of the queried account type.
            AccountType accountType = conversionHandler.convert(AccountType.class, params.getAccountType());
            CurrencyVO currency = conversionHandler.convert(CurrencyVO.class, accountType.getCurrency());
            balance.setCurrency(currency);

            try (CSVWriter csv = new CSVWriter(new PrintWriter(file));) {
                final String[] row = rowList.toArray(new String[rowList.size()]);
                // Write the headers
                csv.writeNext(row);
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

        // When only the account is given, its owner drives the operator lookup below.
        if (accountOwner == null && account != null) {
            accountOwner = account.getOwner();
        }
        // Account types are listed only when no specific account is given: those of the owner, or
        // all visible ones when there is no owner either.
        if (accountOwner != null && account == null) {
            data.setAccountTypes(conversionHandler.convertList(AccountTypeWithCurrencyVO.class, accountTypeService.list(accountOwner)));
        } else if (accountOwner == null && account == null) {
            List<AccountType> visibleAccountTypes = accountTypeService.listAllVisible();
            data.setAccountTypes(conversionHandler.convertList(AccountTypeWithCurrencyVO.class, visibleAccountTypes));
        }
        SessionData sessionData = getSessionData();
        // Managed groups and channels are only filled in for admins and the system.
        if (sessionData.isAdmin() || sessionData.isSystem()) {
            // Set the managed groups
            List<BasicGroupVO> visibleUserGroups = groupsHandler.sortHierarchy(groupsHandler.getAccessibleBasicUserGroups());
            data.setManagedGroups(visibleUserGroups);
            // Set the channels
            data.setChannels(channelService.list());
        }
        // With no account, every transfer filter is offered, not a list narrowed to one account.
        if (account == null) {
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
            // Each account kind takes its filters from a different permission source, and each
            // list is then narrowed to the filters that apply to this account.
            if (account instanceof SystemAccount) {
                transferFilters = filterTransferFiltersForAccount(account, sessionData.getProducts().admin().getSystemTransferFilters());
            } else {
                if (account.getOwner().equals(sessionData.getLoggedUser())) {
                    // This branch is never reached for a system account, so the account is a user
                    // account here.
                    UserAccount userAccount = (UserAccount) account;
                    transferFilters = filterTransferFiltersForAccount(account, productsHandler.getAccessor(userAccount.getUser()).member().getMyTransferFilters());
                } else {
                    // Viewing another user's account requires managing that user. Otherwise the
                    // request is rejected.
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
            // Operators are listed only if the owner's products enable operators and the viewer
            // may see them.
            if (productsHandler.getAccessor(user).member().hasPermission(Permission.MY_OPERATORS_ENABLE)) {
                if (permission(user).my(Permission.MY_OPERATORS_ENABLE).user(Permission.USER_OPERATORS_VIEW).granted()) {
                    data.setOperators(conversionHandler.convertList(OperatorVO.class, operatorService.list(user)));
                }
            }
        }
        if (data instanceof TransferSearchData) {
            TransferSearchData transferData = (TransferSearchData) data;
            // The account may be null here, when no specific account is given.
            List<TransferStatusFlow> flows = getVisibleFlows(account);
            transferData.setTransferStatusFlows(conversionHandler.convertList(TransferStatusFlowWithStatusesVO.class, flows));

        }
    }

    @Override
    public Account findByNumber(String number) throws FrameworkException {
        AccountNumberConfiguration accountNumberConfiguration = getConfiguration().getAccountNumberConfiguration();
        // Null means account numbers are disabled. A number that matches no account throws
        // instead, so callers can tell the two cases apart.
        if (accountNumberConfiguration == null || !accountNumberConfiguration.isEnabled()) {
            return null;
        }
        // The user may type a number with a mask. Un-mask it first
        String mask = accountNumberConfiguration.getMask();
        if (StringHelper.isNotBlank(mask)) {
            number = MaskHelper.removeMask(mask, number);
        }
        // The lookup uses the unmasked number, matching how generated numbers are stored.
        Account account = doGetAccountByNumber(number);
        if (account == null) {
            throw new EntityNotFoundException(Account.class);
        }
        return account;
    }

    @Override
    public String generateNumber(AccountType type, InternalAccountOwner owner) throws FrameworkException {
        // The configuration comes from the account type's network, not from the current session,
        // so numbers follow the rules of the network the account belongs to.
        ConfigurationAccessor configuration = configurationHandler.getAccessor(type.getNetwork());
        AccountNumberConfiguration accountNumberConfiguration = configuration.getAccountNumberConfiguration();
        if (accountNumberConfiguration == null || !accountNumberConfiguration.isEnabled()) {
            return null;
        }

        String mask = accountNumberConfiguration.getMask();
        CustomScript script = accountNumberConfiguration.getScript();
        CustomScriptAccessor scriptAccessor = null;
        if (script != null) {
            // Create the script accessor, bound to the account type and owner
            scriptAccessor = customScriptService.newAccessor(accountNumberConfiguration.getScript(), accountNumberConfiguration.getScriptParameters())
                    .bind("type", type).bind("owner", owner);
        }

        String number = null;
        // Try 10 times
        for (int i = 0; i < 10 && number == null; i++) {
            if (script == null) {
                // No custom script: we'll generate a random string based on the mask
                if (mask == null) {
                    // This fallback mask is kept for the remaining attempts, since the check above
                    // only runs while the mask is null.
                    mask = "#########";
                }
                number = MaskHelper.generateValue(mask);
            } else {
                // Run the script to generate the number
                number = scriptAccessor.run(String.class);
                // The returned value may be masked. Remove the mask
                if (mask != null) {
                    // The script result is stored without the mask, the same form that
                    // findByNumber searches after removing the mask.
                    number = MaskHelper.removeMask(mask, number);
                }
            }

            // Check if this number already exists somewhere
            Account account = doGetAccountByNumber(number);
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
        // Non-admins get an empty list rather than null.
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
        // The first option flagged as default is used. If none is flagged, the query has no
        // preselected period.
        for (PeriodPreselectorOptionData periodData : data.getPreselectedPeriods()) {
            if (periodData.isDefaultOption()) {
                query.setPreselectedPeriod(periodData);
                break;
            }
        }
        data.setQuery(query);
        // When the total count is skipped by configuration, the overview is not fetched until
        // requested.
        data.setImmediatelyFetchOverview(!getConfiguration().isSkipTotalCount());
        return data;
    }

    @Override
    public AccountHistoriesOverviewStatusVO getAccountHistoriesOverviewStatus(final AccountHistoriesOverviewQuery params) {
        AccountHistoriesOverviewStatusVO result = new AccountHistoriesOverviewStatusVO();
        result.setStatuses(new ArrayList<AmountSummaryVO>());

        NumberExpression<Long> count = t.id.count();
        // Absolute values are summed, so debits and credits both add to the total: transfers of -5
        // and 3 give 8, not -2.
        NumberExpression<BigDecimal> amount = t.amount.abs().sum();
        // Retrieve the quantities grouped by currency
        TransferQueryBuilder queryBuilder = getQueryBuilder();
        DBQuery<?> query = queryBuilder.build(params);
        NumberPath<Long> cid = queryBuilder.getCurrencyPath().id;
        // The builder's ordering is cleared because this query is grouped by currency id, so only
        // that id and the aggregates may appear in the result.
        query.getMetadata().clearOrderBy();
        query.groupBy(cid);

        List<Tuple> tuples = query.list(cid, count, amount);
        for (Tuple tuple : tuples) {
            // The count arrives as a Long and is narrowed to an int for the summary.
            int ct = ((Long) tuple.get(count)).intValue();
            Long currencyId = tuple.get(cid);
            Currency currency = rawEntityManagerHandler.find(Currency.class, currencyId);
            // A null sum becomes zero, so the average and the summary never receive null.
            BigDecimal am = BigDecimalHelper.zeroWhenNull(tuple.get(amount));
            // The average is rounded to the currency precision, e.g. 10 over 3 transfers at
            // precision 2 gives 3.33. The zero-count guard avoids dividing by zero.
            BigDecimal avg = BigDecimalHelper.round(ct == 0 ? BigDecimal.ZERO : am.divide(new BigDecimal(ct), BigDecimalHelper.MATH_CONTEXT), currency.getPrecision());
            CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, currency);
            AmountSummaryVO amountSummary = ModelHelper.amountSummary(am, avg, ct, currencyVO);
            result.getStatuses().add(amountSummary);
        }
        return result;
    }

}
