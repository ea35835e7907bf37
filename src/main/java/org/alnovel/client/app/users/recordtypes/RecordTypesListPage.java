/*
 * Lists every record type that the service's list call returns, showing each one's name and
 * nature. Users holding the system configuration manage permission also get a New button and row
 * removal. The New button has one action per record type nature, and each action pushes the
 * details anchor with that nature as the "nature" parameter.
 */
package org.alnovel.client.app.users.recordtypes;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys.Ui;
import org.alnovel.model.users.UsersKeys.RecordTypes;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.users.RecordTypeRpcService;
import org.alnovel.utils.Submodule;

public class RecordTypesListPage extends ListPage<RecordTypeVO> {

    private RecordTypeRpcService recordTypeService = RecordTypeRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.RECORD_TYPES;
    }

    @Override
    protected void initializeComponents() {
        // Without this permission, neither the New button nor removal is set up, so the table can
        // only be browsed.
        boolean manage = LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);

        RecordTypesResults recordTypesResults = new RecordTypesResults();

        if (manage) {
            MultiActionButton newButton = new MultiActionButton(message(Ui.NEW));
            // The nature is declared final because each lambda captures its own value for its
            // navigation.
            for (final RecordTypeNature nature : RecordTypeNature.values()) {
                newButton.addAction(message(nature.getMessageKey()),
                        () -> Navigation.push(RecordTypesPageAnchor.DETAILS, "nature", nature));
            }
            addAction(newButton);
            // Removal calls the same service, and the superclass's afterRemoveCallback is passed
            // along to run after a row is removed.
            recordTypesResults.initializeRemove(recordTypeService, afterRemoveCallback);
        }

        initResults(recordTypesResults);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(RecordTypes.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<RecordTypeVO>> callback) {
        // The page callback is wrapped with asListCallback before it is handed to the service's
        // list call.
        recordTypeService.list(asListCallback(callback));
    }

}
