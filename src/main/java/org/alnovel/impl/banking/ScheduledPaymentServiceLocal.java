/*
 * Declares the scheduled payment operations used inside the banking implementation, beyond the
 * public ScheduledPaymentService, such as accepting payment requests, computing due amounts,
 * cancelling an account's payments and processing or settling single installments.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.ScheduledPaymentInstallmentTransfer;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.services.banking.ScheduledPaymentService;

public interface ScheduledPaymentServiceLocal extends ScheduledPaymentService {
    String ATTR_INSTALLMENT = "installment";

    ScheduledPayment acceptPaymentRequest(PaymentRequest paymentRequest);

    BigDecimal calculateDueAmount(ScheduledPayment scheduledPayment);

    int cancelAll(UserAccount account);

    boolean hasOpenScheduledPayments(InternalAccountOwner account, AccountType at);

    ScheduledPaymentPreviewVO previewAcceptPaymentRequest(PaymentRequest paymentRequest);

    /**
     * Called by the installment polling task for each due installment; unlike the recurring
     * payment variant, it declares no checked exception.
     */
    ScheduledPaymentInstallmentTransfer processInstallment(ScheduledPaymentInstallment scheduledPaymentInstallment);

    void settleInstallment(ScheduledPaymentInstallment installment);

}
