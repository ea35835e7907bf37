package org.alnovel.impl.users;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.alnovel.entities.users.Product;

/**
 * Indicates that the method must return the products of the indicated type, from the list of products
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ProductsGetter {
    /**
     * Products not of this type are dropped from the result. The getter is served before the
     * cache, so it always reflects the current products.
     */
    Class<? extends Product> value();
}
