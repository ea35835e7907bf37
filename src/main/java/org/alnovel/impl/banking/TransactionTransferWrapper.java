/*
 * Wraps a transfer, a transaction, or both, and exposes their data through one set of getters,
 * most of which read the transfer first and fall back to the transaction. The constructor keeps
 * the transaction as a payment only when it is a Payment, so payment-only data is null otherwise.
 * When the transfer is a chargeback, the from and to sides are swapped in every from/to getter.
 * Rates, visibility and account loading are delegated to the injected handlers and services.
 * Getters that fall back to the payment without a null check expect a payment whenever the
 * transfer is null.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.ProcessableForDataTranslation;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.ChargebackTransfer;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.ScheduledPaymentInstallmentTransfer;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.rates.FormattableTimeBasedRate;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.utils.CollectionHelper;

/**
 * A wrapper over a transfer and / or a transaction, exposing their data in a uniform way.
 */
public class TransactionTransferWrapper implements ProcessableForDataTranslation {
    /**
     * Used only to render the account numbers of the resolved from and to accounts.
     */
    private AccountHandler accountHandler;
    private AccountServiceLocal accountService;
    private TransferServiceLocal transferService;
    private DRateTypeHandler dRateHandler;
    private ARateTypeHandler aRateHandler;
    /**
     * May be any kind of transaction; the payment field below refers to this same object only when
     * it is a Payment.
     */
    private Transaction transaction;
    private Payment payment;
    private Transfer transfer;

    public TransactionTransferWrapper(final AccountHandler accountHandler, final AccountServiceLocal accountService, final TransferServiceLocal transferService,
                                      final ARateTypeHandler aRateHandler, final DRateTypeHandler dRateHandler, final Payment payment) {
        // The payment is passed as the transaction, so the payment field ends up set, and its own
        // transfer becomes the wrapped transfer.
        this(accountHandler, accountService, transferService, aRateHandler, dRateHandler, payment.getTransfer(), payment);
    }

    public TransactionTransferWrapper(final AccountHandler accountHandler, final AccountServiceLocal accountService, final TransferServiceLocal transferService,
                                      final ARateTypeHandler aRateHandler, final DRateTypeHandler dRateHandler,
                                      final Transfer transfer, final Transaction transaction) {
        this.accountHandler = accountHandler;
        this.accountService = accountService;
        this.transferService = transferService;
        this.aRateHandler = aRateHandler;
        this.dRateHandler = dRateHandler;
        this.transfer = transfer;
        this.transaction = transaction;
        // A non-Payment transaction leaves this null, so getDescription, getReceivedBy and
        // getStatus return null for it.
        this.payment = transaction instanceof Payment ? (Payment) transaction : null;
    }

    /**
     * Leaves every field null.
     */
    protected TransactionTransferWrapper() {
    }

    /**
     * Returns null when there is no transfer or the handler reports the rate as not visible for
     * the transfer's currency at the transfer date. Otherwise it converts the emission date
     * against the transfer date and labels the result as a momentary transfer rate.
     */
    public FormattableTimeBasedRate getARate() {
        if (transfer == null || !aRateHandler.isVisibleToUser(transfer.getCurrency().getId(), transfer.getDate())) {
            return null;
        }

        final BigDecimal aRate = aRateHandler.convert(transfer.getEmissionDate(), transfer.getDate());
        return new FormattableTimeBasedRate(aRate, BankingKeys.Rates.TRANSFER_MOMENTARY);
    }

    public BasicUser getBy() {
        if (transaction != null) {
            return transaction.getBy();
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when there is no transfer. Otherwise it keeps only
     * the children the transfer service reports as visible, in the order the transfer yields them.
     */
    public List<Transfer> getChildTransfers() {
        if (this.transfer == null) {
            return null;
        }
        final List<Transfer> children = new ArrayList<>();
        for (final Transfer child : transfer.getChildren()) {
            if (transferService.isVisible(child)) {
                children.add(child);
            }
        }
        return children;
    }

    /**
     * The transfer's amount wins; without a transfer the payment's amount is used, so one of them
     * must be set.
     */
    public CurrencyAmount getCurrencyAmount() {
        CurrencyAmount currencyAmount;
        if (transfer != null) {
            currencyAmount = transfer.getCurrencyAmount();
        } else {
            currencyAmount = payment.getCurrencyAmount();
        }

        // Show the amount as positive
        if (currencyAmount.getAmount().compareTo(BigDecimal.ZERO) < 0) {
            // A new CurrencyAmount is built instead of changing the existing one, so the source
            // amount stays signed; for example -25.00 is shown as 25.00 in the same currency.
            currencyAmount = new CurrencyAmount(currencyAmount.getCurrency(), currencyAmount.getAmount().abs());
        }
        return currencyAmount;
    }

    public Set<TransactionCustomFieldValue> getCustomValues() {
        if (transaction != null) {
            return transaction.getCustomValues();
        }
        return null;
    }

    public String getDescription() {
        return payment == null ? null : payment.getDescription();
    }

    /**
     * Mirrors getARate, but uses the D-rate handler and the transfer's expiration date instead of
     * the emission date.
     */
    public FormattableTimeBasedRate getDRate() {
        if (transfer == null || !dRateHandler.isVisibleToUser(transfer.getCurrency().getId(), transfer.getDate())) {
            return null;
        }

        final BigDecimal dRate = dRateHandler.convert(transfer.getExpirationDate(), transfer.getDate());
        return new FormattableTimeBasedRate(dRate, BankingKeys.Rates.TRANSFER_MOMENTARY);
    }

    /**
     * Non-null only for installment transfers, since getInstallment is null for every other case.
     */
    public Date getDueDate() {
        final ScheduledPaymentInstallment installment = getInstallment();
        return installment == null ? null : installment.getDueDate();
    }

    /**
     * With a transfer, a chargeback returns the transfer's to account as the source. Without one,
     * the account is loaded from the from owner and from account type, and both of those come from
     * the payment and its type.
     */
    public Account getFrom() {
        if (transfer != null) {
            return isChargeback() ? transfer.getTo() : transfer.getFrom();
        } else {
            return accountService.load(getFromOwner(), getFromAccountType());
        }
    }

    public String getFromAccountNumber() {
        return accountHandler.getAccountNumber(getFrom());
    }

    /**
     * Depends on getType, so it needs either a transfer or a payment. For a chargeback it takes
     * the type's to account type.
     */
    public AccountType getFromAccountType() {
        final TransferType transferType = getType();
        return isChargeback() ? transferType.getTo() : transferType.getFrom();
    }

    /**
     * Must stay consistent with getFromAccountType and getFrom, because all three swap sides under
     * the same chargeback check.
     */
    public InternalAccountOwner getFromOwner() {
        if (isChargeback()) {
            //swap from-to
            return transfer == null ? payment.getToOwner() : transfer.getToOwner();
        } else {
            return transfer == null ? payment.getFromOwner() : transfer.getFromOwner();
        }
    }

    /**
     * Returns the installment of the transfer, when it is a scheduled payment installment transfer
     */
    public ScheduledPaymentInstallment getInstallment() {
        if (transfer instanceof ScheduledPaymentInstallmentTransfer) {
            return ((ScheduledPaymentInstallmentTransfer) transfer).getInstallment();
        }
        return null;
    }

    /**
     * A parent that exists but is not visible is reported as null, the same as having no parent.
     */
    public Transfer getParentTransfer() {
        final Transfer parent = transfer == null ? null : transfer.getParent();
        return parent == null || !transferService.isVisible(parent) ? null : parent;
    }

    public Date getProcessDate() {
        if (transfer != null) {
            return transfer.getDate();
        } else {
            return null;
        }
    }

    public BasicUser getReceivedBy() {
        if (payment != null) {
            return payment.getReceivedBy();
        } else {
            return null;
        }
    }

    public TransactionAuthorizationStatus getStatus() {
        if (payment != null) {
            return payment.getAuthorizationStatus();
        } else {
            return null;
        }
    }

    /**
     * Prefers the payment's date; without a payment the transfer must be set, or the call fails.
     */
    public Date getSubmissionDate() {
        if (payment == null) {
            return transfer.getDate();
        } else {
            return payment.getDate();
        }
    }

    /**
     * Without a transfer, only an internal owner can be turned into an account. Any other kind of
     * AccountOwner gives null.
     */
    public Account getTo() {
        if (transfer != null) {
            return isChargeback() ? transfer.getFrom() : transfer.getTo();
        } else {
            final AccountOwner owner = getToOwner();
            if (owner instanceof InternalAccountOwner) {
                return accountService.load((InternalAccountOwner) owner, getToAccountType());
            }
            return null;
        }
    }

    /**
     * Passes getTo's result straight through, which may be null when the to owner is not internal.
     */
    public String getToAccountNumber() {
        return accountHandler.getAccountNumber(getTo());
    }

    public AccountType getToAccountType() {
        final TransferType transferType = getType();
        return isChargeback() ? transferType.getFrom() : transferType.getTo();
    }

    /**
     * Returns the broader AccountOwner type because the to side may be non-internal, unlike
     * getFromOwner.
     */
    public AccountOwner getToOwner() {
        if (isChargeback()) {
            //swap from-to
            return transfer == null ? payment.getFromOwner() : transfer.getFromOwner();
        } else {
            return transfer == null ? payment.getToOwner() : transfer.getToOwner();
        }
    }

    /**
     * Counts the installments only when the transaction is a scheduled payment; any other
     * transaction, or none, gives 0.
     */
    public int getTotalInstallments() {
        if (transaction instanceof ScheduledPayment) {
            return CollectionHelper.size(((ScheduledPayment) transaction).getInstallments());
        }
        return 0;
    }

    public String getTransactionFromName() {
        if (transaction != null) {
            return transaction.getFromName();
        }
        return null;
    }

    /**
     * Same transfer-first rule as getCurrencyAmount; the payment must be set when there is no
     * transfer.
     */
    public String getTransactionNumber() {
        if (transfer != null) {
            return transfer.getTransactionNumber();
        } else {
            return payment.getTransactionNumber();
        }
    }

    public String getTransactionToName() {
        if (transaction != null) {
            return transaction.getToName();
        }
        return null;
    }

    /**
     * Every from/to account-type getter derives from this, so both sources being null breaks them
     * all.
     */
    public TransferType getType() {
        if (transfer != null) {
            return transfer.getType();
        } else {
            return payment.getType();
        }
    }

    /**
     * Returns whether this is a chargeback transfer
     */
    public boolean isChargeback() {
        // Decided from the transfer's class alone, so a wrapper without a transfer is never a
        // chargeback and never swaps sides.
        return transfer instanceof ChargebackTransfer;
    }

    /**
     * Returns whether this is a scheduled payment installment transfer
     */
    public boolean isScheduledPaymentInstallment() {
        return transfer instanceof ScheduledPaymentInstallmentTransfer;
    }
}
