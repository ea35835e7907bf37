/*
 * Lists ad custom fields, fetched from the ad custom field service on each search, and lets users
 * with the ad configuration manage permission create, reorder and remove them. That permission is
 * read once when components are initialized and decides both whether the results are editable and
 * whether the new action and the order and remove listeners are attached. A reorder sends the full
 * id list, and a removal reloads the list.
 */
package org.alnovel.client.app.marketplace.fields;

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
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.rpc.marketplace.AdCustomFieldRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to list ad custom fields
 */
public class AdCustomFieldsListPage extends ListPage<CustomFieldVO> {

    private AdCustomFieldRpcService adCustomFieldService = AdCustomFieldRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(SystemSubmodule.FIELDS, MarketplaceSubmodule.FIELDS);
    }

    @Override
    protected void initializeComponents() {
        // Users without the manage permission get a read-only list with none of the actions below.
        final boolean editable = LoggedUser.hasPermission(Permission.AD_CONFIGURATION_MANAGE);

        final AdCustomFieldResults results = new AdCustomFieldResults(editable);
        initResults(results);

        if (editable) {
            addAction(message(GeneralKeys.Ui.NEW), () -> {
                Navigation.push(MarketplaceFieldsPageAnchor.DETAILS);
            }, ActionPanel.Position.LEFT);

            // The moved object and its positions are ignored; saveOrder takes the order from the
            // records the results currently hold.
            results.addOrderListener((object, oldPosition, newPosition) -> saveOrder());
            results.setRemoveListener(record -> {
                // The list is reloaded through update() in the remove call's callback.
                adCustomFieldService.remove(record.getId(), result -> update());
            });
        }
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MarketplaceKeys.Fields.HEADING_LIST));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<CustomFieldVO>> callback) {
        adCustomFieldService.list(asListCallback(callback));
    }

    private void saveOrder() {
        // Uses the shared silent callback, so nothing on the page changes after the order is
        // saved.
        adCustomFieldService.saveOrder(EntityVO.getIds(getResults().getRecords()), SilentAsyncCallback.instance());
    }
}
