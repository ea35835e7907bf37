/*
 * Adds getData to the public owner-product service; getActiveProducts in the base implementation
 * calls it to fill in the owner's product collections.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.ProductOwner;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.products.ProductsCollections;
import org.alnovel.services.users.BaseProductsOwnerService;

public interface BaseProductsOwnerServiceLocal<O extends ProductOwner, VO extends EntityVO> extends BaseProductsOwnerService<VO> {

    ProductsCollections getData(O owner);

}
