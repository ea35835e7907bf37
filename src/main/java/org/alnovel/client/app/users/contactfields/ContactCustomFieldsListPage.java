/*
 * Lists contact custom fields, loading them through the contact field RPC service whenever a
 * search runs. Only a user holding the manage permission gets editing. They get a New action that
 * opens the details anchor and a save of the full record order after each reorder. Removing a
 * record goes through the service, then the list is refreshed with update. Users without the
 * permission see a read-only list.
 */
package org.alnovel.client.app.users.contactfields;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.users.ContactCustomFieldRpcService;
import org.alnovel.utils.Submodule;

/**
 * Contact fields listing page
 */
public class ContactCustomFieldsListPage extends ListPage<CustomFieldVO> {

	private ContactCustomFieldRpcService contactCustomFieldService = ContactCustomFieldRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(SystemSubmodule.FIELDS, UsersSubmodule.CONTACT_FIELDS);
	}
	
	@Override
	protected void initializeComponents() {
		// The same flag both makes the results editable and decides whether the edit actions and
		// listeners are attached at all.
		boolean editable = LoggedUser.hasPermission(Permission.USER_CONFIGURATION_MANAGE);
		ContactCustomFieldResults results = new ContactCustomFieldResults(editable);
		initResults(results);
		if (editable) {
			addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(ContactFieldsPageAnchor.DETAILS), ActionPanel.Position.LEFT);
			// The moved record and positions are ignored; the ids of all records are sent in their
			// current order.
			results.addOrderListener((object, oldPosition, newPosition) -> saveOrder());
			// update runs in the removal callback, so the list is reloaded only once the server
			// call returns.
			results.setRemoveListener(record -> contactCustomFieldService.remove(record.getId(), result -> update()));
		}
	}
	
	@Override
	protected void initializeHeading() {
		setHeading(message(UsersKeys.ContactFields.HEADING_LIST));
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<CustomFieldVO>> callback) {
		contactCustomFieldService.list(asListCallback(callback));
	}

	private void saveOrder() {
		contactCustomFieldService.saveOrder(EntityVO.getIds(getResults().getRecords()), SilentAsyncCallback.instance());
	}

}
