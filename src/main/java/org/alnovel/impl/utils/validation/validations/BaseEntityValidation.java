/*
 * Base for validations that receive a typed entity: subclasses implement isValid, and the final
 * validate turns true into null and false into the stored error. When no error is given,
 * ValidationErrors.invalid() is used. getEntityManagerHandler gives subclasses persistence access
 * looked up from InvocationContext.
 */
package org.alnovel.impl.utils.validation.validations;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.impl.utils.validation.EntityValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.utils.MessageKey;

/**
 * Base class for {@link EntityValidation}
 * 
 */
public abstract class BaseEntityValidation<E extends SimpleEntity> implements EntityValidation<E> {

    protected final ValidationError error;

    public BaseEntityValidation() {
        // The cast selects the ValidationError constructor, whose null check then applies the
        // default invalid error.
        this((ValidationError) null);
    }

    public BaseEntityValidation(final MessageKey key, final Object... args) {
        this(new ValidationError(key, args));
    }

    public BaseEntityValidation(final ValidationError error) {
        this.error = error == null ? ValidationErrors.invalid() : error;
    }

    @Override
    public final ValidationError validate(final Object object, final Object property, final E entity) {
        if (isValid(object, property, entity)) {
            return null;
        }
        return error;
    }

    protected EntityManagerHandler getEntityManagerHandler() {
        // Looked up from InvocationContext on each call rather than kept in a field.
        return InvocationContext.bean(EntityManagerHandler.class);
    }

    protected abstract boolean isValid(Object object, Object property, E entity);

}
