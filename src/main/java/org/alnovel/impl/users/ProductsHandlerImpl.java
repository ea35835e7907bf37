/*
 * Builds product accessors for users, groups and plain product collections, and hands out shared
 * proxy objects keyed by product ids. Most paths end in doGetAccessorFor, which wraps the products
 * with this handler plus an optional channel and principal type. User-based lookups then add an
 * operator group restriction or, for a logged global user inside a network, swap in the network's
 * administrator groups. initialize must run before empty group collections or getProxy are
 * handled, since it fills emptyAccessor, proxyMap and emptyAccessorMap. Proxies and property
 * resolvers are created lazily and kept in concurrent maps, with double-checked locking on
 * creation.
 */
package org.alnovel.impl.users;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.IMemberOrBrokerProduct;
import org.alnovel.entities.users.IProduct;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.Bean;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProductsHandlerImpl extends BaseNetworkedHandlerImpl implements ProductsHandler {

    /**
     * Because every proxy implements all six interfaces, the proxy cached for an id set can serve
     * whichever product type getProxy was asked for; the requested type only matters when there
     * are no products.
     */
    private static final Class<?>[] ACCESSOR_INTERFACES = new Class<?>[] {
            // All interfaces implemented by a single products accessor proxy
            ProductAccessor.class, UserManagementProductAccessor.class, AdminProductAccessor.class, MemberOrBrokerProductAccessor.class,
            BrokerProductAccessor.class, MemberProductAccessor.class };
    /**
     * Accessor over no products, built once in initialize and returned for empty group collections
     * instead of building a new one.
     */
    private ProductsAccessor emptyAccessor;
    /**
     * Proxy cache keyed by the set of product ids, so callers passing the same products in any
     * order, or with repeats, share one proxy.
     */
    private Map<Set<Long>, Object> proxyMap;
    /**
     * Typed empty accessors that getProxy returns when no products are given; filled only in
     * initialize and only read afterwards.
     */
    private Map<Class<? extends IProduct>, ProductAccessor> emptyAccessorMap;
    /**
     * One autowired resolver per resolver class, created on first request and reused for the life
     * of this handler.
     */
    private Map<Class<? extends PropertyResolver<?>>, PropertyResolver<?>> propertyResolvers = new ConcurrentHashMap<Class<? extends PropertyResolver<?>>, PropertyResolver<?>>();
    @Autowired
    private BeanHandler beanHandler;

    @Override
    public ProductsAccessor getAccessibleGroupsAccessor() {
        // The accessor covers the union of the products of every accessible group, built through
        // the group collection overload.
        Set<Group> accessibleGroups = groupsHandler.getAccessibleGroups();
        return getAccessor(accessibleGroups);
    }

    @Override
    public ProductsAccessor getAccessor(BasicGroup group) {
        // Uses the group's full product set, with no channel or principal type.
        return doGetAccessorFor(group.getAllProducts(), null, null);
    }

    @Override
    public ProductsAccessor getAccessor(BasicUser basicUser) {
        final SessionData sessionData = getSessionData();
        if (basicUser.equals(sessionData.getLoggedBasicUser())) {
            // The logged in user - return the cached instance in the session
            return sessionData.getProducts();
        }

        // Not the logged user - build an accessor from the user's products
        return getAccessor(basicUser, null, null);
    }

    /**
     * The returned accessor is a new one built from the user's products, except in the case of a
     * logged global user inside a network.
     */
    @Override
    public ProductsAccessor getAccessor(final BasicUser basicUser,
            final Channel channel, final PrincipalType principalType) {
        final Set<Product> allProducts = basicUser.getUser().getAllProducts();
        ProductsAccessor accessor = doGetAccessorFor(allProducts, channel, principalType);
        // An operator with a group gets the plain accessor wrapped together with that operator
        // group; an operator without a group keeps the plain accessor.
        if (basicUser instanceof Operator) {
            final Operator operator = (Operator) basicUser;
            final OperatorGroup group = operator.getGroup();
            if (group != null) {
                accessor = new RestrictedOperatorProductsAccessor(group, accessor);
            }
        } else if (basicUser.isGlobal() && basicUser.getUser().equals(getSessionData().getLoggedBasicUser())) {
            Network network = getSessionData().getNetwork();
            if (network == null) {
                // A self-connected global user without network = return the normal accessor
                return accessor;
            } else {
                // A global user in a network - use the network administrator set as basis instead
                return getAccessor(basicUser.getUser(), network);
            }
        }
        return accessor;
    }

    @Override
    public ProductsAccessor getAccessor(final BasicUser user, final Network network) {
        // With a network, a global user gets the accessor of the network's administrator groups
        // and a non-global user must belong to that network; without a network only global users
        // are accepted. Every other combination throws IllegalArgumentException.
        if (network != null) {
            if (user.isGlobal()) {
                return getAccessor(network.getAdministrators());
            } else if (user.getNetwork().equals(network)) {
                // Goes through getAccessor(BasicUser), so the logged user still receives the
                // session's accessor.
                return getAccessor(user);
            }
            throw new IllegalArgumentException();
        } else {
            if (user.isGlobal()) {
                return getAccessor(user);
            } else {
                throw new IllegalArgumentException();
            }
        }
    }

    @Override
    public ProductsAccessor getAccessor(final Collection<? extends BasicGroup> basicGroups) {
        // Empty input returns the shared emptyAccessor, which stays null until initialize has run.
        if (CollectionHelper.isEmpty(basicGroups)) {
            return emptyAccessor;
        }
        // Products are merged into a set, so a product shared by several groups counts once; for
        // example groups holding {A,B} and {B,C} give {A,B,C}.
        final Set<Product> products = new HashSet<Product>();
        for (final BasicGroup basicGroup : basicGroups) {
            products.addAll(basicGroup.getAllProducts());
        }
        return doGetAccessorFor(products, null, null);
    }

    @Override
    public ProductsAccessor getAccessorFor(final Collection<? extends Product> products) {
        return doGetAccessorFor(products, null, null);
    }

    @Override
    public ProductsAccessor getAccessorFor(final Collection<Product> products, final Channel channel,
            final PrincipalType principalType) {
        return doGetAccessorFor(products, channel, principalType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <PR extends PropertyResolver<?>> PR getPropertyResolver(final Class<PR> type) {
        // The unlocked read serves the common case. The second read under the lock means that
        // threads racing on a new type store a single autowired instance. The unchecked cast at
        // the end holds because each resolver is stored under its own class.
        PropertyResolver<?> propertyResolver = propertyResolvers.get(type);
        if (propertyResolver == null) {
            synchronized (this) {
                propertyResolver = propertyResolvers.get(type);
                if (propertyResolver == null) {
                    propertyResolver = beanHandler.autowire(type);
                    propertyResolvers.put(type, propertyResolver);
                }
            }
        }
        return (PR) propertyResolver;
    }

    /**
     * With no products, the empty accessor registered for the given type is returned, and a type
     * not registered in initialize gives null. Otherwise the type is ignored and the shared proxy
     * for the products' ids is returned.
     */
    public Object getProxy(final Class<? extends IProduct> type, final Collection<? extends Product> products) {
        if (CollectionHelper.isEmpty(products)) {
            return emptyAccessorMap.get(type);
        }
        return doGetProxy(products);
    }

    @PostConstruct
    public void initialize() {
        // emptyAccessor is built through getAccessorFor before the maps exist, which works because
        // accessor creation does not touch proxyMap or emptyAccessorMap.
        final Set<Product> emptyProducts = Collections.emptySet();
        emptyAccessor = getAccessorFor(emptyProducts);
        proxyMap = new ConcurrentHashMap<Set<Long>, Object>();
        emptyAccessorMap = new HashMap<Class<? extends IProduct>, ProductAccessor>();

        // Each product type that getProxy may receive with no products maps to the singleton empty
        // accessor of the matching interface.
        emptyAccessorMap.put(Product.class, EmptyProductAccessor.getInstance());
        emptyAccessorMap.put(UserManagementProduct.class, EmptyUserManagementProductAccessor.getInstance());
        emptyAccessorMap.put(AdminProduct.class, EmptyAdminProductAccessor.getInstance());
        emptyAccessorMap.put(BrokerProduct.class, EmptyBrokerProductAccessor.getInstance());
        emptyAccessorMap.put(MemberProduct.class, EmptyMemberProductAccessor.getInstance());
        emptyAccessorMap.put(IMemberOrBrokerProduct.class, EmptyMemberOrBrokerProductAccessor.getInstance());
    }

    /**
     * Converts the allKeys keys with their corresponding boolean properties into a list of result type filling the key property and also
     * setting the boolean properties.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <R extends Bean, K> List<R> toList(final Collection<K> allKeys, final BooleanPropertiesHolder<K> booleanProperties,
            final Class<R> resultType, final org.alnovel.model.Property<?, R> keyProperty) {
        // One bean is produced per key, in allKeys order. Every key needs an entry in
        // booleanProperties, because props is used without a null check. The key is converted to
        // the declared type of keyProperty before it is set.
        List<R> result = new ArrayList<R>();
        for (K key : allKeys) {
            BooleanProperties props = booleanProperties.get(key);
            R bean = props.instantiate(resultType);
            Object keyValue = conversionHandler.convert(keyProperty.getType(), key);
            bean.set(keyProperty, keyValue);
            result.add(bean);
        }
        return result;
    }

    /**
     * Each call creates a new proxy whose handler captures the application context and the id set.
     * The calling thread's context class loader defines the proxy class.
     */
    private Object createProxy(final Set<Long> productIds) {
        final ProductsAccessorInvocationHandlerImpl handler = new ProductsAccessorInvocationHandlerImpl(
                getApplicationContext(), productIds);
        return Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), ACCESSOR_INTERFACES, handler);
    }

    private ProductsAccessor doGetAccessorFor(final Collection<? extends Product> products, final Channel channel,
            final PrincipalType principalType) {
        // A new accessor instance is returned on every call; only proxies are cached, never
        // accessors.
        return new ProductsAccessorImpl(this, products, channel, principalType);
    }

    private Object doGetProxy(final Collection<? extends Product> products) {
        // The key is built from ids rather than product instances, so separately loaded entities
        // with the same ids share a proxy. The check is repeated under the proxyMap lock so that
        // two threads missing at the same moment create only one proxy.
        final Set<Long> ids = SimpleEntity.getUniqueIds(products);
        Object proxy = proxyMap.get(ids);
        if (proxy == null) {
            synchronized (proxyMap) {
                proxy = proxyMap.get(ids);
                if (proxy == null) {
                    proxy = createProxy(ids);
                    proxyMap.put(ids, proxy);
                }
            }
        }
        return proxy;
    }

}
