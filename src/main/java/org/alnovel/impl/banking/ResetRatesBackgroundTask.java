/*
 * Clears the stored account rates for one currency when its rate parameters are marked for
 * resetting, then removes the mark. The task parameter is the numeric id of the RateParameters
 * entity; a non-numeric value makes Long.parseLong throw before any work is done. The nulling and
 * the unmarking run in two separate system read-write transactions, so if the first throws, the
 * second never runs and the parameters stay marked.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.ARateParameters;
import org.alnovel.entities.banking.DRateParameters;
import org.alnovel.entities.banking.RateParameters;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.tasks.AbstractBackgroundTask;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.beans.factory.annotation.Autowired;

public class ResetRatesBackgroundTask extends AbstractBackgroundTask {

    @Autowired
    private ARateTypeHandler aRateHandler;
    @Autowired
    private DRateTypeHandler dRateHandler;

    @Override
    public void execute(String param) {
        final Long id = Long.parseLong(param);

        // Null all rates for the triggering parameters
        invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
            RateParameters parameters = rawEntityManagerHandler.find(RateParameters.class, id);
            if (!parameters.isMarkedForResetting()) {
                // Already reset or no more need for resetting
                return null;
            }
            // Only A and D rate parameters have rates to null; any other subtype is left untouched
            // here but is still unmarked below.
            if (parameters instanceof ARateParameters) {
                aRateHandler.nullAllAccountRates(parameters.getCurrency());
            } else if (parameters instanceof DRateParameters) {
                dRateHandler.nullAllAccountRates(parameters.getCurrency());
            }
            return null;
        });

        // Unmark the parameters for reset
        invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
            // Reloads the entity in the new transaction; the mark is cleared even when the first
            // step found nothing to do.
            RateParameters parameters = rawEntityManagerHandler.find(RateParameters.class, id);
            parameters.setMarkedForResetting(false);
            return null;
        });
    }

    @Override
    public String getName() {
        return "Reset account rates to null";
    }

}
