package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.system.Network;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.system.networks.NetworkDTO;
import org.alnovel.model.system.networks.NetworkData;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.services.system.NetworkService;

/**
 * Local extension of NetworkService with lookups that return entities. findEnabled throws
 * EntityNotFoundException when the given id or internal name matches no enabled network.
 */
public interface NetworkServiceLocal extends NetworkService, CRUDServiceLocal<Network, NetworkDTO, NetworkData, Void> {
    /**
     * Returns an enabled network, by id or internal name
     */
    Network findEnabled(NetworkVO networkVO);

    /**
     * Returns the enabled network that is set as default, or <code>null</code> if there is none.
     */
    Network getDefault();

    /**
     * Returns the list of networks managed by the logged administrator, or <code>null</code> if not an administrator
     * outside of a network
     */
    List<NetworkVO> getManagedNetworks();
}
