/*
 * Walks an object graph along a dot-separated path. At each step it picks how to go deeper from
 * the kind of the current object: a list or array index, a map key, a custom field lookup by id,
 * or a JavaBean property read through Spring's BeanWrapperImpl. A null at any step ends the walk
 * with null. The formatter is kept only to be exposed through getFormatter.
 */
package org.alnovel.impl.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Helper class that accesses values in a bean by name, supporting array indexes, lists, properties and custom fields
 */
public class BeanAccessor {

    /**
     * The reserved name for the bean itself
     */
    public static final String SELF = "_self";

    /**
     * The reserved name prefix for a custom field
     */
    public static final String CUSTOM_FIELD = "_customField_";

    protected FormatterImpl formatter;

    public BeanAccessor(final FormatterImpl formatter) {
        this.formatter = formatter;
    }

    /**
     * Gets the value from the property
     *
     * @param bean
     * @param property
     *            The property name, supporting dots, array indexes, or custom fields.
     * @return <code>null</code> if a sub-object in a nested property is null
     */
    @SuppressWarnings("unchecked")
    public <T> T get(final Object bean, final String property) {
        // The reserved self name returns the bean unchanged, without splitting.
        if (SELF.equals(property)) {
            return (T) bean;
        }

        // StringUtils.split drops empty tokens, so "a..b" walks a then b, and an empty path
        // returns the bean itself.
        String[] parts = StringUtils.split(property, '.');
        Object current = bean;
        for (String part : parts) {
            // Once a step yields null, the remaining parts are skipped and null is returned.
            if (current == null) {
                break;
            }
            if (current instanceof List<?>) {
                // Index parts may carry a leading underscore, so "items._2" and "items.2" both
                // read the third element. An index out of range throws.
                current = ((List<Object>) current).get(getIndex(part));
            } else if (current.getClass().isArray()) {
                current = Array.get(current, getIndex(part));
            } else if (current instanceof Map<?, ?>) {
                // The part is used as a string key, so a map is read this way before custom fields
                // or bean properties are tried.
                current = ((Map<String, ?>) current).get(part);
            } else if (part.startsWith(CUSTOM_FIELD)) {
                boolean customFieldFound = false;
                // The text after the prefix must be a numeric field id, e.g. "_customField_12"
                // looks for field 12. Anything else throws NumberFormatException.
                Long fieldId = Long.parseLong(part.substring(CUSTOM_FIELD.length()));
                search: {
                    if (current instanceof EntityWithCustomValues) {
                        EntityWithCustomValues<?, ?, ?, ?> cf = (EntityWithCustomValues<?, ?, ?, ?>) current;
                        Collection<? extends CustomFieldValue<?, ?, ?, ?>> customValues = cf.getCustomValues();
                        if (customValues != null) {
                            for (CustomFieldValue<?, ?, ?, ?> fieldValue : customValues) {
                                Long thisId = fieldValue == null ? null : SimpleEntity.getId(fieldValue.getField());
                                if (fieldId.equals(thisId)) {
                                    customFieldFound = true;
                                    // The step yields the value object itself, so a later part can
                                    // read its properties.
                                    current = fieldValue;
                                    break search;
                                }
                            }
                        }
                    } else if (current instanceof ModelWithCustomValues) {
                        ModelWithCustomValues<?> cf = (ModelWithCustomValues<?>) current;
                        Collection<ICustomFieldValue<?, ?>> customValues = cf.getCustomValues();
                        if (customValues != null) {
                            for (ICustomFieldValue<?, ?> fieldValue : customValues) {
                                Long thisId = null;
                                if (fieldValue != null) {
                                    if (fieldValue.getField() != null) {
                                        thisId = fieldValue.getField().getId();
                                    }
                                }
                                if (fieldId.equals(thisId)) {
                                    customFieldFound = true;
                                    current = fieldValue;
                                    break search;
                                }
                            }
                        }
                    }
                }
                // With no matching value, or with a bean that has no custom values, the step
                // yields null, which ends the walk.
                if (!customFieldFound) {
                    current = null;
                }
            } else {
                try {
                    // Any failure to read the property, such as an unknown name, is rethrown
                    // unchecked.
                    current = new BeanWrapperImpl(current).getPropertyValue(part);
                } catch (final Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return (T) current;
    }

    public FormatterImpl getFormatter() {
        return formatter;
    }

    private int getIndex(final String property) {
        // Strips one leading underscore before parsing, e.g. "_0" gives 0.
        return Integer.parseInt(StringUtils.removeStart(property, "_"));
    }
}
