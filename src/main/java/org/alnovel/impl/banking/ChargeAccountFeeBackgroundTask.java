package org.alnovel.impl.banking;

import org.alnovel.entities.banking.AccountFeeLog;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.tasks.AbstractBackgroundTask;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Charges the pending (or failed, when recharging) users of an account fee execution, one by one, then marks the
 * execution as finished. The context is the id of the {@link AccountFeeLog}.
 */
public class ChargeAccountFeeBackgroundTask extends AbstractBackgroundTask {

    @Autowired
    private AccountFeeLogServiceLocal accountFeeLogService;

    @Override
    public void execute(final String context) {
        // The context must be a numeric AccountFeeLog id, or parsing throws NumberFormatException.
        final long id = Long.parseLong(context);
        // The log is loaded in a read-only transaction and the same instance is passed to every
        // chargeNext call.
        final AccountFeeLog accountFeeLog = invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_ONLY,
                status -> rawEntityManagerHandler.find(AccountFeeLog.class, id));
        // Each call charges a single user in its own transaction
        boolean charged;
        // Runs until chargeNext reports that no user was charged.
        do {
            charged = accountFeeLogService.chargeNext(accountFeeLog);
        } while (charged);
        invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
            // The log is loaded again inside this read-write transaction before it is marked
            // finished.
            accountFeeLogService.markFinished(rawEntityManagerHandler.find(AccountFeeLog.class, id));
            return null;
        });
    }

    @Override
    public String getName() {
        return "Charge account fee";
    }
}
