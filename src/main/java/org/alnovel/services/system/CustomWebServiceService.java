package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.webservices.CustomWebServiceDTO;
import org.alnovel.model.system.webservices.CustomWebServiceData;
import org.alnovel.model.system.webservices.CustomWebServiceVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for custom web service operations
 */
public interface CustomWebServiceService extends CRUDService<CustomWebServiceDTO, CustomWebServiceData, Void> {

    /**
     * Lists the custom web service entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomWebServiceVO> list() throws FrameworkException;
}
