/*
 * Lists the mobile pages of one configuration, named by the required configurationId parameter.
 * Setup is asynchronous: initializeComponents fetches the list data first, and only when it
 * arrives does initialize build the table, add editing controls if the data marks the list as
 * editable, and render the fetched pages. Later searches fetch the data again and hand its pages
 * to the list callback. The automatic initial update is turned off so no search runs before the
 * table exists.
 */
package org.alnovel.client.app.contentmanagement.mobilepages;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageVO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePagesListData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.contentmanagement.MobilePageRpcService;
import org.alnovel.utils.Submodule;

public class MobilePagesListPage extends ListPage<MobilePageVO> {

    private MobilePageRpcService mobilePageService = MobilePageRpcService.get();
    private Long configurationId;
    private MobilePagesListData data;

    @Override
    public Submodule requiredTranslation() {
        return ContentManagementSubmodule.MOBILE_PAGES;
    }

    @Override
    protected void initializeComponents() {
        configurationId = parameters.getRequiredLong("configurationId");
        // The table is built inside the callback because both its editability and the
        // configuration its rows are compared against come from this server response.
        mobilePageService.getListData(new ConfigurationVO(configurationId), result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(ContentManagementKeys.MobilePages.HEADING_LIST));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<MobilePageVO>> callback) {
        mobilePageService.getListData(new ConfigurationVO(configurationId), result -> {
            // data is replaced on every search, so the order listener compares rows against the
            // configuration from the latest response.
            data = result;
            callback.onSuccess(data.getMobilePages());
        });
    }

    @Override
    protected boolean shouldInitiallyUpdate() {
        // We must initialize any components first
        return false;
    }

    private void initialize() {
        final MobilePagesResults results = new MobilePagesResults(data.getConfiguration());

        if (data.isEditable()) {
            addAction(message(GeneralKeys.Ui.ADD_NEW), () -> Navigation.push(MobilePagesPageAnchor.DETAILS, "configurationId", configurationId));

            results.addOrderColumns();
            // Only pages of this configuration are sent, in displayed order; for example, records
            // A (other configuration), B and C become A, C, B after moving C up, and the ids sent
            // are C, B.
            results.addOrderListener((object, oldPosition, newPosition) -> {
                List<Long> ids = new ArrayList<>();
                for (MobilePageVO page : results.getRecords()) {
                    if (data.getConfiguration().equals(page.getConfiguration())) {
                        ids.add(page.getId());
                    }
                }
                mobilePageService.saveOrder(ids, SilentAsyncCallback.instance());
            });
            results.initializeRemove(mobilePageService, afterRemoveCallback);
        }

        // The pages from the first fetch are rendered here directly, because the automatic initial
        // search is disabled.
        results.render(data.getMobilePages());
        initResults(results);
    }

}
