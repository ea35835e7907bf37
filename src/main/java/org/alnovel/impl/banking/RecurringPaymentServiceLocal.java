/*
 * Declares recurring payment operations for use inside the banking implementation, on top of the
 * public RecurringPaymentService: accepting and previewing payment requests, cancelling or
 * checking an owner's open payments, and processing occurrences.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.FailedPaymentOccurrence;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.RecurringPaymentTransfer;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.services.banking.RecurringPaymentService;

public interface RecurringPaymentServiceLocal extends RecurringPaymentService {
    RecurringPayment acceptPaymentRequest(PaymentRequest paymentRequest);

    int cancelAll(UserAccount account);

    boolean hasOpenRecurringPayments(InternalAccountOwner owner, AccountType at);

    RecurringPaymentPreviewVO previewAcceptPaymentRequest(PaymentRequest paymentRequest);

    /**
     * The polling task calls this for each due payment; a TransferException thrown here is kept
     * out of that task's error log.
     */
    RecurringPaymentTransfer process(RecurringPayment recurringPayment) throws TransferException;

    RecurringPaymentTransfer processFailure(FailedPaymentOccurrence failed);

    /**
     * Called from the polling task's finish when processing threw, returning the recorded failed
     * occurrence.
     */
    FailedPaymentOccurrence registerFailure(RecurringPayment recurringPayment);
}
