/*
 * Extends the public channel service and the generic CRUD contract with entity-level operations:
 * lookup by internal name within a network, one getter per built-in channel, a full list, and load
 * by internal name.
 */
package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.system.Network;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.access.channels.ChannelDTO;
import org.alnovel.model.access.channels.ChannelData;
import org.alnovel.services.access.ChannelService;

public interface ChannelServiceLocal extends ChannelService, CRUDServiceLocal<Channel, ChannelDTO, ChannelData, Void> {

    Channel find(String internalName, Network network);

    Channel getEasyInvoice();

    Channel getMain();

    Channel getMobile();

    Channel getPos();

    Channel getSms();

    Channel getTicket();

    Channel getWebServices();

    List<Channel> listAll();

    Channel load(final String internalName);

}
