/*
 * List page that fetches all principal types through PrincipalTypeRpcService and shows them in a
 * PrincipalTypesResults table. Users with the configuration manage permission also get two extras:
 * a New button with one action per creatable nature, which opens the details page with that
 * nature, and row removal through the same service.
 */
package org.alnovel.client.app.access.principaltypes;

import java.util.EnumSet;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.PrincipalTypeRpcService;
import org.alnovel.utils.Submodule;

/**
 * List page which handles {@link PrincipalType}
 */
public class PrincipalTypesListPage extends ListPage<PrincipalTypeVO> {
    private PrincipalTypeRpcService principalTypeService = PrincipalTypeRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.PRINCIPAL_TYPES;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected void initializeComponents() {
        // Checked once while the components are built. Without this permission the page shows no
        // New button and the table gets no remove wiring.
        boolean editable = LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);

        PrincipalTypesResults principalTypesList = new PrincipalTypesResults();
        initResults(principalTypesList);

        if (editable) {
            MultiActionButton newButton = new MultiActionButton(message(GeneralKeys.Ui.NEW));
            // Every nature except NFC_TOKEN and BUILT_IN gets an action, so CUSTOM_FIELD, TOKEN
            // and ACCESS_CLIENT each appear. Each action passes its nature as the "nature"
            // parameter that the details page reads for a new record.
            for (final PrincipalTypeNature nature : EnumSet.complementOf(EnumSet.of(PrincipalTypeNature.NFC_TOKEN, PrincipalTypeNature.BUILT_IN))) {
                newButton.addAction(message(nature.getMessageKey()),
                        () -> Navigation.push(PrincipalTypesPageAnchor.DETAILS, "nature", nature));
            }
            addAction(newButton);
            // The raw cast lets the table's remove call use the principal type service as a
            // generic CRUDRpcService.
            principalTypesList.initializeRemove((CRUDRpcService) principalTypeService, afterRemoveCallback);
        }
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.PrincipalTypes.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<PrincipalTypeVO>> callback) {
        principalTypeService.list(asListCallback(callback));
    }
}
