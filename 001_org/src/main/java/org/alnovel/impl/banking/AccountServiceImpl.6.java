package org.alnovel.impl.banking;
import com.querydsl.core.Tuple;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.BooleanUtils;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountBalance;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QAccountBalance;
import org.alnovel.entities.banking.QAccountLimitLog;
import org.alnovel.entities.banking.QAccountType;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.QDirtyAccountBalance;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QTransferStatus;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.banking.QUserRegistrationAccountConfiguration;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.UserRegistrationAccountConfiguration;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.DataTranslationProxy;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountLimitDTO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.BalanceLimit;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for {@link AccountServiceLocal}
 * 
 */
@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountServiceLocal {

    /**
     * Only users in these statuses are listed in the account limits overview.
     */
    private static final Set<UserStatus> POSSIBLE_STATUSES_TO_OWN_ACCOUNTS = Collections.unmodifiableSet(EnumSet.of(UserStatus.ACTIVE, UserStatus.BLOCKED, UserStatus.DISABLED));
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    @Override
    public void updateBalance(final Account account, final Transfer lastTransfer, final BigDecimal balance, final BigDecimal reserved, final Long[] dirtyTransferIds) {
        // Update the account balance
        final QAccountBalance b = QAccountBalance.accountBalance;
        final Date now = new Date();
        // Update first and insert only when no balance row exists for the account; the returned
        // count is the number of rows updated.
        long updated = rawEntityManagerHandler.update(b)
                .set(b.transfer(), lastTransfer).set(b.balance, balance).set(b.reserved, reserved)
                .where(b.account().eq(account)).execute();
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
            // negativeSince is only set when the balance goes negative while it is unset, so it
            // keeps the first date while the balance stays negative.
            if (account.getNegativeSince() == null && BigDecimalHelper.isNegative(balance)) {
                account.setNegativeSince(now);
            } else if (account.getNegativeSince() != null && BigDecimalHelper.isPositive(balance)) {
                account.setNegativeSince(null);
            }
        }
        // Delete dirty transfers
        if (CollectionHelper.isNotEmpty(dirtyTransferIds)) {
            final QDirtyAccountBalance d = QDirtyAccountBalance.dirtyAccountBalance;
            // Only the listed transfers of this account are removed; a null or empty array skips
            // the delete.
            rawEntityManagerHandler.delete(d).where(d.account().eq(account), d.transfer().id.in(dirtyTransferIds)).execute();
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QAccount.account.type().currency().network(), true);
    }

    private BigDecimal availableBalance(final BigDecimal balance, final BigDecimal creditLimit, final BigDecimal reservedAmount) {
        // Yields null when creditLimit is null. The sign of creditLimit is ignored, so a balance
        // of -50 with a limit of -100 and 20 reserved gives -50 + 100 - 20 = 30.
        BigDecimal availableBalance = creditLimit == null ? null : balance.add(creditLimit.abs()).subtract(reservedAmount);
        // A balance of -90 with a limit of 100 and 20 reserved would give -10, which is reported
        // as zero.
        if (BigDecimalHelper.isNegative(availableBalance)) {
            // When there is no credit in the available balance, and some amount is reserved.
            availableBalance = BigDecimal.ZERO;
        }
        return availableBalance;
    }

    private UserAccount createAccount(final UserAccountType type, final User user) {
        final UserAccount account = new UserAccount();
        account.setCreationDate(DateHelper.now());
        account.setType(type);
        account.setUser(user);
        account.setNumber(generateNumber(type, user));
        account.setDisposed(false);
        // The account is persisted and added to the user before the registration configuration is
        // applied, since that step converts the account to a VO and sets its limits.
        persist(account);
        user.getAccounts().add(account);
        // Apply the account configuration stored on registration, if any
        final QUserRegistrationAccountConfiguration q = QUserRegistrationAccountConfiguration.userRegistrationAccountConfiguration;
        // singleResult expects at most one stored configuration per account type and user.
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
            setBalanceLimit(data, false);
            // Remove the configuration after applying
            remove(conf);
        }
        // The initial credit is inserted last, after any limits from the registration
        // configuration are set.
        insertInitialCredit(account);
        return account;
    }

    /**
     * Returns the query over user accounts joined with their last limit log, filtered by the given parameters, or null when
     * no account types are accessible
     */
    private DBQuery<?> createAccountLimitsQuery(final AccountBalanceLimitsOverviewQuery params, final QUserAccount ua) {
        // Callers must handle null, which means the current user can access no user account types.
        final List<UserAccountType> userAccountsAccess = getProducts().userManagement().getUserAccountsAccess();
        if (userAccountsAccess.isEmpty()) {
            return null;
        }
        final QAccountLimitLog l = QAccountLimitLog.accountLimitLog;
        final DBQuery<?> query = from(ua).leftJoin(ua.accountLimitLog, l);
        query.where(ua.user().status.in(POSSIBLE_STATUSES_TO_OWN_ACCOUNTS));

        final AccountTypeVO accountType = params.getAccountType();
        // An explicit account type replaces the filter on accessible account types.
        if (QueryHelper.useParameter(accountType)) {
            query.where(ua.type().id.eq(accountType.getId()));
        } else {
            // All user accounts the current user can access
            query.where(ua.type().in(userAccountsAccess));
        }
        final UserVO changedBy = params.getChangedBy();
        if (QueryHelper.useParameter(changedBy)) {
            // A separate alias lets this subquery match any limit log of the account, not just the
            // newest joined one, so an account matches if the user ever changed its limits.
            final QAccountLimitLog l3 = new QAccountLimitLog("accountLimitLog3");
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
        // NEGATIVE checks only the lower credit limit, POSITIVE only the upper one, and any other
        // value accepts either being customized.
        if (BooleanUtils.isTrue(onlyCustomizedLimits)) {
            if (params.getBalanceLimit() == BalanceLimit.NEGATIVE) {
                query.where(l.creditLimitFromProduct.eq(false));
            } else if (params.getBalanceLimit() == BalanceLimit.POSITIVE) {
                query.where(l.upperCreditLimitFromProduct.eq(false));
            } else {
                query.where(l.creditLimitFromProduct.eq(false).or(l.upperCreditLimitFromProduct.eq(false)));
            }
        }
        // Both limit ranges are applied only when onlyCustomizedLimits is true and are ignored
        // otherwise.
        if (BooleanUtils.isTrue(onlyCustomizedLimits)) {
            final DecimalRangeDTO positiveLimitRange = params.getPositiveLimitRange();
            if (QueryHelper.useParameter(positiveLimitRange)) {
                final DecimalRange positiveRange = conversionHandler.convert(DecimalRange.class, positiveLimitRange);
                // With no maximum, accounts whose upper limit is null are also matched, as if null
                // meant no upper bound.
                if (positiveRange.getMax() == null) {
                    query.where(l.upperCreditLimit.isNull().or(l.upperCreditLimit.range(positiveRange)));
                } else {
                    query.where(l.upperCreditLimit.range(positiveRange));
                }
            }
            final DecimalRangeDTO negativeLimitRange = params.getNegativeLimitRange();
            if (QueryHelper.useParameter(negativeLimitRange)) {
                // Bounds are turned into absolute values before matching creditLimit, so a range
                // of -100 to -500 becomes 100 to 500. This changes the caller's DTO in place.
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
        // Keeps only the newest limit log per account: a joined log survives only if no other log
        // of the same account has a later modifiedAt.
        query.where(subQuery(l2).where(l2.account().eq(l.account()), l2.modifiedAt.gt(l.modifiedAt)).notExists());
        return query;
    }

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
        // The entry is a debit when this account is the source; a transfer of 10 out of it is
        // shown as -10.
        final boolean debit = account.getId().equals(fromAccountId);
        BigDecimal amount = tuple.get(t.amount);
        if (debit) {
            amount = amount.negate();
        }
        // The currency is wrapped in a translation proxy so its translatable fields come out
        // translated.
        final Currency currency = DataTranslationProxy.proxy(rawEntityManagerHandler.find(Currency.class, tuple.get(c.id)), dataTranslationHandler);
        entry.setAmount(new CurrencyAmount(currency, amount));
        entry.setDate(tuple.get(t.date));
        String description = tuple.get(tx.description);
        // A blank description falls back to the transfer type's translated text for empty
        // descriptions.
        if (StringHelper.isBlank(description)) {
            final TransferType transferType = rawEntityManagerHandler.find(TransferType.class, tuple.get(tt.id));
            description = getTranslatedValue(transferType, QTransferType.transferType.valueForEmptyDescription);
        }
        entry.setDescription(description);
        final String userDisplay;
        final Long accountTypeId;
        final AccountTypeNature accountTypeNature;
        // The related side is the other party: the destination for a debit, the source for a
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
        // System accounts have no user, so the translated account type name is shown instead of a
        // user display.
        if (accountTypeNature == AccountTypeNature.SYSTEM) {
            final AccountType accountType = rawEntityManagerHandler.find(AccountType.class, accountTypeId);
            entry.setRelatedAccount(getTranslatedName(accountType));
        } else {
            entry.setRelatedAccount(userDisplay);
        }

        // Custom fields
        final Map<TransactionCustomField, QTransactionCustomFieldValue> fieldPaths = queryBuilder.getFieldValuePaths();
        // Without custom field paths the entry gets an empty set rather than null.
        if (!CollectionHelper.isEmpty(fieldPaths)) {
            final Set<TransactionCustomFieldValue> fieldValues = new HashSet<TransactionCustomFieldValue>();
            for (final Map.Entry<TransactionCustomField, QTransactionCustomFieldValue> fvEntry : fieldPaths.entrySet()) {
                final TransactionCustomField field = fvEntry.getKey();
                final QTransactionCustomFieldValue fv = fvEntry.getValue();
                final TransactionCustomFieldValue fieldValue = customFieldValueHandler.buildFieldValue(field, TransactionCustomFieldValue.class, fv._super, tuple);
                fieldValues.add(fieldValue);
            }
            entry.setCustomValues(fieldValues);
        } else {
            entry.setCustomValues(Collections.<TransactionCustomFieldValue> emptySet());
        }

        // Transfer statuses
        final Map<TransferStatusFlow, QTransferStatus> statusPaths = queryBuilder.getStatusPaths();
        // Without status paths the entry gets an empty map rather than null.
        if (!CollectionHelper.isEmpty(statusPaths)) {
            final Map<TransferStatusFlow, TransferStatus> statusByFlow = new HashMap<TransferStatusFlow, TransferStatus>();
            for (final Map.Entry<TransferStatusFlow, QTransferStatus> statusEntry : statusPaths.entrySet()) {
                final TransferStatusFlow flow = statusEntry.getKey();
                final QTransferStatus s = statusEntry.getValue();
                final Long statusId = tuple.get(s.id);
                // Flows with no status in this row are left out of the map.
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

}
