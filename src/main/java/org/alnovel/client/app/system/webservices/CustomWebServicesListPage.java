/*
 * Lists all custom web services through the RPC service, with no filter. Users holding
 * SYSTEM_CONFIGURATION_MANAGE also get an add-new button that opens the details anchor, and a
 * remove control on the results. Other users get the table without these controls.
 */
package org.alnovel.client.app.system.webservices;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.webservices.CustomWebServiceVO;
import org.alnovel.rpc.system.CustomWebServiceRpcService;
import org.alnovel.utils.Submodule;

public class CustomWebServicesListPage extends ListPage<CustomWebServiceVO> {

    private CustomWebServiceRpcService customWebServiceService = CustomWebServiceRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.WEB_SERVICES;
    }

    @Override
    protected void initializeComponents() {
        // The permission is checked once, when the components are built.
        boolean editable = LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);

        CustomWebServicesResults results = new CustomWebServicesResults();
        if (editable) {
            ActionButton newButton = new ActionButton(message(GeneralKeys.Ui.ADD_NEW));
            // No "id" parameter is pushed, unlike row selection in CustomWebServicesResults, which
            // passes the record id.
            newButton.addClickHandler(event -> Navigation.push(WebServicesPageAnchor.DETAILS));
            addAction(newButton);
            results.initializeRemove(customWebServiceService, afterRemoveCallback);
        }
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.WebServices.HEADING_LIST));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<CustomWebServiceVO>> callback) {
        customWebServiceService.list(asListCallback(callback));
    }

}
