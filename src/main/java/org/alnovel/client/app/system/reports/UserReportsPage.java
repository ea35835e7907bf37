/*
 * Builds the page for a single user report, picking the report from the "type" page parameter and
 * the filters form from the page anchor. For the main user-reports anchor it shows invoice or
 * transaction filters directly; for the list anchor it first fetches report data over RPC and
 * builds the list filters from the returned groups. Each filters builder gives admins a print
 * button that downloads the report as a PDF for the same query object handed to the filters. The
 * heading is also derived from the report type.
 */
package org.alnovel.client.app.system.reports;

import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.PrintButton;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.reports.ReportType;
import org.alnovel.model.system.reports.UserReportQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.rpc.system.ReportRpcService;
import org.alnovel.utils.Submodule;

public class UserReportsPage extends Page {
	private ReportType reportType;

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(SystemSubmodule.REPORTS);
	}

	@Override
	public IsForm resolveCurrentForm() {
		return null;
	}

	@SuppressWarnings("unchecked")
	protected UserInvoicesFilters getUserInvoicesFilters(UserReportQuery query) {
		UserInvoicesFilters filters = new UserInvoicesFilters(query);
		if (LoggedUser.isAdmin()) {
			filters.addAction(new PrintReportButton(query));
		}
		return filters;
	}

	protected UserListsFilters getUserListsFilters(UserReportQuery query, List<BasicGroupVO> groups) {
		UserListsFilters filters = new UserListsFilters(query, groups);
		if (LoggedUser.isAdmin()) {
			filters.addAction(new PrintReportButton(query));
		}
		return filters;
	}

	@SuppressWarnings("unchecked")
	protected UserTransactionsFilters getUserTransactionsFilters(UserReportQuery query) {
		UserTransactionsFilters filters = new UserTransactionsFilters(query);
		if (LoggedUser.isAdmin()) {
			filters.addAction(new PrintReportButton(query));
		}
		return filters;
	}

	@Override
	protected void initializeComponents() {
		// The query's type is set before any filters form is built, so the form receives a query
		// already tagged with the chosen report.
		reportType = getParameters().getEnum("type", ReportType.class);
		UserReportQuery query = new UserReportQuery();
		query.setType(reportType);
		ReportsPageAnchor anchor = (ReportsPageAnchor) getPageAnchor();
		// Any anchor other than the two user-report anchors throws IllegalStateException, so this
		// page must only be reached through those anchors.
		switch (anchor) {
			case USER_REPORTS:
				// A report type that is neither INVOICES nor TRANSACTIONS adds nothing here,
				// leaving the page without filters.
				if (reportType == ReportType.INVOICES) {
					add(getUserInvoicesFilters(query));
				} else if (reportType == ReportType.TRANSACTIONS) {
					add(getUserTransactionsFilters(query));
				}
				break;
			case USER_REPORTS_LIST :
				// The list filters are added inside the RPC callback, so they appear only once the
				// report data, including the groups, has arrived.
				ReportRpcService.get().getSystemReportData(data -> add(getUserListsFilters(query, data.getGroups())));
				break;
			default:
				throw new IllegalStateException();
		}
	}

	@Override
	protected void initializeHeading() {
		// The type parameter is read again here, so the heading does not depend on
		// initializeComponents having run first.
		reportType = getParameters().getEnum("type", ReportType.class);
		setHeading(message(reportType.getMessageKey()));
	}

	private class PrintReportButton extends PrintButton {
		private UserReportQuery query;

		public PrintReportButton(UserReportQuery query) {
			this.query = query;
		}

		@Override
		protected void getPdf() {
			// Sends the query held by this button, the same object given to the filters form, to
			// the "reports/user" download under the "query" key.
			ContentHelper.download("reports/user", "query", query);
		}

	}
}
