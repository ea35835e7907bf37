/*
 * Base for validations of period values, giving subclasses the period's begin and end properties,
 * read by name through a Spring BeanWrapper.
 */
package org.alnovel.impl.utils.validation.validations;

import org.alnovel.impl.utils.validation.ValidationError;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Base class for period validations
 * 
 */
public abstract class BasePeriodValidation extends BasePropertyValidation {

    /**
     * Constructors are package-private, so only classes in this package can extend it.
     */
    BasePeriodValidation() {
    }

    BasePeriodValidation(final ValidationError error) {
        super(error);
    }

    protected Object getBegin(final Object period) {
        // BeanWrapperImpl reads the value through the bean's getter and throws if the object has
        // no readable property with that name.
        return new BeanWrapperImpl(period).getPropertyValue("begin");
    }

    protected Object getEnd(final Object period) {
        return new BeanWrapperImpl(period).getPropertyValue("end");
    }
}
