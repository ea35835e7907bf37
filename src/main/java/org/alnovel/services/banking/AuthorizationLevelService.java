package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for authorization level operations
 */
public interface AuthorizationLevelService extends CRUDService<AuthorizationLevelDTO, AuthorizationLevelData, TransferTypeVO> {

    /**
     * Lists the authorization level for the given transfer type VO
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AuthorizationLevelVO> list(TransferTypeVO transferTypeVO);
}
