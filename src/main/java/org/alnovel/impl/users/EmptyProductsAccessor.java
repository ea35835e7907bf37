/*
 * Supplies a products accessor that grants nothing. The admin, broker, member, member-or-broker
 * and user management views all come from shared empty singletons, and getProducts is empty. The
 * Access mode and delegate matter only in product(), which either returns the shared empty
 * ProductAccessor or wraps the delegate's product() so that agreements or password management can
 * pass through.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Collections;

import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.Product;

/**
 * A products accessor with no options enabled
 */
public class EmptyProductsAccessor implements ProductsAccessor {

    /**
     * Selects what a delegating EmptyProductAccessor lets through from its delegate.
     */
    public static enum Access {
        EMPTY, AGREEMENTS, MANAGE_PASSWORDS
    }

    private static final ProductsAccessor INSTANCE = new EmptyProductsAccessor();

    public static ProductsAccessor getInstance() {
        return INSTANCE;
    }

    public static ProductsAccessor getInstance(Access access, ProductsAccessor delegate) {
        return new EmptyProductsAccessor(access, delegate);
    }

    private Access access;
    private ProductsAccessor delegate;

    public EmptyProductsAccessor(Access access, ProductsAccessor delegate) {
        // Rejects a null mode and any non-EMPTY mode without a delegate: (EMPTY, null) is
        // accepted, while (AGREEMENTS, null) throws IllegalArgumentException.
        if (access == null || (access != Access.EMPTY && delegate == null)) {
            throw new IllegalArgumentException("Invalid parameters for empty products accessor");
        }
        this.access = access;
        this.delegate = delegate;
    }

    protected EmptyProductsAccessor() {
        this(Access.EMPTY, null);
    }

    @Override
    public AdminProductAccessor admin() {
        return EmptyAdminProductAccessor.getInstance();
    }

    @Override
    public BrokerProductAccessor broker() {
        return EmptyBrokerProductAccessor.getInstance();
    }

    @Override
    public Collection<? extends Product> getProducts() {
        return Collections.emptyList();
    }

    @Override
    public MemberProductAccessor member() {
        return EmptyMemberProductAccessor.getInstance();
    }

    @Override
    public MemberProductAccessor member(UserAccountType userAccountType) {
        // The account type is ignored; every type gets the same shared empty member accessor.
        return EmptyMemberProductAccessor.getInstance();
    }

    @Override
    public MemberOrBrokerProductAccessor memberOrBroker() {
        // Returns the member singleton, which is also a MemberOrBrokerProductAccessor through its
        // superclass.
        return member();
    }

    @Override
    public ProductAccessor product() {
        // Each non-EMPTY call creates a new wrapper around a fresh delegate.product() result, so
        // the delegate's product accessor is fetched again on every call.
        return access == Access.EMPTY ? EmptyProductAccessor.getInstance() : new EmptyProductAccessor(access, delegate.product());
    }

    @Override
    public UserManagementProductAccessor userManagement() {
        return EmptyUserManagementProductAccessor.getInstance();
    }

}
