package org.alnovel.services.access;

import java.util.List;

import org.alnovel.model.access.channels.ChannelDTO;
import org.alnovel.model.access.channels.ChannelData;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for channel operations
 */
public interface ChannelService extends CRUDService<ChannelDTO, ChannelData, Void> {

    /**
     * Lists the channel entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ChannelVO> list();
}
