/*
 * Declares access to a broker's BrokerProduct list, combining the user management and
 * member-or-broker product accessors.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.BrokerProduct;

public interface BrokerProductAccessor extends UserManagementProductAccessor, MemberOrBrokerProductAccessor {

    @ProductsGetter(BrokerProduct.class)
    List<BrokerProduct> getBrokerProducts();

}
