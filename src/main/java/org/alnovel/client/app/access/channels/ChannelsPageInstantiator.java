/*
 * Singleton factory that maps each channels anchor to a new page instance, with the channels
 * submodule and anchor enum class passed to the base class.
 */
package org.alnovel.client.app.access.channels;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

public class ChannelsPageInstantiator extends BasePageInstantiator<ChannelsPageAnchor> {

    private static final ChannelsPageInstantiator INSTANCE = new ChannelsPageInstantiator();

    public static ChannelsPageInstantiator instance() {
        return INSTANCE;
    }

    private ChannelsPageInstantiator() {
        super(AccessSubmodule.CHANNELS, ChannelsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(ChannelsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new ChannelsListPage();
            case DETAILS:
                return new ChannelDetailsPage();
        }
        // Only reached for an anchor missing from the switch; both current constants return above.
        return null;
    }

}
