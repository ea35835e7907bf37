/*
 * Supplies the access clients of a product to the shared access-client resolver, reading them only
 * from user management products.
 */
package org.alnovel.impl.users;

import java.util.Collection;

import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductUserAccessClient;
import org.alnovel.entities.users.QProductUserAccessClient;
import org.alnovel.entities.users.UserManagementProduct;

public class UserAccessClientsPropertyResolver extends BaseAccessClientsPropertyResolver<ProductUserAccessClient> {

    public UserAccessClientsPropertyResolver() {
        super(QProductUserAccessClient.productUserAccessClient._super);
    }

    @Override
    protected Collection<ProductUserAccessClient> getRelationships(Product product) {
        // Any other product type yields null instead of an empty collection.
        return product instanceof UserManagementProduct ? ((UserManagementProduct) product).getUserAccessClients() : null;
    }

}
