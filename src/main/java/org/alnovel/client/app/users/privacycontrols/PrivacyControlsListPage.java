/*
 * Lists all privacy controls in a table filled by the privacy control service's list call.
 * Selecting a row navigates to the details page with the record's id in the history token. Users
 * holding the manage permission also get an add-new action, which opens the details page without
 * an id, and row removal through the same service.
 */
package org.alnovel.client.app.users.privacycontrols;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.privacycontrols.PrivacyControlResultVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.PrivacyControlRpcService;
import org.alnovel.utils.Submodule;

public class PrivacyControlsListPage extends ListPage<PrivacyControlResultVO> {
	private PrivacyControlRpcService privacyControlService = PrivacyControlRpcService.get();
    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.PRIVACY_CONTROLS;
    }

    @Override
    protected void initializeComponents() {
    	PrivacyControlsResults results = new PrivacyControlsResults();
        results.setRecordSelectedListener(new NavigateOnRecordSelected<PrivacyControlResultVO>() {
            @Override
            protected String resolveHistoryToken(PrivacyControlResultVO record) {
                // The token carries the DETAILS anchor plus an id parameter taken from the
                // selected record.
                return Pages.token(PrivacyControlsPageAnchor.DETAILS, "id", record.getId());
            }
        });
        // The page anchors require only the view permission, so without the manage permission the
        // list has no add action and no removal.
        if(LoggedUser.hasPermission(Permission.USER_CONFIGURATION_MANAGE)) {
            addAction(message(GeneralKeys.Ui.ADD_NEW), () -> Navigation.push(PrivacyControlsPageAnchor.DETAILS), ActionPanel.Position.LEFT);
        	// The raw cast works as it does on the details page, and afterRemoveCallback comes
        	// from the base page.
        	results.initializeRemove((CRUDRpcService) privacyControlService, afterRemoveCallback);
        }
        // Called last, so the table already has its selection listener and any removal setup when
        // the base page takes it.
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.PrivacyControls.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<PrivacyControlResultVO>> callback) {
    	// asListCallback adapts the caller's callback to the service's list result.
    	privacyControlService.list(asListCallback(callback));
    }

}
