package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.extensionpoints.ExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointData;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.ExtensionPointVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for extension point operations
 */
public interface ExtensionPointService extends CRUDService<ExtensionPointDTO, ExtensionPointData, ExtensionPointNature> {

    /**
     * Lists the extension point entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ExtensionPointVO> list() throws FrameworkException;
}
