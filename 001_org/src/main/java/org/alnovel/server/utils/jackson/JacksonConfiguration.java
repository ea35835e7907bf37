package org.alnovel.server.utils.jackson;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.deser.std.FromStringDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.module.SimpleDeserializers;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Holds the Jackson object mapper shared by the server. Date times are written and read in their ISO-8601 text
 * form, and unknown properties in the input are ignored. Beans carry their class name in "class",
 * as the browser client reads and writes them, so a bean of an abstract declared type (a phone, an
 * address...) is read back as its own class; a bean without it gets the declared type.
 */
@Component
public class JacksonConfiguration {

    private static class DateTimeDeserializer extends FromStringDeserializer<DateTime> {
        private static final long serialVersionUID = 1L;

        DateTimeDeserializer() {
            super(DateTime.class);
        }

        @Override
        protected DateTime _deserialize(final String value, final DeserializationContext ctxt) {
            return DateTime.parse(value);
        }
    }

    @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "class")
    private interface BeanMixIn {
    }

    /**
     * Reads a value of a model interface which enums implement (a profile field, a notification
     * type...). Such a value is written as the name of its constant; an object is a bean of the
     * interface, of its "class" or else of the most general bean class implementing it.
     */
    private static class EnumInterfaceDeserializer extends StdDeserializer<Object> {
        private static final long serialVersionUID = 1L;
        private final List<Class<?>> implementations;

        EnumInterfaceDeserializer(final Class<?> type, final List<Class<?>> implementations) {
            super(type);
            this.implementations = implementations;
        }

        @Override
        public Object deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
            if (p.currentToken() == JsonToken.START_OBJECT) {
                final JsonNode node = p.readValueAsTree();
                final String className = node.path("class").asText(null);
                Class<?> type = className == null ? null : ClassUtils.resolveClassName(className, handledType().getClassLoader());
                for (final Class<?> implementation : implementations) {
                    if (type == null && !implementation.isEnum() && !handledType().isAssignableFrom(implementation.getSuperclass())) {
                        type = implementation;
                    }
                }
                if (type == null || !handledType().isAssignableFrom(type)) {
                    return ctxt.handleUnexpectedToken(handledType(), p);
                }
                return p.getCodec().treeToValue(node, type);
            }
            final String name = p.getValueAsString();
            for (final Class<?> implementation : implementations) {
                for (final Object constant : implementation.isEnum() ? implementation.getEnumConstants() : new Object[0]) {
                    if (((Enum<?>) constant).name().equals(name)) {
                        return constant;
                    }
                }
            }
            return ctxt.handleWeirdStringValue(handledType(), name, "no constant of an enum implementing it");
        }
    }

    /**
     * Finds an {@link EnumInterfaceDeserializer} for the model interfaces which enums implement
     */
    private static class EnumInterfaceDeserializers extends SimpleDeserializers {
        private static final long serialVersionUID = 1L;
        private final Map<Class<?>, List<Class<?>>> implementations = new ConcurrentHashMap<>();

        @Override
        public JsonDeserializer<?> findBeanDeserializer(final JavaType type, final DeserializationConfig config, final BeanDescription beanDesc)
                throws JsonMappingException {
            final Class<?> raw = type.getRawClass();
            if (!raw.isInterface() || !raw.getName().startsWith(MODEL_PACKAGE)) {
                return super.findBeanDeserializer(type, config, beanDesc);
            }
            final List<Class<?>> found = implementations.computeIfAbsent(raw, JacksonConfiguration::implementationsOf);
            // Also an interface that only classes implement (an account owner: the system or a user)
            return found.isEmpty() ? null : new EnumInterfaceDeserializer(raw, found);
        }
    }

    private static final String MODEL_PACKAGE = "org.alnovel.model";

    /**
     * The classes of the model package which implement the given interface
     */
    private static List<Class<?>> implementationsOf(final Class<?> type) {
        final ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AssignableTypeFilter(type));
        final List<Class<?>> result = new ArrayList<>();
        for (final BeanDefinition definition : scanner.findCandidateComponents(MODEL_PACKAGE)) {
            result.add(ClassUtils.resolveClassName(definition.getBeanClassName(), type.getClassLoader()));
        }
        return result;
    }

    private volatile ObjectMapper objectMapper;

    /**
     * Applies the settings to the given object mapper
     */
    public void configure(final ObjectMapper objectMapper) {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        objectMapper.configure(MapperFeature.USE_BASE_TYPE_AS_DEFAULT_IMPL, true);
        objectMapper.addMixIn(Bean.class, BeanMixIn.class);

        final SimpleModule module = new SimpleModule("Alnovel");
        module.setDeserializers(new EnumInterfaceDeserializers());
        module.addSerializer(DateTime.class, ToStringSerializer.instance);
        module.addDeserializer(DateTime.class, new DateTimeDeserializer());
        objectMapper.registerModule(module);
    }

    /**
     * Returns the object mapper, created with {@link #configure(ObjectMapper)} on first use
     */
    public ObjectMapper getObjectMapper() {
        ObjectMapper result = objectMapper;
        if (result == null) {
            synchronized (this) {
                result = objectMapper;
                if (result == null) {
                    result = new ObjectMapper();
                    configure(result);
                    objectMapper = result;
                }
            }
        }
        return result;
    }
}
