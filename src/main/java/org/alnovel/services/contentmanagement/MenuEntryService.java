package org.alnovel.services.contentmanagement;

import java.util.List;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.contentitems.MenuEntriesListData;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryData;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDataParams;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for menu entry operations
 */
public interface MenuEntryService extends CRUDService<MenuEntryDTO, MenuEntryData, MenuEntryDataParams> {

    /**
     * Returns the list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    MenuEntriesListData getListData(ConfigurationVO configuration) throws FrameworkException;

    /**
     * Returns the menu item details
     */
    @Transaction(TransactionLevel.READ_ONLY)
    MenuItemDetailedVO getMenuItemDetails(Long id) throws FrameworkException;

    /**
     * Lists the menu entry for the given configuration
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<MenuEntryVO> list(ConfigurationVO configuration) throws FrameworkException;

    /**
     * Moves the menu entry with the given id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void move(Long id, boolean up) throws EntityNotFoundException;
}
