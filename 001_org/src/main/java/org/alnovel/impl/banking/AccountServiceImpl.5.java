package org.alnovel.impl.banking;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.Projections;
import com.querydsl.core.types.QTuple;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;

import org.apache.commons.collections15.iterators.TransformIterator;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.ExternalPaymentAmountReservation;
import org.alnovel.entities.banking.ExternalPaymentPositiveAmountReservation;
import org.alnovel.entities.banking.OrderAmountReservation;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.PendingAuthorizationAmountReservation;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QAccountType;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QClosedAccountBalance;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentAmountReservation;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.banking.VoucherPack;
import org.alnovel.entities.banking.VoucherPackAmountReservation;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.DataTranslationProxy;
import org.alnovel.impl.utils.formatting.DateValueFormatter;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.reports.CompositeReport;
import org.alnovel.impl.utils.reports.ReportForm;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.impl.utils.reports.ReportTable;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.InsufficientBalanceException;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountLimitDTO;
import org.alnovel.model.banking.accounts.AccountLimitVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountServiceLocal {

    @Autowired
    private NativeQueryHandler nativeQueryHandler;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;
    @Autowired
    private PushNotificationHandler pushNotificationHandler;
    
    @Override
    public SerializableInputStream printAccountHistory(final AccountHistoryQuery params) throws FrameworkException {
        // The account is wrapped so that names formatted for the report pass through the data
        // translation handler. searchAccountHistory uses the plain converted account.
        final Account account = DataTranslationProxy.proxy(conversionHandler.convert(Account.class, params.getAccount()), dataTranslationHandler);
        // The same accessor supplies the formatter and the profile field used for the report
        // title.
        ConfigurationAccessor configuration = configurationHandler.getAccessor(account);
        final FormatterImpl formatter = getFormatter(configuration);
        
        // Retrieve visible custom fields
        List<TransactionCustomField> customFields = transactionCustomFieldService.listVisible(account.getOwner());
        // Keeps only the fields that are visible to the owner and also listed for the account
        // type. The order of the visible list is kept, and that order sets the custom field column
        // order below.
        customFields.retainAll(account.getType().getCustomFieldsForList());
        
        // Prepare the query including the requested filters
        final TransferQueryBuilder queryBuilder = getQueryBuilder();
        // Unlike searchAccountHistory, no status flows are passed here, and the users-with-image
        // flag is always false.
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
                // Custom field columns go between the description column and the amount column, in
                // the order of customFields.
                table.addColumn(customField);
            }
            table.addColumn(BankingKeys.Transactions.AMOUNT).property(AccountHistoryEntryVO.AMOUNT.getName()).horizontalAlignment(HorizontalTextAlignEnum.RIGHT).width(15F);

            // Find out the title for this report
            String titleParam = null;
            if (account.getNature() == AccountTypeNature.SYSTEM) {
                titleParam = formatter.format(account);
            } else {
                // Any account that is not a system account is assumed to be owned by a User here.
                User user = (User) account.getOwner();
                ProfileField titleField = configuration.getProfileFieldInAccountTitle();
                if (titleField == BasicProfileField.ACCOUNT_NUMBER) {
                    titleParam = StringHelper.trimToNull(accountHandler.getAccountNumber(account));
                } else if (titleField != null) {
                    titleParam = StringHelper.trimToNull(formatter.format(profileFieldHandler.getFieldValue(user, titleField)));
                }
                // A blank account number or blank field value becomes null through trimToNull, and
                // the title then falls back to the formatted user. Example: a user whose
                // configured field is empty is shown by name.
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
            // Each sub-report is optional and is added only when its form is not null. The history
            // sub-report is always attached, after the optional ones.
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
        // The account status is built only when the supplier is called. It uses no date and no
        // paymentsSince limit, and it includes rates.
        pushNotificationHandler.publish(PushNotificationEventContext.accountStatus(account.getId()),
                () -> toAccountWithStatus(account, null, null, true));
    }

    @Override
    public void removeLastClosedAccountBalances(Transfer transfer) {
        Account fromAccount = load(transfer.getFromOwner(), transfer.getType().getFrom());
        Account toAccount = load(transfer.getToOwner(), transfer.getType().getTo());
        QClosedAccountBalance b = QClosedAccountBalance.closedAccountBalance;
        // Deletes the stored closed balances of both accounts dated on or after the transfer date,
        // using goe. A closed balance on the same date as the transfer is removed too, so every
        // balance from that date onward has to be computed again.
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
        // A zero amount returns null and leaves the payment without a reservation, so callers must
        // accept null, and a second call does not throw.
        if (BigDecimalHelper.isZero(amount)) {
            // If the amount is zero, there's no need to reserve anything
            return null;
        } else {
            // Obtain the account from which the amount will be reserved
            Account account = load(externalPayment.getFromOwner(), paymentType.getFrom());
            // Create and persist the amount reservation for this purchase
            ExternalPaymentPositiveAmountReservation reservation = new ExternalPaymentPositiveAmountReservation();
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
        // An existing order reservation is found through getAmountDereservation, because this
        // method never stores a reservation reference on the order itself.
        if (getAmountDereservation(order) != null) {
            throw new IllegalActionException("The given order already reserved its amount");
        }
        PaymentTransferType paymentType = order.getPaymentType();
        if (paymentType == null) {
            throw new IllegalActionException("The given order has no payment type set");
        }
        BigDecimal amount = order.getTotal();
        // A zero total returns null and stores nothing, so calling this again for the same
        // zero-total order does not throw.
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
        // Unlike the other reserveAmount variants, there is no zero check here: a reservation is
        // created and stored even for a zero amount.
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
        // The reservation is linked only from its own side and is not set on the transaction.
        // Later lookups go through getAmountReservationForAuthorization.
        persist(reservation);
        return reservation;
    }

    /**
     * Returns null when no reservation is needed. An existing reservation on the pack is treated
     * as an illegal action.
     */
    @Override
    public VoucherPackAmountReservation reserveAmountIfNeeded(VoucherPack pack) throws InsufficientBalanceException {
        if (pack.getAmountReservation() != null) {
            throw new IllegalActionException("The given voucher pack already reserved its amount");
        }
        VoucherType type = pack.getType();
        VoucherConfiguration configuration = type.getConfiguration();
        // This cast assumes the redeem type always debits a system account type. Any other account
        // type fails here with a ClassCastException.
        SystemAccountType accountType = (SystemAccountType) configuration.getRedeemType().getFrom();
        // Only reserve from limited accounts
        if (accountType.getLimitType() == AccountTypeLimitType.LIMITED) {
            // Create and persist the amount reservation for this purchase
            VoucherPackAmountReservation reservation = new VoucherPackAmountReservation();
            // The amount is reserved from the single system account of that type, not from a user
            // account.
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
        // A null query means no row can match, so an empty page is returned without querying the
        // database.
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
        // No account is given, so the overview spans every account the query builder allows, using
        // all status flows.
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

        // These caches are per call and keyed by entity id. Each transfer type, currency and
        // account type is loaded and converted at most once per page, however many rows share it.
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
        // Only the flows visible for this account are passed to the query builder, so status
        // columns are limited to what the viewer may see.
        List<TransferStatusFlow> flows = getVisibleFlows(account);
        
        // Retrieve visible custom fields
        List<TransactionCustomField> customFields = transactionCustomFieldService.listVisible(account.getOwner());
        customFields.retainAll(account.getType().getCustomFieldsForList());
        
        // Prepare the query including the requested filters
        final TransferQueryBuilder queryBuilder = getQueryBuilder();
        DBQuery<?> query = queryBuilder.build(account, params, customFields, flows, params.isUsersWithImage());

        // Extract the tuples with the requested fields
        Page<Tuple> tuples = query.page(params, Projections.tuple(createProjection(queryBuilder)));

        // The caches are shared by every row of this page only. A new search always starts with
        // empty caches.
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
        // Delegates to the two-argument form with the flag set to true.
        setBalanceLimit(dto, true);
    }

    @Override
    public AccountWithStatusVO toAccountWithStatus(Account account, Date date, Date paymentsSince, boolean includeRates) throws FrameworkException {
        // Delegates with the final flag set to false.
        return doToAccountWithStatus(account, date, paymentsSince, includeRates, false);
    }
    
}
