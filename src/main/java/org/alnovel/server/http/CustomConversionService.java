/*
 * Registers a String-to-DateTime converter with the Spring formatting conversion service, through
 * a formatter registrar installed by the constructor. Subclasses can override appendConverters to
 * add more converters, calling super to keep the DateTime one.
 */
package org.alnovel.server.http;

import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.coercion.CoercionException;
import org.springframework.core.convert.converter.Converter;
import org.springframework.format.FormatterRegistrar;
import org.springframework.format.FormatterRegistry;
import org.springframework.format.support.FormattingConversionServiceFactoryBean;

/**
 * {@link org.springframework.core.convert.ConversionService} extension to add any custom conversions
 */
public abstract class CustomConversionService extends FormattingConversionServiceFactoryBean {

    private class RestFormaterRegistrar implements FormatterRegistrar {

        @Override
        public void registerFormatters(final FormatterRegistry registry) {
            appendConverters(registry);
        }
    }

    public CustomConversionService() {
        // The registrar calls back into appendConverters, so subclass overrides take effect when
        // the factory bean builds its service.
        setFormatterRegistrars(CollectionHelper.asSet(new RestFormaterRegistrar()));
    }

    protected void appendConverters(final FormatterRegistry registry) {
        registry.addConverter(String.class, DateTime.class, new Converter<String, DateTime>() {
            @Override
            public DateTime convert(final String source) {
                try {
                    return DateTime.parse(source);
                } catch (final Exception e) {
                    // Any parse failure, runtime exceptions included, is rethrown as a
                    // CoercionException that wraps the cause.
                    throw new CoercionException(e);
                }
            }
        });
    }

}
