package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountLimitLog;
import org.alnovel.entities.banking.AccountLocator;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.ExternalPaymentAmountReservation;
import org.alnovel.entities.banking.ExternalPaymentNegativeAmountReservation;
import org.alnovel.entities.banking.OrderAmountReservation;
import org.alnovel.entities.banking.PendingAuthorizationAmountReservation;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentAmountReservation;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.ScheduledPaymentInstallmentAmountReservation;
import org.alnovel.entities.banking.SystemAccount;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherAmountReservation;
import org.alnovel.entities.banking.VoucherPack;
import org.alnovel.entities.banking.VoucherPackAmountReservation;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.ITransSearchData;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.users.users.UserAccountData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.services.banking.AccountService;

/**
 * Local interface for {@link AccountService}
 */
public interface AccountServiceLocal extends AccountService {

    /**
     * Shared attribute keys, kept as constants so every user agrees on the same strings.
     */
    public static final String ATTR_ACCOUNT = "account";
    public static final String ATTR_OWNER = "owner";
    public static final String ATTR_ACCOUNT_TYPE = "type";

    /**
     * True when the number is already used by an account or is reserved under the given
     * configuration.
     */
    boolean accountNumberExistsOrIsReserved(AccountNumberConfiguration accountNumberCfg, String accountNumber);

    /**
     * Adjusts the accounts used by the given user.<br>
     * This call may create missing accounts, dispose extra accounts and activate accounts
     */
    AdjustAccountsResult adjustAccounts(User user);

    /**
     * Checks whether the account is active
     */
    void checkActive(Account account) throws IllegalActionException;

    /**
     * Checks whether the account owner is active
     * @see #checkActive(Account)
     */
    void checkActive(AccountOwner accountOwner) throws IllegalActionException;

    /**
     * Closes the balance that is opened until now.
     */
    void closeBalance(Account account);

    SystemAccount createSystemAccount(SystemAccountType systemType);

    /**
     * Deletes the balance, if it has not occurred since the given date
     */
    boolean deleteBalanceIfFuture(Account account, Date registerDate);

    /**
     * Releases the amount reserved for an installment and returns the record of that release.
     */
    ScheduledPaymentInstallmentAmountReservation dereserveAmount(ScheduledPaymentInstallment installment);

    /**
     * Releases the amount reserved by an external payment
     * @param externalPayment The external payment whose amount was reserved by {@link #reserveAmount(ExternalPayment)}
     */
    ExternalPaymentNegativeAmountReservation dereserveAmount(ExternalPayment externalPayment);

    /**
     * Dereserves the amount of the given voucher, if needed
     */
    VoucherAmountReservation dereserveAmountIfNeeded(Voucher voucher);

    /**
     * Counterpart of reserveAmount(Order); getAmountDereservation(Order) looks up such a release.
     */
    OrderAmountReservation dereserveAmount(Order order);

    /**
     * Counterpart of reserveAmountForAuthorization, for payments pending authorization; see
     * getAmountDereservationForAuthorization.
     */
    PendingAuthorizationAmountReservation dereserveAmountForAuthorization(BasePayment payment);

    /**
     * Fills the given search data from the account and its owner.
     */
    void fillTransSearchData(ITransSearchData data, Account account, InternalAccountOwner owner);

    Account findByNumber(String number);

    /**
     * Generates a number for a new account of the given type and owner;
     * accountNumberExistsOrIsReserved tells whether a number is already taken.
     */
    String generateNumber(AccountType type, InternalAccountOwner owner);

    List<Account> getAccountsByCurrency(Currency currency);

    /**
     * Status as of the given date, with rates exposed according to the given visibility.
     */
    AccountStatusVO getAccountStatus(Account account, Date relativeTo, RateVisibility rateVisibility);

    /**
     * One entry per account of the owner, each carrying its status between the two dates.
     */
    List<AccountWithStatusVO> getAccountsWithStatus(InternalAccountOwner owner, Date startDate, Date finalDate, boolean historical);

    /**
     * Retrieves the amount dereservation for an order
     */
    OrderAmountReservation getAmountDereservation(Order order);

    /**
     * Looks up the release of the amount held for a payment pending authorization.
     */
    PendingAuthorizationAmountReservation getAmountDereservationForAuthorization(BasePayment dealerPayment);

    /**
     * Retrieves the amount reservation for an order
     */
    OrderAmountReservation getAmountReservation(Order order);

    /**
     * Looks up the amount held for a payment pending authorization.
     */
    PendingAuthorizationAmountReservation getAmountReservationForAuthorization(BasePayment dealerPayment);

    /**
     * Returns the available balance of the account in a given time
     */
    BigDecimal getAvailableBalance(Account account, Date at);

    /**
     * Returns the available balance of the given account type
     */
    BigDecimal getAvailableBalanceByAccountType(InternalAccountOwner owner, AccountType accountType);

    /**
     * Returns the account's average balance in a given period
     *
     * @param account The account to calculate average balance for
     * @param initialBalance The initial balance to start from
     * @param period The period to search for the average balance
     */
    BigDecimal getAverageBalance(Account account, BigDecimal initialBalance, DatePeriod period,
            boolean includeFirstClosedBalances, BigDecimal statusFilter);

    /**
     * Returns the account's balance in a given time
     */
    BigDecimal getBalance(Account account, Date at);

    /**
     * Returns the credit limit of the given account at a given time
     */
    BigDecimal getCreditLimit(Account account, Date at);

    /**
     * Returns the current available balance for the account, given its native status
     */
    BigDecimal getCurrentAvailableBalance(Account account, NativeAccountStatus accountStatus);

    /**
     * Returns the account limit log for a given date
     */
    AccountLimitLog getLimitLog(Account account, Date creditLimitDate);

    /**
     * Returns the transfer status flows managed by the given account
     */
    List<TransferStatusFlow> getManagedFlows(Account account);

    /**
     * Native status at the given date; getCurrentAvailableBalance takes such a status to derive
     * the available balance.
     */
    NativeAccountStatus getNativeAccountStatus(Account account, Date when);

    String getOwnerName(Account account);

    /**
     * User statuses under which a user may own accounts.
     */
    Set<UserStatus> getPossibleStatusesToOwnAccounts();

    /**
     * Returns the upper credit limit of the given account at a given time
     */
    BigDecimal getUpperCreditLimit(Account account, Date at);

    List<UserAccountData> getUserAccountsData(User user);

    /**
     * Returns the transfer status flows visible for the given account
     */
    List<TransferStatusFlow> getVisibleFlows(Account account);

    boolean hasAccess(Account account);

    boolean isActive(Account account);

    <A extends Account> List<A> list(InternalAccountOwner accountOwner);

    /**
     * Loads the account for the given locator
     */
    <A extends Account> A load(AccountLocator locator);

    /**
     * Loads the account of a given owner/type pair
     */
    <A extends Account> A load(InternalAccountOwner accountOwner, AccountType accountType);

    /**
     * Loads an account of a given owner/type pair. If there is no such account, creates a new one (if requested) of that given type
     * for that owner
     */
    <A extends Account> A load(InternalAccountOwner accountOwner, AccountType accountType, boolean createIfNotFound);

    /**
     * Marks the appropriate balances as dirty
     */
    void makeBalanceDirty(Account account, Transfer transfer);

    void publishStatusChange(Account account);

    /**
     * Removes the last closed account balances for the given transfer
     */
    void removeLastClosedAccountBalances(Transfer transfer);

    /**
     * Registers the amount of an external payment that is reserved until it is confirmed or deleted
     */
    ExternalPaymentAmountReservation reserveAmount(ExternalPayment externalPayment);

    /**
     * Registers the amount reservation for the given order
     */
    OrderAmountReservation reserveAmount(Order order);

    /**
     * Counterpart of dereserveAmountForAuthorization.
     */
    PendingAuthorizationAmountReservation reserveAmountForAuthorization(BasePayment dealerPayment);

    /**
     * Reserves the amount of the given voucher pack, if needed
     */
    VoucherPackAmountReservation reserveAmountIfNeeded(VoucherPack pack);

    /**
     * Register the given ScheduledPayment amount to be reserved
     */
    ScheduledPaymentAmountReservation reserveAmount(ScheduledPayment scheduledPayment);

    /**
     * Single-account form of getAccountsWithStatus.
     */
    AccountWithStatusVO toAccountWithStatus(Account account, Date startDate, Date finalDate, boolean historical);

    /**
     * Updates the stored balance for one transfer. The amount and its sign are passed separately,
     * together with the ids of the transfers involved.
     */
    void updateBalance(Account account, Transfer transfer, BigDecimal amount, BigDecimal sign, Long[] transferIds);

    /**
     * Outcome of adjustAccounts. Every list starts as an immutable empty list, so the getters
     * return a list even when nothing changed. Setters store the given list as it is, so a null
     * passed in comes back as null.
     */
    public static class AdjustAccountsResult {
        private List<UserAccount> disposedAccounts = Collections.emptyList();
        private List<UserAccount> createdAccounts = Collections.emptyList();
        private List<UserAccount> activatedAccounts = Collections.emptyList();

        public List<UserAccount> getActivatedAccounts() {
            return activatedAccounts;
        }

        public List<UserAccount> getCreatedAccounts() {
            return createdAccounts;
        }

        public List<UserAccount> getDisposedAccounts() {
            return disposedAccounts;
        }

        public void setActivatedAccounts(final List<UserAccount> activatedAccounts) {
            this.activatedAccounts = activatedAccounts;
        }

        public void setCreatedAccounts(final List<UserAccount> createdAccounts) {
            this.createdAccounts = createdAccounts;
        }

        public void setDisposedAccounts(final List<UserAccount> disposedAccounts) {
            this.disposedAccounts = disposedAccounts;
        }

    }

}
