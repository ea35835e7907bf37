package org.alnovel.impl.utils.reports;

import net.sf.jasperreports.engine.fill.JRBaseFiller;
import net.sf.jasperreports.engine.fill.JRFillSubreport;
import net.sf.jasperreports.engine.fill.JRSubreportRunner;
import net.sf.jasperreports.engine.fill.JRSubreportRunnerFactory;
import net.sf.jasperreports.engine.fill.JRThreadSubreportRunner;

import java.util.Map;

import org.alnovel.impl.InvocationContext;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Fills each sub-report in a thread of its own, as JasperReports does, with the invocation context
 * and the transaction resources (entity manager) of the thread that fills the report, which waits
 * meanwhile: the formatting of the report values needs them. Named in jasperreports.properties.
 */
public class InvocationContextSubreportRunnerFactory implements JRSubreportRunnerFactory {

    @Override
    public JRSubreportRunner createSubreportRunner(final JRFillSubreport fillSubreport, final JRBaseFiller subreportFiller) {
        // The context and resources are captured on the filling thread before the sub-report
        // thread starts, because they are thread-bound.
        final InvocationContext context = InvocationContext.get();
        final Map<Object, Object> resources = TransactionSynchronizationManager.getResourceMap();
        return new JRThreadSubreportRunner(fillSubreport, subreportFiller) {
            @Override
            public void run() {
                InvocationContext.set(context);
                // Binding each resource on the sub-report thread gives it the same entity manager
                // as the filling thread.
                resources.forEach(TransactionSynchronizationManager::bindResource);
                try {
                    super.run();
                } finally {
                    // Unbinding in finally keeps a reused thread from holding these resources, and
                    // the "IfPossible" form does not fail if a key is already gone.
                    resources.keySet().forEach(TransactionSynchronizationManager::unbindResourceIfPossible);
                    InvocationContext.remove();
                }
            }
        };
    }
}
