/*
 * Runs the processing of one external payment in the background: the context string carries the
 * payment id and the receiving user id, which are parsed and passed to the external payment
 * service.
 */
package org.alnovel.impl.banking;

import org.alnovel.impl.utils.tasks.AbstractBackgroundTask;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Background task for {@link ExternalPaymentServiceLocal#processExternalPayment(Long, Long)}
 * 
 */
public class ExternalPaymentBackgroundTask extends AbstractBackgroundTask {

    @Autowired
    private ExternalPaymentServiceLocal externalPaymentService;

    @Override
    public void execute(String context) {
        // For "15,42" this gives payment 15 and user 42; a missing part or a non-number throws.
        String[] ids = context.split(",");
        Long externalPaymentId = Long.parseLong(ids[0]);
        Long toUserId = Long.parseLong(ids[1]);
        externalPaymentService.processExternalPayment(externalPaymentId, toUserId);
    }

    @Override
    public String getName() {
        return "Processes an external payment";
    }

}
