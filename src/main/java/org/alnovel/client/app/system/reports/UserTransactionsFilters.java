/*
 * Builds the filters form for the user transactions report, adding transfer filters, the option to
 * include users without transactions, and a detail-level choice.
 */
package org.alnovel.client.app.system.reports;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeQuery;
import org.alnovel.model.system.SystemKeys.Reports;
import org.alnovel.model.system.reports.TransactionsReportDetail;
import org.alnovel.model.system.reports.UserReportQuery;

public class UserTransactionsFilters extends UserReportsFilters {
	/**
	 * Field initializers run after the superclass constructor returns, so this binding happens
	 * after super(query) but before the rest of this constructor.
	 */
	private BooleanField includeUser = bind(UserReportQuery.INCLUDE_USER, new BooleanField(message(Reports.USER_WITHOUT_TRANSACTIONS)));
	private MultiSelectionField<PaymentTransferTypeQuery> transferFilters;
	private RadioButtonGroupField<TransactionsReportDetail> detailsLevel;

	public UserTransactionsFilters(UserReportQuery query) {
		super(query);
		// Every TransactionsReportDetail value is offered as a radio option, in declaration order.
		List<TransactionsReportDetail> typeTransactions = Arrays.asList(TransactionsReportDetail.values());
		detailsLevel = bind(UserReportQuery.DETAILS_LEVEL, new RadioButtonGroupField<TransactionsReportDetail>(message(Reports.USER_DETAILS_LEVEL)));
		detailsLevel.setOptions(typeTransactions);
		// SUMMARY is preselected, so a new query starts at that detail level unless the user
		// changes it.
		detailsLevel.setValue(TransactionsReportDetail.SUMMARY);
		transferFilters = bind(UserReportQuery.TRANSFER_FILTERS, new MultiSelectionField<PaymentTransferTypeQuery>(message(Reports.USER_TRANSFER_FILTERS)));
		// Widgets appear in the order they are added: transfer filters, then include-user
		// checkbox, then detail level.
		add(transferFilters);

		add(includeUser);
		add(detailsLevel);
		populateTransferFilters();
	}

	private void populateTransferFilters() {
	}

}
