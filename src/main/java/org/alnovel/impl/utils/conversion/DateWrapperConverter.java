/*
 * Wraps a Date in a DateWrapper, getting the Date through the conversion handler so every rule for
 * converting to Date applies.
 */
package org.alnovel.impl.utils.conversion;

import java.util.Date;

import org.alnovel.impl.InvocationContext;
import org.alnovel.model.utils.DateWrapper;
import org.springframework.stereotype.Component;

@Component
public class DateWrapperConverter extends AbstractBeanConverter<DateWrapper> {

    public DateWrapperConverter() {
        super(DateWrapper.class);
    }

    @Override
    public DateWrapper convert(final Class<DateWrapper> toType, final Object source, final Object[] excludingProperties,
            final InvocationContext.ConversionContext context) {
        final Date date = conversionHandler.convert(Date.class, source);
        return DateWrapper.instance(date);
    }

}
