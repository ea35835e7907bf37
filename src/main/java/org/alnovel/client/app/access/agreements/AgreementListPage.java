/*
 * Lists agreements under the agreements list anchor. initializeComponents builds the results table
 * and, only for users holding the user-configuration manage permission, adds a New action that
 * goes to the details anchor and enables row removal through the agreement service. onSearch asks
 * the service for the list and passes the result on through the base page's callback.
 */
package org.alnovel.client.app.access.agreements;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.AgreementRpcService;
import org.alnovel.utils.Submodule;

public class AgreementListPage extends ListPage<AgreementVO> {

    private AgreementRpcService agreementService = AgreementRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(GeneralSubmodule.UI, AccessSubmodule.AGREEMENTS);
    }

    @Override
    protected void initializeComponents() {
        // Permission is read once here, when the components are built, and decides both the New
        // action and removal.
        final boolean editable = LoggedUser.hasPermission(Permission.USER_CONFIGURATION_MANAGE);

        AgreementResults agreementSearchResults = new AgreementResults();
        if(editable) {
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(AgreementsPageAnchor.DETAILS));
            // Raw cast to the generic CRUD type; afterRemoveCallback is inherited from ListPage.
            agreementSearchResults.initializeRemove((CRUDRpcService) agreementService, afterRemoveCallback);
        }
        // Results are registered after removal is configured, so the table is complete when handed
        // to the base page.
        initResults(agreementSearchResults);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.Agreements.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<AgreementVO>> callback) {
        agreementService.list(asListCallback(callback));
    }

}
