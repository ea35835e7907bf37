package org.alnovel.server.utils.jackson;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.std.FromStringDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.jsontype.impl.AsPropertyTypeSerializer;
import com.fasterxml.jackson.databind.jsontype.impl.ClassNameIdResolver;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;
import com.fasterxml.jackson.databind.module.SimpleDeserializers;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;
import com.fasterxml.jackson.databind.ser.ResolvableSerializer;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.alnovel.model.Bean;
import org.alnovel.model.Submodules;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Submodule;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Holds the Jackson object mapper shared by the server. Date times are written and read in their ISO-8601 text
 * form, and unknown properties in the input are ignored. Beans are written with their class name in
 * <code>class</code> ({@link Bean#className()}), and read as the class named there, or as the declared type when
 * none is named. A submodule is its qualified name, such as <code>BANKING.TRANSACTIONS</code>. A value of an
 * interface that enums implement, such as a profile field, is read from the name of the one constant of those enums
 * that has it.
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

    private static class SubmoduleDeserializer extends FromStringDeserializer<Submodule> {
        private static final long serialVersionUID = 1L;

        SubmoduleDeserializer() {
            super(Submodule.class);
        }

        @Override
        protected Submodule _deserialize(final String value, final DeserializationContext ctxt) {
            return Submodules.from(value);
        }
    }

    private static class SubmoduleSerializer extends StdScalarSerializer<Submodule> {
        private static final long serialVersionUID = 1L;

        SubmoduleSerializer() {
            super(Submodule.class);
        }

        @Override
        public void serialize(final Submodule value, final JsonGenerator gen, final SerializerProvider provider) throws IOException {
            gen.writeString(Submodules.qualifiedName(value));
        }
    }

    /**
     * Reads the values of the interfaces of the program: the constant with the given name of the one enum that
     * implements the interface and has it (such as a profile field), or the bean of the class named in the object
     */
    private static class InterfaceDeserializers extends SimpleDeserializers {
        private static final long serialVersionUID = 1L;

        private static List<Object> constantsOf(final Class<?> type) {
            final ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
            scanner.addIncludeFilter(new AssignableTypeFilter(type));
            return scanner.findCandidateComponents("org.alnovel").stream().map(d -> ClassUtils.resolveClassName(d.getBeanClassName(), type.getClassLoader()))
                    .filter(Class::isEnum).flatMap(e -> Arrays.stream(e.getEnumConstants())).collect(Collectors.toList());
        }

        private final Map<Class<?>, List<Object>> constants = new ConcurrentHashMap<>();

        @Override
        public JsonDeserializer<?> findBeanDeserializer(final JavaType type, final DeserializationConfig config, final BeanDescription beanDesc)
                throws JsonMappingException {
            final JsonDeserializer<?> deserializer = super.findBeanDeserializer(type, config, beanDesc);
            final Class<?> raw = type.getRawClass();
            if (deserializer != null || !raw.isInterface() || !raw.getName().startsWith("org.alnovel.")) {
                return deserializer;
            }
            return new StdDeserializer<Object>(raw) {
                private static final long serialVersionUID = 1L;

                @Override
                public Object deserialize(final JsonParser parser, final DeserializationContext ctxt) throws IOException {
                    if (parser.hasToken(JsonToken.VALUE_STRING)) {
                        final String name = parser.getText();
                        final List<Object> found = constants.computeIfAbsent(raw, InterfaceDeserializers::constantsOf).stream()
                                .filter(c -> ((Enum<?>) c).name().equals(name)).collect(Collectors.toList());
                        return found.size() == 1 ? found.get(0) : ctxt.handleWeirdStringValue(raw, name, "Not the name of one constant");
                    }
                    final JsonNode tree = parser.readValueAsTree();
                    final String className = tree.path("class").asText("");
                    final Class<?> beanType = ClassUtils.isPresent(className, raw.getClassLoader()) ? ClassUtils.resolveClassName(className, raw.getClassLoader()) : null;
                    if (beanType == null || !raw.isAssignableFrom(beanType)) {
                        return ctxt.handleWeirdStringValue(raw, className, "No class of this type");
                    }
                    final JsonParser treeParser = tree.traverse(parser.getCodec());
                    treeParser.nextToken();
                    return ctxt.readValue(treeParser, beanType);
                }
            };
        }
    }

    /**
     * Writes a bean with its class name also where the declared type is no bean, such as an interface
     */
    private static class BeanSerializer extends StdSerializer<Object> implements ResolvableSerializer, ContextualSerializer {
        private static final long serialVersionUID = 1L;

        private final JsonSerializer<Object> serializer;

        @SuppressWarnings("unchecked")
        BeanSerializer(final JsonSerializer<?> serializer) {
            super(Object.class);
            this.serializer = (JsonSerializer<Object>) serializer;
        }

        @Override
        public JsonSerializer<?> createContextual(final SerializerProvider provider, final BeanProperty property) throws JsonMappingException {
            final JsonSerializer<?> contextual = serializer instanceof ContextualSerializer ? ((ContextualSerializer) serializer).createContextual(provider, property)
                    : serializer;
            return contextual == serializer ? this : new BeanSerializer(contextual);
        }

        @Override
        public void resolve(final SerializerProvider provider) throws JsonMappingException {
            if (serializer instanceof ResolvableSerializer) {
                ((ResolvableSerializer) serializer).resolve(provider);
            }
        }

        @Override
        public void serialize(final Object value, final JsonGenerator gen, final SerializerProvider provider) throws IOException {
            final TypeSerializer typeSerializer = new AsPropertyTypeSerializer(
                    new ClassNameIdResolver(provider.constructType(Bean.class), provider.getTypeFactory(), LaissezFaireSubTypeValidator.instance), null,
                    "class");
            serializer.serializeWithType(value, gen, provider, typeSerializer);
        }

        @Override
        public void serializeWithType(final Object value, final JsonGenerator gen, final SerializerProvider provider, final TypeSerializer typeSer)
                throws IOException {
            serializer.serializeWithType(value, gen, provider, typeSer);
        }
    }

    @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "class")
    private interface BeanMixIn {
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
        module.setDeserializers(new InterfaceDeserializers());
        module.setSerializerModifier(new BeanSerializerModifier() {
            @Override
            public JsonSerializer<?> modifySerializer(final SerializationConfig config, final BeanDescription description, final JsonSerializer<?> serializer) {
                return Bean.class.isAssignableFrom(description.getBeanClass()) ? new BeanSerializer(serializer) : serializer;
            }
        });
        module.addSerializer(DateTime.class, ToStringSerializer.instance);
        module.addDeserializer(DateTime.class, new DateTimeDeserializer());
        module.addSerializer(Submodule.class, new SubmoduleSerializer());
        module.addDeserializer(Submodule.class, new SubmoduleDeserializer());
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
