package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.User;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.services.banking.ExternalPaymentService;

/**
 * Local service operations used by internal tasks and other services. They take entities rather
 * than VOs.
 */
public interface ExternalPaymentServiceLocal extends ExternalPaymentService {
    /**
     * Cancels all external payments of an account. Returns the number of canceled payments
     */
    int cancelAll(UserAccount account);

    /**
     * Expires a single external payment. The caller passes the already loaded entity.
     */
    void expire(ExternalPayment externalPayment);

    /**
     * Retrieve the list of possible payment type to perform a given payment.
     */
    List<PaymentTransferType> listPossiblePaymentTypesToPerformExternalPayment(InternalAccountOwner owner);

    /**
     * Entry point for ExternalPaymentBackgroundTask. It receives the ids parsed from the task
     * context.
     */
    void processExternalPayment(Long externalPaymentId, Long toUserId);

    /**
     * Processes the pending external payments addressed to the given user.
     */
    void processExternalPayments(User toUser);

}
