/*
 * Supplies user password action relationships to the generic password-actions resolver, taking
 * them only from user management products and returning null for any other product.
 */
package org.alnovel.impl.users;

import java.util.Collection;

import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.entities.users.UserProductPasswordAction;

public class UserPasswordActionsPropertyResolver extends PasswordActionsPropertyResolver<UserProductPasswordAction> {

    @Override
    protected Collection<UserProductPasswordAction> getRelationships(Product product) {
        if (product instanceof UserManagementProduct) {
            return ((UserManagementProduct) product).getUserPasswordActions();
        }
        return null;
    }

}
