/*
 * Answers calls made on product accessor proxies, using the products whose ids it holds. Calls to
 * hasPermission, hasRole and the three record field getters are answered directly from the
 * products. Methods annotated with ProductsGetter return the loaded products of a given type.
 * Every other method must carry exactly one of Property or Resolver. That value is computed over
 * all products and stored in a shared cache under the product ids plus the method name. Products
 * are looked up through the current invocation context on every call; only their ids are kept in
 * the handler.
 */
package org.alnovel.impl.users;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyRecordType;
import org.alnovel.entities.users.ProductSystemRecordType;
import org.alnovel.entities.users.ProductUserRecordType;
import org.alnovel.entities.users.RecordType;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.cache.AccessorCacheValue;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.context.ApplicationContext;

/**
 * An invocation handler that resolves product accessor methods, based on a list of product ids
 */
public class ProductsAccessorInvocationHandlerImpl implements InvocationHandler, Serializable {

    private static final long serialVersionUID = 1L;

    private static final String HAS_PERMISSION = "hasPermission";
    private static final String HAS_ROLE = "hasRole";
    private static final String GET_MY_RECORD_FIELDS = "getMyRecordFields";
    private static final String GET_USER_RECORD_FIELDS = "getUserRecordFields";
    private static final String GET_SYSTEM_RECORD_FIELDS = "getSystemRecordFields";

    private RecordFieldHandler recordFieldHandler;

    private final ApplicationContext applicationContext;
    private final Set<Long> productIds;
    /**
     * Shared cache taken from CacheHandler. Entries are keyed by product ids and method name, so
     * handlers holding the same ids reuse each other's computed values.
     */
    private Cache<ProductsAccessorCacheKey, AccessorCacheValue> cache;

    public ProductsAccessorInvocationHandlerImpl(final ApplicationContext applicationContext, final Set<Long> productIds) {
        this.applicationContext = applicationContext;
        cache = applicationContext.getBean(CacheHandler.class).getCache(CacheType.PRODUCTS_ACCESSOR);
        recordFieldHandler = applicationContext.getBean(RecordFieldHandler.class);
        this.productIds = productIds;
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public Collection<? extends Product> getProducts() {
        return getProducts(Product.class);
    }

    /**
     * Looks up each id through the entity manager handler of the current invocation context and
     * keeps the instances of role, sorted. An empty or null id set returns an empty list without a
     * lookup. A null result from find fails isInstance, so it is skipped.
     */
    public Collection<? extends Product> getProducts(final Class<? extends Product> role) {
        if (CollectionHelper.isEmpty(productIds)) {
            return Collections.emptyList();
        }
        final RawEntityManagerHandler entityManagerHandler = InvocationContext.bean(RawEntityManagerHandler.class);
        final Collection<Product> products = new ArrayList<>(productIds.size());
        for (final Long id : productIds) {
            final Product product = entityManagerHandler.find(Product.class, id);
            if (role.isInstance(product)) {
                products.add(product);
            }
        }
        return CollectionHelper.sort(products);
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        // Matching is by name alone and args[0] is cast directly, so any overload with one of
        // these names is routed here too.
        if (method.getName().equals(HAS_PERMISSION)) {
            return hasPermission((Permission) args[0]);
        }
        if (method.getName().equals(HAS_ROLE)) {
            return hasRole((Role) args[0]);
        }
        if (method.getName().equals(GET_MY_RECORD_FIELDS)) {
            return recordFieldHandler.getProductRecordFieldsPropertiesHolder((RecordType) args[0], getProducts(), ProductMyRecordType.class);
        }
        if (method.getName().equals(GET_USER_RECORD_FIELDS)) {
            return recordFieldHandler.getProductRecordFieldsPropertiesHolder((RecordType) args[0], getProducts(), ProductUserRecordType.class);
        }
        if (method.getName().equals(GET_SYSTEM_RECORD_FIELDS)) {
            return recordFieldHandler.getProductRecordFieldsPropertiesHolder((RecordType) args[0], getProducts(), ProductSystemRecordType.class);
        }
        // Answered before the cache, so ProductsGetter results are recomputed on every call.
        final ProductsGetter getter = method.getAnnotation(ProductsGetter.class);
        if (getter != null) {
            return getProducts(getter.value());
        }
        // The key holds no arguments, so any method reaching this point gets one cached value per
        // product set, whatever arguments it is called with.
        final ProductsAccessorCacheKey key = new ProductsAccessorCacheKey(productIds, method.getName());
        final AccessorCacheValue result = cache.get(key , () -> {
            final Property property = method.getAnnotation(Property.class);
            final Resolver resolver = method.getAnnotation(Resolver.class);
            // These exceptions are thrown inside the cache loader, so nothing is stored for a
            // badly annotated method.
            if (property == null && resolver == null) {
                throw new IllegalStateException(String.format("Method %s.%s must be annotated with %s or %s", method.getDeclaringClass().getSimpleName(),
                        method.getName(), Property.class.getSimpleName(), Resolver.class.getSimpleName()));
            }
            if (property != null && resolver != null) {
                throw new IllegalStateException(String.format("Method %s.%s can't be annotated with both %s and %s, only one of them must be used",
                        method.getDeclaringClass().getSimpleName(), method.getName(), Property.class.getSimpleName(), Resolver.class.getSimpleName()));
            }
            try {
                Object value;
                if (property == null) {
                    value = resolveValue(resolver);
                } else {
                    String name = property.name();
                    // A blank name falls back to a name derived from the method by PropertyHelper.
                    if (StringHelper.isBlank(name)) {
                        name = PropertyHelper.getPropertyName(method);
                    }
                    // True for List return types; it is passed to the resolver as its isSorted
                    // flag.
                    value = resolveValue(property, name, List.class.isAssignableFrom(method.getReturnType()));
                }
                // Fills in defaults when resolution gives null. Primitives are coerced from null.
                // For enums, MAX picks the first constant and MIN the last; for an enum {HIGH,
                // MEDIUM, LOW}, MAX gives HIGH and MIN gives LOW. Any other access value leaves
                // null.
                if (value == null) {
                    if (method.getReturnType().isPrimitive()) {
                        value = CoercionHelper.coerce(method.getReturnType(), null);
                    } else if (method.getReturnType().isEnum()) {
                        final PropertyAccess access = property.access();
                        final Object[] enumConstants = method.getReturnType().getEnumConstants();
                        if (access == PropertyAccess.MAX) {
                            value = enumConstants[0];
                        } else if (access == PropertyAccess.MIN) {
                            value = enumConstants[enumConstants.length - 1];
                        }
                    }
                }
                return AccessorCacheValue.create(value);
            } catch (final Exception e) {
                throw e;
            } catch (final Throwable t) {
                throw new InvocationTargetException(t);
            }
        });
        return result.unwrap(applicationContext);
    }

    /**
     * True as soon as any product's permission set contains the permission; products with a null
     * set are skipped.
     */
    private boolean hasPermission(final Permission permission) {
        for (final Product product : getProducts()) {
            final Set<Permission> permissions = product.getPermissions();
            if (permissions != null && permissions.contains(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasRole(final Role role) {
        for (final Product product : getProducts()) {
            // Compared by identity, so it matches when any product has exactly this role.
            if (product.getRole() == role) {
                return true;
            }
        }
        return false;
    }

    private Object resolveValue(final Property property, final String name, final boolean isSorted) throws Throwable {
        return PropertyAccessResolver.INSTANCE.resolve(getProducts(), property, name, isSorted);
    }

    /**
     * The annotation names a PropertyResolver class; the ProductsHandler bean supplies an instance
     * of it, which resolves over all loaded products.
     */
    private BooleanPropertiesHolder<?> resolveValue(final org.alnovel.impl.users.Resolver resolver)
            throws Throwable {
        ProductsHandler productsHander = applicationContext.getBean(ProductsHandler.class);
        PropertyResolver<?> propertyResolver = productsHander.getPropertyResolver(resolver.value());
        return propertyResolver.resolve(getProducts());
    }

}
