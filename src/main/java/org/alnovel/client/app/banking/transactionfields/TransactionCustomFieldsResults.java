/*
 * Table of transaction fields that shows each field's name, its type and the transfer types using
 * it. Selecting a row opens that field's details page by its id. Reordering and removal come from
 * the base table, and the list page turns them on only for editors.
 */
package org.alnovel.client.app.banking.transactionfields;

import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.banking.transfertypes.TransferTypesPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.EntityCollectionLinks;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTableWithRemove;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDetailedVO;
import org.alnovel.model.system.SystemKeys;

public class TransactionCustomFieldsResults extends ReOrderableDataTableWithRemove<TransactionCustomFieldDetailedVO> {

	public TransactionCustomFieldsResults(boolean editable) {
		setRecordSelectedListener(new NavigateOnRecordSelected<TransactionCustomFieldDetailedVO>() {
			@Override
			protected String resolveHistoryToken(TransactionCustomFieldDetailedVO record) {
				// For example, a record with id 42 yields the DETAILS token with parameter id set
				// to 42.
				return Pages.token(TransactionFieldsPageAnchor.DETAILS, "id", record.getId());
			}
		});
		addColumn(new PropertyColumn<TransactionCustomFieldDetailedVO>(SystemKeys.Fields.NAME, TransactionCustomFieldDetailedVO.NAME));
		addColumn(new PropertyColumn<TransactionCustomFieldDetailedVO>(SystemKeys.Fields.TYPE, TransactionCustomFieldDetailedVO.TYPE));
		// This cell holds a widget, not text. It shows the row's transfer types as links aimed at
		// the transfer type details anchor.
		addColumn(new WidgetColumn<TransactionCustomFieldDetailedVO>(message(BankingKeys.TransferTypes.USED)) {
			@Override
			public Widget resolveWidget(TransactionCustomFieldDetailedVO row, int index, boolean last) {
				return new EntityCollectionLinks(TransferTypesPageAnchor.DETAILS, row.getTransferTypes());
			}
		});
	}
}
