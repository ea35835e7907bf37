/*
 * Lists voucher types and, for users allowed to manage them, offers creating and removing them.
 * Automatic search on startup is turned off: the page first fetches list data with the accessible
 * configurations and the current voucher types, and only then builds and renders the results.
 * Later refreshes, such as after a removal, go through onSearch, which calls the service's list
 * method.
 */
package org.alnovel.client.app.banking.vouchertypes;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeListData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.VoucherTypeRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class VoucherTypesListPage extends ListPage<VoucherTypeVO> {

    private VoucherTypeRpcService voucherTypeService = VoucherTypeRpcService.get();
    /**
     * Filled by the list-data callback; initialize relies on it being set before it runs.
     */
    private VoucherTypeListData data;

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.VOUCHER_TYPES;
    }

    @Override
    protected void initializeComponents() {
        // Building the page waits for this asynchronous result, so the results panel does not
        // exist until it arrives.
        voucherTypeService.getListData(result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.VoucherTypes.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<VoucherTypeVO>> callback) {
        voucherTypeService.list(asListCallback(callback));
    }

    @Override
    protected boolean shouldInitiallyUpdate() {
        // The first rows come from the list data fetched in initializeComponents, so an initial
        // search would only repeat that request.
        return false;
    }

    private void initialize() {
        // The configuration column is shown only with two or more accessible configurations; with
        // one or none, every row would show the same value or nothing.
        final boolean showConfiguration = CollectionHelper.size(data.getAccessibleConfigurations()) > 1;
        VoucherTypesResults results = new VoucherTypesResults(showConfiguration);
        // Initialize main action panel if the logged user can edit the voucher types
        if (LoggedUser.hasPermission(Permission.VOUCHER_TYPES_MANAGE)) {
            final MultiActionButton newButton = new MultiActionButton(message(GeneralKeys.Ui.ADD_NEW));
            // Each accessible configuration adds one action, which opens a new details page with
            // that configuration's id as "configurationId".
            for (VoucherConfigurationVO configuration : data.getAccessibleConfigurations()) {
                newButton.addAction(configuration.getName(),
                        () -> Navigation.push(VoucherTypesPageAnchor.DETAILS, "configurationId", configuration.getId()));
            }
            addAction(newButton, ActionPanel.Position.LEFT);
            // Remove actions are wired only for managers; afterRemoveCallback comes from the base
            // list page.
            results.initializeRemove(voucherTypeService, afterRemoveCallback);
        }
        // The first render uses the fetched voucher types directly rather than running a search.
        results.render(data.getVoucherTypes());
        initResults(results);
    }
}
