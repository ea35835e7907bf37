package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorData;
import org.alnovel.model.users.operators.OperatorDataParams;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.operators.OperatorWithFieldsVO;
import org.alnovel.model.users.operators.OperatorsSearchData;
import org.alnovel.model.users.operators.ViewOperatorProfileData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for operator operations
 */
public interface OperatorService extends CRUDService<OperatorDTO, OperatorData, OperatorDataParams> {

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    OperatorsSearchData getSearchData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Returns the view profile data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ViewOperatorProfileData getViewProfileData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Registers the operator for the given dto
     */
    @Transaction(TransactionLevel.READ_WRITE)
    UserRegistrationResult register(OperatorRegistrationDTO dto) throws FrameworkException;

    /**
     * Searches the operator for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<OperatorWithFieldsVO> search(OperatorQuery params) throws FrameworkException;
}
