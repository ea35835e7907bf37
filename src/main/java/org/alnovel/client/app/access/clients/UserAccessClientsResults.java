/*
 * Table of access clients with name and status columns, where selecting a row opens that client's
 * details by id. Clients whose status is REMOVED show their name in disabled style and have no
 * remove control, so they can't be removed twice.
 */
package org.alnovel.client.app.access.clients;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.DisabledStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.clients.AccessClientStatus;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.general.GeneralKeys;

public class UserAccessClientsResults extends DataTableWithRemove<AccessClientVO> {

	public UserAccessClientsResults() {
		setRecordSelectedListener(record -> Navigation.push(ClientsPageAnchor.DETAILS, "id", record.getId()));

		PropertyColumn<AccessClientVO> nameColumn = new PropertyColumn<AccessClientVO>(GeneralKeys.Ui.NAME, AccessClientVO.NAME);
		nameColumn.setStyleNameResolver(new DisabledStyleNameResolver<AccessClientVO>() {
			@Override
			protected boolean isEnabled(AccessClientVO value) {
				return value.getStatus() != AccessClientStatus.REMOVED;
			}
		});
		addColumn(nameColumn);
		addColumn(new PropertyColumn<AccessClientVO>(AccessKeys.Clients.STATUS, AccessClientVO.STATUS));
	}

	@Override
	protected boolean isRemoveVisible(AccessClientVO record, int index, boolean last) {
		return record.getStatus() != AccessClientStatus.REMOVED;
	}
}
