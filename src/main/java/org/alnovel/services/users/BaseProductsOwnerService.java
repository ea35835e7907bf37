package org.alnovel.services.users;

import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Base interface for services that assign products to an owner (a user or a group)
 * @param <VO> The owner
 */
public interface BaseProductsOwnerService<VO extends EntityVO> extends Service {

    /**
     * Assigns the product to the owner, returning whether it was assigned
     */
    @Transaction(TransactionLevel.READ_WRITE)
    boolean assign(ProductVO productVO, VO ownerVO) throws FrameworkException;

    /**
     * Returns the products active for the owner
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ActiveProductsData getActiveProducts(VO ownerVO, ChannelVO channelVO, PrincipalTypeVO principalTypeVO) throws FrameworkException;

    /**
     * Unassigns the product from the owner, returning whether it was unassigned
     */
    @Transaction(TransactionLevel.READ_WRITE)
    boolean unassign(ProductVO productVO, VO ownerVO) throws FrameworkException;
}
