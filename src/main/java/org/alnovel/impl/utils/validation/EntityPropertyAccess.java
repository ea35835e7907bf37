/*
 * Reads a property, named from a Querydsl path, from any object through a Spring BeanWrapper.
 */
package org.alnovel.impl.utils.validation;

import com.querydsl.core.types.Path;

import org.alnovel.impl.InvocationContext;
import org.alnovel.server.utils.PropertyHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Bean access for properties which are managed by alnovel
 *
 */
public class EntityPropertyAccess extends BasePropertyAccess {

    private String propertyName;

    public EntityPropertyAccess(Path<?> path) {
        // The name is resolved once, in the constructor, by PropertyHelper.
        propertyName = PropertyHelper.getPropertyName(path);
    }

    @Override
    public Object get(final Object object) {
        BeanWrapper beanWrapper;
        try {
            // Falls back to a plain BeanWrapperImpl when InvocationContext.wrap throws.
            beanWrapper = InvocationContext.wrap(object);
        } catch (Exception e) {
            beanWrapper = new BeanWrapperImpl(object);
        }

        return beanWrapper.getPropertyValue(propertyName);
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }
}
