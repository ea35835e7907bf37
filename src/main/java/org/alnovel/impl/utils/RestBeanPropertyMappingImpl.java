/*
 * Keeps a thread-shared registry of functions that turn a bean property into a JSON property name
 * for a given bean, and a lookup that falls back to the property's own name when none is
 * registered.
 */
package org.alnovel.impl.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.springframework.stereotype.Component;

@Component
public class RestBeanPropertyMappingImpl implements RestBeanPropertyMapping {

    /**
     * Ignores the bean, so every bean gets the same fixed name.
     */
    private static class DirectMapper implements Function<Bean, String> {
        private final String restProperty;

        public DirectMapper(final String restProperty) {
            this.restProperty = restProperty;
        }

        @Override
        public String apply(final Bean bean) {
            return restProperty;
        }
    }

    /**
     * Registering the same property again replaces its earlier mapper; ConcurrentHashMap rejects
     * null properties and mappers.
     */
    private Map<Property<?, ?>, Function<Bean, String>> mappings = new ConcurrentHashMap<>();

    @Override
    public <B extends Bean> void register(final Property<?, ? super B> property, final Function<B, String> mapper) {
        // The raw cast lets a mapper typed for B sit in the Bean-typed map.
        mappings.put(property, (Function) mapper);
    }

    @Override
    public void register(final Property<?, ?> property, final String restProperty) {
        mappings.put(property, new DirectMapper(restProperty));
    }

    @Override
    public <B extends Bean> String restProperty(final Property<?, ? super B> property, final B bean) {
        final Function<Bean, String> mapper = mappings.get(property);
        // An unregistered property named "title" yields "title".
        return mapper == null ? property.getName() : mapper.apply(bean);
    }

}
