/*
 * Fills the "statusLog" tab with the transaction's status history, read from data.getStatusLog()
 * when the tab is initialized. Each flow's entries are rendered by a TransferStatusLogsResults
 * table inside a ResultsWrapper. When there are several flows, each table goes into its own light,
 * borderless section titled with the flow name.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.List;

import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.model.banking.transactions.ITransData;
import org.alnovel.model.banking.transfers.TransferFlowStatusLogVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.banking.transferstatus.TransferStatusLogVO;
import org.alnovel.utils.CollectionHelper;

/**
 * Tabs for the status log
 */
public class StatusLogTab extends PageTab {
    private ITransData data;

    public StatusLogTab(final ITransData data) {
        super("statusLog");
        this.data = data;
    }

    @Override
    protected void initialize() {
        List<TransferFlowStatusLogVO> logs = data.getStatusLog();
        // Any count other than exactly one takes this branch, including zero, where the loop adds
        // nothing. The else branch depends on the single element being present.
        if (logs.size() != 1) {
            //There are more than 1 flows. Add each flow in a different section
            for (TransferFlowStatusLogVO statusLog : logs) {
                TransferStatusFlowVO flow = statusLog.getFlow();
                List<TransferStatusLogVO> log = statusLog.getLog();
                // The section title comes from the flow, so a status log entry without a flow
                // fails here with a NullPointerException.
                PageSection section = new PageSection(flow.getName());
                section.setLight();
                section.setShowBorder(false);
                TransferStatusLogsResults results = new TransferStatusLogsResults();
                results.render(log);
                section.add(new ResultsWrapper(results));
                add(section);
            }
        } else {
            // With exactly one flow, its table is added directly under the tab with no titled
            // section.
            List<TransferStatusLogVO> log = CollectionHelper.first(logs).getLog();
            // Single flow. Don't use any section
            TransferStatusLogsResults results = new TransferStatusLogsResults();
            results.render(log);
            add(new ResultsWrapper(results));
        }
    }
}
