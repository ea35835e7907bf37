/*
 * Shows the system report filter form once the report data arrives from the server, and prints the
 * report as a PDF download. Printing first asks the server to validate the query. If validation
 * passes, the browser downloads the report built from that same query. If it fails with validation
 * errors, they are shown both as a notification and on the filter form.
 */
package org.alnovel.client.app.system.reports;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.PrintButton;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.reports.SystemReportData;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.rpc.system.ReportRpcService;
import org.alnovel.utils.Submodule;
import org.alnovel.utils.ValidationResult;

public class SystemReportPage extends Page {

    /**
     * Fetched once per page and used both to load the filter data and to validate before printing.
     */
    private ReportRpcService reportService = ReportRpcService.get();

    /* (non-Javadoc)
     * @see org.alnovel.client.ui.Page#requiredTranslation()
     */
    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.REPORTS;
    }

    /* (non-Javadoc)
     * @see org.alnovel.client.ui.Page#resolveCurrentForm()
     */
    @Override
    public IsForm resolveCurrentForm() {
        // The page has no single current form, so it returns null.
        return null;
    }

    /**
     * The print action clears the previous validation marks before each new round, so errors from
     * an earlier attempt do not stay on the form.
     */
    protected SystemReportFilters getFilters(final SystemReportQuery query, final SystemReportData data) {
        final SystemReportFilters filters = new SystemReportFilters(query, data);
        filters.addAction(new PrintButton() {
            @Override
            protected void getPdf() {
                filters.clearValidationResult();
                validateAndPrint(query, filters);
            }
        });
        return filters;
    }

    /* (non-Javadoc)
     * @see org.alnovel.client.ui.Page#initializeComponents()
     */
    @Override
    protected void initializeComponents() {
        // The same query instance goes to the filters and to the print action, so printing sends
        // whatever that object holds at click time.
        final SystemReportQuery query = new SystemReportQuery();
        // The filters are added only inside the asynchronous callback, so the page body stays
        // empty until getSystemReportData answers.
        reportService.getSystemReportData(data -> add(getFilters(query, data)));
    }

    /* (non-Javadoc)
     * @see org.alnovel.client.ui.Page#initializeHeading()
     */
    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.Reports.SYSTEM_HEADING));
    }

    private void validateAndPrint(final SystemReportQuery query, final SystemReportFilters form) {
        // On success the download goes to "reports/system" with the query under the "query"
        // parameter. On failure the error is rethrown so that it can be routed by type:
        // ValidationException marks the form, and anything else goes to the default failure
        // handling.
        reportService.validate(query, RpcCallback.callback(result -> ContentHelper.download("reports/system", "query", query), caught -> {
            try {
                throw caught;
            } catch (ValidationException e) {
                ValidationResult validationResult = e.getValidation();
                Notification.validation(validationResult);
                form.setValidationResult(validationResult);
            } catch (Throwable t) {
                RpcCallback.defaultFailureAction(t);
            }
        }));
    }

}
