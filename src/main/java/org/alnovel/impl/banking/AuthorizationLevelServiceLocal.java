package org.alnovel.impl.banking;

import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.services.banking.AuthorizationLevelService;

/**
 * Local interface for {@link AuthorizationLevelService}
 */
public interface AuthorizationLevelServiceLocal extends AuthorizationLevelService,
        CRUDServiceLocal<AuthorizationLevel, AuthorizationLevelDTO, AuthorizationLevelData, TransferTypeVO> {

    /**
     * Removes the levels that authorize nothing: no broker, payer or receiver flag and no roles
     */
    void removeEmptyLevels();
}
