/*
 * Lists channels and, for users with the system-configuration manage permission, adds a New action
 * leading to the channel details anchor and enables removal through the channel service. Searching
 * asks the channel service for the list and passes it to the base callback.
 */
package org.alnovel.client.app.access.channels;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.ChannelRpcService;
import org.alnovel.utils.Submodule;

public class ChannelsListPage extends ListPage<ChannelVO> {

    private ChannelRpcService channelService = ChannelRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(AccessSubmodule.CHANNELS);
    }

    @Override
    protected void initializeComponents() {
        // Channels are guarded by the system-level manage permission, not the user-configuration
        // one used for agreements.
        final boolean editable = LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);
        ChannelsResults channelsList = new ChannelsResults();
        // Results are registered before removal is set up, the reverse of the agreements list;
        // initializeRemove still acts on the same table instance.
        initResults(channelsList);

        if(editable) {
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(ChannelsPageAnchor.DETAILS));
            channelsList.initializeRemove((CRUDRpcService) channelService, afterRemoveCallback);
        }

    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.Channels.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<ChannelVO>> callback) {
        channelService.list(asListCallback(callback));
    }

}
