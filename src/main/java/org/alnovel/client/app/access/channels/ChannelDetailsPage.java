/*
 * Channel counterpart of the agreement details page: it gives the DetailsPage base the channel
 * service, the headings and a ChannelForm built from the loaded data. New channels need no extra
 * parameters, so the Void parameter for a new record is null.
 */
package org.alnovel.client.app.access.channels;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.channels.ChannelDTO;
import org.alnovel.model.access.channels.ChannelData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.ChannelRpcService;
import org.alnovel.utils.Submodule;

public class ChannelDetailsPage extends DetailsPage<ChannelDTO, ChannelData, Void> {

    private ChannelRpcService channelService = ChannelRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // Returns the submodule directly, while the channel list page wraps the same submodule
        // with Submodules.aggregate.
        return AccessSubmodule.CHANNELS;
    }

    @Override
    protected Void getDataParamsForNew() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected CRUDRpcService<ChannelDTO, ChannelData, Void> getService() {
        // Raw cast of the channel service to the CRUD type the base class expects.
        return (CRUDRpcService) channelService;
    }

    @Override
    protected void initialize() {
        final ChannelForm form = new ChannelForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(AccessKeys.Channels.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(AccessKeys.Channels.HEADING_NEW);
    }

}
