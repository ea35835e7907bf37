package org.alnovel.impl.users;

import org.alnovel.entities.users.User;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.services.users.ProductsUserService;

/**
 * Local interface for {@link ProductsUserService}
 */
public interface ProductsUserServiceLocal extends ProductsUserService, BaseProductsOwnerServiceLocal<User, UserLocatorVO> {

    /**
     * Returns whether the logged in user can view the assigned/unassigned products of the given user
     */
    boolean canViewActiveProducts(User user);
}
