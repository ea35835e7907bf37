package org.alnovel.impl.utils.validation;

import org.alnovel.entities.SimpleEntity;

/**
 * Pluggable check that Property.entity attaches for a value of entity type E.
 */
public interface EntityValidation<E extends SimpleEntity> {

    /**
     * Validate the given entity (and nested objects)
     */
    public ValidationError validate(Object root, Object eval, E entity);

}
