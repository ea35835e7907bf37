package org.alnovel.entities.users;

import java.util.Set;

import org.alnovel.model.IEntity;

/**
 * An entity that products can be assigned to: users and groups
 */
public interface ProductOwner extends IEntity {

    /**
     * Assigns the given product directly to this owner, returning whether it was not assigned yet
     */
    boolean addProduct(Product product);

    /**
     * Returns the products in effect for this owner: the ones assigned directly and the ones
     * inherited from its group or group set
     */
    Set<Product> getAllProducts();

    /**
     * Returns only the products assigned directly to this owner
     */
    Set<Product> getProducts();

    /**
     * Removes the given product from the ones assigned directly to this owner, returning whether it
     * was assigned
     */
    boolean removeProduct(Product product);
}
