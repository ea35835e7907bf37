package org.alnovel.services.system;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.networks.BasicNetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkDTO;
import org.alnovel.model.system.networks.NetworkData;
import org.alnovel.model.system.networks.NetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.system.networks.NetworkSearchData;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.system.networks.NetworkWithInitialDataData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for network operations
 */
public interface NetworkService extends CRUDService<NetworkDTO, NetworkData, Void> {

    /**
     * Creates the network with data
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long createWithData(NetworkDTO network, NetworkInitialDataDTO data) throws FrameworkException;

    /**
     * Returns the data for new with data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    NetworkWithInitialDataData getDataForNewWithData() throws FrameworkException;

    /**
     * Returns the initial data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    NetworkInitialDataDTO getInitialData(BasicNetworkInitialDataDTO basicData) throws FrameworkException;

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    NetworkSearchData getSearchData();

    /**
     * Resolves the network url
     */
    @Transaction(TransactionLevel.READ_ONLY)
    String resolveNetworkUrl(NetworkVO networkVO) throws FrameworkException;

    /**
     * Searches the network for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<NetworkVO> search(NetworkQuery query);
}
