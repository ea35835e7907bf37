/*
 * Base for property validations: subclasses implement isValid, and the final validate decides
 * whether isValid runs and maps its answer to null or the stored error. A value rejected by
 * QueryHelper.useParameter is passed without calling isValid, unless a subclass overrides
 * handleEmpty to return true. Without an explicit error, ValidationErrors.invalid() is used.
 */
package org.alnovel.impl.utils.validation.validations;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.utils.MessageKey;

/**
 * Base class for {@link PropertyValidation}
 * 
 */
public abstract class BasePropertyValidation implements PropertyValidation {

    protected final ValidationError error;

    public BasePropertyValidation() {
        this((ValidationError) null);
    }

    public BasePropertyValidation(final MessageKey key) {
        // A null key is passed on as a null error, which the next constructor replaces with the
        // default invalid error.
        this(key == null ? null : new ValidationError(key));
    }

    public BasePropertyValidation(final ValidationError error) {
        this.error = error == null ? ValidationErrors.invalid() : error;
    }

    @Override
    public final ValidationError validate(final Object object, final Object property, final Object value) {
        // Unless the subclass handles empty values, a value that QueryHelper.useParameter rejects
        // is accepted before isValid runs.
        if (!handleEmpty() && !QueryHelper.useParameter(value)) {
            return null;
        }
        if (isValid(object, property, value)) {
            return null;
        }
        return error;
    }

    /**
     * Returns the conversion handler
     */
    protected ConversionHandler getConversionHandler() {
        // Looked up from InvocationContext on each call, so subclasses get the bean for the
        // current invocation.
        return InvocationContext.bean(ConversionHandler.class);
    }

    protected EntityManagerHandler getEntityManagerHandler() {
        return InvocationContext.bean(EntityManagerHandler.class);
    }

    /**
     * Return true in a subclass so that isValid also sees the values the check above would
     * otherwise accept.
     */
    protected boolean handleEmpty() {
        return false;
    }

    protected abstract boolean isValid(Object object, Object property, Object value);

}
