/*
 * Registered as the "conversionService" bean, it adds to the inherited converters one
 * String-to-enum converter for each ValuedEnum type found by classpath scanning. Each converter
 * resolves the text through ValuedEnumHelper.valueOf. Converters are cached per enum type, so a
 * type seen twice reuses its first converter.
 */
package org.alnovel.server.rest.root;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.alnovel.server.http.CustomConversionService;
import org.alnovel.server.rest.ValuedEnum;
import org.alnovel.server.rest.ValuedEnumHelper;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.convert.converter.Converter;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.format.FormatterRegistry;
import org.springframework.format.support.FormattingConversionService;
import org.springframework.stereotype.Component;

@Component("conversionService")
public class RestConversionService extends CustomConversionService {

    /**
     * Turns request text into a constant of one ValuedEnum enum type, using ValuedEnumHelper.
     */
    private static class ValuedEnumConverter<E extends Enum<E> & ValuedEnum> implements Converter<String, ValuedEnum> {
        private Class<E> type;

        private ValuedEnumConverter(final Class<?> type) {
            // The cast is unchecked; only types that passed the ValuedEnum check in
            // appendConverters reach here.
            this.type = (Class<E>) type;
        }

        @Override
        public ValuedEnum convert(final String source) {
            return ValuedEnumHelper.valueOf(type, source);
        }
    }

    /**
     * Enum type to its converter; filled lazily by findEnumConverter.
     */
    private Map<Class<?>, Converter<String, ?>> cachedConverters = new HashMap<>();

    @Override
    public FormattingConversionService getObject() {
        return super.getObject();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected void appendConverters(final FormatterRegistry registry) {
        // The inherited converters are registered first, and the enum converters are added after
        // them.
        super.appendConverters(registry);

        // The true flag keeps Spring's default component filters; the include filter below adds
        // every type assignable to ValuedEnum, searched in ValuedEnum's package and below.
        final ClassPathScanningCandidateComponentProvider provider = new ClassPathScanningCandidateComponentProvider(true);
        provider.addIncludeFilter(new AssignableTypeFilter(ValuedEnum.class));
        final Set<BeanDefinition> components = provider.findCandidateComponents(ValuedEnum.class.getPackage().getName());
        for (final BeanDefinition component : components) {
            // A class that cannot be loaded is skipped silently, and the remaining types are still
            // registered.
            try {
                final Class<?> type = Class.forName(component.getBeanClassName());
                // Checked again on the loaded class, so only ValuedEnum types get a converter.
                if (ValuedEnum.class.isAssignableFrom(type)) {
                    registry.addConverter(String.class, type, findEnumConverter(type));
                }
            } catch (final ClassNotFoundException e) {
            }
        }
    }

    /**
     * Returns the cached converter for the type, or builds one, stores it and returns it.
     */
    private Converter findEnumConverter(final Class<?> type) {
        Converter converter = cachedConverters.get(type);
        if (converter == null) {
            converter = new ValuedEnumConverter(type);
            cachedConverters.put(type, converter);
        }
        return converter;
    }
}
