package org.alnovel.impl.utils.validation.validations;

import java.beans.PropertyDescriptor;
import java.util.Collection;

import org.springframework.beans.BeanWrapperImpl;

/**
 * Validates that the property can not be used as a property of the expected value
 */
public class NoPropertyOfValidation extends NoneOfValidation {

    NoPropertyOfValidation(final Collection<Class<?>> values) {
        super(values);
    }

    @Override
    protected boolean isValid(final Object current, final Object expected) {
        for (final PropertyDescriptor pd : new BeanWrapperImpl((Class<?>) expected).getPropertyDescriptors()) {
            if (pd.getName().equals(current)) {
                return false;
            }
        }
        return true;
    }
}
