package org.alnovel.impl.banking;

import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.User;
import org.alnovel.services.banking.PaymentRequestService;

/**
 * Operations used by polling tasks and other services, working on entities.
 */
public interface PaymentRequestServiceLocal extends PaymentRequestService {
    /**
     * Cancels all payment requests, be it pending or in from. Return the number of cancelled requests
     */
    int cancelAll(UserAccount account);

    /**
     * Expires an payment request
     */
    void expire(PaymentRequest paymentRequest);

    /**
     * Returns the payment request with the given verification code, and whose to status is the given user
     */
    PaymentRequest getBySmsCode(String smsCode, User to);

    /**
     * Processes the scheduling for a payment request
     */
    void processScheduling(PaymentRequest paymentRequest);

    /**
     * Called when it was not possible to process the scheduling. Reopens the payment request, if possible
     */
    void reopenFailed(PaymentRequest paymentRequest);
}
