/*
 * Builds a label for a bean by reading one property from it and passing that value to a nested
 * label resolver. A null property makes the bean itself the value, and a null bean or a null value
 * gives an empty string.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;

public class PropertyLabelResolver<T extends Bean> implements LabelResolver<T> {

    private final Property<?, ? super T> property;
    private LabelResolver<Object> nestedLabelResolver;
    
    public PropertyLabelResolver(Property<?, ? super T> property) {
        // Falls back to the shared default resolver for the nested step.
        this(property, DefaultLabelResolver.getInstance());
    }
    
    public PropertyLabelResolver(Property<?, ? super T> property, LabelResolver<?> nestedLabelResolver) {
        this.property = property;
        this.nestedLabelResolver = (LabelResolver<Object>) nestedLabelResolver;
    }

    @Override
    public String resolveLabelFor(T bean) {
        Object value = null;
        if (bean != null) {
            if (property == null) {
                value = bean;
            } else {
                value = bean.get(property);
            }
        }
        return value == null ? "" : nestedLabelResolver.resolveLabelFor(value);
    }

    public void setNestedLabelResolver(LabelResolver<?> nestedLabelResolver) {
        this.nestedLabelResolver = (LabelResolver<Object>) nestedLabelResolver;
    }
    
}
