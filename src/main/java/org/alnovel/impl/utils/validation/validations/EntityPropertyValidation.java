/*
 * Checks a property that holds one entity reference or many by converting each element to the
 * configured entity type and handing it to a wrapped EntityValidation. A null value passes at
 * once. An array, a Collection or a single object is turned into one iterator, so the same loop
 * serves all three shapes. Elements are checked in order and the first failure is returned, so
 * later elements are not converted.
 */
package org.alnovel.impl.utils.validation.validations;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.apache.commons.collections15.iterators.ArrayIterator;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.validation.EntityValidation;
import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.utils.CollectionHelper;

/**
 * Uses the {@link EntityValidation} to validate the property
 */
public class EntityPropertyValidation<E extends SimpleEntity> implements PropertyValidation {

    private final Class<E> entityType;
    private final EntityValidation<E> entityValidation;

    public EntityPropertyValidation(final Class<E> entityType, final EntityValidation<E> entityValidation) {
        this.entityType = entityType;
        this.entityValidation = entityValidation;
    }

    @Override
    public ValidationError validate(final Object propertyContainer, final Object propertyName, final Object value) {
        if (value == null) {
            return null;
        }
        ConversionHandler conversionHandler = InvocationContext.bean(ConversionHandler.class);
        Iterator<?> iterator;
        // Object arrays are walked through ArrayIterator. Any other non-collection value,
        // including a primitive array, is wrapped as a single element.
        if (value instanceof Object[]) {
            iterator = new ArrayIterator(value);
        } else if (value instanceof Collection) {
            iterator = ((Collection<?>) value).iterator();
        } else {
            iterator = Collections.singleton(value).iterator();
        }
        for (Object object : CollectionHelper.iterable(iterator)) {
            final E entity;
            try {
                entity = conversionHandler.convert(entityType, object);
            } catch (final EntityNotFoundException e) {
                // An element whose conversion throws EntityNotFoundException yields the generic
                // invalid error, and the wrapped validation is never called for it.
                return ValidationErrors.invalid();
            }
            final ValidationError error = entityValidation.validate(propertyContainer, propertyName, entity);
            if (error != null) {
                return error;
            }
        }
        return null;
    }
}
