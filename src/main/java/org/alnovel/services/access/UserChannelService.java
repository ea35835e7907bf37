package org.alnovel.services.access;

import java.util.Set;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.userchannels.UserChannelsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for user channel operations
 */
public interface UserChannelService extends Service {

    /**
     * Returns the channels data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserChannelsData getChannelsData(UserLocatorVO userLocator) throws FrameworkException;

    /**
     * Saves the channels
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveChannels(UserLocatorVO userLocator, Set<ChannelVO> channels) throws FrameworkException;
}
