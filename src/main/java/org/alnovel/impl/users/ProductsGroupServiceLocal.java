/*
 * Local service interface for group product assignment; it joins the public group products service
 * with the base owner service for groups.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.BasicGroup;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.services.users.ProductsGroupService;

public interface ProductsGroupServiceLocal extends ProductsGroupService, BaseProductsOwnerServiceLocal<BasicGroup, BasicGroupVO> {

}
