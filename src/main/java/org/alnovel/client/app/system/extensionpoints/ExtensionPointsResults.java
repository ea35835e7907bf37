/*
 * Table of extension points with removal support: each row opens the details page by id, the name
 * column is styled as disabled for inactive entries, and a nature column follows.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.DisabledStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.ExtensionPointVO;

public class ExtensionPointsResults extends DataTableWithRemove<ExtensionPointVO> {
	public ExtensionPointsResults() {
		setRecordSelectedListener(new NavigateOnRecordSelected<ExtensionPointVO>() {
			@Override
			protected String resolveHistoryToken(final ExtensionPointVO record) {
				// An id is passed here instead of a nature, so the details page opens an existing
				// record rather than a new one.
				return Pages.token(ExtensionPointsPageAnchor.DETAILS, "id", record.getId());
			}
		});

		PropertyColumn<ExtensionPointVO> nameColumn = new PropertyColumn<ExtensionPointVO>(GeneralKeys.Ui.NAME, ExtensionPointVO.NAME);
		// Rows whose VO reports not enabled receive the disabled style.
		nameColumn.setStyleNameResolver(new DisabledStyleNameResolver<ExtensionPointVO>() {
			@Override
			protected boolean isEnabled(final ExtensionPointVO value) {
				return value.isEnabled();
			}
		});
		addColumn(nameColumn);

		addColumn(new PropertyColumn<ExtensionPointVO>(SystemKeys.ExtensionPoints.NATURE, ExtensionPointVO.NATURE));
	}

}
