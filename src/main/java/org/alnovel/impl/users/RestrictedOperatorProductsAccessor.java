/*
 * Builds operator-restricted views over a member's ProductsAccessor. Member, member-or-broker and
 * product accessors are created on first request and cached per instance; per-account member
 * accessors are also cached, in a map created on first use. Each wraps the same group and the
 * unrestricted delegate. Admin and user-management requests get shared empty accessors, so
 * operators gain nothing there.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.Product;

/**
 * Implementation of {@link ProductsAccessor} used to operators. A product
 * accessor is not available, but only the wrapped products, with only the
 * permission an operator actually can run
 * 
 */
public class RestrictedOperatorProductsAccessor implements ProductsAccessor {

    private final OperatorGroup group;
    private final ProductsAccessor delegate;
    private ProductAccessor productAccessor;
    private MemberProductAccessor memberAccessor;
    private MemberOrBrokerProductAccessor memberOrBrokerAccessor;
    private Map<UserAccountType, MemberProductAccessor> memberAccessorsPerAccount;

    public RestrictedOperatorProductsAccessor(OperatorGroup group, ProductsAccessor delegate) {
        this.group = group;
        this.delegate = delegate;
    }

    @Override
    public AdminProductAccessor admin() {
        return EmptyAdminProductAccessor.getInstance();
    }

    @Override
    public BrokerProductAccessor broker() {
        // Unlike the other wrappers, a new broker accessor is built on every call.
        return new RestrictedOperatorBrokerProductAccessor(group, delegate);
    }

    @Override
    public Collection<? extends Product> getProducts() {
        // The product list is the delegate's, with no operator restriction.
        return delegate.getProducts();
    }

    @Override
    public MemberProductAccessor member() {
        if (memberAccessor == null) {
            memberAccessor = new RestrictedOperatorMemberProductAccessor(group, delegate);
        }
        return memberAccessor;
    }

    @Override
    public MemberProductAccessor member(final UserAccountType userAccountType) {
        // The map is created on first use. Each account type then maps to one accessor, which is
        // reused by later calls with an equal key.
        if (memberAccessorsPerAccount == null) {
            memberAccessorsPerAccount = new HashMap<UserAccountType, MemberProductAccessor>();
        }
        MemberProductAccessor accessor = memberAccessorsPerAccount.get(userAccountType);
        if (accessor == null) {
            accessor = new RestrictedOperatorMemberProductAccessor(group, delegate, userAccountType);
            memberAccessorsPerAccount.put(userAccountType, accessor);
        }
        return accessor;
    }

    @Override
    public MemberOrBrokerProductAccessor memberOrBroker() {
        if (memberOrBrokerAccessor == null) {
            memberOrBrokerAccessor = new RestrictedOperatorMemberOrBrokerProductAccessor(group, delegate);
        }
        return memberOrBrokerAccessor;
    }

    @Override
    public ProductAccessor product() {
        if (productAccessor == null) {
            // Passing the unwrapped delegate means the product accessor reads account and payment
            // types from the delegate's own member accessor, not from the restricted one built by
            // member().
            productAccessor = new RestrictedOperatorProductAccessor(group, delegate);
        }
        return productAccessor;
    }

    @Override
    public UserManagementProductAccessor userManagement() {
        return EmptyUserManagementProductAccessor.getInstance();
    }

}
