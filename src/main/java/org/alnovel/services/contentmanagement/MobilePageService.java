package org.alnovel.services.contentmanagement;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageDTO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageData;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageVO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePagesListData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for mobile page operations
 */
public interface MobilePageService extends CRUDService<MobilePageDTO, MobilePageData, ConfigurationVO> {

    /**
     * Returns the content
     */
    @Transaction(TransactionLevel.READ_ONLY)
    String getContent(Long id) throws FrameworkException;

    /**
     * Returns the list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    MobilePagesListData getListData(ConfigurationVO configuration) throws FrameworkException;

    /**
     * Lists the mobile page for the given configuration
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<MobilePageVO> list(ConfigurationVO configuration) throws FrameworkException;

    /**
     * Saves the order
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrder(List<Long> ids) throws FrameworkException;
}
