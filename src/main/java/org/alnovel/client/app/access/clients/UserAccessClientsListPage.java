/*
 * List page of a user's access clients for the principal type given by the "type" parameter. From
 * the user profile anchor the user is taken from the "userId" parameter, otherwise it is the
 * logged user. initializeComponents fetches the list data, sets the heading from the type's plural
 * name and builds the results table. Each search fetches the data again and rebuilds the add-new
 * action, because the returned permissions decide whether it appears.
 */
package org.alnovel.client.app.access.clients;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.clients.AccessClientsListData;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.AccessClientRpcService;
import org.alnovel.utils.Submodule;

public class UserAccessClientsListPage extends ListPage<AccessClientVO> {

	private AccessClientRpcService accessClientService = AccessClientRpcService.get();
	/**
	 * Latest list data received; it is replaced on every fetch and read by the add-new action when
	 * clicked.
	 */
	private AccessClientsListData data;
	/**
	 * The add-new button, or null when none was added. A search keeps it so the old button can be
	 * removed before a fresh one is added.
	 */
	private ActionButton newButton;

	@Override
	public Submodule requiredTranslation() {
		return AccessSubmodule.CLIENTS;
	}

	@Override
	protected void initializeComponents() {
		final Long typeId = parameters.getRequiredLong("type");
		final UserLocatorVO locator = new UserLocatorVO(getUserId());
		accessClientService.getListData(new PrincipalTypeVO(typeId), locator, new RpcCallback<AccessClientsListData>() {
			@Override
			public void onSuccess(AccessClientsListData result) {
				data = result;
				setHeading(data.getType().getPluralName());
				// This runs only after the response arrives, since actions and results depend on
				// the returned permissions and clients.
				initialize();
			}
		});
	}

	@Override
	protected void initializeHeading() {
		// Set once the list data is retrieved, since it depends on the principal type
	}

	@Override
	protected void initializeMenuToken() {
		if (getPageAnchor() == ClientsPageAnchor.USER) {
			// When editing within the user profile, we need to figure out which menu item to enable
			super.initializeMenuToken();
		} else {
			// Editing within the own menu
			setMenuToken(Pages.token(this));
		}
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<AccessClientVO>> callback) {
		final Long typeId = parameters.getRequiredLong("type");
		final UserLocatorVO locator = new UserLocatorVO(getUserId());
		accessClientService.getListData(new PrincipalTypeVO(typeId), locator, new RpcCallback<AccessClientsListData>() {
			@Override
			public void onSuccess(AccessClientsListData result) {
				data = result;
				// Removing the previous button first keeps repeated searches from stacking
				// buttons. createActions adds a new one only if creation is still allowed.
				if (newButton != null) {
					newButton.removeFromParent();
					newButton = null;
				}
				createActions();
				callback.onSuccess(data.getAccessClients());
			}
		});
	}

	private void createActions() {
		// New button
		if (data.isCanCreateNew()) {
			newButton = addAction(message(GeneralKeys.Ui.ADD_NEW), new Runnable() {
				@Override
				public void run() {
					Parameters params = new Parameters();
					params.setLong("type", data.getType().getId());
					// The details page gets both the principal type and the owning user of the new
					// client.
					params.setLong("userId", data.getUser().getId());
					Navigation.push(ClientsPageAnchor.DETAILS, params);
				}
			});
		}
	}

	private Long getUserId() {
		if (getPageAnchor() == ClientsPageAnchor.USER) {
			return parameters.getRequiredLong("userId");
		} else {
			return LoggedUser.getUserId();
		}
	}

	private void initialize() {
		createActions();
		UserAccessClientsResults results = new UserAccessClientsResults();
		if (data.isCanManage()) {
			// Remove support is wired only when the data allows managing. The cast needs the
			// service to also be a CRUD service.
			results.initializeRemove((CRUDRpcService) accessClientService, afterRemoveCallback);
		}
		results.render(data.getAccessClients());
		initResults(results);
	}
}
