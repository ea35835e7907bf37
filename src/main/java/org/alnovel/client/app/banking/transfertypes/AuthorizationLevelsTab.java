/*
 * Shows the authorization levels of the transfer type being edited as a list tab. The first rows
 * come from the already loaded EditTransferTypeData, and later refreshes go through the
 * authorization level service. Each refresh stores the new list back into that shared data object
 * before handing it to the tab's callback. Adding and removing are offered only when the data
 * reports the transfer type as editable.
 */
package org.alnovel.client.app.banking.transfertypes;

import org.alnovel.client.app.banking.authorizationlevels.AuthorizationLevelResults;
import org.alnovel.client.app.banking.authorizationlevels.AuthorizationLevelsPageAnchor;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelVO;
import org.alnovel.model.banking.transfertypes.EditTransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.AuthorizationLevelRpcService;

public class AuthorizationLevelsTab extends ListPageTab<AuthorizationLevelVO> {

    private AuthorizationLevelRpcService authorizationLevelRpcService = AuthorizationLevelRpcService.get();
    private EditTransferTypeData data;

    public AuthorizationLevelsTab(final EditTransferTypeData data) {
        super("authorizationLevels");
        this.data = data;
    }

    @Override
    protected void initialize() {
        // Read once here, so the add action and the removal setup are fixed for the life of the
        // tab.
        boolean editable = data.isEditable();
        if (editable) {
            addAction(message(GeneralKeys.Ui.ADD_NEW), () -> {
                // The new level page gets the owning transfer type's id as "transferTypeId" so the
                // level can be tied to it.
                Navigation.push(AuthorizationLevelsPageAnchor.DETAILS, "transferTypeId", data.getDto().getId());
            });
        }
        AuthorizationLevelResults results = new AuthorizationLevelResults(AuthorizationLevelsPageAnchor.DETAILS);
        if (editable) {
            // Removal uses the same service instance that onSearch lists with, and reports through
            // the inherited afterRemoveCallback.
            results.initializeRemove(authorizationLevelRpcService, afterRemoveCallback);
        }
        results.render(data.getAuthorizationLevels());
        initResults(results);
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<AuthorizationLevelVO>> callback) {
        authorizationLevelRpcService.list(new TransferTypeVO(data.getDto().getId()), result -> {
            // Stored before the callback runs, so the shared EditTransferTypeData holds the
            // refreshed levels for anything that reads it later.
            data.setAuthorizationLevels(result);
            callback.onSuccess(result);
        });
    }

}
