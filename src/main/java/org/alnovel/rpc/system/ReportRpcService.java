package org.alnovel.rpc.system;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.reports.SystemReportData;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.rpc.RpcService;

/**
 * Calls the report service from the browser client
 */
public class ReportRpcService extends RpcService {

    private static ReportRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ReportRpcService get() {
        if (instance == null) {
            // Created once, on the first get.
            instance = new ReportRpcService("reportService");
        }
        return instance;
    }

    protected ReportRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the system report data
     */
    public AlnovelRequest getSystemReportData(final RpcCallback<? super SystemReportData> callback) {
        // Takes no arguments; the result is a single SystemReportData.
        return invoke("getSystemReportData", SystemReportData.class, null, callback);
    }

    /**
     * Validates the report for the given query
     */
    public AlnovelRequest validate(final SystemReportQuery query, final RpcCallback<? super Void> callback) {
        // The Void result means the callback carries no value; it only reports that the call
        // finished.
        return invoke("validate", Void.class, null, callback, query);
    }
}
