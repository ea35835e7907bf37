/*
 * Builds a Locale from the source's string form in instantiate; fill does nothing because a Locale
 * is immutable and has nothing to set afterwards.
 */
package org.alnovel.impl.utils.conversion;

import java.util.Locale;

import org.alnovel.impl.InvocationContext;
import org.alnovel.server.utils.LocaleHelper;
import org.springframework.stereotype.Component;

/**
 * Converts an Object to a Locale
 */
@Component
public class LocaleConverter extends ObjectConverter<Locale> {

    public LocaleConverter() {
        super(Locale.class);
    }

    @Override
    protected void fill(final Object source, final Locale result, final Object[] excludingProperties,
            final InvocationContext.ConversionContext context) {
        // Nothing to fill in a Locale
    }

    @Override
    protected Locale instantiate(final Class<Locale> beanType, final Object source, final InvocationContext.ConversionContext context) {
        // A null source gives null rather than the text "null".
        return source == null ? null : LocaleHelper.toLocale(source.toString());
    }

}
