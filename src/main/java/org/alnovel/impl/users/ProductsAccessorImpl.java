/*
 * Builds typed views over one fixed product collection. Each public accessor method goes through
 * one of two proxy methods. Those methods keep only the products of the requested type, or the
 * member products of one account type. A product is also dropped when it fails the optional
 * channel or principal type check. The kept set goes to the handler, which returns a proxy. Each
 * proxy is cached per type or per account type in lazily created maps, so later calls on the same
 * accessor return the same proxy instance.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.IMemberOrBrokerProduct;
import org.alnovel.entities.users.IProduct;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.utils.CollectionHelper;

/**
 * Default implementation for {@link ProductsAccessor}
 */
public class ProductsAccessorImpl implements ProductsAccessor {

    /**
     * Builds the proxy objects from a filtered product set; this accessor only decides which
     * products go in.
     */
    private final ProductsHandlerImpl handler;
    private final Collection<? extends Product> products;
    private final Channel channel;
    private final PrincipalType principalType;
    /**
     * Created on first use. The type map and the account type map are separate, so member() and
     * member(type) never share a cached proxy, even when the filtered sets are equal.
     */
    private Map<Class<? extends IProduct>, Object> proxyByType;
    private Map<UserAccountType, Object> proxyByUserAccountType;

    public ProductsAccessorImpl(final ProductsHandlerImpl handler, final Collection<? extends Product> products,
                                final Channel channel, final PrincipalType principalType) {
        this.handler = handler;
        this.products = products;
        this.channel = channel;
        this.principalType = principalType;
    }

    @Override
    public AdminProductAccessor admin() {
        // The cast assumes the proxy returned for AdminProduct.class implements
        // AdminProductAccessor; a proxy of another interface would fail here with
        // ClassCastException.
        return (AdminProductAccessor) proxy(AdminProduct.class);
    }

    @Override
    public BrokerProductAccessor broker() {
        return (BrokerProductAccessor) proxy(BrokerProduct.class);
    }

    @Override
    public Collection<? extends Product> getProducts() {
        // Read-only view over the unfiltered collection given to the constructor, so it ignores
        // channel and principal type filtering.
        return Collections.unmodifiableCollection(products);
    }

    @Override
    public MemberProductAccessor member() {
        return (MemberProductAccessor) proxy(MemberProduct.class);
    }

    @Override
    public MemberProductAccessor member(final UserAccountType userAccountType) {
        return (MemberProductAccessor) proxy(userAccountType);
    }

    @Override
    public MemberOrBrokerProductAccessor memberOrBroker() {
        return (MemberOrBrokerProductAccessor) proxy(IMemberOrBrokerProduct.class);
    }

    @Override
    public ProductAccessor product() {
        return (ProductAccessor) proxy(Product.class);
    }

    @Override
    public UserManagementProductAccessor userManagement() {
        return (UserManagementProductAccessor) proxy(UserManagementProduct.class);
    }

    /**
     * isFiltered is tested first, and && short-circuits, so the MemberProduct cast only runs on
     * products that are MemberProduct instances. A null userAccountType throws
     * NullPointerException as soon as one member product passes the filter.
     */
    private Set<MemberProduct> filterProductsByAccountType(final UserAccountType userAccountType) {
        final Set<MemberProduct> productsWithAccount = new HashSet<MemberProduct>();
        for (final Product basicProduct : products) {
            if (!isFiltered(basicProduct, MemberProduct.class)
                    && userAccountType.equals(((MemberProduct) basicProduct).getUserAccount())) {
                productsWithAccount.add((MemberProduct) basicProduct);
            }
        }
        return productsWithAccount;
    }

    private Set<Product> filterProductsByType(final Class<? extends IProduct> type) {
        final Set<Product> filtered = new HashSet<Product>();
        for (final Product product : products) {
                if (!isFiltered(product, type)) {
                    filtered.add(product);
                }
        }
        return filtered;
    }

    /**
     * Returns true when the product must be left out. A channel check, when it applies, decides
     * alone and principal types are never consulted. Example: the channel is WEB and the product
     * lists {MOBILE}, so it is excluded; if the product lists no channels, the principal type
     * check decides instead; if neither list applies, the product is kept.
     */
    private boolean isFiltered(final Product product, final Class<? extends IProduct> type) {
        if (!type.isInstance(product)) {
            return true;
        }
        if (channel != null && CollectionHelper.isNotEmpty(product.getChannels())) {
            return !product.getChannels().contains(channel);
        } else if (principalType != null && CollectionHelper.isNotEmpty(product.getPrincipalTypes())) {
            return !product.getPrincipalTypes().contains(principalType);
        }
        return false;
    }

    private Object proxy(final Class<? extends IProduct> type) {
        if (proxyByType == null) {
            proxyByType = new HashMap<Class<? extends IProduct>, Object>();
        }
        Object proxy = proxyByType.get(type);
        // A null proxy from the handler is never remembered, so the next call filters and asks the
        // handler again.
        if (proxy == null) {
            final Set<Product> filteredProducts = filterProductsByType(type);
            proxy = handler.getProxy(type, filteredProducts);
            proxyByType.put(type, proxy);
        }
        return proxy;
    }

    private Object proxy(final UserAccountType accountType) {
        if (proxyByUserAccountType == null) {
            proxyByUserAccountType = new HashMap<UserAccountType, Object>();
        }
        Object proxy = proxyByUserAccountType.get(accountType);
        if (proxy == null) {
            final Set<MemberProduct> filteredProducts = filterProductsByAccountType(accountType);
            proxy = handler.getProxy(MemberProduct.class, filteredProducts);
            proxyByUserAccountType.put(accountType, proxy);
        }
        return proxy;
    }
}
