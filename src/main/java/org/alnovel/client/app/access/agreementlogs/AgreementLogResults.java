/*
 * A table of agreement logs with five columns; selecting a row navigates to that log's details
 * page. Columns read values by property. Two of them go through nested properties that reach into
 * the referenced agreement and agreement content.
 */
package org.alnovel.client.app.access.agreementlogs;

import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.access.agreements.AgreementContentVO;
import org.alnovel.model.access.agreements.AgreementVO;

/**
 * Data results used by {@link AgreementLogListPage}
 */
public class AgreementLogResults extends DataTable<AgreementLogVO> {

	/**
	 * Turns a selected record into a DETAILS history token carrying its id. For example, a log
	 * with id 42 yields a DETAILS token whose id parameter is 42, which AgreementLogDetailsPage
	 * reads back with getRequiredLong("id").
	 */
	private Consumer<AgreementLogVO> navigateListener = new NavigateOnRecordSelected<AgreementLogVO>() {
		protected String resolveHistoryToken(AgreementLogVO record) {
			return Pages.token(AgreementLogsPageAnchor.DETAILS, "id", record.getId());
		};
	};

	public AgreementLogResults() {
		setRecordSelectedListener(navigateListener);

		addColumn(new PropertyColumn<AgreementLogVO>(AccessKeys.AgreementLogs.DATE, AgreementLogVO.DATE));
		// The user column receives an already translated message, while the property columns
		// receive keys.
		addColumn(new ProfileLinkColumn<AgreementLogVO>(message(AccessKeys.AgreementLogs.USER), AgreementLogVO.USER));
		// Reads the log's agreement, then that agreement's name.
		addColumn(new PropertyColumn<AgreementLogVO>(AccessKeys.AgreementLogs.AGREEMENT_NAME, NestedProperty.nested(AgreementLogVO.AGREEMENT, AgreementVO.NAME)));
		// Reads the log's agreement content, then its agreement version.
		addColumn(new PropertyColumn<AgreementLogVO>(AccessKeys.AgreementLogs.VERSION, NestedProperty.nested(AgreementLogVO.AGREEMENT_CONTENT, AgreementContentVO.AGREEMENT_VERSION)));
		addColumn(new PropertyColumn<AgreementLogVO>(AccessKeys.AgreementLogs.REMOTE_ADDRESS, AgreementLogVO.REMOTE_ADDRESS));
	}
}
