package org.alnovel.services.access;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for principal type operations
 */
public interface PrincipalTypeService extends CRUDService<PrincipalTypeDTO, PrincipalTypeData, PrincipalTypeNature> {

    /**
     * Lists the principal type entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<PrincipalTypeVO> list() throws FrameworkException;
}
