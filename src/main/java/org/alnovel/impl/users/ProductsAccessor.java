/*
 * Declares typed views over a set of products. getProducts returns them all, the other methods
 * return accessors named for product kinds, and member can be narrowed by account type.
 */
package org.alnovel.impl.users;

import java.util.Collection;

import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.Product;

public interface ProductsAccessor {
    AdminProductAccessor admin();

    BrokerProductAccessor broker();

    Collection<? extends Product> getProducts();

    MemberProductAccessor member();

    MemberProductAccessor member(UserAccountType accountType);

    MemberOrBrokerProductAccessor memberOrBroker();

    ProductAccessor product();

    UserManagementProductAccessor userManagement();
}
