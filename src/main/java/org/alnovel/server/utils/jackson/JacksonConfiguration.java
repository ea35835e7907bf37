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
import com.fasterxml.jackson.databind.jsontype.BasicPolymorphicTypeValidator;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.alnovel.impl.utils.notifications.UserNotificationMapping;
import org.alnovel.model.Bean;
import org.alnovel.model.IEntity;
import org.alnovel.model.Submodules;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.PrefixedEnum;
import org.alnovel.utils.Submodule;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Holds the Jackson object mapper shared by the server. Date times are written and read in their ISO-8601 text
 * form, and unknown properties in the input are ignored. In the shared mapper (web-rpc, push), beans
 * and values of abstract model types carry their class name in "class", as the browser client reads
 * and writes them, so a bean of an abstract declared type (a phone, an account owner...) is read
 * back as its own class; a bean without it gets the declared type. A submodule is its qualified
 * name, such as <code>BANKING.TRANSACTIONS</code>. A notification type, whose name alone may stand in
 * several families, is written as <code>prefix.NAME</code>.
 */
@Component
public class JacksonConfiguration {

    /**
     * DateTimes are written by toString, so DateTime.parse must accept that text back.
     */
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
            // SubmoduleDeserializer reads this back through Submodules.from, so the two must stay
            // inverse.
            gen.writeString(Submodules.qualifiedName(value));
        }
    }

    /**
     * Writes a bean with its class name also where the declared type is no bean, such as an interface
     */
    private static class BeanSerializer extends StdSerializer<Object> implements ResolvableSerializer, ContextualSerializer {
        private static final long serialVersionUID = 1L;

        /**
         * The serializer Jackson built for the bean class. This one adds the class property and
         * the reference handling around it.
         */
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
            // Returns itself when the delegate is unchanged; otherwise it wraps the contextual
            // delegate so the class property and the reference handling are kept.
            return contextual == serializer ? this : new BeanSerializer(contextual);
        }

        @Override
        public void resolve(final SerializerProvider provider) throws JsonMappingException {
            // Jackson resolves only the serializer it holds, which is this wrapper, so the
            // delegate must be resolved through it.
            if (serializer instanceof ResolvableSerializer) {
                ((ResolvableSerializer) serializer).resolve(provider);
            }
        }

        @Override
        public void serialize(final Object value, final JsonGenerator gen, final SerializerProvider provider) throws IOException {
            // Used when no type serializer applies, for example under a declared type that is not
            // typed. It writes the full class name in "class", with Bean as the base type.
            final TypeSerializer typeSerializer = new AsPropertyTypeSerializer(
                    new ClassNameIdResolver(provider.constructType(Bean.class), provider.getTypeFactory(), LaissezFaireSubTypeValidator.instance), null,
                    "class");
            serializeWithType(value, gen, provider, typeSerializer);
        }

        /**
         * A bean met again inside itself, a back-reference that the conversion of entities
         * resolves to the same bean (an authorization level's roles and their levels), is
         * written as a reference: its class and id
         */
        @Override
        public void serializeWithType(final Object value, final JsonGenerator gen, final SerializerProvider provider, final TypeSerializer typeSer)
                throws IOException {
            // The set lives in the provider's attributes, so it spans one writeValue call and is
            // never shared between calls.
            @SuppressWarnings("unchecked")
            Set<Object> writing = (Set<Object>) provider.getAttribute(BeanSerializer.class);
            if (writing == null) {
                // Identity, not equals: distinct beans that are equal are each written in full.
                writing = Collections.newSetFromMap(new IdentityHashMap<>());
                provider.setAttribute(BeanSerializer.class, writing);
            }
            // add fails only for a bean that is still being written higher up, so it is written as
            // a reference and no loop occurs.
            if (!writing.add(value)) {
                gen.writeStartObject();
                gen.writeStringField("class", value.getClass().getName());
                // A bean that is not an entity has no id, so its reference holds only its class.
                if (value instanceof IEntity) {
                    provider.defaultSerializeField("id", ((IEntity) value).getId(), gen);
                }
                gen.writeEndObject();
                return;
            }
            try {
                serializer.serializeWithType(value, gen, provider, typeSer);
            } finally {
                // Removed on the way out, so the same bean met again side by side, not nested, is
                // written in full again.
                writing.remove(value);
            }
        }
    }

    /**
     * Types the model beans and the abstract model types (such as an account owner) by their
     * "class", but for the interfaces which enums implement, read by {@link EnumInterfaceDeserializer}
     */
    private static class ModelTypeResolverBuilder extends ObjectMapper.DefaultTypeResolverBuilder {
        private static final long serialVersionUID = 1L;

        ModelTypeResolverBuilder() {
            // On reading, a class name is accepted only for subtypes whose names start with
            // "org.alnovel.".
            super(ObjectMapper.DefaultTyping.NON_FINAL, BasicPolymorphicTypeValidator.builder().allowIfSubType("org.alnovel.").build());
            // Id.CLASS writes the fully qualified class name.
            init(JsonTypeInfo.Id.CLASS, null);
            inclusion(JsonTypeInfo.As.PROPERTY);
            typeProperty("class");
        }

        @Override
        public boolean useForType(final JavaType type) {
            // Containers and enums carry no class themselves; their contents are typed one by one.
            if (type.isContainerType() || type.isEnumType()) {
                return false;
            }
            final Class<?> raw = type.getRawClass();
            // implementedByEnums may scan the classpath the first time it sees an interface. Its
            // result is cached in IMPLEMENTATIONS.
            return type.isTypeOrSubTypeOf(Bean.class)
                    || type.isAbstract() && raw.getName().startsWith(MODEL_PACKAGE + ".") && !(raw.isInterface() && implementedByEnums(raw));
        }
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
                // A missing "class" gives null here rather than the text "null".
                final String className = node.path("class").asText(null);
                // An unknown class name throws IllegalArgumentException from Spring, not a Jackson
                // error.
                Class<?> type = className == null ? null : ClassUtils.resolveClassName(className, handledType().getClassLoader());
                for (final Class<?> implementation : implementations) {
                    // Without a class, this takes the first non-enum implementation, in scan
                    // order, whose superclass does not implement the interface. Later matches are
                    // skipped because type is then set.
                    if (type == null && !implementation.isEnum() && !handledType().isAssignableFrom(implementation.getSuperclass())) {
                        type = implementation;
                    }
                }
                // Also rejects a class named in the input that does not implement the interface.
                if (type == null || !handledType().isAssignableFrom(type)) {
                    return ctxt.handleUnexpectedToken(handledType(), p);
                }
                return p.getCodec().treeToValue(node, type);
            }
            final String name = p.getValueAsString();
            for (final Class<?> implementation : implementations) {
                // Only enum implementations add constants. If two enums share a name, the first in
                // scan order wins.
                for (final Object constant : implementation.isEnum() ? implementation.getEnumConstants() : new Object[0]) {
                    if (((Enum<?>) constant).name().equals(name)) {
                        return constant;
                    }
                }
            }
            // Throws by default, unless a problem handler supplies a value.
            return ctxt.handleWeirdStringValue(handledType(), name, "no constant of an enum implementing it");
        }
    }

    /**
     * Finds an {@link EnumInterfaceDeserializer} for the model interfaces which enums implement
     */
    private static class EnumInterfaceDeserializers extends SimpleDeserializers {
        private static final long serialVersionUID = 1L;

        @Override
        public JsonDeserializer<?> findBeanDeserializer(final JavaType type, final DeserializationConfig config, final BeanDescription beanDesc)
                throws JsonMappingException {
            // Deserializers added to the module are found here first, so the explicit notification
            // type deserializers win over this lookup.
            final JsonDeserializer<?> explicit = super.findBeanDeserializer(type, config, beanDesc);
            final Class<?> raw = type.getRawClass();
            if (explicit != null || !raw.isInterface() || !raw.getName().startsWith(MODEL_PACKAGE)) {
                return explicit;
            }
            // implementedByEnums fills IMPLEMENTATIONS before the get runs, so the get always
            // finds an entry. Null lets Jackson build its usual deserializer.
            return implementedByEnums(raw) ? new EnumInterfaceDeserializer(raw, IMPLEMENTATIONS.get(raw)) : null;
        }
    }

    /**
     * Reads a notification type from <code>prefix.NAME</code>, or a user notification type from its name
     */
    private static class NotificationTypeDeserializer<T extends INotificationType> extends FromStringDeserializer<T> {
        private static final long serialVersionUID = 1L;

        NotificationTypeDeserializer(final Class<T> type) {
            super(type);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected T _deserialize(final String value, final DeserializationContext ctxt) throws IOException {
            // A value without a dot is a user notification name; a dotted one is the prefix.NAME
            // form.
            final Object type = value.indexOf('.') < 0 ? UserNotificationMapping.getByName(value) : INotificationType.Mapping.parse(value);
            // isInstance is false for null, so an unknown name fails here too. So does a type of
            // another family when a user notification type is expected.
            if (!handledType().isInstance(type)) {
                return (T) ctxt.handleWeirdStringValue(handledType(), value, "not a notification type");
            }
            return (T) type;
        }
    }

    /**
     * Writes a prefixed enum as <code>prefix.NAME</code>
     */
    private static class PrefixedEnumSerializer extends StdSerializer<PrefixedEnum> {
        private static final long serialVersionUID = 1L;

        PrefixedEnumSerializer() {
            super(PrefixedEnum.class);
        }

        @Override
        public void serialize(final PrefixedEnum value, final JsonGenerator gen, final SerializerProvider provider) throws IOException {
            // A constant "B" with prefix "a" is written as "a.B".
            gen.writeString(value.prefix() + "." + value.name());
        }
    }

    private static final String MODEL_PACKAGE = "org.alnovel.model";
    private static final Map<Class<?>, List<Class<?>>> IMPLEMENTATIONS = new ConcurrentHashMap<>();

    /**
     * Whether enums implement the given model interface
     */
    private static boolean implementedByEnums(final Class<?> type) {
        // The scan runs once per interface. The cached list is the one EnumInterfaceDeserializer
        // walks, so its order decides which implementation is picked.
        return IMPLEMENTATIONS.computeIfAbsent(type, JacksonConfiguration::implementationsOf).stream().anyMatch(Class::isEnum);
    }

    /**
     * The classes of the model package which implement the given interface
     */
    private static List<Class<?>> implementationsOf(final Class<?> type) {
        // False disables the default component filters, so only the include filter decides.
        final ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AssignableTypeFilter(type));
        final List<Class<?>> result = new ArrayList<>();
        // The scanner keeps only concrete top-level classes, so the interface itself and abstract
        // classes never appear.
        for (final BeanDefinition definition : scanner.findCandidateComponents(MODEL_PACKAGE)) {
            result.add(ClassUtils.resolveClassName(definition.getBeanClassName(), type.getClassLoader()));
        }
        return result;
    }

    /**
     * Volatile so that the double-checked read below publishes only a fully configured mapper.
     */
    private volatile ObjectMapper objectMapper;

    /**
     * Applies the settings to the given object mapper
     */
    public void configure(final ObjectMapper objectMapper) {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // A bean with no properties is written as an empty object instead of failing.
        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        // A bean without "class" is read as its declared type when that type is concrete.
        objectMapper.configure(MapperFeature.USE_BASE_TYPE_AS_DEFAULT_IMPL, true);

        final SimpleModule module = new SimpleModule("Alnovel");
        // Must come before the addDeserializer calls. Those add to this same collection, and
        // setting it afterwards would drop them.
        module.setDeserializers(new EnumInterfaceDeserializers());
        module.addSerializer(DateTime.class, ToStringSerializer.instance);
        module.addDeserializer(DateTime.class, new DateTimeDeserializer());
        module.addSerializer(PrefixedEnum.class, new PrefixedEnumSerializer());
        module.addDeserializer(INotificationType.class, new NotificationTypeDeserializer<>(INotificationType.class));
        module.addDeserializer(UserNotificationType.class, new NotificationTypeDeserializer<>(UserNotificationType.class));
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
                    // Web-rpc and push only, not REST: the class of the beans and of the abstract
                    // model types, also where the declared type is no bean
                    result.setDefaultTyping(new ModelTypeResolverBuilder());
                    final SimpleModule beans = new SimpleModule("AlnovelBeans");
                    beans.setSerializerModifier(new BeanSerializerModifier() {
                        @Override
                        public JsonSerializer<?> modifySerializer(final SerializationConfig config, final BeanDescription description,
                                final JsonSerializer<?> serializer) {
                            // Every bean serializer is wrapped, including those of nested beans.
                            return Bean.class.isAssignableFrom(description.getBeanClass()) ? new BeanSerializer(serializer) : serializer;
                        }
                    });
                    result.registerModule(beans);
                    // Assigned only after all configuration, so other threads never see a partly
                    // configured mapper.
                    objectMapper = result;
                }
            }
        }
        return result;
    }
}
