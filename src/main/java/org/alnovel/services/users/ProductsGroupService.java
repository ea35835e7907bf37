package org.alnovel.services.users;

import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Service for products group operations
 */
public interface ProductsGroupService extends BaseProductsOwnerService<BasicGroupVO> {
}
