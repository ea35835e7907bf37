package org.alnovel.services.access;

import java.util.List;

import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeData;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for password type operations
 */
public interface PasswordTypeService extends CRUDService<PasswordTypeDTO, PasswordTypeData, Void> {

    /**
     * Lists the password type entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<PasswordTypeVO> list();
}
