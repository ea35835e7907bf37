/*
 * Works out, for each authorization role, whether admin products allow view and manage. It does
 * this by supplying role-keyed relationship lookups to the generic property resolver. Products
 * that are not admin products return no relationships, so the base resolve loop skips them.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.AdminProductAuthorizationRole;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;

public class AdminProductAuthorizationRolesResolver extends BasePropertyResolver<AuthorizationRole, AdminProductAuthorizationRole> {

    private static final QAdminProductAuthorizationRole $ = QAdminProductAuthorizationRole.adminProductAuthorizationRole;

    @Override
    protected AuthorizationRole getKey(AdminProductAuthorizationRole relationship) {
        return relationship.getAuthorizationRole();
    }

    @Override
    protected Path<AuthorizationRole> getKeyPath() {
        return $.authorizationRole();
    }

    @Override
    protected Collection<AdminProductAuthorizationRole> getRelationships(Product product) {
        if (product instanceof AdminProduct) {
            return ((AdminProduct) product).getAuthorizationRoles();
        }
        // A null result is treated like an empty collection: the base resolver checks with
        // CollectionHelper.isEmpty and skips the product.
        return null;
    }

    @Override
    protected void initPaths(Set<BooleanPath> paths) {
        CollectionUtils.addAll(paths, new BooleanPath[] { $.view, $.manage });
    }

}
