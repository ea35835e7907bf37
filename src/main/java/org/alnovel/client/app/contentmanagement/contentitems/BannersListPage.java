/*
 * Lists the banners of the configuration named by the configurationId parameter. Setup runs in two
 * steps: getListData fetches the banners and the editable flag, and only its callback builds the
 * table. When the data is editable, the page adds a new-banner action, reorder columns backed by
 * move calls, and remove buttons. Later refreshes go through onSearch, which calls list for the
 * same configuration.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.contentitems.BannerVO;
import org.alnovel.model.contentmanagement.contentitems.BannersListData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.contentmanagement.BannerRpcService;
import org.alnovel.utils.Submodule;

public class BannersListPage extends ListPage<BannerVO> {

    private BannerRpcService bannerService = BannerRpcService.get();
    private Long configurationId;

    private BannersListData data;

    public Submodule requiredTranslation() {
        return ContentManagementSubmodule.CONTENT_ITEMS;
    }

    @Override
    protected void initializeComponents() {
        // Kept in a field because onSearch, the results table and the add-new navigation all reuse
        // it.
        configurationId = parameters.getRequiredLong("configurationId");

        bannerService.getListData(new ConfigurationVO(configurationId), (BannersListData result) -> {
            data = result;
            // Called only from the callback, so data is set before initialize reads it.
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(ContentManagementKeys.ContentItems.HEADING_LIST_BANNER));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<BannerVO>> callback) {
        bannerService.list(new ConfigurationVO(configurationId), asListCallback(callback));
    }

    @Override
    protected boolean shouldInitiallyUpdate() {
        // The first rows come from getListData, so no search runs when the page opens.
        return false;
    }

    private void initialize() {
        final BannersResults results = new BannersResults(configurationId);

        if (data.isEditable()) {
            addAction(message(GeneralKeys.Ui.ADD_NEW),
                    () -> Navigation.push(ContentItemsPageAnchor.BANNER_DETAILS, "configurationId", configurationId));

            results.addOrderColumns();
            // A move to a lower position is sent as true, e.g. from 3 to 2 gives true and from 2
            // to 3 gives false; update refreshes the list once the server replies.
            results.addOrderListener((entry, oldPosition, newPosition) -> bannerService.move(entry.getId(),
                    oldPosition > newPosition, (Void result) -> update()));
            results.initializeRemove((CRUDRpcService) bannerService, afterRemoveCallback);
        }

        // Rows are rendered from the list data before the table is placed on the page.
        results.render(data.getBanners());
        initResults(results);
    }
}
