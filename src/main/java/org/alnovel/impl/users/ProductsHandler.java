package org.alnovel.impl.users;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Product;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.Bean;

/**
 * Handler that manages product proxies
 */
public interface ProductsHandler {

    /**
     * Unlike the other accessor methods, this takes no owner, user or products argument.
     */
    ProductsAccessor getAccessibleGroupsAccessor();

    /**
     * Returns the accessor for the products of the given group
     */
    ProductsAccessor getAccessor(BasicGroup group);

    /**
     * Returns the accessor for the products of the given user
     */
    ProductsAccessor getAccessor(BasicUser user);

    /**
     * Returns the accessor for the products of the given user through a channel and principal type
     */
    ProductsAccessor getAccessor(BasicUser user, Channel channel, PrincipalType principalType);

    /**
     * Returns the accessor for the products of the given user at a certain network
     */
    ProductsAccessor getAccessor(BasicUser user, Network permissionsOnBehalfFor);

    /**
     * Returns the accessor for the products of the given groups
     */
    ProductsAccessor getAccessor(Collection<? extends BasicGroup> owners);

    /**
     * Returns an accessor for the given products
     */
    ProductsAccessor getAccessorFor(Collection<? extends Product> products);

    /**
     * Returns an accessor for the given products
     */
    ProductsAccessor getAccessorFor(Collection<Product> validProducts, Channel channel, PrincipalType principalType);

    /**
     * Returns a property resolver for the given type
     */
    <PR extends PropertyResolver<?>> PR getPropertyResolver(Class<PR> resolver);

    /**
     * Converts a collection of keys to a list of beans, according to the given holder
     */
    <R extends Bean, K> List<R> toList(Collection<K> keys, BooleanPropertiesHolder<K> holder, Class<R> type, org.alnovel.model.Property<?, R> property);
}
