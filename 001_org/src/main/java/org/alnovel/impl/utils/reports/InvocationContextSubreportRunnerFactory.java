package org.alnovel.impl.utils.reports;

import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.fill.JRBaseFiller;
import net.sf.jasperreports.engine.fill.JRFillSubreport;
import net.sf.jasperreports.engine.fill.JRSubreportRunner;
import net.sf.jasperreports.engine.fill.JRSubreportRunnerFactory;
import net.sf.jasperreports.engine.fill.JRThreadSubreportRunner;
import org.alnovel.impl.InvocationContext;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Fills each sub-report in its own thread, as JasperReports does, with the invocation context and the
 * transaction resources (the entity manager) of the thread that runs the report, so the report
 * elements reach the session, translations and data.
 * Named in /jasperreports.properties.
 */
public class InvocationContextSubreportRunnerFactory implements JRSubreportRunnerFactory {

    @Override
    public JRSubreportRunner createSubreportRunner(final JRFillSubreport fillSubreport, final JRBaseFiller subreportFiller) {
        final InvocationContext context = InvocationContext.get();
        final Map<Object, Object> resources = new HashMap<>(TransactionSynchronizationManager.getResourceMap());
        return new JRThreadSubreportRunner(fillSubreport, subreportFiller) {
            @Override
            public void run() {
                InvocationContext.set(context);
                resources.forEach(TransactionSynchronizationManager::bindResource);
                try {
                    super.run();
                } finally {
                    resources.keySet().forEach(TransactionSynchronizationManager::unbindResourceIfPossible);
                    InvocationContext.remove();
                }
            }
        };
    }
}
