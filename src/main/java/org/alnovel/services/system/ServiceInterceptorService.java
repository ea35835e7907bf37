package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.interceptors.ServiceInterceptorDTO;
import org.alnovel.model.system.interceptors.ServiceInterceptorData;
import org.alnovel.model.system.interceptors.ServiceInterceptorVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for service interceptor operations
 */
public interface ServiceInterceptorService extends CRUDService<ServiceInterceptorDTO, ServiceInterceptorData, Void> {

    /**
     * Disables all interceptors in network
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void disableAllInterceptorsInNetwork(NetworkVO vo) throws FrameworkException;

    /**
     * Lists the service interceptor entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ServiceInterceptorVO> list() throws FrameworkException;

    /**
     * Saves the order
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrder(List<Long> ids) throws FrameworkException;
}
