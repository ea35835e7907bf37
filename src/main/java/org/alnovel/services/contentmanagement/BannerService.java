package org.alnovel.services.contentmanagement;

import java.util.List;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.contentitems.BannerDTO;
import org.alnovel.model.contentmanagement.contentitems.BannerData;
import org.alnovel.model.contentmanagement.contentitems.BannerVO;
import org.alnovel.model.contentmanagement.contentitems.BannersListData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for banner operations
 */
public interface BannerService extends CRUDService<BannerDTO, BannerData, ConfigurationVO> {

    /**
     * Returns the list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    BannersListData getListData(ConfigurationVO configurationVO) throws FrameworkException;

    /**
     * Lists the banner for the given configuration VO
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<BannerVO> list(ConfigurationVO configurationVO) throws FrameworkException;

    /**
     * Moves the banner with the given id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void move(Long id, boolean up) throws EntityNotFoundException, FrameworkException;
}
