package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.users.products.UserProductLogVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;

/**
 * Service for products user operations
 */
public interface ProductsUserService extends BaseProductsOwnerService<UserLocatorVO> {

    /**
     * Returns the user product logs
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<UserProductLogVO> getUserProductLogs(UserLocatorVO locator);
}
