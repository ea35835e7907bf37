/*
 * Singleton that maps both user-channels anchors to a new UserChannelsAccessPage, which tells the
 * two apart through its page anchor.
 */
package org.alnovel.client.app.access.userchannels;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

public class UserChannelsPageInstantiator extends BasePageInstantiator<UserChannelsPageAnchor> {

    /**
     * Created eagerly; the private constructor leaves instance() as the only way to get it.
     */
    private static final UserChannelsPageInstantiator INSTANCE = new UserChannelsPageInstantiator();

    public static UserChannelsPageInstantiator instance() {
        return INSTANCE;
    }

    private UserChannelsPageInstantiator() {
        super(AccessSubmodule.USER_CHANNELS, UserChannelsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(UserChannelsPageAnchor page) {
        // Both anchors share one page class; any other value returns null.
        switch (page) {
            case MY_CHANNELS:
            case USER_CHANNELS:
                return new UserChannelsAccessPage();
            default:
                return null;
        }
    }

}
