/*
 * Defines the custom operations table with name, scope and channel columns, built on a reorderable
 * base class that supports removal. Selecting a row navigates to that operation's details page.
 */
package org.alnovel.client.app.system.operations;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTableWithRemove;
import org.alnovel.model.general.GeneralKeys.Ui;
import org.alnovel.model.system.SystemKeys.Operations;
import org.alnovel.model.system.operations.CustomOperationResultVO;

public class CustomOperationsResults extends
		ReOrderableDataTableWithRemove<CustomOperationResultVO> {

	public CustomOperationsResults() {
		setRecordSelectedListener(new NavigateOnRecordSelected<CustomOperationResultVO>() {
			@Override
			protected String resolveHistoryToken(CustomOperationResultVO Operation) {
				// Builds the DETAILS history token, passing the selected record's id as the "id"
				// parameter.
				return Pages.token(OperationsPageAnchor.DETAILS, "id", Operation.getId());
			}
		});

		addColumn(new PropertyColumn<CustomOperationResultVO>(Ui.NAME, CustomOperationResultVO.NAME));
		addColumn(new PropertyColumn<CustomOperationResultVO>(Operations.SCOPE, CustomOperationResultVO.SCOPE));
		addColumn(new PropertyColumn<CustomOperationResultVO>(Operations.CHANNELS, CustomOperationResultVO.CHANNELS));
	}
}
