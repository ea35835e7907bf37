/*
 * Reads an alnovel model property from any object. Bean instances answer directly through
 * Bean.get; other objects are read by the property's name through a Spring BeanWrapper.
 */
package org.alnovel.impl.utils.validation;

import org.alnovel.impl.InvocationContext;
import org.alnovel.model.Bean;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class BeanPropertyAccess extends BasePropertyAccess {
    private final org.alnovel.model.Property<?, Bean> property;

    public BeanPropertyAccess(final org.alnovel.model.Property<?, ?> property) {
        // Unchecked cast so the property can be passed to Bean.get.
        this.property = (org.alnovel.model.Property<?, Bean>) property;
    }

    @Override
    public Object get(final Object object) {
        if (object instanceof Bean) {
            return ((Bean) object).get(property);
        } else {
            BeanWrapper beanWrapper;
            try {
                // InvocationContext.wrap is tried first; any exception from it falls back to a
                // plain BeanWrapperImpl over the same object.
                beanWrapper = InvocationContext.wrap(object);
            } catch (Exception e) {
                beanWrapper = new BeanWrapperImpl(object);
            }
            return beanWrapper.getPropertyValue(property.getName());
        }
    }

    @Override
    public String getPropertyName() {
        return property.getName();
    }
}
