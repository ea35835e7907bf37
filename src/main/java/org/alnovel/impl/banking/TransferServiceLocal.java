/*
 * Declares internal operations of the transfer service on top of TransferService. They cover
 * lookup by transaction number, an account's last or rated transfers, an account's transfers in a
 * period, summaries, data, descriptions and visibility checks. A group of insert methods each
 * creates a specific transfer subtype from its source record. A print method renders a transfer
 * wrapper under a message key.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountFeeTransfer;
import org.alnovel.entities.banking.Chargeback;
import org.alnovel.entities.banking.ChargebackTransfer;
import org.alnovel.entities.banking.FailedPaymentOccurrence;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.ImportTransaction;
import org.alnovel.entities.banking.ImportTransfer;
import org.alnovel.entities.banking.InitialCreditTransfer;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentTransfer;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.RecurringPaymentTransfer;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.ScheduledPaymentInstallmentTransfer;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferSummary;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountFeeLog;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.banking.TransferService;
import org.alnovel.utils.MessageKey;

/**
 * Local interface for the transfer service
 */
public interface TransferServiceLocal extends TransferService {

    Transfer findByTransactionNumber(String transactionNumber);

    TransferData getData(Transfer transfer);

    String getDescription(Transfer transfer);

    Transfer getLastTransfer(Account from);

    /**
     * quantityToRate is the count passed for rating, and the result is a list of transfers from
     * the account.
     */
    List<Transfer> getRatedTransfers(Account from, int quantityToRate);

    /**
     * The DatePeriod bounds the transfers returned for the account. Callers set
     * skipSystemOwnership to choose whether system-owned transfers are left out.
     */
    List<Transfer> getTransfers(Account account, DatePeriod period, boolean skipSystemOwnership);

    TransferSummary getTransferSummary(GetTransferSummaryParameters parameters);

    AccountFeeTransfer insertAccountFeeTransfer(UserAccountFeeLog feeLog);

    /**
     * Takes both the chargeback and the transfer it reverses, and returns the new
     * ChargebackTransfer.
     */
    ChargebackTransfer insertChargebackTransfer(Chargeback chargeback, Transfer chargedbackTransfer);

    /**
     * The caller supplies the statuses to attach to the imported transfer.
     */
    ImportTransfer insertImportTransfer(ImportTransaction importTransaction, Set<TransferStatus> statuses);

    /**
     * The caller sets both the generated transfer type and the credited amount for the user
     * account.
     */
    InitialCreditTransfer insertInitialCreditTransfer(UserAccount userAccount, GeneratedTransferType type, BigDecimal amount);

    ScheduledPaymentInstallmentTransfer insertInstallmentTransfer(ScheduledPaymentInstallment installment);

    PaymentTransfer insertPaymentTransfer(Payment payment);

    /**
     * Records a failed recurring occurrence as a RecurringPaymentTransfer, the same result type as
     * insertRecurringPaymentTransfer.
     */
    RecurringPaymentTransfer insertRecurringPaymentFailureTransfer(FailedPaymentOccurrence failedOccurrence);

    RecurringPaymentTransfer insertRecurringPaymentTransfer(RecurringPayment recurringPayment);

    boolean isVisible(Transfer transfer);

    /**
     * Print based on a transfer wrapper and the provided message key.
     */
    SerializableInputStream print(MessageKey key, TransactionTransferWrapper wrapper);
}
