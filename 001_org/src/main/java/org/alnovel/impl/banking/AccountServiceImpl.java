package org.alnovel.impl.banking;

import au.com.bytecode.opencsv.CSVWriter;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.Expressions;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityNotFoundException;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountBalance;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.ClosedAccountBalance;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.ExternalPaymentAmountReservation;
import org.alnovel.entities.banking.ExternalPaymentNegativeAmountReservation;
import org.alnovel.entities.banking.OrderAmountReservation;
import org.alnovel.entities.banking.PendingAuthorizationAmountReservation;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QAccountBalance;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QUserRegistrationAccountConfiguration;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.ScheduledPaymentInstallmentAmountReservation;
import org.alnovel.entities.banking.SystemAccount;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherAmountReservation;
import org.alnovel.entities.banking.VoucherPackAmountReservation;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.AccessClientServiceLocal;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.marketplace.AdDeliveryMethodServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.impl.marketplace.OrderServiceLocal;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.system.ImageHandler;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.users.TransactionFeedbackServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.users.UserStatusServiceLocal;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.InsufficientBalanceException;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.PropertyComparator;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountServiceLocal {
    /**
     * The maximum number of attempts when generating an account number.
     */
    private static final int MAX_NUMBER_ATTEMPTS = 10;

    private static QTransfer t = QTransfer.transfer;

    private static final int[] LAST_MONTHS = { 1, 3, 12 };
    private static final int MONTHS_IN_PERIOD_PRESELECTOR = 3;
    private static final int YEARS_IN_PERIOD_PRESELECTOR = 3;

    private static final PropertyComparator ACCOUNT_TYPE_COMPARATOR = new PropertyComparator(AccountVO.TYPE.getName(), true, false);

    private static final Set<UserStatus> POSSIBLE_STATUSES_TO_OWN_ACCOUNTS = Collections.unmodifiableSet(EnumSet.of(UserStatus.ACTIVE, UserStatus.BLOCKED, UserStatus.DISABLED));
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
        // With no configuration, or a disabled one, the method always answers false without
        // querying anything.
        if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
            final QUserRegistrationAccountConfiguration urac = QUserRegistrationAccountConfiguration.userRegistrationAccountConfiguration;

            // A number counts as taken when any user registration configuration reserves it, even
            // if no account carries it yet.
            final boolean accountNumberIsReserved = from(urac).where(urac.accountNumber.eq(accountNumber)).count() > 0;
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
        // Users in any status outside this set get an empty list of types. All their non-disposed
        // accounts are then disposed and none are created.
        final boolean statusOk = POSSIBLE_STATUSES_TO_OWN_ACCOUNTS.contains(user.getStatus());
        final List<UserAccountType> accountTypes = statusOk ? productsHandler.getAccessor(user).member().getUserAccounts() : Collections.<UserAccountType>emptyList();
        final Set<UserAccount> disposed = new HashSet<UserAccount>();
        final Set<UserAccount> activated = new HashSet<UserAccount>();
        // Starts with every type the user should hold. Types matched by an existing account are
        // removed, so only types with no account at all, disposed or not, are left to create.
        final Set<UserAccountType> toCreate = new HashSet<UserAccountType>(accountTypes);
        for (final UserAccount account : user.getAccounts()) {
            final UserAccountType type = (UserAccountType) account.getType();
            if (accountTypes.contains(type)) {
                // Is already an account from the correct type
                toCreate.remove(type);
                // A matching account that was disposed is reactivated rather than replaced by a
                // new one, so its number and history are kept.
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
            disposed.forEach(this::disposeAccount);
            // Orders are cancelled, and ads and delivery methods disabled, in every currency of a
            // disposed account. This happens even if another remaining account shares that
            // currency.
            final Set<Currency> currencies = disposed.stream().map(Account::getCurrency).collect(Collectors.toSet());
            orderService.cancelOrdersInCurrencies(user, currencies);
            adService.disableInCurrencies(user, currencies);
            deliveryMethodService.disableInCurrencies(user, currencies);
            // Each result list is sorted by account type and is only set when it has entries, so
            // empty categories stay unset on the result.
            result.setDisposedAccounts(CollectionHelper.sort(disposed, ACCOUNT_TYPE_COMPARATOR));
        }
        // Activate previously disposed accounts
        if (CollectionHelper.isNotEmpty(activated)) {
            activated.forEach(a -> a.setDisposed(false));
            result.setActivatedAccounts(CollectionHelper.sort(activated, ACCOUNT_TYPE_COMPARATOR));
        }
        // Create new accounts
        if (CollectionHelper.isNotEmpty(toCreate)) {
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
        // Only user owners are checked here. Any other owner, such as the system, always passes.
        if (owner instanceof User) {
            final UserStatus status = ((User) owner).getStatus();
            // Only pending and removed users are rejected. Blocked or disabled users pass this
            // check.
            if (status == UserStatus.PENDING || status == UserStatus.REMOVED) {
                throw new IllegalActionException();
            }
        }
    }

    @Override
    public void closeBalance(final Account account) {
        boolean insertClosed = true;
        final ClosedAccountBalance closedBalance = new ClosedAccountBalance();
        closedBalance.setAccount(account);
        try {
            // find returns null rather than throwing, so a missing row is turned into
            // EntityNotFoundException and handled by the same recompute path as a lookup that
            // throws.
            final AccountBalance accountBalance = rawEntityManagerHandler.getEntityManager().find(AccountBalance.class, account.getId());
            if (accountBalance == null) {
                throw new EntityNotFoundException();
            }
            closedBalance.setDate(accountBalance.getTransfer().getDate());
            closedBalance.setBalance(accountBalance.getBalance());
            closedBalance.setReserved(accountBalance.getReserved());
        } catch (final EntityNotFoundException e) {
            // With no stored balance, the balance is rebuilt from transfers. The account lock is
            // taken first so no transfer can change the totals between reading the last transfer
            // and storing the recomputed balance.
            lockHandler.lock(LockType.ACCOUNT, account.getId());
            final Transfer lastTransfer = transferService.getLastTransfer(account);
            // An account without any transfer has nothing to close. No ClosedAccountBalance row is
            // written, but the closing date below is still stamped.
            if (lastTransfer == null) {
                insertClosed = false;
            } else {
                final NativeAccountStatus status = getNativeAccountStatus(account, null);
                // The recomputed balance is stored against the last transfer, so the next closing
                // can read it directly instead of recomputing.
                updateBalance(account, lastTransfer, status.getBalance(), status.getReserved(), status.getDirtyTransferIds());
                closedBalance.setDate(lastTransfer.getDate());
                closedBalance.setBalance(status.getBalance());
                closedBalance.setReserved(status.getReserved());
            }
        }

        final QAccount a = QAccount.account;
        // This runs in every case, even when no closed balance is inserted, so
        // lastBalanceClosingDate always moves forward.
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
        // The number is generated before persisting, and the type is then pointed at its single
        // system account.
        account.setNumber(generateNumber(type, SystemAccountOwner.instance()));
        persist(account);
        type.setAccount(account);
        return account;
    }

    @Override
    public boolean deleteBalanceIfFuture(final Account account, final Date date) {
        final QAccountBalance b = QAccountBalance.accountBalance;
        final QTransfer t = QTransfer.transfer;
        // Removes the account's stored balance only when the transfer it points to is dated after
        // the given date. A true result means such a stale future balance existed and was deleted.
        if (rawEntityManagerHandler.delete(b).where(b.account().eq(account), rawEntityManagerHandler.subQuery(t).where(t.id.eq(b.transfer().id), t.date.after(date)).exists()).execute() > 0) {
            // Deleted a future balance
            return true;
        }
        return false;
    }

    @Override
    public ExternalPaymentNegativeAmountReservation dereserveAmount(final ExternalPayment externalPayment) {
        final ExternalPaymentAmountReservation reservation = externalPayment.getAmountReservation();
        if (reservation == null) {
            throw new IllegalActionException("The given external payment has no amount reservation: " + externalPayment);
        }
        // Rejected a second time so the same reservation can never be released twice.
        if (externalPayment.getAmountDereservation() != null) {
            throw new IllegalActionException("The amount reserved by the given external payment was already dereserved: " + externalPayment);
        }
        final ExternalPaymentNegativeAmountReservation dereservation = new ExternalPaymentNegativeAmountReservation();
        dereservation.setExternalPayment(externalPayment);
        // A dereservation is a reservation of the same account with the negated amount. For
        // example, a 50 reservation is cancelled by a -50 entry, and the two net to zero in the
        // reserved total.
        fill(dereservation, reservation.getAccount(), reservation.getAmount().negate());
        persist(dereservation);
        externalPayment.setAmountDereservation(dereservation);
        return dereservation;
    }

    @Override
    public OrderAmountReservation dereserveAmount(final Order order) {
        // For orders, both the reservation and the dereservation are looked up rather than read
        // from a field on the order. The order is therefore not updated with the new entry.
        final OrderAmountReservation reservation = getAmountReservation(order);
        if (reservation == null) {
            throw new IllegalActionException("The given order has no amount reservation: " + order);
        }
        if (getAmountDereservation(order) != null) {
            throw new IllegalActionException("The amount reserved by the given order was already dereserved: " + order);
        }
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

        // The amount is released from the payer's account of the scheduled payment type's source
        // account type, not from a stored reservation.
        final Account fromAccount = load(scheduledPayment.getFromOwner(), scheduledPayment.getType().getFrom(), true);

        fill(dereservation, fromAccount, installment.getAmount().negate());
        dereservation.setInstallment(installment);

        persist(dereservation);
        installment.setAmountDereservation(dereservation);

        return dereservation;
    }

    @Override
    public PendingAuthorizationAmountReservation dereserveAmountForAuthorization(final BasePayment transaction) throws FrameworkException {
        // Only payments still pending authorization can release their hold. This also requires an
        // existing reservation and no earlier dereservation.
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

        final Account fromAccount = load(transaction.getFromOwner(), transaction.getType().getFrom(), true);

        fill(dereservation, fromAccount, transaction.getAmount().negate());
        dereservation.setTransaction(transaction);

        persist(dereservation);

        return dereservation;
    }

    @Override
    public VoucherAmountReservation dereserveAmountIfNeeded(final Voucher voucher) throws FrameworkException, InsufficientBalanceException {
        // A voucher whose pack reserved nothing has nothing to release, so null is returned
        // instead of throwing.
        final VoucherPackAmountReservation packReservation = voucher.getPack().getAmountReservation();
        if (packReservation == null) {
            return null;
        }
        if (voucher.getAmountDereservation() != null) {
            throw new IllegalActionException("The given voucher already dereserved its amount");
        }
        final VoucherAmountReservation reservation = new VoucherAmountReservation();
        // The released amount is taken from the pack, negated, against the account that holds the
        // pack reservation.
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
        // Keeps only custom fields that are both visible to the account owner and configured for
        // listing on this account type.
        customFields.retainAll(account.getType().getCustomFieldsForList());
        final List<TransferStatusFlow> flows = getVisibleFlows(account);
        File file = null;
        try {
            file = File.createTempFile("account-history", ".csv");
            // Header order must match the order cells are filled below: date, from/to,
            // description, one column per custom field, one per status flow, then amount.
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
            try (CSVWriter csv = new CSVWriter(new PrintWriter(file))) {
                // The same array is reused for every line. Every slot is overwritten on each entry
                // before writeNext, so the row length stays fixed by the header.
                final String[] row = rowList.toArray(new String[rowList.size()]);
                csv.writeNext(row);
                final TransferQueryBuilder queryBuilder = getQueryBuilder();
                // Entries are streamed through a closeable iterator in batches rather than loaded
                // as a whole list, so large histories are written without holding them all in
                // memory.
                final CloseableIterator<Tuple> tuples = queryBuilder.build(account, params, customFields, flows, false).iterate(createProjection(queryBuilder));
                processBatch(tuples, tuple -> {
                    final HistoryEntry entry = createHistoryEntry(queryBuilder, params, account, tuple);
                    int ix = 0;
                    row[ix++] = formatter.format(entry.getDate());
                    row[ix++] = entry.getRelatedAccount();
                    row[ix++] = entry.getDescription();
                    final Collection<TransactionCustomFieldValue> customValues = entry.getCustomValues();
                    for (final TransactionCustomField currentField : customFields) {
                        // A field without a value for this entry still gets a cell, keeping later
                        // columns aligned.
                        final TransactionCustomFieldValue fieldValue = (TransactionCustomFieldValue) CustomFieldHelper.findValue(currentField, customValues);
                        row[ix++] = formatter.format(fieldValue);
                    }
                    final Map<TransferStatusFlow, TransferStatus> statusByFlow = entry.getStatusByFlow();
                    for (final TransferStatusFlow currentFlow : flows) {
                        // A transfer without a status in a flow, or without any statuses, yields
                        // an empty cell.
                        final TransferStatus status = statusByFlow == null ? null : statusByFlow.get(currentFlow);
                        row[ix++] = status == null ? "" : dataTranslationHandler.getName(status);
                    }
                    row[ix++] = formatter.format(entry.getAmount());
                    csv.writeNext(row);
                });
            }
            // On success the temporary file is handed over as the returned stream and is not
            // deleted here.
            return new SerializableInputStream(file);
        } catch (final IOException e) {
            // On I/O failure the partly written temporary file is removed before the error is
            // rethrown unchecked.
            if (file != null) {
                file.delete();
            }
            throw new UncheckedIOException("Error exporting file to CSV", e);
        }
    }
}
